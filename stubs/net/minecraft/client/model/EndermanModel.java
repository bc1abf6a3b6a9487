// Stand-in for the game's net.minecraft.client.model.EndermanModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.world.entity.LivingEntity;

public class EndermanModel<T extends LivingEntity> {
    public final ModelPart root, f_102808_, f_102809_, f_102811_, f_102812_;
    private final float headY;

    public EndermanModel(ModelPart root) {
        this.root = root;
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        headY = f_102808_.f_104201_;
    }

    public ModelPart m_5585_() { return f_102808_; }
    /**
     * Only resets head and hat and zeroes the arms; the game's model swings arms and legs and
     * lifts the head while creepy.
     */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch) {
        f_102808_.f_104201_ = f_102809_.f_104201_ = headY;
        f_102808_.f_104204_ = f_102809_.f_104204_ = netHeadYaw * (float) Math.PI / 180.0F;
        f_102808_.f_104203_ = f_102809_.f_104203_ = headPitch * (float) Math.PI / 180.0F;
        f_102811_.f_104203_ = f_102811_.f_104205_ = f_102812_.f_104203_ = f_102812_.f_104205_ = 0.0F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeListBuilder head = CubeListBuilder.m_171558_().m_171481_(-4, -8, -4, 8, 8, 8);
        root.m_171599_("head", head, new PartPose(0, -13, 0));
        root.m_171599_("hat", head, new PartPose(0, -13, 0));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-4, 0, -2, 8, 12, 4), new PartPose(0, -14, 0));
        CubeListBuilder limb = CubeListBuilder.m_171558_().m_171481_(-1, -2, -1, 2, 30, 2);
        root.m_171599_("right_arm", limb, new PartPose(-5, -12, 0));
        root.m_171599_("left_arm", limb, new PartPose(5, -12, 0));
        root.m_171599_("right_leg", limb, new PartPose(-2, -5, 0));
        root.m_171599_("left_leg", limb, new PartPose(2, -5, 0));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }
}
