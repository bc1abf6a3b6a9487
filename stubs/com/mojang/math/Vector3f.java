// Stand-in for the game's com.mojang.math.Vector3f: an axis.
package com.mojang.math;

public record Vector3f(float x, float y, float z) {
    public static final Vector3f f_122223_ = new Vector3f(1, 0, 0);
    public static final Vector3f f_122225_ = new Vector3f(0, 1, 0);

    public Quaternion m_122270_(float radians) {
        Quaternion rotation = new Quaternion();
        rotation.rotateAxis(radians, x, y, z);
        return rotation;
    }
}
