package com.zenrodor.audio;

/**
 * A short sound effect, loaded once and played many times.
 */
public interface Sound {
	public void play ();

	public void play (float volume);

	public void dispose ();
}
