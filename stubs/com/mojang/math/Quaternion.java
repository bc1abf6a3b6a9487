// Stand-in for the game's com.mojang.math.Quaternion, on org.joml.
package com.mojang.math;

import org.joml.Quaternionf;

public class Quaternion extends Quaternionf {
}
