/*
 * Drives TheLastDefenderHDApp through Robolectric, with the engine's entry points answered by
 * ShadowPVRShell and GL calls captured by FakeGL. Each test begins with TestApp.start, which
 * clears the statics an earlier test left behind. It then feeds frames to the view's renderer by
 * hand and checks what reached the engine, the files folder, the audio, the preferences and the
 * toasts.
 */
package com.telrozo.PVRShell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.zenrodor.audio.AndroidAudio;
import com.zenrodor.renderer.FakeGL;
import com.zenrodor.tldhd.mms.TheLastDefenderHDApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@DoNotInstrument
@RunWith(RobolectricTestRunner.class)
public class PVRShellTest {
	/**
	 * JUnit builds a new test object for each test, so every test gets its own empty record of GL
	 * calls.
	 */
	private final FakeGL device = new FakeGL();

	@Test
	public void startHandsTheEngineTheAppNameLoadsAudioAndRegistersTheView() {
		TheLastDefenderHDApp app = TestApp.start();

		// Key 0 of SetString carries the app name, so onCreate must hand the engine the string
		// resource before any frame.
		assertEquals(app.getString(com.zenrodor.tldhd.mms.R.string.app_name), ShadowPVRShell.strings.get(0));
		// Starts at slot 1, so slot 0 is never checked as a sound or a music.
		for (int i = 1; i < GameAudioManager.MAX_SOUNDS; i++) {
			assertTrue("sound " + i, GameAudioManager.IsValidSound(i));
			assertTrue("music " + i, GameAudioManager.IsValidMusic(i));
		}
		PVRShellView view = TestApp.view(app);
		// The three GLSurfaceView parts sit in private fields of GLSurfaceView and are read by
		// reflection, so only their class names are compared.
		assertEquals("OurConfigChooser", getField(view, "mEGLConfigChooser").getClass().getSimpleName());
		assertEquals("OurContextFactory", getField(view, "mEGLContextFactory").getClass().getSimpleName());
		assertEquals("OurRenderer", getField(view, "mRenderer").getClass().getSimpleName());
		// A fresh preferences file has no unzipped flag, so onCreate must have asked for
		// unpacking.
		assertTrue(PVRShellView.gbUnZipping);
	}

	@Test
	public void firstRunUnpacksTheGameDataOnce() throws Exception {
		TheLastDefenderHDApp app = TestApp.start();
		GLSurfaceView.Renderer renderer = TestApp.renderer(app);
		// The first frame only draws the progress screen; the engine must be handed the same
		// texture the view holds.
		renderer.onDrawFrame(device.gl());
		int texture = PVRShellView.gTexture.mnTexID;
		assertEquals(texture, ShadowPVRShell.lastUnZipTexture);
		renderer.onDrawFrame(device.gl()); // starts unpacking
		// Polls for up to 500 × 10 ms = 5 s while the background thread clears gbUnZipping.
		for (int i = 0; i < 500 && PVRShellView.gbUnZipping; i++)
			Thread.sleep(10);

		assertFalse(PVRShellView.gbUnZipping);
		// After the last entry done equals zip.size(), so sub-progress is 100 * n / n = 100 while
		// the base stays at 30.
		assertEquals(30, PVRShellView.gnUnZipProgess);
		assertEquals(100, PVRShellView.gnUnZipSubProgess);
		assertEquals("wave 1: 10 soldiers\nwave 2: 2 tanks\n",
				new String(Files.readAllBytes(new File(app.getFilesDir(), "levels/level1.txt").toPath())));
		assertTrue(new File(app.getFilesDir(), "version.txt").exists());
		// The copied archive goes in the finally block, so it is gone on success as well.
		assertFalse(new File(app.getFilesDir(), "t0.zip").exists());

		// A frame after unpacking ends must drop the progress texture and delete its GL name,
		// passed as the first element of the id array.
		renderer.onDrawFrame(device.gl());
		assertNull("the progress texture is let go", PVRShellView.gTexture);
		assertEquals(texture, ((int[]) device.calls("glDeleteTextures").get(0).args[1])[0]);

		// TestApp.start sets gbUnZipping to false first, so a false here shows onCreate read the
		// stored unzipped flag and left it alone.
		TestApp.start();
		assertFalse("unpacked already", PVRShellView.gbUnZipping);
	}

