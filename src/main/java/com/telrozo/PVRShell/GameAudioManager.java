/*
 * Maps integer slot ids to sound effects and music tracks that are loaded from internal asset
 * paths, with gpsSoundPath and gpsMusicPath giving the file for each slot. PreLoad loads each
 * distinct path once through per-path caches, fills the slot arrays, plays a click and starts an
 * AudioBridge thread. The play, stop and volume methods then work on the slot arrays and load a
 * file on demand when its slot is still empty. Sound and music share ids, so one id can be used
 * against either table.
 */
package com.telrozo.PVRShell;

import com.zenrodor.audio.AndroidAudio;
import com.zenrodor.audio.AndroidFiles;
import com.zenrodor.audio.AndroidFiles.FileType;
import com.zenrodor.audio.AndroidMusic;
import com.zenrodor.audio.AndroidSound;
import com.zenrodor.audio.AudioBridge;
import com.zenrodor.audio.AudioConst;

import java.util.HashMap;

public class GameAudioManager {

	/**
	 * Slot count for both tables. Each path array holds exactly 55 entries, and PreLoad indexes
	 * both up to MAX_SOUNDS - 1, so adding a slot means growing both arrays.
	 */
	public static final int MAX_SOUNDS = 	55;
	
	/**
	 * Maps a path to its loaded sound, so repeated paths such as the many click entries share one
	 * AndroidSound object; PreLoad clears it before reloading.
	 */
	private static HashMap<String, AndroidSound> gSoundCache = new HashMap<String, AndroidSound>();
	/**
	 * One loaded AndroidMusic per distinct path; unlike gSoundCache it is not cleared by PreLoad.
	 */
	private static HashMap<String, AndroidMusic> gMusicCache = new HashMap<String, AndroidMusic>();
	
	/**
	 * Slot tables indexed by id. The arrays are final, but Set replaces their entries, and any id
	 * outside 0..54 throws ArrayIndexOutOfBoundsException.
	 */
	public static final AndroidSound[] gpSoundStatus = new AndroidSound[MAX_SOUNDS];
	public static final AndroidMusic[] gpMusicStatus = new AndroidMusic[MAX_SOUNDS];
	
	public static final String[] gpsSoundPath = 
	{
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/g_30ca.ogg",	
		"audio/cannonclose.ogg",
		"audio/missilefire.ogg",
		"audio/g_50ca.ogg",		
		"audio/enemymortar81mm.ogg",
		"audio/playerbazooka.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/missile.ogg",
		"audio/cannonclose.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/exhit.ogg",
		"audio/di.ogg",
		"audio/m16_loop5.ogg",
		"audio/bullethitmetal.ogg",
		"audio/bullethitkirov.ogg",
		"audio/multibulletattack.ogg",
		"audio/hum_gun_loop.ogg",	
		"audio/deathscream04.ogg",		
		"audio/deathscream08.ogg",
		"audio/deathscream10.ogg",
		"audio/deathscream11.ogg",
		"audio/deathscream14.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/click.ogg",
		"audio/explosionlarge2.ogg",		
		"audio/explosionlarge1.ogg",
		"audio/exfar.ogg",		
		"audio/f_rico02.ogg",
		"audio/f_rico.ogg",
		"audio/ricochet11.ogg",
		"audio/ricochet06.ogg",
		"audio/ricochet07.ogg",			
		"audio/menuslide.ogg",
		"audio/click.ogg",						
	};
	
	public static final String[] gpsMusicPath = 
	{
		"audio/click.ogg",			
		"audio/click.ogg",	
		"audio/heliattack.ogg",
		"audio/jetengine.ogg",
		"audio/click.ogg",				
		"audio/click.ogg",				
		"audio/click.ogg",				
		"audio/click.ogg",				
		"audio/click.ogg",				
		"audio/click.ogg",				
		"audio/click.ogg",				
		"audio/lciengine.ogg",
		"audio/lctengine.ogg",
		"audio/airplanerumble.ogg",
		"audio/f_bb_fl.ogg",			
		"audio/click.ogg",				
		"audio/click.ogg",			
		"audio/tankengine02.ogg",
		"audio/tankengine02.ogg",
		"audio/hum_drive.ogg",
		"audio/hum_drive.ogg",
		"audio/hum_drive.ogg",
		"audio/hum_drive.ogg",
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",						
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",			
		"audio/click.ogg",								
	};
	
