/*
 * Checks TextureFactory and Texture against FakeGL: a texture decoded from a slice of a byte
 * array, a single delete however often it is disposed, and wrap settings that survive a rebuild.
 */
package com.zenrodor.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.telrozo.PVRShell.ScreenShot;
import com.telrozo.PVRShell.TestApp;
import com.zenrodor.tldhd.mms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class TextureTest {
	private final FakeGL device = new FakeGL();

	@Test
	public void textureFromBytesAtAnOffsetIsDeletedOnce() {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// 5 leading bytes and 7 trailing bytes around the PNG, so decoding must honour both offset
		// and length.
		data.write(new byte[5], 0, 5);
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, data);
		int length = data.size() - 5;
		data.write(new byte[7], 0, 7);
		Texture texture = new Texture();

		int id = TextureFactory.getTexture(RuntimeEnvironment.getApplication(), texture, device.gl(),
				data.toByteArray(), 5, length, GL10.GL_CLAMP_TO_EDGE, GL10.GL_REPEAT, true);

		assertNotEquals(0, id);
		assertEquals(id, texture.mnTexID);
		assertEquals(3, texture.mnTexWidth);
		assertEquals(2, texture.mnTexHeight);
		// The second Dispose must not delete the name again.
		texture.Dispose(device.gl());
		texture.Dispose(device.gl());
		assertEquals(1, device.calls("glDeleteTextures").size());
		assertEquals(id, ((int[]) device.calls("glDeleteTextures").get(0).args[1])[0]);
	}

	@Test
	public void repeatingTextureStillRepeatsAfterARebuild() {
		TestApp.start();
		// Points ScreenShot.gGL10 at the test GL so loading and rebuilding issue their calls
		// there.
		ScreenShot.gGL10 = device.gl();
		Texture.LoadTexture(R.drawable.unzip, false, true).Rebuild();

		List<FakeGL.Call> params = device.calls("glTexParameterf");
		// Four texture parameters per upload, the load and then the rebuild, give 8 calls.
		assertEquals(8, params.size());
		for (int wrap : new int[] { 6, 7 }) // the rebuild's wrap S and T
			assertEquals((float) GL10.GL_REPEAT, params.get(wrap).args[2]);
	}
}
