package com.example.endermod.client;

import com.example.endermod.EnderMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.EnderMan;

/**
 * Tracks scream playback per screaming enderman and exposes a smoothed
 * "scream amount" (0..1) used to animate the eye bulge and screaming pose.
 * Client-only.
 */
public final class ScreamState {

    /** Ticks after a scream starts during which it counts as active even if not yet playing. */
    private static final int START_GRACE_TICKS = 2;

    /**
     * startTick is the enderman's f_19797_ value when the scream was recorded.
     */
    private record Scream(SoundInstance sound, int startTick) {
    }

    /** endermen we've seen scream since they were sheared. */
    private static final Map<EnderMan, List<Scream>> SCREAMS = new WeakHashMap<>();

    /** smoothed [amount, lastTick] per endy. */
    private static final Map<EnderMan, float[]> AMOUNT = new WeakHashMap<>();

    private ScreamState() {
    }

    public static boolean isSheared(EnderMan enderman) {
        return enderman.getPersistentData().m_128471_(EnderMod.BALLS_CUT_TAG);
    }

    public static void addScream(EnderMan enderman, SoundInstance sound) {
        SCREAMS.computeIfAbsent(enderman, k -> new ArrayList<>())
                .add(new Scream(sound, enderman.f_19797_));
    }

    private static boolean isScreaming(EnderMan enderman) {
        List<Scream> screams = SCREAMS.get(enderman);
        if (screams == null) {
            return false;
        }
        SoundManager soundManager = Minecraft.m_91087_().m_91106_();
        // A scream stays while m_120403_ reports it, or for 2 ticks after its start, so a sound
        // not yet begun still counts. Pruning happens only here.
        screams.removeIf(s -> !soundManager.m_120403_(s.sound())
                && enderman.f_19797_ - s.startTick() > START_GRACE_TICKS);
        return !screams.isEmpty();
    }

    /** current eased scream amount 0..1; updated once per frame by the screaming model. */
    public static float update(EnderMan enderman, float ageInTicks) {
        // The first call seeds lastTick with ageInTicks, so the first dt is 0.
        float[] state = AMOUNT.computeIfAbsent(enderman, k -> new float[]{0.0F, ageInTicks});
        // dt is clamped to 0..5. Time running backwards adds nothing, and long gaps step at most 5
        // ticks. From 0 to 1 takes 2 ticks up, and from 1 to 0 about 3.3 ticks down.
        float dt = Mth.m_14036_(ageInTicks - state[1], 0.0F, 5.0F);
        state[1] = ageInTicks;
        if (isScreaming(enderman)) {
            state[0] = Math.min(1.0F, state[0] + dt * 0.5F); // ramp up ~0.1s
        } else {
            state[0] = Math.max(0.0F, state[0] - dt * 0.3F); // ease out
        }
        return state[0];
    }

    /**
     * Returns 0 for endermen that update has never seen.
     */
    public static float get(EnderMan enderman) {
        float[] state = AMOUNT.get(enderman);
        return state == null ? 0.0F : state[0];
    }
}
