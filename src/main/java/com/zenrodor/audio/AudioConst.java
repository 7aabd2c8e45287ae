/*
 * Holds two independent sets of integer codes, sound types and audio file slots, as compile-time
 * constants with no logic.
 */
package com.zenrodor.audio;

public class AudioConst {
	// Audio Const Value
	// Sound Type
	public final static int IDX_AUDIO_GUN_95 = 2;
	public final static int IDX_AUDIO_HELICOPTER = 1;
	public final static int IDX_AUDIO_GUN_GELIN = 3;
	public final static int IDX_AUDIO_CANNON = 4;
	public final static int IDX_AUDIO_RPG = 5;
	public final static int IDX_AUDIO_FGM = 6;
	public final static int IDX_AUDIO_MORTAR = 7;
	public final static int IDX_AUDIO_PDA = 8;
	public final static int IDX_AUDIO_BACKGROUND = 9;
	public final static int IDX_AUDIO_ONCE_SOLIDER_DIE = 10;
	/**
	 * The one-shot types are offsets from IDX_AUDIO_ONCE_SOLIDER_DIE, so changing that base shifts
	 * all nine after it. For example, IDX_AUDIO_ONCE_BULLET_MULTI_ATTACK_M2A2 is 10 + 9 = 19, and
	 * the whole type range runs from 1 to 19 without gaps.
	 */
	public final static int IDX_AUDIO_ONCE_EXPLOSION_1 = IDX_AUDIO_ONCE_SOLIDER_DIE+1;
	public final static int IDX_AUDIO_ONCE_EXPLOSION_2 = IDX_AUDIO_ONCE_SOLIDER_DIE+2;
	public final static int IDX_AUDIO_ONCE_EXPLOSION_3 = IDX_AUDIO_ONCE_SOLIDER_DIE+3;
	public final static int IDX_AUDIO_ONCE_BULLET_HIT_METAL = IDX_AUDIO_ONCE_SOLIDER_DIE+4;
	public final static int IDX_AUDIO_ONCE_BULLET_HIT_KIROV = IDX_AUDIO_ONCE_SOLIDER_DIE+5;
	public final static int IDX_AUDIO_ONCE_BULLET_MULTI_ATTACK = IDX_AUDIO_ONCE_SOLIDER_DIE+6;
	public final static int IDX_AUDIO_ONCE_TANK_FIRE = IDX_AUDIO_ONCE_SOLIDER_DIE+7;
	public final static int IDX_AUDIO_ONCE_SOLIDER_SHOT = IDX_AUDIO_ONCE_SOLIDER_DIE+8;
	public final static int IDX_AUDIO_ONCE_BULLET_MULTI_ATTACK_M2A2 = IDX_AUDIO_ONCE_SOLIDER_DIE+9;

	// Audio File List
	public final static int PATH_AUDIO_UI_CLICK = 1;
	public final static int PATH_AUDIO_HELICOPTER = 2;
	public final static int PATH_AUDIO_JET = 3;
	public final static int PATH_AUDIO_BACKGROUND = 4;
	public final static int PATH_AUDIO_GUN95 = 5;
	public final static int PATH_AUDIO_CANNON = 6;
	public final static int PATH_AUDIO_FGM = 7;
	public final static int PATH_AUDIO_GELIN = 8;
	public final static int PATH_AUDIO_MORTAR = 9;
	public final static int PATH_AUDIO_RPG = 10;
	public final static int PATH_AUDIO_B2 = 11;
	public final static int PATH_AUDIO_C130 = 12;
	public final static int PATH_AUDIO_KIROV = 13;
	public final static int PATH_AUDIO_BOMBER = 14;
	public final static int PATH_AUDIO_MISSILEFIRE = 15;
	public final static int PATH_AUDIO_TANKFIRE = 16;
	public final static int PATH_AUDIO_TANKMOVE = 17;
	public final static int PATH_AUDIO_TANKIDLE = 18;
	public final static int PATH_AUDIO_MISSILECARMOVE = 19;
	public final static int PATH_AUDIO_MISSILECARIDLE = 20;
	public final static int PATH_AUDIO_M2A2MOVE = 21;
	public final static int PATH_AUDIO_M2A2IDLE = 22;
	public final static int PATH_AUDIO_HITPLAYER_EXPLOSION = 23;
	public final static int PATH_AUDIO_MISSILE_LOCKED_DIDI = 24;
	public final static int PATH_AUDIO_SOLIDER_SHOT = 25;
	public final static int PATH_AUDIO_BULLET_HIT_METAL = 26;
	public final static int PATH_AUDIO_BULLET_HIT_KIROV = 27;
	public final static int PATH_AUDIO_BULLET_MULTIATTACK = 28;
	public final static int PATH_AUDIO_BULLET_MULTIATTACK_M2A2 = 29;
	
	
	/**
	 * The fifteen SOLIDER_DEAD codes occupy 30 to 44 in order, so the nth one is 29 + n; for
	 * example, PATH_AUDIO_SOLIDER_DEAD_15 is 29 + 15 = 44.
	 */
	public final static int PATH_AUDIO_SOLIDER_DEAD_1 = 30;
	public final static int PATH_AUDIO_SOLIDER_DEAD_2 = 31;
	public final static int PATH_AUDIO_SOLIDER_DEAD_3 = 32;
	public final static int PATH_AUDIO_SOLIDER_DEAD_4 = 33;
	public final static int PATH_AUDIO_SOLIDER_DEAD_5 = 34;
	public final static int PATH_AUDIO_SOLIDER_DEAD_6 = 35;
	public final static int PATH_AUDIO_SOLIDER_DEAD_7 = 36;
	public final static int PATH_AUDIO_SOLIDER_DEAD_8 = 37;
	public final static int PATH_AUDIO_SOLIDER_DEAD_9 = 38;
	public final static int PATH_AUDIO_SOLIDER_DEAD_10 = 39;
	public final static int PATH_AUDIO_SOLIDER_DEAD_11 = 40;
	public final static int PATH_AUDIO_SOLIDER_DEAD_12 = 41;
	public final static int PATH_AUDIO_SOLIDER_DEAD_13 = 42;
	public final static int PATH_AUDIO_SOLIDER_DEAD_14 = 43;
	public final static int PATH_AUDIO_SOLIDER_DEAD_15 = 44;

	/**
	 * The three explosion codes follow directly at 45 to 47, with the same numbering-by-suffix
	 * pattern.
	 */
	public final static int PATH_AUDIO_EXPLOSION1 = 45;
	public final static int PATH_AUDIO_EXPLOSION2= 46;
	public final static int PATH_AUDIO_EXPLOSION3= 47;
	
	/**
	 * The impact codes end the list at 52, so the next file code added after them would take 53 to
	 * keep the run without gaps.
	 */
	public final static int PATH_AUDIO_IMPACT_PLAYER = 48;
	public final static int PATH_AUDIO_IMPACT_PLAYER_1 = 49;
	public final static int PATH_AUDIO_IMPACT_PLAYER_2 = 50;
	public final static int PATH_AUDIO_IMPACT_PLAYER_3 = 51;
	public final static int PATH_AUDIO_IMPACT_PLAYER_4 = 52;
}
