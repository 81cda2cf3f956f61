/*
 * Drives the mixin's handlers by reflection. The first argument is the duration and the second is
 * the packet time when the start is captured. Each later argument is a replay time to jump to
 * before one sync, and lerpProgress is read after each sync. For example, play(100, 1000, 2200,
 * 500, 9000) captures at 1000 and returns three values.
 */
package net.obnera.scenecraft;

import java.lang.reflect.Field;
import java.util.Arrays;

import net.obnera.scenecraft.mixin.replay.world_border.Mixin_UseReplayTime_ForMovement;
import net.obnera.scenecraft.replay.ReplaySender;
import net.obnera.scenecraft.replay.SceneCraftReplay;

/**
 * Does the host's part, since Minecraft and its mod loader can't run here: the mixin's own class
 * stands for {@code MovingBorderExtent}, and its handlers run where they are injected.
 */
public class BorderReplayExample {
    
    /** Returns {@code lerpProgress} after each {@code update()}. */
    public static long[] play(long... args) throws Exception {
        ReplaySender sender = SceneCraftReplay.instance.startReplay().getReplaySender();
        Object border = new Mixin_UseReplayTime_ForMovement();
        // args[0] is boxed as a Double, so the field must accept a double value.
        field("lerpDuration").set(border, (double) args[0]);
        // Running the capture inside sendPacket makes pendingBorderReplayTime equal args[1] during
        // the call and -1 afterwards.
        sender.sendPacket(args[1], () -> call(border, "scenecraft$captureStart"));
        // At least two arguments are needed, or the reads of args above throw.
        long[] progress = new long[args.length - 2];
        for (int i = 0; i < progress.length; i++) {
            sender.jumpToTime(args[i + 2]);
            // The sync runs outside sendPacket, so only the clock set by jumpToTime carries the
            // time here.
            call(border, "scenecraft$syncToReplayTime");
            progress[i] = field("lerpProgress").getLong(border);
        }
        return progress;
    }
    
    private static Field field(String name) throws NoSuchFieldException {
        Field f = Mixin_UseReplayTime_ForMovement.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
    
    private static void call(Object border, String handler) {
        // Every declared method with that name is invoked, each with one null argument. If no
        // method matches, nothing runs and no error is raised.
        Arrays.stream(border.getClass().getDeclaredMethods()).filter(m -> m.getName().equals(handler)).forEach(m -> {
            try {
                m.setAccessible(true);
                // The cast passes a single null argument rather than a null varargs array.
                m.invoke(border, (Object) null);
            } catch (ReflectiveOperationException e) {
                // Checked reflection failures are wrapped because the lambda cannot throw them.
                throw new IllegalStateException(e);
            }
        });
    }
    
    public static void main(String[] args) throws Exception {
        // Each argument is parsed as a long. Text that is not a number throws
        // NumberFormatException.
        System.out.println(Arrays.toString(play(Arrays.stream(args).mapToLong(Long::parseLong).toArray())));
    }
}
