/*
 * Handles player interaction with EnderMan entities: an interaction holding Items.f_42574_, with
 * player.m_6144_ true and past a per-player cooldown kept in the player's persistent data, either
 * sends the enderman into fightBack (30% roll) or tags it with BALLS_CUT_TAG, spawns item drops
 * and starts a BleedState in BLEED_TIMER. The server tick handler then drives every tracked
 * enderman each tick: scripted running through run and isDangerAhead, screams whose rate, pitch
 * and volume grow with lost health, particles, periodic damage and a cleared target. The
 * persistent tag is the lasting state; BLEED_TIMER is only in memory and is refilled from the tag
 * in onJoinLevel. ShearedPacket is sent to tracking clients at shear time and again in
 * onStartTracking, and ender teleports of tagged endermen are cancelled.
 */
package com.example.endermod;

import com.example.endermod.network.ModNetwork;
import com.example.endermod.network.ShearedPacket;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod(EnderMod.MODID)
public class EnderMod {
    public static final String MODID = "endermod";
    /**
     * Boolean key in each enderman's persistent data; nothing here ever clears it, and every
     * handler below branches on it.
     */
    public static final String BALLS_CUT_TAG = "BallsCut";

    public EnderMod() {
        // Called from the mod constructor, so ModNetwork.CHANNEL is set up before any event
        // handler below sends a ShearedPacket.
        ModNetwork.register();
    }

    /**
     * Every handler is static because the annotation subscribes the class itself to the Forge
     * event bus; state shared between handlers therefore lives in static fields.
     */
    @Mod.EventBusSubscriber(modid = MODID)
    public static class EndermanShearHandler {
        private static final double RUN_SPEED = 0.3D;
        private static final float MAX_TURN_PER_TICK = 25f;
        // Szansa, że enderman przy strzyżeniu ucieknie i zaatakuje
        private static final float ESCAPE_CHANCE = 0.3f;
        private static final String SHEARER_TAG = "Shearer";
        private static final String SHEAR_COOLDOWN_TAG = "EndermodShearTime";
        /**
         * 1200 ticks; the cooldown message divides by 20 ticks per second, so this is shown as 60
         * seconds.
         */
        private static final long SHEAR_COOLDOWN_TICKS = 20 * 60;
        private static final float END_ROD_CHANCE = 0.05f;
        /**
         * Amount the screaming enderman's bounding box is inflated on every side, so the searched
         * box is over 64 blocks across.
         */
        private static final double REVENGE_RADIUS = 32.0D;

        /**
         * Weak keys let an enderman's entry vanish once nothing else holds it; the tick loop also
         * removes entries whose enderman fails m_6084_. Because the map is not saved, onJoinLevel
         * rebuilds entries from BALLS_CUT_TAG.
         */
        private static final WeakHashMap<EnderMan, BleedState> BLEED_TIMER = new WeakHashMap<>();

        /**
         * Per-enderman counters; everything but the two yaws starts at 0, so on the first tick the
         * enderman screams at once and run picks a fresh turn target immediately (turnTimer drops
         * to -1).
         */
        private static class BleedState {
            int damageTimer;        // licznik ticków do kolejnych obrażeń
            int screamCooldown;     // odliczanie do kolejnego wrzasku

            float yaw;             // obecny kierunek
            float targetYaw;       // ku czemu płynnie się obracamy
            int turnTimer;         // ile ticków do kolejnej zmiany celu obrotu
            int avoidCooldown;     // cooldown, gdy mocno skręca od ściany

            BleedState(float initialYaw) {
                this.yaw = initialYaw;
                this.targetYaw = initialYaw;
            }
        }

