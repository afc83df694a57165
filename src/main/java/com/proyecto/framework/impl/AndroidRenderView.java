package com.proyecto.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game loop, run on the main thread about 60 times a second while resumed: the current
 * screen's update with the seconds since the last frame, its present into the frame buffer, then
 * the frame drawn scaled to the view. Without a surface to draw on, the game still updates.
 */
public class AndroidRenderView extends SurfaceView implements Runnable {
	/**
	 * A 16 ms delay after each frame's work gives at most about 60 frames a second.
	 */
	static final long FRAME_MILLIS = 16;

	AndroidGame game;
	Bitmap frameBuffer;
	boolean running = false;
	long lastFrameMillis;
	Rect dstRect = new Rect();

	public AndroidRenderView(AndroidGame game, Bitmap frameBuffer) {
		super(game);
		this.game = game;
		this.frameBuffer = frameBuffer;
	}

	public void resume() {
		running = true;
		// The clock restarts here, so the first frame after a pause gets a delta near zero instead
		// of the paused time.
		lastFrameMillis = SystemClock.uptimeMillis();
		post(this);
	}

	public void pause() {
		running = false;
		removeCallbacks(this);
	}

	public void run() {
		// A run that was already queued stops here without posting again.
		if (!running)
			return;
		long now = SystemClock.uptimeMillis();
		float deltaTime = (now - lastFrameMillis) / 1000.0f;
		lastFrameMillis = now;

		game.getCurrentScreen().update(deltaTime);
		game.getCurrentScreen().present(deltaTime);

		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			// The clip bounds of a freshly locked canvas cover the whole surface, so the frame is
			// stretched to fill it.
			canvas.getClipBounds(dstRect);
			canvas.drawBitmap(frameBuffer, null, dstRect, null);
			holder.unlockCanvasAndPost(canvas);
		}
		postDelayed(this, FRAME_MILLIS);
	}
}
