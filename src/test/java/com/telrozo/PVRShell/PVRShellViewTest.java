/*
 * Checks the EGL config chooser and context factory that PVRShellView installs, by reading them
 * out of GLSurfaceView's private fields and calling them against FakeGL's EGL. ShadowPVRShell
 * supplies the engine's answers for depth, stencil and the ES2 build.
 */
package com.telrozo.PVRShell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.opengl.GLSurfaceView;

import com.zenrodor.renderer.FakeGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.internal.DoNotInstrument;

import java.util.Arrays;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

@DoNotInstrument
@RunWith(RobolectricTestRunner.class)
public class PVRShellViewTest {
	private final FakeGL device = new FakeGL();
	{
		ShadowPVRShell.reset();
	}
	private final PVRShellView view = new PVRShellView(RuntimeEnvironment.getApplication());
	private final GLSurfaceView.EGLConfigChooser chooser = getField(view, "mEGLConfigChooser");
	private final GLSurfaceView.EGLContextFactory factory = getField(view, "mEGLContextFactory");

	@Test
	public void configChooserPicksTheExactRgb565Config() {
		FakeGL.Config rgb565 = FakeGL.rgb565();
		device.configs.clear();
		device.configs.addAll(Arrays.asList(FakeGL.rgba8888(), rgb565));
		// Picks the RGB565 config even when an RGBA8888 config comes first.
		assertSame(rgb565, chooser.chooseConfig(device.egl(), null));

		device.configs.remove(rgb565);
		assertNull("no exact colour match", chooser.chooseConfig(device.egl(), null));
	}

	@Test
	public void configChooserAsksForTheDepthAndStencilTheEngineWants() {
		// Bools 5 and 8 are the engine's depth and stencil buffer keys, so the chooser must ask
		// for both.
		ShadowPVRShell.bools.add(5);
		ShadowPVRShell.bools.add(8);
		device.configs.remove(1); // only RGB565, with a 16-bit depth buffer

		// No config has the depth asked for, so choosing fails with IllegalArgumentException, yet
		// the attributes it asked for are still recorded.
		assertThrows(IllegalArgumentException.class, () -> chooser.chooseConfig(device.egl(), null));

		// Arg 1 of eglChooseConfig is the attribute list; only the expected prefix is compared, as
		// the array may be longer.
		int[] attribs = (int[]) device.calls("eglChooseConfig").get(0).args[1];
		int[] expected = { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
				EGL10.EGL_ALPHA_SIZE, 0, EGL10.EGL_DEPTH_SIZE, 24, EGL10.EGL_STENCIL_SIZE, 8,
				EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT, EGL10.EGL_NONE };
		assertArrayEquals(expected, Arrays.copyOf(attribs, expected.length));
	}

	@Test
	public void contextFactoryAsksForEs2OnlyInThatBuild() {
		// Without BUILD_OGLES2 the attribute list holds only the EGL_NONE terminator.
		factory.createContext(device.egl(), null, null);
		ShadowPVRShell.defines.add("BUILD_OGLES2");
		EGLContext context = factory.createContext(device.egl(), null, null);

		int[] plain = (int[]) device.calls("eglCreateContext").get(0).args[3];
		int[] es2 = (int[]) device.calls("eglCreateContext").get(1).args[3];
		assertEquals(EGL10.EGL_NONE, plain[0]);
		assertArrayEquals(new int[] { 0x3098, 2, EGL10.EGL_NONE }, Arrays.copyOf(es2, 3));

		// Destroying the context must also release the engine's view once, and destroy the very
		// context that was made.
		factory.destroyContext(device.egl(), null, context);
		assertEquals(1, ShadowPVRShell.releaseViews);
		assertSame(context, device.calls("eglDestroyContext").get(0).args[1]);
	}
}
