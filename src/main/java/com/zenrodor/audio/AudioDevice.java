package com.zenrodor.audio;

/**
 * Writes PCM samples straight to the audio hardware.
 */
public interface AudioDevice {
	public boolean isMono ();

	public void writeSamples (short[] samples, int offset, int numSamples);

	/**
	 * AudioTest shows these floats clamped to -1..1 and scaled by 32767.
	 */
	public void writeSamples (float[] samples, int offset, int numSamples);

	public void dispose ();
}
