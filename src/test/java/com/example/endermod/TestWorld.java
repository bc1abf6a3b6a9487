/*
 * Builds one fixed scene per instance. It loads the mod for the client, points the Minecraft
 * singleton at this world's client level and rebuilds its renderers. Then it lays a solid floor at
 * y 0 from -20 to 20 and places a player with shears at (0.5, 1, -2), endermen at x 0.5 and 10.5,
 * and a same-id client copy of each. Copies exist before tracking starts, so the client side has
 * their ids in place. Tests then drive it through click, tick and frame, which share the public
 * fields.
 */
package com.example.endermod;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** The host's part: the mod loaded as a client in single player, and a small world that the player tracks. */
public class TestWorld {
    public final ServerLevel level = new ServerLevel();
    public final ClientLevel client = new ClientLevel();
    public final ServerPlayer player = new ServerPlayer(level, client);
    /**
     * enderman and other live in the server level; endermanCopy and otherCopy are their
     * client-level copies with the same ids.
     */
    public final EnderMan enderman, other, endermanCopy, otherCopy;
    /**
     * Positions of the last frame's non-ENTITY vertices in emission order; frame clears it each
     * call.
     */
    public final List<float[]> eyes = new ArrayList<>();
    /**
     * Render type of the last such vertex; it keeps its old value when a frame emits none.
     */
    public RenderType eyeTexture;

    public TestWorld() throws Exception {
        // Runs before start, which posts the layer and renderer registration events on
        // ModLoader.MOD_BUS.
        ModLoader.load(Dist.CLIENT);
        // The singleton outlives each world, so every TestWorld repoints it at its own client;
        // with a null level a played scream does nothing.
        Minecraft.m_91087_().f_91073_ = client;
        Minecraft.m_91087_().start();
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                level.setBlock(new BlockPos(x, 0, z), BlockState.SOLID);
            }
        }
        player.setPos(0.5, 1, -2);
        player.hands[0] = new ItemStack(Items.f_42574_);
        level.m_7967_(player);
        enderman = spawn(0.5);
        other = spawn(10.5);
        endermanCopy = copyOf(enderman, client);
        otherCopy = copyOf(other, client);
        player.startTracking(enderman);
        player.startTracking(other);
    }

    private EnderMan spawn(double x) {
        EnderMan spawned = new EnderMan(level);
        spawned.setPos(x, 1, 0.5);
        level.m_7967_(spawned);
        return spawned;
    }

    /**
     * The shared id lets client-side code find the copy from the server entity's id; the position
     * is copied once and not kept in step.
     */
    public static EnderMan copyOf(EnderMan enderman, ClientLevel client) {
        EnderMan copy = new EnderMan(client);
        copy.id = enderman.id;
        copy.setPos(enderman.m_20185_(), enderman.m_20186_(), enderman.m_20189_());
        client.m_7967_(copy);
        return copy;
    }

    /**
     * Sets sneaking before the interaction, since refusals depend on it; always uses the main
     * hand.
     */
    public void click(EnderMan target, boolean sneaking) {
        player.sneaking = sneaking;
        player.interactOn(target, InteractionHand.MAIN_HAND);
    }

    /**
     * Throws when the player has no messages yet.
     */
    public String lastMessage() {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    /**
     * Each tick runs the server level before the client.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
            client.tick();
        }
    }

    /** Renders a client frame of a copy, keeping the eyes' vertices, and returns the model as posed. */
    @SuppressWarnings("unchecked")
    public EndermanModel<EnderMan> frame(EnderMan copy) {
        var renderer = (LivingEntityRenderer<EnderMan, EndermanModel<EnderMan>>)
                Minecraft.m_91087_().renderers.get(EntityType.f_20566_);
        eyes.clear();
        // ENTITY vertices are the body and are dropped; every other render type is taken as the
        // eyes.
        renderer.render(copy, 0.0F, new PoseStack(), type -> (x, y, z) -> {
            if (type != RenderType.ENTITY) {
                eyeTexture = type;
                eyes.add(new float[]{x, y, z});
            }
        }, 0xF000F0);
        return renderer.f_115290_;
    }

    /** The scream amount a frame shows: the head's rise above the hat, out of 5. */
    public float scream(EnderMan copy) {
        EndermanModel<EnderMan> model = frame(copy);
        // A head 2.5 units above the hat gives 0.5.
        return (model.f_102809_.f_104201_ - model.f_102808_.f_104201_) / 5.0F;
    }
}
