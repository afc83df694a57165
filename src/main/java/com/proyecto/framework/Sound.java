/*
 * A loaded sound effect that is played at a chosen volume.
 */
package com.proyecto.framework;

public interface Sound {
	public void play(float volume);
}
