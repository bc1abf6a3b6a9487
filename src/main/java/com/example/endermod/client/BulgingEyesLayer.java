/*
 * Draws two small cubes as eyes on sheared endermen, sized and wobbled by the scream amount. The
 * render method leaves unsheared endermen untouched. Otherwise it takes the eased value held by
 * ScreamState and attaches to the parent model's head transform. It then draws the single baked
 * eye part twice, once per side, each with its own offset, rotation, pulse and depth scale.
 * createLayer supplies the cube geometry registered under LAYER, and the constructor bakes it from
 * the model set.
 */
package com.example.endermod.client;

import com.example.endermod.EnderMod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.EnderMan;

/**
 * Renders big round eyes on the face of a sheared enderman.
 *
 * The bulge is continuous: small flicks while idle, big yanked-open eyes while
 * the enderman is screaming, with individual twitch/pulse offsets so the eyes
 * don't move in lockstep.
 */
public class BulgingEyesLayer extends RenderLayer<EnderMan, EndermanModel<EnderMan>> {

    /**
     * ClientEvents registers createLayer under this key and the constructor looks the mesh up with
     * it, so both must use this same location.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            new ResourceLocation(EnderMod.MODID, "bulging_eye"), "main");

    private static final ResourceLocation TEXTURE =
            new ResourceLocation(EnderMod.MODID, "textures/entity/bulging_eye.png");

    private final ModelPart eye;

    public BulgingEyesLayer(RenderLayerParent<EnderMan, EndermanModel<EnderMan>> parent,
                            EntityModelSet modelSet) {
        super(parent);
        // Keeps only the child named "eye", which must match the name given in createLayer.
        this.eye = modelSet.m_171103_(LAYER).m_171324_("eye");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The 4×4×4 cube spans z from -4 to 0, so it sits entirely in front of its pivot and a z
        // scale stretches it away from the face.
        root.m_171599_("eye", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-2.0F, -2.0F, -4.0F, 4.0F, 4.0F, 4.0F),
                PartPose.f_171404_);
        // 16×16 texture size, with the cube's UVs starting at 0,0.
        return LayerDefinition.m_171565_(mesh, 16, 16);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                        EnderMan enderman, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Unsheared endermen get no eyes at all.
        if (!ScreamState.isSheared(enderman)) {
            return;
        }
        // Only reads the stored amount; the model's update call advances it each frame, and an
        // enderman with no stored state yields 0.
        float scream = ScreamState.get(enderman);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        int overlay = LivingEntityRenderer.m_115338_(enderman, 0.0F);

        poseStack.m_85836_();
        // Applies the parent model's head transform so the eyes follow head rotation and the rise
        // set by the screaming model.
        m_117386_().m_5585_().m_104299_(poseStack);

        // side takes only -1 and 1, one per eye; it mirrors the x offset and shifts each eye's
        // phase.
        for (int side = -1; side <= 1; side += 2) {
            // Each eye moves independently: out-of-phase twitch (yaw/pitch) and
            // a gentle pulse, so it reads as alive rather than a static sticker.
            float pulse = 1.0F + Mth.m_14031_(ageInTicks * 2.5F + side) * (0.03F + 0.08F * scream);
            // Base size grows from 0.75 when idle to 1.15 at full scream.
            float base = 0.75F + 0.4F * scream;
            float scale = base * pulse;
            float twitchYaw = (Mth.m_14031_(ageInTicks * 1.7F + side * 1.3F)
                    + Mth.m_14031_(ageInTicks * 4.1F + side)) * 0.12F;
            float twitchPitch = (Mth.m_14031_(ageInTicks * 2.3F - side)
                    + Mth.m_14031_(ageInTicks * 3.7F + side * 2.0F)) * 0.10F;

            poseStack.m_85836_();
            // The x offset is ±2.5/16 = ±0.15625 blocks, i.e. 2.5 model pixels either side of
            // centre.
            poseStack.m_85837_(side * 2.5F / 16.0F, -0.21875, -0.25);
            poseStack.m_85845_(Vector3f.f_122225_.m_122270_(twitchYaw));
            poseStack.m_85845_(Vector3f.f_122223_.m_122270_(twitchPitch));
            // Depth grows faster than width, so the eye pushes outward
            // from the face while screaming.
            poseStack.m_85841_(scale, scale, 0.45F + 0.75F * scream);
            eye.m_104301_(poseStack, consumer, packedLight, overlay);
            // Restores the head transform so the second eye does not inherit the first eye's
            // offset, rotation and scale.
            poseStack.m_85849_();
        }
        // Closes the level opened before the head transform, leaving the caller's stack as it was.
        poseStack.m_85849_();
    }
}
