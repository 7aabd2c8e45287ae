/*
 * Switches fixed-function OpenGL ES between 3D drawing and a 2D pass whose origin is the top-left
 * pixel, and turns standard alpha blending on and off. Each enable2D needs one matching disable2D,
 * which pops the same two matrices.
 */
package com.zenrodor.renderer;

import javax.microedition.khronos.opengles.GL10;

public class GLFactory {

	public static void enable2D(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// Passing the height as bottom and 0 as top makes y grow downward.
		gl.glOrthof(0, Graphics2D.REAL_VIEWPORT_WIDTH,
				Graphics2D.REAL_VIEWPORT_HEIGHT, 0.0f, -1.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_DEPTH_TEST);
	}

	public static void disable2D(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	public static void enableBlend(GL10 gl) {
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public static void disableBlend(GL10 gl) {
		gl.glDisable(GL10.GL_BLEND);
	}

}
