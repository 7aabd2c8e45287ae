/*
 * Drains a shared int array of sound commands on its own thread: run polls every millisecond and
 * calls Process while gbDirt is set. Process reads a header in sounds[0], then one packed int per
 * command, dispatches each to GameAudioManager, and zeroes what it consumed.
 */
package com.zenrodor.audio;

import com.telrozo.PVRShell.GameAudioManager;

/**
 * 声音播放独立线程
 */
public class AudioBridge implements Runnable {

	public static final int MAX_SOUND = 20;
	public static boolean gbRunning = true;
	public static boolean gbDirt = false;
	public static int[] PTR_SOUNDS = new int[1 + 4 * MAX_SOUND];

	public static void Process(int[] sounds) {
		int count = sounds[0];
		int ptr = 0;
		// Header flags are peeled off from the largest down. A header of 12003 stops all music,
		// then resumes, and leaves 3 commands.
		if (count >= 10000) {
			count -= 10000;
			AndroidAudio.GetInstance().stopAll();
		}
		if (count >= 2000) {
			count -= 2000;
			AndroidAudio.GetInstance().resume();
		}
		if (count >= 1000) {
			count -= 1000;
			AndroidAudio.GetInstance().pause();
		}

		// Each entry packs type, volume, loop count and control into one int
		while (count > 0) {
			int data0 = sounds[ptr + 1];
			sounds[ptr + 1] = 0;
			// Example: 0x05640301 gives type 5, volume 100, loop 3 and control 1, so it calls
			// PlaySound(5, 100, 3). Control 1 with loop 0 only changes the volume, and other
			// control values are skipped.
			int type = data0 >> 24 & 0x00ff;
			int volumn = data0 >> 16 & 0x00ff;
			int loop = data0 >> 8 & 0x00ff;
			int control = data0 & 0x000ff;

			if (control == 0) {
				GameAudioManager.StopSound(type);
			} else if (control == 1) {
				if (loop == 0) {
					GameAudioManager.ChangeVolumn(type, volumn);
				} else {
					GameAudioManager.PlaySound(type, volumn, loop);
				}
			} else if (control == 2) {
				GameAudioManager.PlayMusic(type, volumn, 2);
			}

			ptr++;
			count--;
		}
		sounds[0] = 0;
	}

	@Override
	public void run() {
		gbRunning = true;
		while (gbRunning) {
			if (gbDirt)
				Process(PTR_SOUNDS);

			try {
				Thread.sleep(1);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

}
