/*
 * Holds one static viewer that starts replays, plus a static slot through which ReplaySender tells
 * client code the replay time of the packet being handled.
 */
package net.obnera.scenecraft.replay;

/** The replay viewer. */
public class SceneCraftReplay {
    
    public static SceneCraftReplay instance = new SceneCraftReplay();
    
    /** Replay time of the packet that the client is handling, -1 when none. */
    public static long pendingBorderReplayTime = -1L;
    
    private ReplayHandler replayHandler;
    
    /** The replay being watched, null while playing live. */
    public ReplayHandler getReplayHandler() {
        return replayHandler;
    }
    
    /**
     * Each call replaces the handler, so a sender from an earlier replay is no longer reachable
     * through getReplayHandler.
     */
    public ReplayHandler startReplay() {
        return replayHandler = new ReplayHandler();
    }
}
