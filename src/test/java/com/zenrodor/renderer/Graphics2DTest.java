/*
 * Checks that Graphics2D batches DrawImage quads and hands them to GL in DirectRender: corner
 * positions, texture coordinates, anchors, swapped axes and the quad limit. Each test starts from
 * a 960 × 640 viewport in UI mode with PreRender called.
 */
package com.zenrodor.renderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class Graphics2DTest {
	private final FakeGL device = new FakeGL();
	private final Texture texture = new Texture();

	@Before
	public void setUp() {
		// A 64 × 64 texture, so a 32 × 16 source covers u 0..0.5 and a quarter of v.
		texture.mnTexID = 7;
		texture.mnTexWidth = 64;
		texture.mnTexHeight = 64;
		Graphics2D.UpdateViewportSize(960, 640);
		Graphics2D.gbUIMode = true;
		Graphics2D.PreRender();
	}

	/** The interleaved vertices that DirectRender hands GL. */
	private FloatBuffer rendered() {
		Graphics2D.DirectRender(device.gl());
		// Arg 3 of glVertexPointer is the interleaved buffer.
		return (FloatBuffer) device.calls("glVertexPointer").get(0).args[3];
	}

	/** x, y of the four corners of the first quad, then its u, v. */
	private float[] drawn() {
		FloatBuffer vertices = rendered();
		float[] out = new float[16];
		for (int i = 0; i < 4; i++) {
			// Each vertex takes 9 floats, with x, y at 0 and 1 and u, v at 3 and 4.
			out[i * 2] = vertices.get(i * 9);
			out[i * 2 + 1] = vertices.get(i * 9 + 1);
			out[8 + i * 2] = vertices.get(i * 9 + 3);
			out[9 + i * 2] = vertices.get(i * 9 + 4);
		}
		return out;
	}

	@Test
	public void drawImageThenDirectRenderDrawsTheQuad() {
		Graphics2D.GetInstance().DrawImage(texture, 0, 0, 32, 16, 0, 100, 50, 0);
		float[] quad = drawn();

		assertEquals(7, device.calls("glBindTexture").get(0).args[1]);
		assertEquals(6, device.calls("glDrawElements").get(0).args[1]);
		// The quad spans x 100..132 and y 50..66; u runs 0..0.5 and v 0.75..1, since 16 / 64 =
		// 0.25 of the height.
		assertArrayEquals(new float[] { 100, 66, 132, 66, 100, 50, 132, 50,
				0, 0.75f, 0.5f, 0.75f, 0, 1, 0.5f, 1 }, quad, 1e-4f);
	}

	@Test
	public void anchorsMoveTheQuadWithAxesSwappedWhenInverted() {
		Graphics2D.GetInstance().DrawImage(texture, 0, 0, 32, 16, 0, 100, 50,
				Graphics2D.BOTTOM | Graphics2D.RIGHT);
		Graphics2D.GetInstance().DrawImage(texture, 0, 0, 32, 16, Graphics2D.INVERTED_AXES, 100, 50,
				Graphics2D.HCENTER | Graphics2D.VCENTER);
		FloatBuffer vertices = rendered();

		// first quad's top-left corner (vertex 2), then the second's
		assertEquals(68, vertices.get(2 * 9), 1e-4f);
		assertEquals(34, vertices.get(2 * 9 + 1), 1e-4f);
		// Inverted axes make the quad 16 wide and 32 tall, so centring puts its corner at (100 −
		// 8, 50 − 16).
		assertEquals(100 - 8, vertices.get(6 * 9), 1e-4f);
		assertEquals(50 - 16, vertices.get(6 * 9 + 1), 1e-4f);
		assertEquals(12, device.calls("glDrawElements").get(0).args[1]);
	}

	@Test
	public void quadsPastTheBufferMaximumAreSkipped() {
		for (int i = 0; i < 65; i++)
			Graphics2D.GetInstance().DrawImage(texture, 0, 0, 32, 16, 0, 100, 50, 0);
		rendered();

		// 65 quads are queued, but only 64 × 6 = 384 indices are drawn.
		assertEquals(64 * 6, device.calls("glDrawElements").get(0).args[1]);
	}
}
