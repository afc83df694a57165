package com.proyecto.framework;

import android.content.Context;

/**
 * What a screen reaches of the game: its graphics, audio, input and context, and the change of
 * screen.
 */
public interface Game {
	public Input getInput();

	public Graphics getGraphics();

	public Audio getAudio();

	public Context getContext();

	/**
	 * The old screen is paused and disposed, and then the new one is resumed and made current.
	 */
	public void setScreen(Screen screen);

	public Screen getStartScreen();
}
