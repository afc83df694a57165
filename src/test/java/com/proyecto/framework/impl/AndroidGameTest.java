/*
 * Robolectric tests of the framework layer, run against the real JuegoLogical activity. They cover
 * screen changes, the frame loop driven by idling the main looper, pause and resume, touch
 * scaling, key buffering, and drawing assets into the frame buffer. Registro logs each Screen
 * callback by name in a shared list and keeps every update's delta, so call order is checked as
 * one string.
 */
package com.proyecto.framework.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.proyecto.framework.Graphics.PixmapFormat;
import com.proyecto.framework.Input.TouchEvent;
import com.proyecto.framework.Pixmap;
import com.proyecto.framework.Screen;
import com.proyecto.logicalbt.JuegoLogical;
import com.proyecto.logicalbt.PantallaJuegoUnJugador;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AndroidGameTest {
	ActivityController<JuegoLogical> control;
	AndroidGame juego;
	List<String> registro = new ArrayList<String>();
	List<Float> deltas = new ArrayList<Float>();

	class Registro extends Screen {
		String nombre;

		Registro(String nombre) {
			super(juego);
			this.nombre = nombre;
		}

		public void update(float deltaTime) {
			registro.add(nombre + ".update");
			deltas.add(deltaTime);
		}

		public void present(float deltaTime) {
			registro.add(nombre + ".present");
		}

		public void pause() {
			registro.add(nombre + ".pause");
		}

		public void resume() {
			registro.add(nombre + ".resume");
		}

		public void dispose() {
			registro.add(nombre + ".dispose");
		}
	}

	@Before
	public void empezar() {
		// Gives every media file a length of 1000 ms, so the game's music loads under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PantallaJuegoUnJugador.setMap(0);
		control = Robolectric.buildActivity(JuegoLogical.class).setup();
		juego = control.get();
	}

	/**
	 * Moves the looper's clock forward and runs each posted frame that falls due; 100 ms gives
	 * about six frames of 16 ms.
	 */
	void frames(int milisegundos) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
	}

	@Test
	public void cambioDePantallaYBucle() {
		juego.setScreen(new Registro("a"));
		juego.setScreen(new Registro("b"));
		// The start screen being replaced first logs nothing, so only a.resume shows; the second
		// change pauses and disposes a, then resumes b.
		assertEquals("[a.resume, a.pause, a.dispose, b.resume]", registro.toString());
		registro.clear();
		frames(100);
		float total = 0;
		for (float delta : deltas)
			total += delta;
		assertTrue(deltas.size() > 3);
		// Each delta is the clock gap since the previous frame, so together they add up to the 100
		// ms idled, within 20 ms.
		assertEquals(0.1f, total, 0.02f);
		for (int i = 0; i < registro.size(); i += 2) {
			assertEquals("b.update", registro.get(i));
			assertEquals("b.present", registro.get(i + 1));
		}
	}

	@Test
	public void pausaYReanudacionDeLaActividad() {
		juego.setScreen(new Registro("a"));
		frames(50);
		registro.clear();
		control.pause();
		frames(500);
		// The loop callback is removed while paused, so 500 ms pass with no update or present.
		assertEquals("[a.pause]", registro.toString());
		deltas.clear();
		control.resume();
		frames(50);
		assertEquals("a.resume", registro.get(1));
		// resume resets the frame clock, so the first delta is 0 however long the pause lasted,
		// and the next is about one frame.
		assertEquals(0f, deltas.get(0), 0f);
		assertTrue(deltas.get(1) < 0.05f);
		registro.clear();
		juego.finish();
		control.pause();
		assertEquals("[a.pause, a.dispose]", registro.toString());
	}

	@Test
	public void toquesEscaladosAlMarcoYTeclas() {
		juego.setScreen(new Registro("a"));
		AndroidRenderView vista = juego.renderView;
		// Touches are given as fractions of the view's size, so the expected frame coordinates
		// don't depend on the size the view gets.
		float ancho = vista.getWidth(), alto = vista.getHeight();
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ancho / 2, alto / 4, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, ancho / 3, alto / 4, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, ancho / 4, alto / 2, 0));
		List<TouchEvent> toques = juego.getInput().getTouchEvents();
		assertEquals(2, toques.size());
		assertEquals(TouchEvent.TOUCH_DOWN, toques.get(0).type);
		// Half the width maps to 576 / 2 = 288, and a quarter of the height maps to 424 / 4 = 106.
		assertEquals(288, toques.get(0).x);
		assertEquals(106, toques.get(0).y);
		assertEquals(TouchEvent.TOUCH_UP, toques.get(1).type);
		assertEquals(144, toques.get(1).x);
		assertEquals(212, toques.get(1).y);
		assertEquals(0, juego.getInput().getTouchEvents().size());

		vista.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(KeyEvent.KEYCODE_MENU, juego.getInput().getKeyEvents().get(0).getKeyCode());
		assertEquals(0, juego.getInput().getKeyEvents().size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void dibujaRecortesDeImagenesDeAssets() {
		frames(100);
		assertTrue(juego.getCurrentScreen() instanceof PantallaJuegoUnJugador);
		Bitmap marco = juego.renderView.frameBuffer;
		// El tablero del nivel 1: un engranaje en la columna 4 de la fila 0, nada en la columna 1.
		assertNotEquals(marco.getPixel(72 + 36, 68), marco.getPixel(4 * 72 + 36, 68));
		// These pixels lie just outside the 20x20 target at (300, 200); they must not change,
		// which shows the clipped draw stays inside its rectangle.
		int izquierda = marco.getPixel(299, 210), derecha = marco.getPixel(320, 210);
		Pixmap bolas = juego.getGraphics().newPixmap("Bolas.png", PixmapFormat.ARGB4444);
		// Only the 20x20 block at x 40 of Bolas.png is drawn and is expected to be blue; the
		// image's corner drawn next is expected to be red.
		juego.getGraphics().drawPixmap(bolas, 300, 200, 40, 0, 20, 20);
		int azul = marco.getPixel(310, 210);
		assertTrue(Color.blue(azul) > 2 * Color.red(azul));
		assertEquals(izquierda, marco.getPixel(299, 210));
		assertEquals(derecha, marco.getPixel(320, 210));
		juego.getGraphics().drawPixmap(bolas, 300, 200);
		assertTrue(Color.red(marco.getPixel(310, 210)) > 2 * Color.blue(marco.getPixel(310, 210)));
	}
}
