/*
 * Checks IPMFVertexBuffer and IPMFIndexBuffer on both paths: drawing from client arrays, then from
 * buffer objects after FillVBO, and that Rebuild makes new buffers only for filled ones. FakeGL
 * records each call with its args, which the helpers read back.
 */
package com.zenrodor.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class MeshBufferTest {
	private final FakeGL device = new FakeGL();

	/**
	 * Args of the latest call of that name.
	 */
	private Object lastArg(String call, int arg) {
		List<FakeGL.Call> calls = device.calls(call);
		return calls.get(calls.size() - 1).args[arg];
	}

	/** The buffer bound to target at the last call of that name. */
	private Object boundAt(String call, int target) {
		// Replays every call in order, tracking the latest glBindBuffer for the target: 0 if never
		// bound, null if the call never came.
		Object bound = 0, atCall = null;
		for (FakeGL.Call each : device.calls) {
			if (each.name.equals("glBindBuffer") && each.args[0].equals(target))
				bound = each.args[1];
			if (each.name.equals(call))
				atCall = bound;
		}
		return atCall;
	}

	@Test
	public void meshDrawsFromClientArraysUntilFilledThenFromBufferObjects() {
		IPMFVertexBuffer vertices = new IPMFVertexBuffer();
		// 3 vertices of 5 floats each, 15 in all, with a 20-byte stride.
		vertices.mFInterleaved = FloatBuffer.wrap(new float[] { 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1 });
		vertices.mNumVerts = 3;
		vertices.mnStrideSize = 20; // x, y, z, u, v
		vertices.mnOffsetPosition = 0;
		vertices.mnOffsetUV = 12;
		vertices.mnVertexFormat = IPMFVertexBuffer.VERTEX_POSITION | IPMFVertexBuffer.VERTEX_UV;
		IPMFIndexBuffer indices = new IPMFIndexBuffer();
		indices.mIndexBuffer = ShortBuffer.wrap(new short[] { 0, 1, 2 });
		indices.mnPrimitiveType = GL10.GL_TRIANGLES;
		indices.mNumElementToDraw = 3;

		vertices.Bind(device.gl());
		indices.Draw(device.gl());
		// On the client-array path each pointer is a buffer moved to its offset in floats: UV
		// offset 12 bytes / 4 = position 3.
		assertEquals(0, ((FloatBuffer) lastArg("glVertexPointer", 3)).position());
		assertEquals(3, ((FloatBuffer) lastArg("glTexCoordPointer", 3)).position());
		assertEquals(20, lastArg("glTexCoordPointer", 2));
		assertTrue(lastArg("glDrawElements", 3) instanceof ShortBuffer);
		assertEquals(3, lastArg("glDrawElements", 1));

		vertices.FillVBO(device.gl());
		indices.FillVBO(device.gl());
		vertices.Bind(device.gl());
		indices.Draw(device.gl());
		// FakeGL hands out buffer names 1 and 2 in order, and the uploads are 15 × 4 = 60 and 3 ×
		// 2 = 6 bytes.
		assertEquals(1, vertices.mnVBOHandle);
		assertEquals(2, indices.mnVBOHandle);
		assertEquals(15 * 4, device.calls("glBufferData").get(0).args[1]);
		assertEquals(3 * 2, device.calls("glBufferData").get(1).args[1]);
		// With buffer objects bound, pointers and the draw take byte offsets: 0 for position, 12
		// for UV, 0 for indices.
		assertEquals(0, lastArg("glVertexPointer", 3));
		assertEquals(12, lastArg("glTexCoordPointer", 3));
		assertEquals(0, lastArg("glDrawElements", 3));
		assertEquals(1, boundAt("glVertexPointer", GL11.GL_ARRAY_BUFFER));
		assertEquals(1, boundAt("glTexCoordPointer", GL11.GL_ARRAY_BUFFER));
		assertEquals(2, boundAt("glDrawElements", GL11.GL_ELEMENT_ARRAY_BUFFER));

		IPMFIndexBuffer unfilled = new IPMFIndexBuffer();
		unfilled.Rebuild(device.gl());
		new IPMFVertexBuffer().ReBuildVBO(device.gl());
		// Rebuilding unfilled buffers makes no new buffer, so the count stays at 2.
		assertEquals(2, device.calls("glGenBuffers").size());
		vertices.ReBuildVBO(device.gl());
		indices.Rebuild(device.gl());
		// Filled buffers get fresh names, 3 and 4, on rebuild.
		assertEquals(3, vertices.mnVBOHandle);
		assertEquals(4, indices.mnVBOHandle);
	}
}
