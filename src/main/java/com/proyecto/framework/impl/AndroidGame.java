package com.proyecto.framework.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.proyecto.framework.Audio;
import com.proyecto.framework.Game;
import com.proyecto.framework.Graphics;
import com.proyecto.framework.Input;
import com.proyecto.framework.Screen;

/**
 * The Activity that holds a game: its frame of 576x424 (8 columns of 72, a 32 px row above and
 * below 5 rows of 72), graphics, audio, input and the current screen, which the render view
 * updates and presents once a frame.
 */
public abstract class AndroidGame extends Activity implements Game {
	/**
	 * Every screen draws into this frame, touches are scaled to it, and the render view stretches
	 * it to fill the view.
	 */
	public static final int FRAME_WIDTH = 576;
	public static final int FRAME_HEIGHT = 424;

	AndroidRenderView renderView;
	Graphics graphics;
	Audio audio;
	Input input;
	Screen screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One bitmap is shared by the graphics canvas, which draws into it, and the render view,
		// which shows it.
		Bitmap frameBuffer = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.RGB_565);
		renderView = new AndroidRenderView(this, frameBuffer);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		audio = new AndroidAudio(this);
		input = new AndroidInput(renderView);
		// Graphics, audio and input already exist at this point, so the start screen's constructor
		// can use them.
		screen = getStartScreen();
		setContentView(renderView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		screen.resume();
		renderView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The loop stops before the screen pauses, so no update runs on a paused screen.
		renderView.pause();
		screen.pause();
		// A screen is disposed only when the activity is finishing, not on every pause.
		if (isFinishing())
			screen.dispose();
	}

	public Input getInput() {
		return input;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public Audio getAudio() {
		return audio;
	}

	public Context getContext() {
		return this;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	public void setScreen(Screen screen) {
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;
	}
}