	@Test
	public void failedUnpackingEndsUnpackingAndTriesAgainNextStart() throws Exception {
		TheLastDefenderHDApp app = TestApp.start();
		// A folder where the archive file should go makes the FileOutputStream fail, taking the
		// catch path.
		new File(app.getFilesDir(), "t0.zip").mkdirs(); // the archive can't be copied out

		new UnZipRunnable().run();

		// The finally block still clears the flag, but the unzipped preference is never written,
		// so the next start asks again.
		assertFalse(PVRShellView.gbUnZipping);
		assertFalse(new File(app.getFilesDir(), "version.txt").exists());
		TestApp.start();
		assertTrue(PVRShellView.gbUnZipping);
	}

	@Test
	public void gameFrameHandsTheEnginesSoundCommandsToTheAudio() throws Exception {
		TheLastDefenderHDApp app = TestApp.start();
		PVRShellView.gbUnZipping = false;
		// ShadowPVRShell hands these two commands back on the next ProcessSound, with a count of 2
		// in slot 0.
		ShadowPVRShell.sounds.add(0x05320101);
		ShadowPVRShell.sounds.add(0x03320102);

		TestApp.renderer(app).onDrawFrame(device.gl());
		// Polls for up to 200 × 10 ms = 2 s until music slot 3 is playing.
		for (int i = 0; i < 200 && !GameAudioManager.GetMusic(3).isPlaying(); i++)
			Thread.sleep(10);

		assertTrue(GameAudioManager.GetSound(5).isPlaying());
		assertTrue(GameAudioManager.GetMusic(3).isPlaying());
	}

	@Test
	public void engineQuitReleasesAudioAndFinishes() {
		TheLastDefenderHDApp app = TestApp.start();
		PVRShellView.gbUnZipping = false;
		// RenderScene now returns false, which the renderer takes as the engine asking to quit.
		ShadowPVRShell.quit = true;

		TestApp.renderer(app).onDrawFrame(device.gl());

		// The SoundPool is private to AndroidAudio, and its mState field is read by reflection; 0
		// is what the assertion takes as released.
		SoundPool pool = getField(AndroidAudio.GetInstance(), "soundPool");
		assertEquals("released", 0, (int) ReflectionHelpers.<Integer>getField(pool, "mState"));
		assertTrue(app.isFinishing());
	}

	@Test
	public void dailyBonusShowsOncePerDay() {
		TheLastDefenderHDApp app = TestApp.start();
		PVRShellView.gbUnZipping = false;
		GLSurfaceView.Renderer renderer = TestApp.renderer(app);

		// onCreate set glInitTimer just before, so less than a second has passed and the view must
		// not ask for the bonus yet.
		renderer.onDrawFrame(device.gl());
		assertEquals("not before a second has passed", 0, ShadowToast.shownToastCount());
		// Moves Robolectric's clock on by a second so the view's one-second check passes on the
		// next frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		renderer.onDrawFrame(device.gl());
		renderer.onDrawFrame(device.gl());
		// The two frames and this direct call all fall on the same day, so the stored day matches
		// after the first and only one toast shows.
		app.performDailyBonus();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(com.zenrodor.tldhd.mms.R.string.toast_daily_bonus), ShadowToast.getTextOfLatestToast());

		// 1 can never equal year * 1000 + day-of-year for any year from 1 on, so the next call
		// sees a new day.
		app.getPreferences(Context.MODE_PRIVATE).edit().putInt(PVRShell.PREF_DAILY_BONUS_DAY, 1).commit();
		app.performDailyBonus();
		assertEquals("a new day", 2, ShadowToast.shownToastCount());
	}

	@Test
	public void surfaceChangesReachTheEngineAndScreenShot() {
		GLSurfaceView.Renderer renderer = TestApp.renderer(TestApp.start());

		renderer.onSurfaceCreated(device.gl(), null);
		renderer.onSurfaceChanged(device.gl(), 800, 480);

		assertEquals(1, ShadowPVRShell.initViews);
		// Ints 2 and 3 are the engine's width and height keys.
		assertEquals(800, (int) ShadowPVRShell.ints.get(2));
		assertEquals(480, (int) ShadowPVRShell.ints.get(3));
		assertEquals(800, ScreenShot.gnViewPortWidth);
		assertEquals(480, ScreenShot.gnViewPortHeight);
	}

	@Test
	public void availableMemoryIsLoggedAtMostOnceASecond() {
		TheLastDefenderHDApp app = TestApp.start();
		// Backdates mlTime by a full second so the first call is due and the second, straight
		// after, is not.
		ReflectionHelpers.setField(app, "mlTime", System.currentTimeMillis() - 1000);

		app.DisplayAvaliableMem();
		app.DisplayAvaliableMem();

		assertEquals(1, ShadowLog.getLogsForTag("AvaliableMem").size());
	}
}
