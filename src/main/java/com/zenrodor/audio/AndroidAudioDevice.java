/*
 * Streams raw PCM to the music stream through an AudioTrack fixed at 44100 Hz and 16 bits per
 * sample, mono or stereo as chosen at construction. The track is started in the constructor, so
 * samples play as soon as they are written, and dispose stops and releases it. The float overload
 * converts into a reusable short buffer, then uses the same blocking write loop as the short
 * overload.
 */
package com.zenrodor.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

class AndroidAudioDevice implements AudioDevice{
	private final AudioTrack track;
	private final boolean isMono;
	private short[] buffer = new short[1024];

	AndroidAudioDevice (boolean isMono) {
		this.isMono = isMono;

		int minSize = AudioTrack.getMinBufferSize(44100, isMono ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO,
			AudioFormat.ENCODING_PCM_16BIT);


		track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, isMono ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO,
			AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM);
			track.play();
	}

	@Override
	public void dispose () {
		track.stop();
		track.release();
	}

	@Override
	public boolean isMono () {
		return isMono;
	}

	@Override
	public void writeSamples (short[] samples, int offset, int numSamples) {
		int written = 0;
		// Blocks until every sample has been handed to the track, or the track returns an error code.
		while (written != numSamples) {
			int result = track.write(samples, offset + written, numSamples - written);
			if (result < 0) break;
			written += result;
			
		}
	}

	@Override
	public void writeSamples (float[] samples, int offset, int numSamples) {
		// The scratch buffer grows to the length of the whole input array and is then reused.
		// Converted samples start at its index 0, whatever the offset.
		if (buffer.length < samples.length) buffer = new short[samples.length];

		// Clamp to [-1, 1] and convert to 16-bit PCM
		for (int i = offset, j = 0, n = offset + numSamples; i < n; i++, j++) {
			float sample = samples[i];
			if (sample > 1.0f) sample = 1.0f;
			if (sample < -1.0f) sample = -1.0f;
			// Scaling by 32767 truncates toward zero: 0.5 becomes 16383, and -1.0 becomes -32767.
			short intSample = (short)(sample * 32767);
			buffer[j] = intSample;
		}

		int written = 0;
		while (written != numSamples) {
			int result = track.write(buffer, written, numSamples - written);
			if (result < 0) break;
			written += result;
			
		}
	}
}