	// initialize audio
	public static void PreLoad()
	{	
		// Because of this clear, each PreLoad call creates fresh sound objects, while music
		// objects loaded by earlier calls are reused.
		gSoundCache.clear();			
		AndroidSound sound;
		AndroidMusic music;
		
		for (int i = 0; i < MAX_SOUNDS; i++)
		{
			// A path is loaded only the first time it appears, so a path repeated across many
			// slots costs one load.
			if ( gSoundCache.containsKey(gpsSoundPath[i]) == false)
			{
				sound = AndroidAudio.GetInstance().newSound(
								AndroidFiles.GetInstance().getFileHandle(gpsSoundPath[i], FileType.Internal));
				gSoundCache.put(gpsSoundPath[i], sound);
			}
		
			if ( gMusicCache.containsKey(gpsMusicPath[i]) == false)
			{
				music = AndroidAudio.GetInstance().newMusic(
								AndroidFiles.GetInstance().getFileHandle(gpsMusicPath[i], FileType.Internal));
				gMusicCache.put(gpsMusicPath[i], music);
			}												
		}

		// The loop starts at 1, so slot 0 keeps whatever it held; PlaySound or PlayMusic loads
		// that slot on first use if it is empty.
		for (int i = 1; i < MAX_SOUNDS; i++)
		{
			Set(i, gSoundCache.get( gpsSoundPath[i]));
			Set(i, gMusicCache.get( gpsMusicPath[i]));
		}
		
		// play the click sound once
		PlaySound(AudioConst.PATH_AUDIO_UI_CLICK,  1, 0);
					
		// Each PreLoad call starts another AudioBridge thread.
		new Thread(new AudioBridge()).start();
	}
	
	public static void Set(int i, AndroidSound sound)
	{				
		gpSoundStatus[i] = sound;	
	}
	
	public static void Set(int i, AndroidMusic music)
	{				
		gpMusicStatus[i] = music;	
	}
	
	public static AndroidSound GetSound(int i)
	{
		return gpSoundStatus[i];
	}
	
	public static AndroidMusic GetMusic(int i)
	{
		return gpMusicStatus[i];
	}	

	public static boolean IsValidSound(int i)
	{
		if (GetSound(i) == null)
			return false;
		return true;
	}
	public static boolean IsValidMusic(int i)
	{
		if (GetMusic(i) == null)
			return false;
		return true;
	}
	
	
	
	/**
	 * Loads the track on demand if the slot is empty, then sets looping and volume before every
	 * play. Looping is on only when bLooping is 2 or more, and volum is a percentage scaled by
	 * 0.01, so 50 gives 0.5f.
	 */
	public static void PlayMusic(int i , int volum  , int bLooping)
	{					
		AndroidMusic music;
		
		if (IsValidMusic(i) == false) 		
		{
			music = AndroidAudio.GetInstance().newMusic(AndroidFiles.GetInstance().getFileHandle(gpsMusicPath[i], FileType.Internal));
			Set(i, music);
		}
		
		music = GetMusic(i);
		music.setLooping(bLooping > 1);
		music.setVolume(0.01f*volum);		
			
		if (i == AudioConst.PATH_AUDIO_BOMBER)
		{
			music.play();
		}
		else
			music.play();
	}
	

	/**
	 * The bomber id goes to the music table and every other id plays a sound. A bLooping of 2
	 * calls the two-argument play with -1; a value of 1, or any other value, uses plain play at
	 * the same scaled volume.
	 */
	public static void PlaySound(int i , int volum , int bLooping)
	{				
			
		if (i == AudioConst.PATH_AUDIO_BOMBER)
		{
			PlayMusic(i, volum , bLooping);
		}
		else
		{
			AndroidSound sound;
			
			if (IsValidSound(i) == false) 		
			{
				sound = AndroidAudio.GetInstance().newSound(
									AndroidFiles.GetInstance().getFileHandle(gpsSoundPath[i], FileType.Internal));
				Set(i, sound);
			}
			
			sound = GetSound(i);			
			
			if (bLooping == 2)
				sound.play( 0.01f*volum, -1);	
			else if (bLooping == 1)
				sound.play(0.01f*volum);
			else
				sound.play(0.01f*volum);
		}		
	}
	
	/**
	 * Adjusts only music already in its slot; an empty slot stays empty rather than being loaded.
	 * A volumn of 80 sets the volume to 0.8f.
	 */
	public static void ChangeVolumn(int i, int volumn)
	{ 			
		
		AndroidMusic music;
		if (IsValidMusic(i) == false) 		
			return;
		
		music = GetMusic(i);			
		music.setVolume(0.01f*volumn);
	}
	

	/**
	 * Stops both the sound and the music in slot i, since one id may refer to either table.
	 */
	public static void StopSound(int i)
	{ 			
		AndroidSound sound;
		
		if (IsValidSound(i) == true) 
		{
			sound = GetSound(i);			
		
			if (sound.isPlaying())
				sound.stop();			
		}
		
		
		AndroidMusic music;
		
		if (IsValidMusic(i) == true) 		
		{
			music = GetMusic(i);			
			if (music.isPlaying())
				music.stop();			
		}				
	}
	
}