        @SubscribeEvent
        public static void onShearEnderman(PlayerInteractEvent.EntityInteract event) {
            Level level = event.getWorld();
            // Returns when level.m_5776_() is true, so drops, tags, cooldown and BLEED_TIMER are
            // only changed on the other side.
            if (level.m_5776_())
                return;

            if (event.getTarget() instanceof EnderMan enderman) {
                CompoundTag nbt = enderman.getPersistentData();
                // A tagged enderman, or any other held item, falls through with no effect, so one
                // enderman can only be sheared successfully once.
                if (!nbt.m_128471_(BALLS_CUT_TAG) &&
                        event.getItemStack().m_41720_() == Items.f_42574_) {
                    Player player = event.getPlayer();

                    // Returns before the cooldown is read or written, so a failed attempt here
                    // costs the player nothing.
                    if (!player.m_6144_()) {
                        player.m_5661_(
                                new TranslatableComponent("message.endermod.sneak"), true);
                        return;
                    }

                    CompoundTag playerData = player.getPersistentData();
                    long now = level.m_46467_();
                    // since is computed even with no stored time; the check below ignores it
                    // unless the key is present.
                    long since = now - playerData.m_128454_(SHEAR_COOLDOWN_TAG);

                    // since >= 0 keeps a stored time later than now (negative since) from blocking
                    // the player.
                    if (playerData.m_128441_(SHEAR_COOLDOWN_TAG) &&
                            since >= 0 && since < SHEAR_COOLDOWN_TICKS) {
                        // Rounds up to whole seconds: since 1 gives (1199+19)/20 = 60, since 1190
                        // gives (10+19)/20 = 1.
                        long secondsLeft =
                                (SHEAR_COOLDOWN_TICKS - since + 19) / 20;
                        player.m_5661_(
                                new TranslatableComponent(
                                        "message.endermod.cooldown", secondsLeft), true);
                        return;
                    }

                    // Stamped before the escape roll, so a shear that ends in fightBack also
                    // starts the 1200-tick wait.
                    playerData.m_128356_(SHEAR_COOLDOWN_TAG, now);
                    // Amount is 10 + nextInt(11), i.e. 10 to 20 inclusive; the callback receives
                    // the player and calls m_21190_ with the hand used in this interaction.
                    event.getItemStack().m_41622_(
                            10 + enderman.m_21187_().nextInt(11),
                            player,
                            p -> p.m_21190_(event.getHand())
                    );

                    // Rzut na ucieczkę
                    float escapeRoll = enderman.m_21187_().nextFloat();

                    // nextFloat is in [0,1), so 30% of rolls end here, skipping drop, tag and
                    // bleeding; the enderman stays untagged and can be tried again after the
                    // cooldown.
                    if (escapeRoll < ESCAPE_CHANCE) {
                        fightBack(enderman, player);
                        return;
                    }

                    // 1) upuść jaja
                    ItemStack balls = new ItemStack(Items.f_42584_, 2);
                    balls.m_41714_(
                            new TranslatableComponent(
                                    "item.endermod.enderman_balls"));

                    // Spawned one block above the enderman's m_20186_ coordinate.
                    ItemEntity drop = new ItemEntity(
                            level,
                            enderman.m_20185_(),
                            enderman.m_20186_() + 1,
                            enderman.m_20189_(),
                            balls
                    );
                    level.m_7967_(drop);

                    // Independent 5% roll for one extra Items.f_42001_ item at the same spot.
                    if (enderman.m_21187_().nextFloat() < END_ROD_CHANCE) {
                        level.m_7967_(new ItemEntity(
                                level,
                                enderman.m_20185_(),
                                enderman.m_20186_() + 1,
                                enderman.m_20189_(),
                                new ItemStack(Items.f_42001_)
                        ));
                    }

                    // 2) zapamiętaj jako “kastrowany”
                    nbt.m_128379_(BALLS_CUT_TAG, true);
                    // The shearer's id is read back as a UUID by angerNearbyEndermen on every
                    // later scream.
                    nbt.m_128362_(SHEARER_TAG, player.m_142081_());

                    // 3) zacznij krwawienie i ucieczkę
                    startBleeding(enderman, player.m_146908_());

                    // Reaches only clients tracking the enderman right now; clients that start
                    // tracking later get the packet from onStartTracking.
                    ModNetwork.CHANNEL.send(
                            PacketDistributor.TRACKING_ENTITY.with(() -> enderman),
                            new ShearedPacket(enderman.m_142049_())
                    );

                    // Particles are only sent when the level is a ServerLevel.
                    if (level instanceof ServerLevel sl) {
                        sl.m_8767_(
                                ParticleTypes.f_123762_,
                                enderman.m_20185_(),
                                enderman.m_20186_() + 1.0,
                                enderman.m_20189_(),
                                20,   // ilość
                                0.3,  // rozrzut x
                                0.5,  // rozrzut y
                                0.3,  // rozrzut z
                                0.05  // prędkość
                        );
                        sl.m_8767_(
                                ParticleTypes.f_123810_,
                                enderman.m_20185_(),
                                enderman.m_20186_() + 1.0,
                                enderman.m_20189_(),
                                10,
                                0.3,
                                0.5,
                                0.3,
                                0.1
                        );
                    }

                    // 5) dźwięk bólu
                    level.m_6263_(
                            null,
                            enderman.m_20185_(),
                            enderman.m_20186_(),
                            enderman.m_20189_(),
                            SoundEvents.f_11895_,
                            SoundSource.PLAYERS,
                            1.0F,
                            1.5F
                    );
                }
            }
        }

