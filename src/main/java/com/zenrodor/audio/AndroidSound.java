/*
 * Wraps one sample loaded into a SoundPool that it shares with other sounds. It keeps only the id
 * of the stream from the latest play, so stop and setVolumn act on that stream alone.
 */
package com.zenrodor.audio;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public final class AndroidSound implements Sound {
	final SoundPool soundPool;
	final AudioManager manager;
	final int soundId;
	boolean isPlaying;
	int streamId;
	

	AndroidSound(SoundPool soundPool, AudioManager manager, int soundId) {
		this.soundPool = soundPool;
		this.manager = manager;
		this.soundId = soundId;
		this.isPlaying = false;
	}

	@Override
	public void dispose () {
		soundPool.unload(soundId);
	}

	@Override
	public void play () {
		play(1.0f);
	}

	@Override
	public void play (float volume) {
		int streamVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int streamMaxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The pool volume is the requested volume scaled by the current music-stream level: stream
		// 10 of max 15 with volume 0.6 gives 0.4 on both channels. A loop of 0 plays the sample
		// once.
		streamId = soundPool.play(soundId, streamVolume * volume / streamMaxVolume, streamVolume * volume / streamMaxVolume, 1, 0, 1);
		isPlaying = true;
	}
	
	public void play(float volumn,int loop){
		int streamVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int streamMaxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		streamId = soundPool.play(soundId, streamVolume * volumn / streamMaxVolume, streamVolume * volumn / streamMaxVolume, 1, loop, 1);
		// SoundPool returns stream id 0 when it cannot play. isPlaying is still set below in
		// either case.
		if(streamId ==0){
			Log.d("GameAudio","Play Failed!"+volumn+", "+loop+", "+soundId);
		}
		else{
			Log.d("GameAudio","Play OK!"+volumn+", "+loop+", "+soundId);
		}
		isPlaying = true;
	}
	
	public void stop(){
		if(streamId!=0)soundPool.stop(streamId);
		isPlaying = false;
	}
	
	public void setVolumn(float v){
		// Applies only to the last started stream, using the same volume scaling as play.
		if(streamId != 0 && isPlaying){
			int streamVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int streamMaxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			soundPool.setVolume(streamId, streamVolume * v / streamMaxVolume, streamVolume * v / streamMaxVolume);
		}
	}
	
	public boolean isPlaying(){
		return isPlaying;
	}
}
