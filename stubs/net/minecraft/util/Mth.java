// Stand-in for the game's net.minecraft.util.Mth.
package net.minecraft.util;

public final class Mth {
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        return wrapped >= 180.0F ? wrapped - 360.0F : wrapped < -180.0F ? wrapped + 360.0F : wrapped;
    }

    public static float m_14148_(float current, float target, float max) {
        return current + m_14036_(m_14177_(target - current), -max, max);
    }

    /**
     * Exact Math.sin and Math.cos here, where the game reads a precomputed table.
     */
    public static float m_14031_(float radians) { return (float) Math.sin(radians); }
    public static float m_14089_(float radians) { return (float) Math.cos(radians); }
    public static float m_14036_(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
}
