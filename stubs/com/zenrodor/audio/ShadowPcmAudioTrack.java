/*
 * Stand-in for the sound device's 16-bit path. Robolectric's AudioTrack takes no short[] writes
 * (its native_write_short answers 0), so this shadow takes them and keeps the samples written.
 */
package com.zenrodor.audio;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.List;

@Implements(AudioTrack.class)
public class ShadowPcmAudioTrack extends ShadowAudioTrack {
	/** Every sample written, oldest first; a test clears it. */
	public static final List<Short> written = new ArrayList<>();

	@Implementation
	protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts,
			int format, boolean isBlocking) {
		for (int i = 0; i < sizeInShorts; i++)
			written.add(audioData[offsetInShorts + i]);
		// This always reports every sample as taken; a real track may take fewer.
		return sizeInShorts;
	}
}
