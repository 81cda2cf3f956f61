/*
 * Keeps the replay clock and, while one packet handler runs, publishes that packet's replay time
 * through a static field in SceneCraftReplay.
 */
package net.obnera.scenecraft.replay;

/** Hands the replay's packets to the client and keeps the replay time reached, in ms. */
public class ReplaySender {
    
    private long currentTimeStamp;
    
    public long currentTimeStamp() {
        return currentTimeStamp;
    }
    
    /**
     * Only moves the clock; nothing is sent or run.
     */
    public void jumpToTime(long timeStamp) {
        currentTimeStamp = timeStamp;
    }
    
    public void sendPacket(long timeStamp, Runnable handle) {
        // The finally block puts back -1 even if handle throws, so code running after the packet
        // never sees its time.
        SceneCraftReplay.pendingBorderReplayTime = timeStamp;
        try {
            handle.run();
        } finally {
            SceneCraftReplay.pendingBorderReplayTime = -1L;
        }
    }
}