        /**
         * Tries up to 16 random spots within ±8 blocks horizontally and -4 to +4 vertically,
         * stopping at the first m_20984_ call that returns true and playing a sound at the old
         * position. If all 16 fail it stays put, but still targets the player, screams and alarms
         * others.
         */
        private static void fightBack(EnderMan enderman, Player player) {
            double oldX = enderman.m_20185_(),
                    oldY = enderman.m_20186_(),
                    oldZ = enderman.m_20189_();

            // 1) teleportacja
            for (int i = 0; i < 16; i++) {
                double newX = oldX + (enderman.m_21187_().nextDouble() - 0.5) * 16;
                // nextInt(9) - 4 gives whole offsets from -4 to 4.
                double newY = oldY + (enderman.m_21187_().nextInt(9) - 4);
                double newZ = oldZ + (enderman.m_21187_().nextDouble() - 0.5) * 16;
                if (enderman.m_20984_(newX, newY, newZ, true)) {
                    enderman.f_19853_.m_6263_(
                            null,
                            oldX, oldY, oldZ,
                            SoundEvents.f_11852_,
                            SoundSource.HOSTILE,
                            1.0F, 1.0F);
                    break;
                }
            }

            // 2) bezpośredni atak
            enderman.m_6710_(player);

            // 3) wrzask i zaalarmowanie pobliskich endermanów
            enderman.f_19853_.m_6263_(
                    null,
                    enderman.m_20185_(), enderman.m_20186_(), enderman.m_20189_(),
                    SoundEvents.f_11851_,
                    SoundSource.HOSTILE,
                    2.5F, 1.0F
            );
            // Alarm goes to the shearer directly, with no UUID lookup as in angerNearbyEndermen.
            if (enderman.f_19853_ instanceof ServerLevel sl) {
                alarmEndermen(sl, enderman, player);
            }

            // 4) komunikat
            player.m_5661_(
                    new TranslatableComponent("message.endermod.escaped"), true);
        }

        /**
         * Runs on each scream of a bleeding enderman; if no player with the stored UUID is found
         * in this level, nobody is alarmed.
         */
        private static void angerNearbyEndermen(ServerLevel level, EnderMan screamer) {
            CompoundTag tag = screamer.getPersistentData();
            // Checked first so a tag without SHEARER_TAG never reaches the UUID read.
            if (!tag.m_128403_(SHEARER_TAG)) {
                return;
            }
            UUID uuid = tag.m_128342_(SHEARER_TAG);
            Player shearer = level.m_46003_(uuid);
            if (shearer != null) {
                alarmEndermen(level, screamer, shearer);
            }
        }

        private static void alarmEndermen(ServerLevel level, EnderMan source, Player player) {
            // Alarm is skipped when the player fails m_6084_ or when m_7500_ or m_5833_ is true.
            if (!player.m_6084_() || player.m_7500_() || player.m_5833_()) {
                return;
            }
            AABB area = source.m_142469_().m_82400_(REVENGE_RADIUS);
            // Excludes the source and every tagged enderman, so bleeding endermen are never
            // recruited.
            List<EnderMan> victims = level.m_6443_(
                    EnderMan.class,
                    area,
                    e -> e != source && !e.getPersistentData().m_128471_(BALLS_CUT_TAG)
            );
            for (EnderMan target : victims) {
                // Only endermen with no current target get the player, so existing targets are not
                // overwritten.
                if (target.m_5448_() == null) {
                    target.m_6710_(player);
                }
            }
        }

        /**
         * Calls m_148096_ on f_21345_ and f_21346_ and drops the target before registering; put
         * replaces any existing BleedState, resetting all its timers.
         */
        private static void startBleeding(EnderMan enderman, float runYaw) {
            enderman.f_21345_.m_148096_();
            enderman.f_21346_.m_148096_();
            enderman.m_6710_(null);
            BLEED_TIMER.put(enderman, new BleedState(runYaw));
        }

