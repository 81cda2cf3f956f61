package net.obnera.scenecraft;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * Checks lerpProgress after replay jumps: duration 100, start captured at 1000, then times 2200,
 * 500 and 9000.
 */
public class BorderReplayTest {
    
    @Test
    public void borderMovesByReplayTime() throws Exception {
        assertArrayEquals(new long[] {77, 101, 1}, BorderReplayExample.play(100, 1000, 2200, 500, 9000));
    }
}
