/*
 * Owns the app's playback resources behind one static instance set by Init: a shared SoundPool for
 * short effects, and a list of MediaPlayer-backed music tracks. Init must run before GetInstance,
 * which otherwise returns null. newMusic registers each prepared track in musics, and pause,
 * resume and stopAll walk that list. newSound loads effects into the pool, so dispose releases
 * every sound created here at once.
 */
package com.zenrodor.audio;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AndroidAudio{
	private static AndroidAudio instance;

	protected final List<AndroidMusic> musics = new ArrayList<AndroidMusic>();
	/**
	 * One flag per entry of musics, in the same order. Each call to pause rebuilds it so that
	 * resume knows which tracks to restart.
	 */
	protected final List<Boolean> wasPlaying = new ArrayList<Boolean>();
	private final AudioManager manager;
	/**
	 * Up to 24 effect streams can play at once on the music stream; the final 0 is the sample-rate
	 * quality argument.
	 */
	private SoundPool soundPool = new SoundPool(24, AudioManager.STREAM_MUSIC, 0);
	
	/**
     * 初始化声音
     * @param activity 主Activity
     */
    public static void Init(Activity activity){
    	instance = new AndroidAudio(activity);
    }
	
	public static AndroidAudio GetInstance(){
		return instance;
	}
	
	AndroidAudio (Activity activity) {
		this.manager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		// Routes the hardware volume keys to the music stream, which the SoundPool and AudioTrack
		// here also use.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * 暂停所有背景音乐
	 */
	protected void pause () {
		wasPlaying.clear();
		for (AndroidMusic music: musics) {
			if (music.isPlaying()) {
				music.pause();
				wasPlaying.add(true);
			} else {
				wasPlaying.add(false);
			}
		}
	}

	/**
	 * 恢复播放暂停前正在播放的背景音乐
	 */
	protected void resume () {
		// An empty list means pause has not run, so nothing is restarted. Otherwise index i of
		// wasPlaying decides whether index i of musics plays again.
		if(wasPlaying.size() != 0){
			for (int i = 0; i < musics.size(); i++) {
				if (wasPlaying.get(i)) musics.get(i).play();
			}
		}
	}
	
	/**
	 * 停止所有音乐
	 */
	protected void stopAll(){
		for (AndroidMusic music: musics) {
			if (music.isPlaying()) music.stop();
		}
	}

	public AudioDevice newAudioDevice (boolean isMono) {
		return new AndroidAudioDevice(isMono);
	}

	public AndroidMusic newMusic (AndroidFileHandle file) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		AndroidMusic music = null;
		if (file.isAsset()) {
			try {
				// Assets sit inside the package, so the player gets the descriptor plus the start
				// offset and length of the file within it. The descriptor is closed right after
				// setDataSource returns.
				AssetFileDescriptor descriptor = file.getAssetManager().openFd(file.getFileName());
				mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				// prepare blocks until the track is ready, so a bad file fails here. The catch
				// then releases the player and the method returns null.
				mediaPlayer.prepare();
				music = new AndroidMusic(this, mediaPlayer);
				musics.add(music);
			} catch (Exception e) {
				e.printStackTrace();
				mediaPlayer.release();
				music = null;
			}
			
		} else {
			try {
				mediaPlayer.setDataSource(file.getFileName());
				mediaPlayer.prepare();
				music = new AndroidMusic(this, mediaPlayer);
				musics.add(music);
			} catch (Exception e) {
				e.printStackTrace();
				mediaPlayer.release();
				music = null;
			}
		}
		return music;
	}

	
	public AndroidSound newSound (AndroidFileHandle file) {
		AndroidSound sound = null;
		if (file.isAsset()) {
			try {
				AssetFileDescriptor descriptor = file.getAssetManager().openFd(file.getFileName());
				// load runs in the background and returns an id at once, so a play call made right
				// after this may arrive before the sample is ready.
				int soundId = soundPool.load(descriptor, 1);
				sound = new AndroidSound(soundPool, manager, soundId);
				descriptor.close();
			} catch (IOException e) {
				e.printStackTrace();
				sound = null;
			}
		} else {
			try {
				int soundId = soundPool.load(file.getFileName(), 1);
				sound = new AndroidSound(soundPool, manager, soundId);
			} catch (Exception e) {
				e.printStackTrace();
				sound = null;
			}
			
		}
		return sound;
	}
	
	public void dispose () {
		soundPool.release();
		manager.unloadSoundEffects();
	}
}