        @SubscribeEvent
        public static void onJoinLevel(EntityJoinWorldEvent event) {
            // Same side check as onShearEnderman, so BLEED_TIMER is only filled where the tick
            // loop runs.
            if (event.getWorld().m_5776_()) return;
            Entity entity = event.getEntity();
            if (entity instanceof EnderMan enderman) {
                CompoundTag nbt = enderman.getPersistentData();
                // containsKey keeps the running timers of an enderman that is already tracked.
                if (nbt.m_128471_(BALLS_CUT_TAG)
                        && !BLEED_TIMER.containsKey(enderman)) {
                    // The run direction is not saved, so the enderman's current m_146908_ value is
                    // used as the starting yaw.
                    startBleeding(enderman, enderman.m_146908_());
                }
            }
        }

        @SubscribeEvent
        public static void onStartTracking(PlayerEvent.StartTracking event) {
            if (event.getTarget() instanceof EnderMan enderman) {
                CompoundTag nbt = enderman.getPersistentData();
                if (nbt.m_128471_(BALLS_CUT_TAG) &&
                        event.getPlayer() instanceof ServerPlayer serverPlayer) {
                    // Sent to this one player only, covering clients that begin tracking after the
                    // shear.
                    ModNetwork.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> serverPlayer),
                            new ShearedPacket(enderman.m_142049_())
                    );
                }
            }
        }

        @SubscribeEvent
        public static void onEndermanTeleport(EntityTeleportEvent.EnderEntity event) {
            if (event.getEntityLiving() instanceof EnderMan enderman &&
                    enderman.getPersistentData().m_128471_(BALLS_CUT_TAG)) {
                // Cancelled for every tagged enderman, so only fightBack, on an untagged one, can
                // teleport.
                event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            // Only the END phase runs, so each state advances once per server tick.
            if (event.phase != TickEvent.Phase.END) return;

            Iterator<Map.Entry<EnderMan, BleedState>> it =
                    BLEED_TIMER.entrySet().iterator();
            while (it.hasNext()) {
                var e = it.next();
                EnderMan enderman = e.getKey();
                BleedState state = e.getValue();
                // The null check covers a key cleared by the weak map; a dead enderman is dropped
                // here and not restarted unless onJoinLevel sees it again.
                if (enderman == null || !enderman.m_6084_()) {
                    it.remove();
                    continue;
                }
                Level level = enderman.f_19853_;

                // --- 1) ruch ucieczki ---
                run(enderman, state);

                // --- 2) wrzask + cząsteczki + zadawanie obrażeń + krew ---
                if (state.screamCooldown <= 0) {
                    // Fraction of health lost: full health gives 0, half gives 0.5.
                    float healthRatio = 1.0F
                            - (enderman.m_21223_() / enderman.m_21233_());
                    // Example: at healthRatio 0.5 the pitch is 1.2 plus a jitter of up to ±0.1,
                    // and the volume is 2.0.
                    float pitch = 1.0F
                            + (healthRatio * 0.4F)
                            + (enderman.m_21187_().nextFloat() - 0.5F) * 0.2F;
                    level.m_6263_(
                            null,
                            enderman.m_20185_(), enderman.m_20186_(), enderman.m_20189_(),
                            SoundEvents.f_11850_,
                            SoundSource.HOSTILE,
                            1.5F + healthRatio,
                            pitch
                    );
                    // healthRatio 0: base 20, variance 15, cooldown 20 to 35; 0.5: base
                    // round(12.5)=13, variance 23-13=10, cooldown 13 to 23; 1: base 5, variance 5,
                    // cooldown 5 to 10. For ratios from 0 to 1 variance is 15 - 10*ratio, at least
                    // 5.
                    int base = Math.round(20.0f - 15.0f * healthRatio);
                    int variance = Math.round(35.0f - 25.0f * healthRatio) - base;
                    // The counter counts down to 0 and the scream fires on the next tick, so the
                    // gap is cooldown + 1 ticks.
                    state.screamCooldown =
                            base + enderman.m_21187_().nextInt(variance + 1);

                    if (level instanceof ServerLevel sl) {
                        // Each scream re-alarms nearby untagged endermen against the stored
                        // shearer.
                        angerNearbyEndermen(sl, enderman);
                    }
                } else {
                    state.screamCooldown--;
                }

                // Unlike the scream, particles are emitted on every tick.
                if (level instanceof ServerLevel sl) {
                    sl.m_8767_(
                            ParticleTypes.f_123799_,
                            enderman.m_20185_(),
                            enderman.m_20186_() + 0.5,
                            enderman.m_20189_(),
                            6,    // ilość
                            0.15,
                            -0.4,
                            0.15, // rozrzut
                            0.01   // prędkość
                    );
                    sl.m_8767_(
                            ParticleTypes.f_123809_,
                            enderman.m_20185_(),
                            enderman.m_20186_() + 0.5,
                            enderman.m_20189_(),
                            4,
                            0.12,
                            -0.3,
                            0.12,
                            0.01
                    );
                }

                // --- 5) obrażenia co 21 ticków ---
                if (state.damageTimer >= 20) {
                    // damageTimer rises 0 to 20 over 20 ticks and fires on the 21st, so the first
                    // damage comes 21 ticks after startBleeding.
                    enderman.m_6469_(DamageSource.f_19318_, 1.0F);
                    state.damageTimer = 0;
                } else {
                    state.damageTimer++;
                }

                // --- 6) blokada AI ---
                enderman.m_21573_().m_26573_();
                enderman.m_6710_(null);
            }
        }

        /**
         * Keeps its own yaw in BleedState and writes it to the entity, so the direction carries
         * across ticks whatever else changes the entity's rotation.
         */
        private static void run(EnderMan enderman, BleedState state) {
            Random rnd = enderman.m_21187_();

            // 1) co 10–30 ticków wybierz nowy losowy cel obrotu
            if (--state.turnTimer <= 0) {
                // New target lies within ±120 degrees of the current yaw; the timer gives 10 to 30
                // ticks.
                state.targetYaw = state.yaw + (rnd.nextFloat() - 0.5f) * 240f;
                state.turnTimer = 10 + rnd.nextInt(21);
            }

            // 2) jeśli mamy chwilową ucieczkę (cooldown), odliczaj
            if (state.avoidCooldown > 0) {
                state.avoidCooldown--;
            }
            // jeśli zderzenie ze ścianą lub przed nami przepaść – „wyrywny” zwrot
            else if (enderman.f_19862_ ||
                    (enderman.m_20096_() && isDangerAhead(enderman, state.yaw))) {
                // Turns 120 to 240 degrees away from the current heading, with 15 to 30 ticks
                // before the next random turn.
                state.targetYaw = state.yaw + 180f
                        + (rnd.nextFloat() - 0.5f) * 120f;
                state.turnTimer = 15 + rnd.nextInt(16);
                state.avoidCooldown = 8;            // ~0.4s ucieczki
            }

            // 3) płynny obrót w stronę targetYaw (max MAX_TURN_PER_TICK stopni/tick)
            state.yaw = Mth.m_14177_(
                    Mth.m_14148_(state.yaw, state.targetYaw, MAX_TURN_PER_TICK)
            );

            // 4) ustaw wektor ruchu i zwrot głowy/ciała
            double rad = Math.toRadians(state.yaw);
            // Yaw 0 gives velocity (0, y, 0.3); yaw 90 gives (-0.3, y, 0); the vertical component
            // from m_20184_ is kept as is.
            enderman.m_20334_(
                    -Math.sin(rad) * RUN_SPEED,
                    enderman.m_20184_().f_82480_,
                    Math.cos(rad) * RUN_SPEED
            );
            // All three rotation setters get the same yaw so the entity faces the way it moves.
            enderman.m_146922_(state.yaw);
            enderman.m_5618_(state.yaw);
            enderman.m_5616_(state.yaw);
        }

        /**
         * Sprawdza, czy tuż przed endermanem znajduje się ciecz
         * lub przepaść (3 puste bloki w dół z rzędu).
         */
        private static boolean isDangerAhead(EnderMan enderman, float yaw) {
            Level level = enderman.f_19853_;
            double rad = Math.toRadians(yaw);
            // Probe point is 1.5 blocks along the heading, using the same sine and cosine signs as
            // the velocity in run.
            BlockPos ahead = new BlockPos(
                    enderman.m_20185_() - Math.sin(rad) * 1.5,
                    enderman.m_20186_(),
                    enderman.m_20189_() + Math.cos(rad) * 1.5
            );
            // Either check failing at the probe or the block under it counts as danger at once.
            if (!level.m_6425_(ahead).m_76178_()
                    || !level.m_6425_(ahead.m_7495_()).m_76178_()) {
                return true;
            }
            // The first of the three blocks below whose shape is not empty means solid footing,
            // returning false; only three empty blocks in a row give true.
            for (int i = 1; i <= 3; i++) {
                BlockPos below = ahead.m_6625_(i);
                if (!level.m_8055_(below)
                        .m_60812_(level, below).m_83281_()) {
                    return false;
                }
            }
            return true;
        }
    }
}
