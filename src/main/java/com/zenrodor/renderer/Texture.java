/*
 * Wraps one GL texture name together with the resource id and wrap mode it was loaded from, so it
 * can be reloaded or deleted later. The static LoadTexture builds an instance and has
 * TextureFactory decode the raw resource and fill in the id and size, using the shared GL handle
 * from ScreenShot. Rebuild repeats that upload with the stored settings, and Dispose deletes the
 * GL name.
 */
package com.zenrodor.renderer;

import com.telrozo.PVRShell.PVRShell;
import com.telrozo.PVRShell.ScreenShot;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
	public Texture() {
		// Zero means no GL texture name is held; Dispose skips deletion while it is zero.
		mnTexID = 0;
		mnTexWidth = 0;
		mnTexHeight = 0;
		mnSWrap = GL10.GL_CLAMP_TO_EDGE;
	}

	public void Rebuild() {
		LoadTexture(this);
	}

	public void Dispose(GL10 gl) {
		if (mnTexID != 0) {
			// One static array is reused for every glDeleteTextures call instead of allocating per
			// dispose.
			gpDelTex[0] = mnTexID;
			gl.glDeleteTextures(1, gpDelTex, 0);
			mnTexID = 0;
		}
	}

	public static Texture LoadTexture(int nResourceId, boolean bHasMipmap) {
		return LoadTexture(nResourceId, bHasMipmap, false);
	}

	public static Texture LoadTexture(int nResourceId, boolean bHasMipmap, boolean bRepeat) {
		try {
			Texture t = new Texture();
			t.mnResourceId = nResourceId;
			t.mbMipmap = bHasMipmap;
			// The same mode is later passed for both S and T, so bRepeat affects both axes.
			if(bRepeat)
				t.mnSWrap = GL10.GL_REPEAT;
			else
				t.mnSWrap = GL10.GL_CLAMP_TO_EDGE;
			TextureFactory.getTexture(PVRShell.instance.getApplicationContext(),
					t, ScreenShot.gGL10, nResourceId, t.mnSWrap, t.mnSWrap);
			return t;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Reloads using the stored resource id and wrap mode; the mipmap setting is not passed on here.
	 */
	private void LoadTexture(Texture tex) {
		try {
			TextureFactory.getTexture(PVRShell.instance.getApplicationContext(),
					tex, ScreenShot.gGL10, tex.mnResourceId, tex.mnSWrap, tex.mnSWrap);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public int mnSWrap;
	public int mnTexID;
	public int mnTexWidth;
	public int mnTexHeight;

	public int mnResourceId;
	private boolean mbMipmap;
	private int mnMinFliter;

	private int mnMagFliter;

	private static int[] gpDelTex = new int[1];

}
