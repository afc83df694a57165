/*
 * Plays one SoundPool sound once, at the same volume on both sides, normal rate and lowest
 * priority.
 */
package com.proyecto.framework.impl;

import android.media.SoundPool;

import com.proyecto.framework.Sound;

public class AndroidSound implements Sound {
	SoundPool soundPool;
	int soundId;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
