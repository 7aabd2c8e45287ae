/*
 * Stand-in for the native game engine behind PVRShell, which is not rebuilt here. A Robolectric
 * shadow of PVRShell that implements the engine's entry points: it keeps what it is handed, answers
 * from values that a run or test sets, and hands back the sound commands queued for it.
 */
package com.telrozo.PVRShell;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@DoNotInstrument
@Implements(PVRShell.class)
public class ShadowPVRShell extends ShadowActivity {
	public static final Map<Integer, Integer> ints = new HashMap<>();
	public static final Map<Integer, String> strings = new HashMap<>();
	/** Answers of GetBool and IsDefined; false for anything not set. */
	public static final Set<Integer> bools = new HashSet<>();
	public static final Set<String> defines = new HashSet<>();
	/** Sound commands for the next ProcessSound, one packed int each, and flags for slot 0. */
	public static final List<Integer> sounds = new ArrayList<>();
	public static int soundFlags;
	public static boolean quit;

	public static int lastUnZipProgress;
	public static int lastUnZipTexture;
	public static int initViews;
	public static int releaseViews;
	public static int frames;

	/**
	 * Skips PVRShell's System.loadLibrary, which fails without the engine library.
	 */
	@Implementation
	protected static void __staticInitializer__() {
		// no engine library to load here
	}

	@Implementation
	protected static void DrawUnZip(int progress, int textureId) {
		lastUnZipProgress = progress;
		lastUnZipTexture = textureId;
	}

	@Implementation
	protected static boolean RenderScene() {
		frames++;
		return !quit;
	}

	@Implementation
	protected static void ProcessSound(int[] out) {
		for (int i = 0; i < sounds.size(); i++)
			out[1 + i] = sounds.get(i);
		// slot 0 last, so the bridge never reads a count before its commands
		out[0] = soundFlags + sounds.size();
		sounds.clear();
		soundFlags = 0;
	}

	@Implementation
	protected static void SetInt(int key, int value) {
		ints.put(key, value);
	}

	@Implementation
	protected static void SetString(int key, String value) {
		strings.put(key, value);
	}

	@Implementation
	protected static boolean GetBool(int key) {
		return bools.contains(key);
	}

	@Implementation
	protected static boolean IsDefined(String name) {
		return defines.contains(name);
	}

	@Implementation
	protected static void InitView() {
		initViews++;
	}

	@Implementation
	protected static void ReleaseView() {
		releaseViews++;
	}

	/** Robolectric resets no shadow named in robolectric.properties: a run or test calls this. */
	public static void reset() {
		ints.clear();
		strings.clear();
		bools.clear();
		defines.clear();
		sounds.clear();
		soundFlags = 0;
		quit = false;
		lastUnZipProgress = 0;
		lastUnZipTexture = 0;
		initViews = 0;
		releaseViews = 0;
		frames = 0;
	}
}
