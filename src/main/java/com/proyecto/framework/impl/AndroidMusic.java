/*
 * Wraps one MediaPlayer per track. The player is set from the asset's offset and length and
 * prepared synchronously in the constructor, so play can start at once.
 */
package com.proyecto.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.proyecto.framework.Music;

import java.io.IOException;

/**
 * A track played by MediaPlayer, prepared once when it is loaded.
 */
public class AndroidMusic implements Music {
	MediaPlayer mediaPlayer = new MediaPlayer();

	public AndroidMusic(AssetFileDescriptor descriptor) throws IOException {
		mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		descriptor.close();
		mediaPlayer.prepare();
	}

	/**
	 * The isPlaying checks make repeated play or pause calls leave the playback position alone.
	 */
	public void play() {
		if (!mediaPlayer.isPlaying())
			mediaPlayer.start();
	}

	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public void restart() {
		mediaPlayer.seekTo(0);
		mediaPlayer.start();
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
