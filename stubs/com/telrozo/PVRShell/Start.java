/*
 * The host's part, the start. Under Robolectric nothing drives GLSurfaceView's GL thread, so this
 * starts TheLastDefenderHDApp and plays that thread with the GL stand-in, then prints what came
 * back. Run by the README's start command; a plain `mvn test` leaves it out.
 * -Dsounds=0x05320101,0x02320102 hands those sound commands to the engine for the first game frame.
 */
package com.telrozo.PVRShell;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.zenrodor.renderer.FakeGL;
import com.zenrodor.tldhd.mms.TheLastDefenderHDApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Drives the renderer through surface creation and a 960x640 size change, then draws frames about
 * every 16 ms while idling the main looper, until 1.5 s after unzipping ends. Sound commands are
 * queued once, when unzipping is first seen done, and each changed unzip progress value is kept.
 * It then reports the results and draws one last frame with quit set.
 */
@DoNotInstrument
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		List<Integer> commands = new ArrayList<>();
		for (String command : System.getProperty("sounds", "").split(","))
			if (!command.isEmpty())
				commands.add(Integer.decode(command));

		TheLastDefenderHDApp app = TestApp.start();
		GLSurfaceView view = TestApp.view(app);

		// The GL thread: config, context, surface, then a frame about every 16 ms.
		FakeGL device = new FakeGL();
		EGLConfig config = ((GLSurfaceView.EGLConfigChooser) getField(view, "mEGLConfigChooser"))
				.chooseConfig(device.egl(), null);
		((GLSurfaceView.EGLContextFactory) getField(view, "mEGLContextFactory"))
				.createContext(device.egl(), null, config);
		GLSurfaceView.Renderer renderer = TestApp.renderer(app);
		renderer.onSurfaceCreated(device.gl(), config);
		renderer.onSurfaceChanged(device.gl(), 960, 640);

		List<Integer> progress = new ArrayList<>();
		long end = 0;
		while (end == 0 || System.currentTimeMillis() < end) {
			if (!PVRShellView.gbUnZipping && end == 0) {
				ShadowPVRShell.sounds.addAll(commands);
				end = System.currentTimeMillis() + 1500;
			}
			renderer.onDrawFrame(device.gl());
			if (PVRShellView.gbUnZipping && (progress.isEmpty()
					|| progress.get(progress.size() - 1) != ShadowPVRShell.lastUnZipProgress))
				progress.add(ShadowPVRShell.lastUnZipProgress);
			Thread.sleep(16);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}

		System.out.println("unpacking progress: " + progress);
		List<String> files = new ArrayList<>();
		list(app.getFilesDir(), "", files);
		System.out.println("files unpacked: " + files);
		System.out.println("engine got width " + ShadowPVRShell.ints.get(2) + ", height " + ShadowPVRShell.ints.get(3));
		for (int command : commands) {
			int slot = command >> 24 & 0xff;
			System.out.println(String.format("command 0x%08x: slot %d, sound playing %b, music playing %b",
					command, slot, GameAudioManager.IsValidSound(slot) && GameAudioManager.GetSound(slot).isPlaying(),
					GameAudioManager.IsValidMusic(slot) && GameAudioManager.GetMusic(slot).isPlaying()));
		}
		System.out.println("daily bonus toast: " + ShadowToast.getTextOfLatestToast());

		ShadowPVRShell.quit = true;
		renderer.onDrawFrame(device.gl());
		System.out.println("engine quit after " + ShadowPVRShell.frames + " frames; activity finishing: " + app.isFinishing());
	}

	private static void list(File dir, String prefix, List<String> out) {
		for (File file : dir.listFiles()) {
			if (file.isDirectory())
				list(file, prefix + file.getName() + "/", out);
			else
				out.add(prefix + file.getName());
		}
	}
}
