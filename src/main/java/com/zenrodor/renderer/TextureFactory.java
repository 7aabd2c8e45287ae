/*
 * Creates GL textures from image data. Each getTexture generates one texture name, binds it to
 * GL_TEXTURE_2D, sets filtering, wrap modes and the REPLACE texture environment, decodes a Bitmap
 * from a byte array or a raw resource, uploads it as level 0 and recycles the bitmap. Overloads
 * that take a Texture also record its GL name, width and height there. The returned int is the
 * same GL name, and the texture stays bound after the call.
 */
package com.zenrodor.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class TextureFactory {
	private static final boolean isMipMap = false;

	public static int getTexture(Context context, Texture texture, GL10 gl,
			int resourceId) {
		// Uses clamp-to-edge on both axes.
		return getTexture(context, texture, gl, resourceId,
				GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE);
	}

	public static int getTexture(Context context, Texture texture, GL10 gl,
			byte[] rawData, int offset, int length, int wrap_s_mode,
			int wrap_t_mode, boolean isFilter) {
		// glGenTextures writes the new name into this one-element array.
		int[] textures = new int[1];

		// generate one texture pointer...
		gl.glGenTextures(1, textures, 0);
		int textureID = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				wrap_s_mode);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				wrap_t_mode);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_REPLACE);

		// Decodes only the bytes from offset to offset + length of rawData.
		Bitmap bitmap = BitmapFactory.decodeByteArray(rawData, offset, length);

		texture.mnTexWidth = bitmap.getWidth();
		texture.mnTexHeight = bitmap.getHeight();
		texture.mnTexID = textureID;

		// The upload goes to the texture bound above; level 0 takes the bitmap's own format and
		// type.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// Recycling after the upload works because texImage2D has already copied the pixels into
		// GL.
		bitmap.recycle();
		return textureID;
	}

	public static int getTexture(Context context, Texture texture, GL10 gl,
			int resourceId, int wrap_s_mode, int wrap_t_mode) {
		int[] textures = new int[1];

		// generate one texture pointer...
		gl.glGenTextures(1, textures, 0);
		int textureID = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);

		// This overload minifies with NEAREST but magnifies with LINEAR, while the byte-array
		// overload uses LINEAR for both.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				wrap_s_mode);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				wrap_t_mode);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_REPLACE);

		InputStream inputStream = context.getResources().openRawResource(resourceId);
		
		Bitmap bitmap = null;
		
		try {
			bitmap = BitmapFactory.decodeStream(inputStream);	

			texture.mnTexWidth = bitmap.getWidth();
			texture.mnTexHeight = bitmap.getHeight();
			texture.mnTexID = textureID;

		} finally {
			// The stream is closed whether or not decoding succeeds, and a failure to close is
			// ignored.
			try {
				inputStream.close();
			} catch (IOException e) {
				// Ignore.
			}
		}
		
		// By this point the resource stream has already been closed; only the decoded bitmap is
		// needed.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		bitmap.recycle();
		return textureID;
	}

	private static void buildMipmap(GL10 gl, Bitmap bitmap) {
		int level = 0;

		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		
		Log.d("texture", "creating texture mipmaps: " + bitmap.getWidth() + ", " + bitmap.getHeight());

		// && binds tighter than ||, so this reads height >= 1 || (width >= 1 && level < 10); with
		// level fixed at 0 only level 0 is uploaded.
		if (height >= 1 || width >= 1 && level < 10) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, level, bitmap, 0);
		}
	}

	/**
	 * Takes the min and mag filters from the caller and fills in no Texture object, so the caller
	 * gets only the GL name back.
	 */
	public static int getTexture(Context context, GL10 gl, int resourceId,
			int minfilter, int maxfilter, int wrap_s_mode, int wrap_t_mode,
			boolean isFilter) {
		int[] textures = new int[1];

		// generate one texture pointer...
		gl.glGenTextures(1, textures, 0);
		int textureID = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				minfilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				maxfilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				wrap_s_mode);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				wrap_t_mode);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_REPLACE);

		InputStream inputStream = context.getResources().openRawResource(resourceId);
		Bitmap bitmap = null;
		
		try {
			bitmap = BitmapFactory.decodeStream(inputStream);	
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				// Ignore.
			}
		}

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		bitmap.recycle();
		return textureID;
	}
}
