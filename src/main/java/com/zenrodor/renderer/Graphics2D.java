/*
 * Queues textured quads for a sprite-style 2D pass and later draws them with one texture.
 * DrawImage turns a source rectangle, transform flag and anchor into texture coordinates. In UI
 * mode it also builds a matrix scaled to the real viewport. It hands both to
 * IParticleUnitRenderBuffer.Fill, which targets either the shared IParticleRenderBuffer or a
 * buffer installed by UseManagerBuffer. PreRender clears the active buffer before a frame, and
 * DirectRender draws the shared one; state passes between these calls through public static
 * fields.
 */
package com.zenrodor.renderer;

import javax.microedition.khronos.opengles.GL10;

public class Graphics2D {
	public static float SCALE_VIEWPORT_WIDTH;
	public static float SCALE_VIEWPORT_HEIGHT;
	/**
	 * The base design size is 960x640, and the SCALE_VIEWPORT factors are measured against it.
	 */
	public static final int BASE_VIEWPORT_WIDTH = 320 * 3;
	public static final int BASE_VIEWPORT_HEIGHT = 320 * 2;
	public static boolean gbDrawCollisionBox = false;
	public static int REAL_VIEWPORT_WIDTH = BASE_VIEWPORT_WIDTH;
	public static int REAL_VIEWPORT_HEIGHT = BASE_VIEWPORT_HEIGHT;
	private static Texture gLastTexture;
	private static Graphics2D instance;
	public static boolean gbScaleMode = false;
	public static boolean gbUIMode = false;
	public static float gfGlobalAlpha;
	public static Vector3f gGlobalPosition = new Vector3f();
	public static float gfGlobalScale = 1f;
	public static boolean gbNegOnX = false;
	public static int gnCullMode = GL10.GL_BACK;
	public static int gnFixedWidth = -1;
	public static int gnFixedHeight = -1;
	public static float gfGlobalWidth;
	public static float gfGlobalHeight;
	public static boolean gbEnableAlpha = false;
	public static boolean gbHalfSize = false;
	public static boolean gbRecordSolidersPosition = false;

	public final static int TOP = 1 << 4;
	public final static int BOTTOM = 1 << 5;
	public final static int LEFT = 1 << 2;
	public final static int RIGHT = 1 << 3;
	public final static int HCENTER = 1 << 0;
	public final static int VCENTER = 1 << 1;
	public final static byte INVERTED_AXES = 0x4;
	private static float gfInvTexWidth;
	private static float gfInvTexHeight;
	private static Texture gTexture;
	private final static float[] TEX_UV_COORDS = { 0.0f, 0.0f, 1.0f, 0.0f,
			0.0f, 1.0f, 1.0f, 1.0f };
	public static Matrix4f gMatTransform = new Matrix4f();
	public static Matrix4f gMatScale = new Matrix4f();
	public static Matrix4f gMatLocalTranslate = new Matrix4f();
	public static Matrix4f gMatRotation = new Matrix4f();
	public static IParticleRenderBuffer gManagedRenderBuffer;
	public static boolean gbManagedBuffer;

	public static void UpdateViewportSize(int nWidth, int nHeight) {
		REAL_VIEWPORT_WIDTH = nWidth;
		REAL_VIEWPORT_HEIGHT = nHeight;
		// Example: a 1920x1080 surface gives scale factors of 2.0 and 1.6875. Until this runs both
		// factors stay 0, so UI-mode quads would get zero size.
		SCALE_VIEWPORT_WIDTH = nWidth * 1.0f / BASE_VIEWPORT_WIDTH;
		SCALE_VIEWPORT_HEIGHT = nHeight * 1.0f / BASE_VIEWPORT_HEIGHT;
	}

	/**
	 * Passing null makes drawing fall back to the shared singleton buffer; a non-null buffer is
	 * cleared as it is installed.
	 */
	public static void UseManagerBuffer(IParticleRenderBuffer buf) {
		gManagedRenderBuffer = buf;
		if (buf != null) {
			buf.Reset();
		}
		gbManagedBuffer = (buf != null);
	}

	public static Graphics2D GetInstance() {
		if (instance == null) {
			instance = new Graphics2D();
		}
		return instance;
	}

	/**
	 * These values hold only until DrawImage receives a texture different from the cached
	 * gTexture, which recomputes them.
	 */
	public static void ConfigTexture(int width, int height) {
		gfInvTexWidth = 1.0f / width;
		gfInvTexHeight = 1.0f / height;
	}

	public static void PreRender() {
		if (gbManagedBuffer) {
			gManagedRenderBuffer.Reset();
		} else {
			IParticleRenderBuffer.GetInstance().Reset();
		}
	}

