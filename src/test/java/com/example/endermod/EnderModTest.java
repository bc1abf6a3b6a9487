/*
 * Checks the mod end to end through TestWorld: each test builds a fresh world, fixes an enderman's
 * random seed so the shear outcome is known, right-clicks, ticks, and reads back the results.
 * Those results are persistent data, drops, chat messages, targets, health, recorded sounds and
 * rendered frames. Server results come from world.level and the player, and client results from
 * the copies in world.client and from frames captured by TestWorld.frame. Sounds go through the
 * shared Minecraft sound manager, and each test ticks the client before reading what a sound did.
 */
package com.example.endermod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** One test a job, through the stand-in host. Seed 3 takes the shear path, 23 adds the end rod, 1 escapes. */
class EnderModTest {

    /**
     * Reads the flag the mod keeps in persistent data; it works on server endermen and client
     * copies alike.
     */
    private static boolean ballsCut(EnderMan enderman) {
        return enderman.getPersistentData().m_128471_("BallsCut");
    }

    private static List<ItemStack> drops(Level level) {
        return level.entities.stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).stack).toList();
    }

    private static TestWorld shear(long seed) throws Exception {
        TestWorld world = new TestWorld();
        world.enderman.m_21187_().setSeed(seed);
        world.click(world.enderman, true);
        return world;
    }

    /**
     * Keeps recorded order, which the scream test relies on when it takes index 0 as the first
     * scream and a later index as a new one.
     */
    private static List<Level.Sound> screams(TestWorld world) {
        return world.level.sounds.stream().filter(s -> s.event() == SoundEvents.f_11850_).toList();
    }

    /**
     * Plays at (x, 1, 0.5), the row the endermen stand on, and returns the instance so a caller
     * can stop it.
     */
    private static SoundInstance play(SoundEvent sound, double x) {
        SoundInstance instance = new SoundInstance(sound.m_11660_(), x, 1, 0.5);
        Minecraft.m_91087_().m_91106_().play(instance);
        return instance;
    }

    @Test
    void shearingDropsNamedPearlsDamagesTheShearsAndTellsTrackingClients() throws Exception {
        TestWorld world = new TestWorld();
        // A second player with its own client level who never starts tracking the enderman, so the
        // sheared notice must not reach strangerCopy.
        ClientLevel strangerClient = new ClientLevel();
        world.level.m_7967_(new ServerPlayer(world.level, strangerClient));
        EnderMan strangerCopy = TestWorld.copyOf(world.enderman, strangerClient);
        world.enderman.m_21187_().setSeed(3);
        world.click(world.enderman, true);

        ItemStack pearls = drops(world.level).get(0);
        assertEquals(List.of(pearls), drops(world.level));
        assertEquals(List.of(Items.f_42584_, 2, "Enderman Balls"),
                List.of(pearls.m_41720_(), pearls.count, pearls.hoverName.getString()));
        // 16 points of damage for a shear, against 14 when the enderman escapes.
        assertEquals(16, world.player.hands[0].damage);
        assertTrue(ballsCut(world.enderman));
        assertEquals(world.player.m_142081_(), world.enderman.getPersistentData().m_128342_("Shearer"));
        // The tracking player's copy is flagged with no tick between the click and this check.
        assertTrue(ballsCut(world.endermanCopy));
        assertFalse(ballsCut(strangerCopy));
        assertEquals(List.of(Items.f_42584_, Items.f_42001_),
                drops(shear(23).level).stream().map(ItemStack::m_41720_).toList());
    }

    @Test
    void refusesWithoutSneakingWithinTheCooldownAndOtherwise() throws Exception {
        TestWorld world = new TestWorld();
        world.click(world.enderman, false);
        assertEquals("Sneak to shear the enderman.", world.lastMessage());
        world.enderman.m_21187_().setSeed(3);
        world.other.m_21187_().setSeed(3);
        world.click(world.enderman, true);
        world.click(world.other, true);
        // Right after a shear any further shear is refused for 60 seconds, that is 1200 ticks.
        assertEquals("Your shears need 60 more seconds.", world.lastMessage());
        world.tick(1190);
        world.click(world.other, true);
        // 1190 of 1200 ticks leave 10, half a second, which the message rounds up to 1.
        assertEquals("Your shears need 1 more seconds.", world.lastMessage());
        assertEquals(16, world.player.hands[0].damage);
        assertFalse(ballsCut(world.other));
        world.tick(10);
        world.click(world.other, true);
        assertTrue(ballsCut(world.other));

        TestWorld refused = new TestWorld();
        refused.player.hands[0] = new ItemStack(Items.f_42584_);
        refused.click(refused.enderman, true);
        refused.player.hands[0] = new ItemStack(Items.f_42574_);
        // Points the player's level at the client so this click happens client-side, then points
        // it back.
        refused.player.f_19853_ = refused.client;
        refused.click(refused.endermanCopy, true);
        refused.player.f_19853_ = refused.level;
        refused.other.getPersistentData().m_128379_("BallsCut", true);
        refused.click(refused.other, true);
        // All three refusals are silent, unlike the reminder to sneak.
        assertTrue(refused.player.messages.isEmpty());
        assertEquals(0, refused.player.hands[0].damage);
        assertFalse(ballsCut(refused.enderman) || ballsCut(refused.endermanCopy));
        assertTrue(drops(refused.level).isEmpty());
    }

    @Test
    void anEscapedEndermanAndItsNeighboursTurnOnTheShearerUnlessHeIsInCreativeOrSpectator() throws Exception {
        TestWorld world = shear(1);
        assertFalse(ballsCut(world.enderman));
        assertSame(world.player, world.enderman.m_5448_());
        assertSame(world.player, world.other.m_5448_());
        assertEquals("The enderman escaped and fights back!", world.lastMessage());
        // An escape still damages the shears and starts the cooldown.
        assertEquals(14, world.player.hands[0].damage);
        world.click(world.enderman, true);
        assertEquals("Your shears need 60 more seconds.", world.lastMessage());

        // Creative on the first pass, spectator on the second; either way the escaped enderman's
        // neighbour takes no target.
        for (boolean creative : new boolean[]{true, false}) {
            TestWorld safe = new TestWorld();
            safe.player.creative = creative;
            safe.player.spectator = !creative;
            safe.enderman.m_21187_().setSeed(1);
            safe.click(safe.enderman, true);
            assertNull(safe.other.m_5448_());
        }
    }

    @Test
    void aShearedEndermanRunsBleedsAndScreamsLouderUntilItDies() throws Exception {
        TestWorld world = shear(3);
        // On its next tick the sheared enderman drops the player as target, and the neighbour
        // takes the player instead.
        world.enderman.m_6710_(world.player);
        world.tick(1);
        assertNull(world.enderman.m_5448_());
        assertSame(world.player, world.other.m_5448_());
        double x = world.enderman.m_20185_(), z = world.enderman.m_20189_();
        world.tick(1);
        // It moves 0.3 blocks across the ground in one tick.
        assertEquals(0.3, Math.hypot(world.enderman.m_20185_() - x, world.enderman.m_20189_() - z), 1e-6);
        // Health stays 40 for 20 ticks after the shear, is 39 after 21 and 38 after 42.
        world.tick(18);
        assertEquals(40.0F, world.enderman.m_21223_());
        world.tick(1);
        assertEquals(39.0F, world.enderman.m_21223_());
        world.tick(21);
        assertEquals(38.0F, world.enderman.m_21223_());

        // Cleared so the coming scream can be seen to set it again.
        world.other.m_6710_(null);
        // 28 off 38 leaves about 10 health, less whatever the wait costs.
        world.enderman.m_6469_(DamageSource.f_19318_, 28.0F);
        int screams = screams(world).size();
        while (screams(world).size() == screams) {
            world.tick(1);
        }
        Level.Sound first = screams(world).get(0), last = screams(world).get(screams);
        // Louder and higher as health falls: 1.5 at the first scream, about 2.25 near 10 health.
        assertEquals(1.5F, first.volume());
        assertEquals(2.25F, last.volume(), 0.03F);
        assertTrue(last.pitch() > first.pitch() + 0.1F);
        assertSame(world.player, world.other.m_5448_());

        // Once killed, it screams exactly once more in the next 60 ticks.
        world.enderman.m_6469_(DamageSource.f_19318_, 40.0F);
        world.tick(60);
        assertEquals(screams + 1, screams(world).size());
    }

    @Test
    void turnsRoundBeforeAWallWaterOrADropOfThreeButNotOfTwo() throws Exception {
        // The enderman is pushed toward +z; the floor two blocks ahead changes, or for the wall a
        // block stands at body height one block ahead.
        for (String ahead : List.of("wall", "water", "drop of 3", "drop of 2")) {
            TestWorld world = new TestWorld();
            BlockPos pos = new BlockPos(0, 0, 2);
            switch (ahead) {
                case "wall" -> world.level.setBlock(new BlockPos(0, 1, 1), BlockState.SOLID);
                case "water" -> world.level.setBlock(pos, BlockState.WATER);
                case "drop of 3" -> world.level.setBlock(pos, BlockState.AIR);
                default -> {
                    world.level.setBlock(pos, BlockState.AIR);
                    // The block at y -2 ends the fall two blocks below the floor; without it the
                    // fall is deeper.
                    world.level.setBlock(pos.m_6625_(2), BlockState.SOLID);
                }
            }
            world.enderman.m_20334_(0, 0, 0.6);
            world.enderman.m_21187_().setSeed(3);
            world.click(world.enderman, true);
            world.tick(8);
            // Yaw wrapped into -180 to 180, so turning round reads as at least 120 in either
            // direction.
            float turned = Math.abs(Mth.m_14177_(world.enderman.m_146908_()));
            assertEquals(!ahead.equals("drop of 2"), turned >= 120.0F, ahead + " turned " + turned);
        }
    }

    @Test
    void aShearedEndermanThatJoinsBleedsAgainAndOneBleedingKeepsItsState() throws Exception {
        TestWorld world = new TestWorld();
        EnderMan loaded = new EnderMan(world.level);
        loaded.getPersistentData().m_128379_("BallsCut", true);
        world.level.m_7967_(loaded);
        // Flagged before it joins, it loses 1 health by tick 21, as a freshly sheared one does.
        world.tick(21);
        assertEquals(39.0F, loaded.m_21223_());

        TestWorld again = shear(3);
        // Removed and re-added after 10 ticks; 11 more make 21 since the shear and only 1 health
        // is lost, so rejoining neither restarts the loss nor adds a second one.
        again.tick(10);
        again.level.entities.remove(again.enderman);
        again.level.m_7967_(again.enderman);
        again.tick(11);
        assertEquals(39.0F, again.enderman.m_21223_());
    }

    @Test
    void aPlayerWhoStartsTrackingLearnsOnlyOfShearedEndermen() throws Exception {
        TestWorld world = shear(3);
        ClientLevel lateClient = new ClientLevel();
        ServerPlayer late = new ServerPlayer(world.level, lateClient);
        EnderMan shearedCopy = TestWorld.copyOf(world.enderman, lateClient);
        EnderMan otherCopy = TestWorld.copyOf(world.other, lateClient);
        late.startTracking(world.enderman);
        late.startTracking(world.other);
        assertTrue(ballsCut(shearedCopy));
        assertFalse(ballsCut(otherCopy));
    }

    @Test
    void onlyAShearedEndermanCannotTeleport() throws Exception {
        TestWorld world = shear(3);
        assertFalse(world.enderman.teleport(5.5, 1, 5.5));
        assertEquals(0.5, world.enderman.m_20185_());
        assertTrue(world.other.teleport(5.5, 1, 5.5));
    }

    @Test
    void aScreamGoesToTheNearestShearedEndermanWithinTwoBlocks() throws Exception {
        TestWorld world = shear(3);
        // near is at (0.5, 1, 0.5), beside is a flagged copy at x 1.5, and otherCopy at 10.5 is
        // unflagged.
        EnderMan near = world.endermanCopy, beside = TestWorld.copyOf(world.enderman, world.client);
        beside.setPos(1.5, 1, 0.5);
        beside.getPersistentData().m_128379_("BallsCut", true);
        List<EnderMan> copies = List.of(near, beside, world.otherCopy);
        copies.forEach(world::scream);
        // Four sounds that must do nothing: another event at 0.7, a scream by the unflagged copy
        // at 10.5, one at -2.0 that is 2.5 from near, and one played while the client has no
        // level.
        play(SoundEvents.f_11851_, 0.7);
        play(SoundEvents.f_11850_, 10.5);
        play(SoundEvents.f_11850_, -2.0);
        Minecraft.m_91087_().f_91073_ = null;
        play(SoundEvents.f_11850_, 0.7);
        Minecraft.m_91087_().f_91073_ = world.client;
        world.client.tick();
        // None took effect, not even the one played with no level once the level was back.
        assertEquals(List.of(0.0F, 0.0F, 0.0F), copies.stream().map(world::scream).toList());
        // 0.2 from near and 0.8 from beside: only the nearest copy screams, at half after one
        // tick.
        play(SoundEvents.f_11850_, 0.7);
        world.client.tick();
        assertEquals(List.of(0.5F, 0.0F, 0.0F), copies.stream().map(world::scream).toList());
    }

    @Test
    void aScreamRaisesTheArmsAndHeadInTwoTicksAndEasesBackAfterItsGrace() throws Exception {
        TestWorld world = shear(3);
        EnderMan copy = world.endermanCopy;
        world.scream(copy);
        // Played and stopped at once; a stopped scream still drives the pose for a while.
        Minecraft.m_91087_().m_91106_().stop(play(SoundEvents.f_11850_, 0.5));
        world.client.tick();
        // Rises 0.5 a tick: half after one tick, full after two.
        assertEquals(0.5F, world.scream(copy));
        world.client.tick();
        EndermanModel<EnderMan> model = world.frame(copy);
        // At full scream the head sits 5 units above the hat and both arms are turned about π,
        // raised overhead.
        assertEquals(5.0F, model.f_102809_.f_104201_ - model.f_102808_.f_104201_);
        assertEquals(Math.PI, model.f_102811_.f_104203_, 0.46);
        assertEquals(Math.PI, model.f_102812_.f_104203_, 0.46);
        world.client.tick();
        // Past the grace it eases 0.3 a tick, from 1.0 down to 0.7.
        assertEquals(0.7F, world.scream(copy), 1e-6);
    }

    @Test
    void shearedEndermenShowTexturedEyesThatBulgeWhileScreaming() throws Exception {
        TestWorld world = shear(3);
        world.frame(world.otherCopy);
        assertTrue(world.eyes.isEmpty());
        // At rest a sheared copy's eyes show at 0.75 within about 3 percent, from two boxes of 8
        // corners with a 16-pixel-wide texture.
        assertEquals(0.75F, eyeSize(world), 0.75F * 0.031F);
        assertEquals(16, world.eyes.size());
        assertEquals("textures/entity/bulging_eye.png", world.eyeTexture.texture.path());
        assertEquals(16, world.eyeTexture.image.getWidth());
        // Left playing: two ticks take the scream to full and the eyes to about 1.15.
        play(SoundEvents.f_11850_, 0.5);
        world.client.tick();
        world.scream(world.endermanCopy);
        world.client.tick();
        assertEquals(1.15F, eyeSize(world), 1.15F * 0.111F);
    }

    /** The first eye's width, from two of its corners, out of its box's 4 pixels. */
    private static float eyeSize(TestWorld world) {
        world.frame(world.endermanCopy);
        float[] a = world.eyes.get(0), b = world.eyes.get(1);
        // A 4-pixel box with no scaling spans 0.25 blocks and gives 1.0, so 0.75 means three
        // quarters of that.
        return (float) Math.sqrt(Math.pow(b[0] - a[0], 2) + Math.pow(b[1] - a[1], 2) + Math.pow(b[2] - a[2], 2)) * 4.0F;
    }
}
