/*
 * Starts the app the way a fresh process would, so each test sees the same state despite statics
 * that survive in one test JVM. The other helpers pull the PVRShellView and its renderer out of a
 * started activity.
 */
package com.telrozo.PVRShell;

import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.zenrodor.tldhd.mms.TheLastDefenderHDApp;

import org.robolectric.Robolectric;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Starts the app as a new process would, with the engine and GL stand-ins.
 */
@DoNotInstrument
public class TestApp {

	public static TheLastDefenderHDApp start() {
		// Gives every MediaPlayer source a 1000 ms duration and no preparation delay, so players
		// can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// statics that outlive an activity in one test JVM
		ShadowPVRShell.reset();
		// Clears GameAudioManager's music cache so players built for an earlier activity are not
		// reused.
		ReflectionHelpers.<Map<?, ?>>getStaticField(GameAudioManager.class, "gMusicCache").clear();
		PVRShellView.gbUnZipping = false;
		PVRShellView.gnUnZipCounter = 0;
		PVRShellView.gTexture = null;
		// setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(TheLastDefenderHDApp.class).setup().get();
	}

	static PVRShellView view(Activity app) {
		// The view set by setContentView is the first child of the content frame.
		return (PVRShellView) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static GLSurfaceView.Renderer renderer(Activity app) {
		return getField(view(app), "mRenderer");
	}
}
