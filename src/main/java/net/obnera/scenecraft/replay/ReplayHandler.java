/*
 * Gives each watched replay its own ReplaySender, made with the handler and never replaced.
 */
package net.obnera.scenecraft.replay;

/** A replay being watched. */
public class ReplayHandler {
    
    private final ReplaySender replaySender = new ReplaySender();
    
    public ReplaySender getReplaySender() {
        return replaySender;
    }
}
