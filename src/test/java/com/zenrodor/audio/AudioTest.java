/*
 * Exercises GameAudioManager, AudioBridge and the AndroidAudio classes against Robolectric's media
 * shadows, after TestApp.start has set up audio and preloaded the sounds. Music is checked through
 * the MediaPlayer inside each AndroidMusic; sound volume is checked through a SoundPool shadow
 * that keeps the last volume set.
 */
package com.zenrodor.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.telrozo.PVRShell.GameAudioManager;
import com.telrozo.PVRShell.PVRShell;
import com.telrozo.PVRShell.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

	@Before
	public void setUp() {
		TestApp.start();
	}

	private static ShadowMediaPlayer player(int slot) {
		// AndroidMusic keeps its MediaPlayer in a private field, read here by reflection.
		return shadowOf((MediaPlayer) getField(GameAudioManager.GetMusic(slot), "player"));
	}

	private static float volume(int slot) {
		// setVolume passes the same value for both sides, so the left one is enough.
		return player(slot).getLeftVolume();
	}

	@Test
	public void soundsAndMusicPlayStopPlayAgainAndChangeVolume() {
		GameAudioManager.PlaySound(5, 50, 1);
		assertTrue(GameAudioManager.GetSound(5).isPlaying());
		GameAudioManager.StopSound(5);
		assertFalse(GameAudioManager.GetSound(5).isPlaying());

		// ASSERT makes the shadow throw on a call in the wrong state, so playing after a stop
		// works only because AndroidMusic prepares again first.
		player(3).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT); // as a device
		GameAudioManager.PlayMusic(3, 50, 2);
		assertTrue(GameAudioManager.GetMusic(3).isPlaying());
		// A volume of 50 becomes 50 / 100 = 0.5 on the player; 30 later gives 0.3.
		assertEquals(0.5f, volume(3), 1e-4f);
		GameAudioManager.StopSound(3);
		assertFalse(GameAudioManager.GetMusic(3).isPlaying());
		GameAudioManager.PlayMusic(3, 50, 1);
		assertTrue("plays again after a stop", GameAudioManager.GetMusic(3).isPlaying());
		GameAudioManager.ChangeVolumn(3, 30);
		assertEquals(0.3f, volume(3), 1e-4f);

		GameAudioManager.PlaySound(14, 40, 1);
		assertTrue("14 is music", GameAudioManager.GetMusic(14).isPlaying());
	}

	@Test
	public void processDecodesPackedCommands() {
		// Slot 0 holds the count of commands that follow, here 3.
		int[] sounds = { 3, 0x05320101, 0x03500002, 0x03280001 };
		AudioBridge.Process(sounds);

		assertTrue(GameAudioManager.GetSound(5).isPlaying());
		assertTrue(GameAudioManager.GetMusic(3).isPlaying());
		assertEquals("loop 0 changes the volume", 0.4f, volume(3), 1e-4f);
		// Process must clear every slot it read, count included.
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, sounds);

		// A count of 1 with one command stops sound 5.
		AudioBridge.Process(new int[] { 1, 0x05000000 });
		assertFalse(GameAudioManager.GetSound(5).isPlaying());
	}

	@Test
	public void processFlagsPauseResumeAndStopAllMusic() {
		GameAudioManager.PlayMusic(3, 50, 2);

		// By the test's name, flag 1000 pauses all music, 2000 resumes it and 10000 stops it.
		AudioBridge.Process(new int[] { 1000 });
		assertFalse(GameAudioManager.GetMusic(3).isPlaying());
		AudioBridge.Process(new int[] { 2000 });
		assertTrue(GameAudioManager.GetMusic(3).isPlaying());
		AudioBridge.Process(new int[] { 10000 });
		assertFalse(GameAudioManager.GetMusic(3).isPlaying());
	}

	@Test
	public void audioDeviceClampsFloatSamples() {
		AudioDevice device = AndroidAudio.GetInstance().newAudioDevice(true);
		// Cleared after the device is made, so only the samples written below are kept.
		ShadowPcmAudioTrack.written.clear();

		// Writes 3 samples from offset 1: 2 and -2 clamp to 1 and -1 and scale to 32767 and
		// -32767, and 0.5 × 32767 = 16383.5 becomes 16383.
		device.writeSamples(new float[] { 9f, 2f, -2f, 0.5f }, 1, 3);

		assertArrayEquals(new Short[] { 32767, -32767, 16383 }, ShadowPcmAudioTrack.written.toArray());
	}

	/** Keeps the last stream volume set, which SoundPool hands to the device. */
	@Implements(SoundPool.class)
	public static class ShadowVolumeSoundPool extends ShadowSoundPool {
		/**
		 * Last left volume handed to SoundPool.
		 */
		static float left;

		@Implementation
		protected void _setVolume(int streamId, float leftVolume, float rightVolume) {
			left = leftVolume;
		}
	}

	@Test
	@Config(shadows = ShadowVolumeSoundPool.class)
	public void soundVolumeIsAFractionOfTheFullStream() {
		AudioManager manager = (AudioManager) PVRShell.instance.getSystemService(Context.AUDIO_SERVICE);
		// Sets the music stream to its maximum so the fraction set below reaches SoundPool
		// unchanged.
		manager.setStreamVolume(AudioManager.STREAM_MUSIC, manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		GameAudioManager.PlaySound(5, 100, 1);

		GameAudioManager.GetSound(5).setVolumn(0.5f);
		assertEquals(0.5f, ShadowVolumeSoundPool.left, 1e-4f);
	}
}
