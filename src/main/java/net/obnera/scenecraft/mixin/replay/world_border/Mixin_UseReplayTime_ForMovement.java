package net.obnera.scenecraft.mixin.replay.world_border;

import net.obnera.scenecraft.replay.ReplayHandler;
import net.obnera.scenecraft.replay.SceneCraftReplay;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * During replay, drives the border's lerp from the replay timeline instead of game ticks.
 * <p>
 * At the {@code <init>} of {@code MovingBorderExtent} the time stamp of the packet that started the
 * move ({@link SceneCraftReplay#pendingBorderReplayTime}), or else the current replay time, is taken
 * as the replay-time origin of the border move; every subsequent {@code update()} sets
 * {@code lerpProgress} from the replay time elapsed since that origin.
 */
@Mixin(targets = "net.minecraft.world.level.border.WorldBorder$MovingBorderExtent")
public class Mixin_UseReplayTime_ForMovement {
    
    @Shadow private long lerpProgress;
    
    @Shadow @Final private double lerpDuration;
    
    /**
     * -1 means no replay-time origin, so update() leaves the vanilla countdown alone.
     */
    @Unique
    private long scenecraft$beginReplayMs = -1L;
    
    @Unique
    private static long scenecraft$replayNow() {
        ReplayHandler h = SceneCraftReplay.instance.getReplayHandler();
        // -1 when no replay handler exists.
        return h != null ? h.getReplaySender().currentTimeStamp() : -1L;
    }
    
    @Inject(method = "<init>", at = @At("RETURN"))
    private void scenecraft$captureStart(CallbackInfo ci) {
        // Prefer the carrying packet's time stamp; otherwise the current replay time (-1 when not replaying)
        long pktTime = SceneCraftReplay.pendingBorderReplayTime;
        scenecraft$beginReplayMs = (pktTime >= 0) ? pktTime : scenecraft$replayNow();
    }
    
    @Inject(method = "update", at = @At("HEAD"))
    private void scenecraft$syncToReplayTime(CallbackInfoReturnable<?> cir) {
        long now = scenecraft$replayNow();
        if (scenecraft$beginReplayMs < 0 || now < 0) return;      // live, or NOT playing yet: vanilla ticks, not cancelled
        
        // Replay time is in milliseconds and a tick is 50 ms, so 1200 ms elapsed gives 24 ticks;
        // seeking back before the origin clamps to 0.
        long elapsedTicks = Math.max(0L, (now - scenecraft$beginReplayMs) / 50L);
        // Sets the remaining ticks, never below 1: with a 100-tick duration and 24 ticks elapsed
        // it is 77.
        lerpProgress = Math.max(0L, (long)lerpDuration - elapsedTicks) + 1L;
    }
}