	/**
	 * Only the shared singleton is drawn here, never a managed buffer, and all of its queued quads
	 * use the texture from the latest DrawImage call.
	 */
	public static void DirectRender(GL10 gl) {
		if (gTexture == null) {
			return;
		}
		if (IParticleRenderBuffer.GetInstance().GetQuadCount() > 0) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, gTexture.mnTexID);
		} else {
			return;
		}

		IParticleRenderBuffer.GetInstance().Render(gl);
	}

	public void DrawImage(Texture tex, int xSrc, int ySrc, int width,
			int height, int transform, float x_dest, float y_dest, int anchor) {
		if (width == 0 || height == 0 || tex == null) {
			return;
		}
		if (gTexture != tex) {
			gTexture = tex;

			// With gbHalfSize, source coordinates are read at twice the texel scale: on a 256-wide
			// texture, xSrc 128 gives u 0.25 instead of 0.5.
			if (gbHalfSize) {
				gfInvTexWidth = 0.5f / tex.mnTexWidth;
				gfInvTexHeight = 0.5f / tex.mnTexHeight;
			} else {
				gfInvTexWidth = 1.0f / tex.mnTexWidth;
				gfInvTexHeight = 1.0f / tex.mnTexHeight;
			}
		}

		// with swapped axes the anchor offsets use width and height exchanged
		if ((transform & INVERTED_AXES) != 0) {
			if (anchor != 0) {
				if ((anchor & BOTTOM) != 0) {
					y_dest -= width;
				}

				if ((anchor & RIGHT) != 0) {
					x_dest -= height;
				}

				if ((anchor & HCENTER) != 0) {
					x_dest -= height >> 1;
				}

				if ((anchor & VCENTER) != 0) {
					y_dest -= width >> 1;
				}
			}

		} else {

			// Example: width 100, height 40 and anchor BOTTOM|HCENTER move y up by 40 and x left
			// by 50; the >>1 rounds odd sizes down, so 101 gives 50.
			if (anchor != 0) {
				if ((anchor & BOTTOM) != 0) {
					y_dest -= height;
				}

				if ((anchor & RIGHT) != 0) {
					x_dest -= width;
				}

				if ((anchor & HCENTER) != 0) {
					x_dest -= width >> 1;
				}

				if ((anchor & VCENTER) != 0) {
					y_dest -= height >> 1;
				}
			}
		}
		float invWidth = gfInvTexWidth;
		float invHeight = gfInvTexHeight;

		float fx1 = xSrc * invWidth;
		float fy1 = ySrc * invHeight;
		float fx2 = (xSrc + width) * invWidth;
		float fy2 = (ySrc + height) * invHeight;

		// V is taken as 1 minus the normalized row. For a 256-high texture with ySrc 0 and height
		// 64, fy1 becomes 1.0 and fy2 becomes 0.75. The swapped arguments below put 0.75 on the
		// first two vertices and 1.0 on the last two.
		fy1 = 1.0f - fy1;
		fy2 = 1.0f - fy2;
		ReFillTexCoords(fx1, fy2, fx2, fy1);

		float fScaleX = SCALE_VIEWPORT_WIDTH;
		float fScaleY = SCALE_VIEWPORT_HEIGHT;

		// Outside UI mode, gMatTransform is passed on as callers left it. gnFixedWidth and
		// gnFixedHeight change only the quad size, not the sampled rectangle.
		if (gbUIMode) {
			int wx = gnFixedWidth > 0 ? gnFixedWidth : width;
			int hy = gnFixedHeight > 0 ? gnFixedHeight : height;

			ComposeUIMatrix(wx * fScaleX, hy * fScaleY, fScaleX * x_dest,
					fScaleY * y_dest);
		}

		if (gbManagedBuffer) {
			IParticleUnitRenderBuffer.Fill(TEX_UV_COORDS, gMatTransform,
					gManagedRenderBuffer, gbEnableAlpha, gfGlobalAlpha);
		} else {
			IParticleUnitRenderBuffer.Fill(TEX_UV_COORDS, gMatTransform,
					IParticleRenderBuffer.GetInstance(), gbEnableAlpha,
					gfGlobalAlpha);
		}
	}

	private static void ComposeUIMatrix(float fx, float fy, float fdx, float fdy) {
		// The y scale is always negated, and x is negated only when gbNegOnX is set. The
		// translation is the destination plus half the scaled size: a size of 150 at x 30 gives
		// 105.
		gMatTransform.setScaleMatrix(gbNegOnX ? -fx : fx, -fy, 1.0f);
		gMatTransform.setTranslation(fx * 0.5f + fdx, fy * 0.5f + fdy, 0f);
	}

	/**
	 * Two floats per vertex; the first two vertices share the first v value and the last two share
	 * the second.
	 */
	private static void ReFillTexCoords(float fx1, float fy1, float fx2,
			float fy2) {
		TEX_UV_COORDS[0] = fx1;
		TEX_UV_COORDS[1] = fy1;
		TEX_UV_COORDS[2] = fx2;
		TEX_UV_COORDS[3] = fy1;
		TEX_UV_COORDS[4] = fx1;
		TEX_UV_COORDS[5] = fy2;
		TEX_UV_COORDS[6] = fx2;
		TEX_UV_COORDS[7] = fy2;
	}

	/**
	 * Only the x mirror and the global scale are restored; every other static keeps its value.
	 */
	public static void Reset() {
		gbNegOnX = false;
		gfGlobalScale = 1;
	}
}
