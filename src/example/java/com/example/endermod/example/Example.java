/*
 * Walks one TestWorld through a fixed sequence and prints what each step leaves behind. The steps
 * are a click without sneaking, a sneaking shear with its drops, shears' damage and client flag,
 * an immediate click on the second enderman, 100 ticks of both levels, a teleport attempt, and
 * eight rendered frames around a scream. Each step works on the state the earlier ones left, so
 * reordering them changes the output. Step 3 meets the cooldown that step 2 started, and steps 4
 * to 6 watch the enderman sheared there.
 */
package com.example.endermod.example;

import com.example.endermod.TestWorld;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;

/** Plays the host's part once: loads the mod as a client in single player and shears an enderman. */
public final class Example {
    public static void main(String[] args) throws Exception {
        TestWorld world = new TestWorld();
        EnderMan enderman = world.enderman;
        enderman.m_21187_().setSeed(3); // a seed that takes the shear path rather than the escape
        world.click(enderman, false);
        System.out.println("1. right-click without sneaking: " + world.lastMessage());

        world.click(enderman, true);
        // Prints true when the flag is still missing after the click, which is how an escape
        // shows.
        System.out.println("2. right-click while sneaking: escaped " + !enderman.getPersistentData().m_128471_("BallsCut"));
        // Drops are read from the server level's item entities; a stack with no hover name prints
        // without a quoted name.
        world.level.entities.stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).stack)
                .forEach(s -> System.out.println("   drop: " + s.count + " x " + s.m_41720_().name()
                        + (s.hoverName == null ? "" : " named \"" + s.hoverName.getString() + "\"")));
        System.out.println("   shears' damage " + world.player.hands[0].damage + ", client copy's BallsCut "
                + world.endermanCopy.getPersistentData().m_128471_("BallsCut"));

        world.click(world.other, true);
        System.out.println("3. a second right-click at once: " + world.lastMessage());

        world.tick(100);
        System.out.printf("4. after 100 ticks: health %.0f, heading %.1f, at (%.2f, %.2f, %.2f), %d screams, "
                        + "second enderman's target is the player: %b%n", enderman.m_21223_(), enderman.m_146908_(),
                enderman.m_20185_(), enderman.m_20186_(), enderman.m_20189_(), world.level.sounds.stream()
                        .filter(s -> s.event() == SoundEvents.f_11850_).count(), world.other.m_5448_() == world.player);

        System.out.println("5. teleport of the sheared enderman: " + (enderman.teleport(5.5, 1, 5.5) ? "done" : "cancelled"));

        Minecraft.m_91087_().m_91106_().stopAll(); // the screams of step 4 have ended
        // Played at (0.5, 1, 0.5), where endermanCopy was placed, so the client ties the scream to
        // that copy.
        SoundInstance scream = new SoundInstance(SoundEvents.f_11850_.m_11660_(), 0.5, 1, 0.5);
        Minecraft.m_91087_().m_91106_().play(scream);
        for (int frame = 0; frame < 8; frame++) {
            // Stopping after three frames lets the remaining frames show what follows the end of
            // the sound.
            if (frame == 3) {
                Minecraft.m_91087_().m_91106_().stop(scream);
            }
            EndermanModel<EnderMan> model = world.frame(world.endermanCopy);
            float[] a = world.eyes.get(0), b = world.eyes.get(4);
            System.out.printf("6. frame %d%s: right arm %.2f, left arm %.2f, head %.1f above the hat, eyes reach %.3f%n",
                    frame, frame < 3 ? " (screaming)" : "", model.f_102811_.f_104203_, model.f_102812_.f_104203_,
                    model.f_102809_.f_104201_ - model.f_102808_.f_104201_,
                    Math.sqrt(Math.pow(b[0] - a[0], 2) + Math.pow(b[1] - a[1], 2) + Math.pow(b[2] - a[2], 2)));
            world.client.tick();
        }
    }
}
