package com.example.endermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** One test a job of the mod, through the stand-in host; seed 3 takes the shear path, 23 adds the end rod, 1 escapes. */
class EnderModTest {

    private static boolean ballsCut(EnderMan enderman) {
        return enderman.getPersistentData().m_128471_("BallsCut");
    }

    private static List<ItemStack> drops(Level level) {
        return level.entities.stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).stack).toList();
    }

    private static TestWorld sheared() throws Exception {
        TestWorld world = new TestWorld();
        world.enderman.m_21187_().setSeed(3);
        world.click(world.enderman, true);
        return world;
    }

    @Test
    void shearingDropsNamedPearlsDamagesShearsAndTellsTrackingClients() throws Exception {
        TestWorld world = new TestWorld();
        ClientLevel strangerClient = new ClientLevel();
        ServerPlayer stranger = new ServerPlayer(world.level, strangerClient);
        world.level.m_7967_(stranger);
        EnderMan strangerCopy = TestWorld.copyOf(world.enderman, strangerClient);
        world.enderman.m_21187_().setSeed(3);
        world.click(world.enderman, true);

        List<ItemStack> drops = drops(world.level);
        assertEquals(1, drops.size());
        assertSame(Items.f_42584_, drops.get(0).m_41720_());
        assertEquals(2, drops.get(0).count);
        assertEquals("Enderman Balls", drops.get(0).hoverName.getString());
        assertEquals(16, world.player.hands[0].damage);
        assertTrue(ballsCut(world.enderman));
        assertEquals(world.player.m_142081_(), world.enderman.getPersistentData().m_128342_("Shearer"));
        assertTrue(ballsCut(world.endermanCopy));
        assertFalse(ballsCut(strangerCopy));

        TestWorld lucky = new TestWorld();
        lucky.enderman.m_21187_().setSeed(23);
        lucky.click(lucky.enderman, true);
        assertEquals(List.of(Items.f_42584_, Items.f_42001_), drops(lucky.level).stream().map(ItemStack::m_41720_).toList());

        TestWorld worn = new TestWorld();
        worn.player.hands[0].damage = 230;
        worn.click(worn.enderman, true);
        assertEquals(0, worn.player.hands[0].count);
        assertSame(InteractionHand.MAIN_HAND, worn.player.brokenHand);
    }

    @Test
    void refusesWithoutSneakingDuringTheCooldownAndOtherwise() throws Exception {
        TestWorld world = new TestWorld();
        world.click(world.enderman, false);
        assertEquals("Sneak to shear the enderman.", world.lastMessage());
        assertFalse(ballsCut(world.enderman));
        assertEquals(0, world.player.hands[0].damage);
        assertTrue(drops(world.level).isEmpty());

        world.enderman.m_21187_().setSeed(3);
        world.other.m_21187_().setSeed(3);
        world.click(world.enderman, true);
        world.click(world.other, true);
        assertEquals("Your shears need 60 more seconds.", world.lastMessage());
        world.tick(1190);
        world.click(world.other, true);
        assertEquals("Your shears need 1 more seconds.", world.lastMessage());
        assertFalse(ballsCut(world.other));
        world.tick(10);
        world.click(world.other, true);
        assertTrue(ballsCut(world.other));

        TestWorld refused = new TestWorld();
        refused.player.hands[0] = new ItemStack(Items.f_42584_);
        refused.click(refused.enderman, true);
        refused.player.hands[0] = new ItemStack(Items.f_42574_);
        refused.enderman.getPersistentData().m_128379_("BallsCut", true);
        refused.click(refused.enderman, true);
        refused.player.f_19853_ = refused.client;
        refused.click(refused.endermanCopy, true);
        assertTrue(refused.player.messages.isEmpty());
        assertEquals(0, refused.player.hands[0].damage);
        assertFalse(ballsCut(refused.endermanCopy));
        assertTrue(drops(refused.level).isEmpty());
    }

    @Test
    void anEscapedEndermanAndItsNeighboursTurnOnTheShearer() throws Exception {
        TestWorld world = new TestWorld();
        world.enderman.m_21187_().setSeed(1);
        world.click(world.enderman, true);
        assertFalse(ballsCut(world.enderman));
        assertSame(world.player, world.enderman.m_5448_());
        assertSame(world.player, world.other.m_5448_());
        assertEquals("The enderman escaped and fights back!", world.lastMessage());
        assertEquals(14, world.player.hands[0].damage);
        world.click(world.enderman, true);
        assertEquals("Your shears need 60 more seconds.", world.lastMessage());

        for (String mode : List.of("creative", "spectator")) {
            TestWorld safe = new TestWorld();
            safe.player.creative = mode.equals("creative");
            safe.player.spectator = mode.equals("spectator");
            safe.enderman.m_21187_().setSeed(1);
            safe.click(safe.enderman, true);
            assertNull(safe.other.m_5448_(), mode);
        }
    }

    @Test
    void aShearedEndermanRunsBleedsAndScreamsUntilItDies() throws Exception {
        TestWorld world = sheared();
        world.enderman.m_6710_(world.player);
        world.tick(1);
        assertNull(world.enderman.m_5448_());
        assertSame(world.player, world.other.m_5448_());
        double x = world.enderman.m_20185_(), z = world.enderman.m_20189_();
        world.tick(1);
        assertEquals(0.3, Math.hypot(world.enderman.m_20185_() - x, world.enderman.m_20189_() - z), 1e-6);
        world.tick(19);
        assertEquals(39.0F, world.enderman.m_21223_());
        world.tick(21);
        assertEquals(38.0F, world.enderman.m_21223_());

        world.other.m_6710_(null);
        world.enderman.m_6469_(DamageSource.f_19318_, 28.0F);
        int screams = screams(world);
        while (screams(world) == screams) {
            world.tick(1);
        }
        Level.Sound first = world.level.sounds.stream().filter(s -> s.event() == SoundEvents.f_11850_).findFirst().get();
        Level.Sound last = world.level.sounds.get(world.level.sounds.size() - 1);
        assertEquals(1.5F, first.volume());
        assertEquals(1.5F + 0.75F, last.volume(), 0.03F);
        assertTrue(last.pitch() > first.pitch() + 0.1F);
        assertSame(world.player, world.other.m_5448_());

        world.enderman.m_6469_(DamageSource.f_19318_, 40.0F);
        screams = screams(world);
        world.tick(60);
        assertEquals(screams, screams(world));
        assertFalse(world.level.entities.contains(world.enderman));
    }

    private static int screams(TestWorld world) {
        return (int) world.level.sounds.stream().filter(s -> s.event() == SoundEvents.f_11850_).count();
    }

    @Test
    void turnsRoundBeforeAWallWaterOrADeepDropButNotAShallowOne() throws Exception {
        for (String ahead : List.of("wall", "water", "drop of 3", "drop of 2")) {
            TestWorld world = new TestWorld();
            switch (ahead) {
                case "wall" -> world.level.setBlock(new BlockPos(0, 1, 1), BlockState.SOLID);
                case "water" -> world.level.setBlock(new BlockPos(0, 0, 2), BlockState.WATER);
                case "drop of 3" -> world.level.setBlock(new BlockPos(0, 0, 2), BlockState.AIR);
                default -> {
                    world.level.setBlock(new BlockPos(0, 0, 2), BlockState.AIR);
                    world.level.setBlock(new BlockPos(0, -2, 2), BlockState.SOLID);
                }
            }
            world.enderman.m_20334_(0, 0, 0.6);
            world.enderman.m_21187_().setSeed(3);
            world.click(world.enderman, true);
            world.tick(8);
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
        world.tick(21);
        assertEquals(39.0F, loaded.m_21223_());

        TestWorld again = sheared();
        again.tick(10);
        again.level.entities.remove(again.enderman);
        again.level.m_7967_(again.enderman);
        again.tick(11);
        assertEquals(39.0F, again.enderman.m_21223_());
    }

    @Test
    void aPlayerWhoStartsTrackingLearnsOnlyOfShearedEndermen() throws Exception {
        TestWorld world = sheared();
        ClientLevel lateClient = new ClientLevel();
        ServerPlayer late = new ServerPlayer(world.level, lateClient);
        world.level.m_7967_(late);
        EnderMan shearedCopy = TestWorld.copyOf(world.enderman, lateClient);
        EnderMan otherCopy = TestWorld.copyOf(world.other, lateClient);
        late.startTracking(world.enderman);
        late.startTracking(world.other);
        assertTrue(ballsCut(shearedCopy));
        assertFalse(ballsCut(otherCopy));
    }

    @Test
    void onlyAShearedEndermanCannotTeleport() throws Exception {
        TestWorld world = sheared();
        assertFalse(world.enderman.teleport(5.5, 1, 5.5));
        assertEquals(0.5, world.enderman.m_20185_());
        assertTrue(world.other.teleport(5.5, 1, 5.5));
        assertEquals(5.5, world.other.m_20185_());
    }

    @Test
    void aScreamGoesToTheNearestShearedEndermanWithinTwoBlocks() throws Exception {
        TestWorld world = sheared();
        EnderMan near = world.endermanCopy;
        EnderMan beside = TestWorld.copyOf(world.enderman, world.client);
        beside.setPos(1.5, 1, 0.5);
        beside.getPersistentData().m_128379_("BallsCut", true);
        List.of(near, beside, world.otherCopy).forEach(world::scream);

        play(SoundEvents.f_11851_, 0.7);
        play(SoundEvents.f_11850_, 10.5);
        play(SoundEvents.f_11850_, -2.0);
        Minecraft.m_91087_().f_91073_ = null;
        play(SoundEvents.f_11850_, 0.7);
        Minecraft.m_91087_().f_91073_ = world.client;
        world.client.tick();
        for (EnderMan copy : List.of(near, beside, world.otherCopy)) {
            assertEquals(0.0F, world.scream(copy));
        }
        play(SoundEvents.f_11850_, 0.7);
        world.client.tick();
        assertEquals(0.5F, world.scream(near));
        assertEquals(0.0F, world.scream(beside));
    }

    private static SoundInstance play(SoundEvent sound, double x) {
        SoundInstance instance = new SoundInstance(sound.m_11660_(), x, 1, 0.5);
        Minecraft.m_91087_().m_91106_().play(instance);
        return instance;
    }

    @Test
    void aScreamingEndermanRaisesItsArmsAndHeadThenEasesBack() throws Exception {
        TestWorld world = sheared();
        EnderMan copy = world.endermanCopy;
        world.scream(copy);
        Minecraft.m_91087_().m_91106_().stop(play(SoundEvents.f_11850_, 0.5));
        world.client.tick();
        assertEquals(0.5F, world.scream(copy));
        world.client.tick();
        EndermanModel<EnderMan> model = world.frame(copy);
        assertEquals(5.0F, model.f_102809_.f_104201_ - model.f_102808_.f_104201_);
        assertEquals(Math.PI, model.f_102811_.f_104203_, 0.46);
        assertEquals(Math.PI, model.f_102812_.f_104203_, 0.46);
        world.client.tick();
        assertEquals(0.7F, world.scream(copy), 1e-6);
        world.client.tick();
        assertEquals(0.4F, world.scream(copy), 1e-6);
    }

    @Test
    void shearedEndermenShowTexturedEyesThatBulgeWhileScreaming() throws Exception {
        TestWorld world = sheared();
        world.frame(world.otherCopy);
        assertTrue(world.eyes.isEmpty());
        EnderMan copy = world.endermanCopy;
        assertEquals(0.75F, eyeSize(world, copy), 0.75F * 0.031F);
        assertEquals(16, world.eyes.size());
        assertEquals("textures/entity/bulging_eye.png", world.eyeTexture.texture.path());
        assertEquals(16, world.eyeTexture.image.getWidth());
        play(SoundEvents.f_11850_, 0.5);
        for (int i = 0; i < 2; i++) {
            world.client.tick();
            world.scream(copy);
        }
        assertEquals(1.15F, eyeSize(world, copy), 1.15F * 0.111F);
    }

    /** The width of the first eye drawn, out of its box's 4 pixels. */
    private static float eyeSize(TestWorld world, EnderMan copy) {
        world.frame(copy);
        float[] a = world.eyes.get(0), b = world.eyes.get(1);
        return (float) Math.sqrt(Math.pow(b[0] - a[0], 2) + Math.pow(b[1] - a[1], 2) + Math.pow(b[2] - a[2], 2)) / 0.25F;
    }
}
