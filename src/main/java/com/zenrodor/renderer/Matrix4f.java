package com.zenrodor.renderer;

import java.util.Arrays;

/**
 * Affine 4x4 matrix, row-major: m[row * 4 + col], translation in the last column. Starts as the
 * identity.
 */
public class Matrix4f {
	public final float[] m = new float[16];

	public Matrix4f() {
		// A scale of 1 on every axis gives the identity.
		setScaleMatrix(1f, 1f, 1f);
	}

	/**
	 * Replaces the whole matrix with a scale; rotation and translation are cleared.
	 */
	public void setScaleMatrix(float x, float y, float z) {
		Arrays.fill(m, 0f);
		m[0] = x;
		m[5] = y;
		m[10] = z;
		m[15] = 1f;
	}

	/**
	 * Only the translation column changes; scale and rotation stay as they are.
	 */
	public void setTranslation(float x, float y, float z) {
		m[3] = x;
		m[7] = y;
		m[11] = z;
	}

	/**
	 * out = this * (in, 1); in and out may be the same vector.
	 */
	public void transformX(Vector3f in, Vector3f out) {
		// Results go into locals first, so out may alias in. A scale of 2 with translation (1, 0,
		// 0) maps (1, 1, 1) to (3, 2, 2).
		float x = m[0] * in.x + m[1] * in.y + m[2] * in.z + m[3];
		float y = m[4] * in.x + m[5] * in.y + m[6] * in.z + m[7];
		float z = m[8] * in.x + m[9] * in.y + m[10] * in.z + m[11];
		out.x = x;
		out.y = y;
		out.z = z;
	}
}
