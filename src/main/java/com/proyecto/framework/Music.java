/*
 * Controls for one music track: play, pause, restart, looping and volume.
 */
package com.proyecto.framework;

public interface Music {
	public void play();

	public void pause();

	/**
	 * Plays from the start.
	 */
	public void restart();

	public void setLooping(boolean looping);

	public void setVolume(float volume);
}
