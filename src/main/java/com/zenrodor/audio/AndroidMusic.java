package com.zenrodor.audio;

import android.media.MediaPlayer;

/**
 * One prepared MediaPlayer, tracked by the AndroidAudio that made it. A stopped player is
 * prepared again before it plays.
 */
public class AndroidMusic {
	private final MediaPlayer player;
	/**
	 * Starts true because the player is handed over already prepared.
	 */
	private boolean isPrepared = true;

	AndroidMusic (AndroidAudio audio, MediaPlayer player) {
		this.player = player;
	}

	public boolean isPlaying () {
		return player.isPlaying();
	}

	public void play () {
		try {
			if (!isPrepared) {
				// MediaPlayer needs prepare after stop. If prepare throws, the flag stays false
				// and the next play tries again.
				player.prepare();
				isPrepared = true;
			}
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pause () {
		// Pausing a player that isn't playing would be an invalid MediaPlayer state.
		if (player.isPlaying()) player.pause();
	}

	public void stop () {
		player.stop();
		isPrepared = false;
	}

	public void setLooping (boolean isLooping) {
		player.setLooping(isLooping);
	}

	public void setVolume (float volume) {
		player.setVolume(volume, volume);
	}
}
