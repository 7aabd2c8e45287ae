/*
 * Holds static, shared scratch data for drawing one particle as a quad: four unit-square corners
 * centred on the origin, default texture coordinates, and an index list forming two triangles.
 * Fill transforms each corner by a matrix and pushes positions, optional white colours with a
 * given alpha, and UVs into an IParticleRenderBuffer. FillColor pushes only the colours. Both
 * rewind the shared buffers before and after, and Reset restores the default texture coordinates
 * when they are flagged dirty.
 */
package com.zenrodor.renderer;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class IParticleUnitRenderBuffer
{
	public static final float sDefaultTexCoord[] = {
		0.f, 0.f, 
		1.f, 0.f, 
		0.f, 1.f, 
		1.f, 1.f,
	};
	/**
	 * Two triangles over the corners in gpVertex order, (0,1,2) and (2,1,3), which share the edge
	 * from corner 1 to corner 2.
	 */
	public static final short sDefaultIndex[] = {
		0, 1, 2, 2, 1, 3
	};
	/**
	 * 12 floats is 4 vertices times xyz; gfbColor below holds 4 times rgba, which is 16.
	 */
	public static FloatBuffer gfbPosition = ILib.newFloatBuffer(12, true);
	public static FloatBuffer gfbTexCoord = ILib.newFloatBuffer(sDefaultTexCoord, true);
	public static FloatBuffer gfbColor = ILib.newFloatBuffer(16, true);
	public static ShortBuffer gsbIndex = ILib.newShortBuffer(sDefaultIndex, true);
	public static boolean gbColorUsed = false;
	public static boolean gbTexCoordsDirt = true;
	
	public static final Vector3f[] gpVertex = 
	{
		new Vector3f(-0.5f, -0.5f, 0.f),
		new Vector3f( 0.5f, -0.5f, 0.f),
		new Vector3f(-0.5f,  0.5f, 0.f),
		new Vector3f( 0.5f,  0.5f, 0.f),
	};

	public static void Reset()
	{
		gbColorUsed = false;
		if(gbTexCoordsDirt)
		{
			gbTexCoordsDirt = false;
			((Buffer) gfbTexCoord).position(0);
			// The put writes from index 0 and advances the position, so the following rewind is
			// needed to read from the start again.
			gfbTexCoord.put(sDefaultTexCoord);
			((Buffer) gfbTexCoord).position(0);
		}
	}
	public static void ReWind()
	{
		((Buffer) gfbPosition).position(0);
		((Buffer) gsbIndex).position(0);
		((Buffer) gfbColor).position(0);
		((Buffer) gfbTexCoord).position(0);
	}
	public static void Render(GL10 gl)
	{
	}
	
	public static void FillColor(float alpha, IParticleRenderBuffer buf)
	{
		ReWind();
		for(int i = 0, n = gpVertex.length; i < n; i++)
		{
			buf.PushColor(1.f, 1.f, 1.f, alpha, i);
		}
		gbColorUsed = true;
		ReWind();
	}

	public static void Fill(float[] uvs, Matrix4f mat, IParticleRenderBuffer buf, boolean bColor, float alpha)
	{
		ReWind();
		Vector3f v = new Vector3f();
		
		for(int i = 0, n = gpVertex.length; i < n; i++)
		{
			// Each corner is written into the single reused v, so PushPosition receives the same
			// object on every iteration.
			mat.transformX(gpVertex[i], v);
			buf.PushPosition(v, i);
			if(bColor)
			{
				buf.PushColor(1.f, 1.f, 1.f, alpha, i);
			}
		}
		buf.PushUV(uvs);
		buf.NotifyPushTex();
		ReWind();
	}
	
	private static void FillBuffer(Vector3f v, FloatBuffer fb)
	{
		fb.put(v.x);
		fb.put(v.y);
		fb.put(v.z);
	}

}
