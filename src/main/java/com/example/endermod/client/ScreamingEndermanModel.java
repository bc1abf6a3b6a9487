package com.example.endermod.client;

import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.EnderMan;

/**
 * The vanilla enderman model with continuous scream-driven motion.
 * Instead of swapping between two fixed poses, the arms and head are
 * blended by {@link ScreamState}'s eased 0..1 scream amount — so the limbs flail,
 * spread wider, and the head rises as the scream grows, rather than popping
 * between two poses.
 */
public class ScreamingEndermanModel extends EndermanModel<EnderMan> {

    public ScreamingEndermanModel(ModelPart root) {
        super(root);
    }

    @Override
    public void m_6973_(EnderMan enderman, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Super runs first. The arm and head values below overwrite its pose, and the head reads
        // the hat values super just set.
        super.m_6973_(enderman, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        if (!ScreamState.isSheared(enderman)) {
            return;
        }
        // This is the only caller of update, so the eased amount advances only when this model
        // animates.
        float scream = ScreamState.update(enderman, ageInTicks);

        // Arms raised overhead and flailing: forward/back swing and a wide open/closed bend.
        float flail = Mth.m_14031_(ageInTicks * (0.9F + 0.6F * scream)) * (0.25F + 0.2F * scream);
        float armZ = 0.25F + 0.1F * scream + Mth.m_14089_(ageInTicks * (0.7F + 0.5F * scream)) * 0.1F;
        // Flail amplitude is 0.25 at scream 0 and 0.45 at scream 1. armZ ranges over 0.15..0.35 at
        // 0 and 0.25..0.45 at 1, with opposite signs mirroring the arms.
        this.f_102811_.f_104203_ = (float) Math.PI + flail;
        this.f_102812_.f_104203_ = (float) Math.PI - flail;
        this.f_102811_.f_104205_ = -armZ;
        this.f_102812_.f_104205_ = armZ;

        // The head rises out of the hat and tilts back as the scream grows
        // (like EndermanModel's own creepy pose, but eased rather than binary).
        this.f_102808_.f_104201_ = this.f_102809_.f_104201_ - 5.0F * scream;
        this.f_102808_.f_104203_ = this.f_102809_.f_104203_ - 0.25F * scream;

        // A small jittery shudder alongside the flail.
        float shake = Mth.m_14031_(ageInTicks * 2.2F) * 0.2F * scream;
        // Head and hat get the same shake, so they stay aligned.
        this.f_102808_.f_104204_ += shake;
        this.f_102809_.f_104204_ += shake;
    }
}
