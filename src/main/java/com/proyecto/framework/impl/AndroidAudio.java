/*
 * Loads assets into Android audio objects. Every sound goes into one shared SoundPool of up to 20
 * streams and is then played through AndroidSound by its pool id. Each music track gets its own
 * AndroidMusic. An IOException while opening an asset becomes a RuntimeException that names the
 * file.
 */
package com.proyecto.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.proyecto.framework.Audio;
import com.proyecto.framework.Music;
import com.proyecto.framework.Sound;

import java.io.IOException;

public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// Makes the device's volume keys adjust the music stream, which is the stream the pool
		// plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor descriptor = assets.openFd(fileName);
			int soundId = soundPool.load(descriptor, 0);
			descriptor.close();
			return new AndroidSound(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("No se pudo cargar el sonido '" + fileName + "'", e);
		}
	}

	public Music newMusic(String fileName) {
		try {
			return new AndroidMusic(assets.openFd(fileName));
		} catch (IOException e) {
			throw new RuntimeException("No se pudo cargar la música '" + fileName + "'", e);
		}
	}
}
