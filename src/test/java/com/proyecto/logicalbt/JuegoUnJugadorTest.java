/*
 * Drives one level through the real game Activity under Robolectric. A tap on the level grid
 * starts JuegoLogical, then touches scaled to the 576x424 game frame and timed frames move the
 * screen through Preparado, Funcionando, Pausado, GameOver and Victoria. Every step shares one
 * ActivityController and reads static state in PantallaJuegoUnJugador, Mundo and Ajustes, so the
 * steps must run in this order: each phase starts from where the previous one left the screen. The
 * music check reads the Music wrapper's player by reflection.
 */
package com.proyecto.logicalbt;

import static com.proyecto.logicalbt.Ir.frames;
import static com.proyecto.logicalbt.Ir.tocarJuego;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.GridView;

import com.proyecto.framework.Music;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A level played from the level grid: start, turn, send, the top ball, music with the Activity,
 * game over and retry, victory with its score saved and the next level.
 */
@RunWith(RobolectricTestRunner.class)
public class JuegoUnJugadorTest {
	ActivityController<JuegoLogical> control;

	@Before
	public void preparar() {
		// Gives every media source a 1000 ms duration with no preparation delay, so the shadow
		// MediaPlayer can prepare and play the game music.
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// These settings are static, so they are set before each run rather than relying on
		// whatever an earlier test left.
		Ajustes.nombre = "Jugador";
		Ajustes.trampas = false;
		Ajustes.idioma = 0;
	}

	/**
	 * A full tap (down, then up) in frame coordinates, then 20 ms of looper time so the 16 ms game
	 * loop handles it at least once.
	 */
	void pulsar(int x, int y) {
		tocarJuego(control.get(), x, y, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		frames(20);
	}

	PantallaJuegoUnJugador pantalla() {
		return (PantallaJuegoUnJugador) control.get().getCurrentScreen();
	}

	/**
	 * Depends on Music keeping its player in a private field named mediaPlayer; if that field is
	 * renamed, this throws NoSuchFieldException.
	 */
	static boolean sonando(Music musica) throws Exception {
		Field reproductor = musica.getClass().getDeclaredField("mediaPlayer");
		reproductor.setAccessible(true);
		return ((MediaPlayer) reproductor.get(musica)).isPlaying();
	}

	@Test
	public void nivelJugadoDesdeLaRejilla() throws Exception {
		MenuNiveles menu = Robolectric.buildActivity(MenuNiveles.class).setup().get();
		// Grid position 0 is level 1, as the assert on PantallaJuegoUnJugador.nivel below checks.
		shadowOf((GridView) menu.findViewById(R.id.rejilla)).performItemClick(0);
		control = Robolectric.buildActivity(JuegoLogical.class, shadowOf(menu).getNextStartedActivity()).setup();
		frames(50);
		PantallaJuegoUnJugador pantalla = pantalla();
		assertEquals(1, PantallaJuegoUnJugador.nivel);
		assertEquals(PantallaJuegoUnJugador.EstadoJuego.Preparado, pantalla.estado);
		assertTrue(sonando(PantallaJuegoUnJugador.musica));

		pulsar(10, 10);
		assertEquals(PantallaJuegoUnJugador.EstadoJuego.Funcionando, pantalla.estado);
		// Three seconds is enough for the top ball to fall, and exactly one gear in row 0 must
		// then hold it in bolaarriba.
		frames(3000);
		int entradas = 0;
		for (int j = 0; j < 8; j++)
			if (pantalla.mundo.casilla[j][0].tipo == 10 && pantalla.mundo.casilla[j][0].bolaarriba != 0)
				entradas++;
		assertEquals("la bola de arriba entra en un engranaje de la fila 0", 1, entradas);

		// Un engranaje con vecino a la derecha por el que puede salir una bola.
		int j = 0, k = 0;
		// Looks in level 1 for a gear whose right neighbour has a type from 6 to 18, which lets a
		// ball cross sideways; the level data must contain one, or the cell lookup below runs off
		// the board.
		buscar: for (j = 0; j < 7; j++)
			for (k = 1; k < 5; k++)
				if (Recursos.Elemento[1][j][k] == 10 && Recursos.Elemento[1][j + 1][k] > 5 && Recursos.Elemento[1][j + 1][k] < 19)
					break buscar;
		Casilla engranaje = pantalla.mundo.casilla[j][k];
		// The stored value is color plus one, so 3 is color 2. A tap on the gear centre (x =
		// j*72+36, y = k*72+68 including the 32 px top strip) turns it one step, moving the ball
		// from the top slot to the right one.
		engranaje.bolaarriba = 3;
		pulsar(j * 72 + 36, k * 72 + 68);
		assertEquals(0, engranaje.bolaarriba);
		assertEquals(3, engranaje.boladerecha);
		// A drag from the gear centre to the centre of the next column, 72 px right, sends the
		// right-hand ball out as bola[1], moving right with color 3 - 1 = 2.
		tocarJuego(control.get(), j * 72 + 36, k * 72 + 68, MotionEvent.ACTION_DOWN);
		tocarJuego(control.get(), j * 72 + 108, k * 72 + 68, MotionEvent.ACTION_UP);
		frames(20);
		assertEquals(0, engranaje.boladerecha);
		assertTrue(pantalla.mundo.bola[1].activa);
		assertEquals(Bola.DERECHA, pantalla.mundo.bola[1].direccion);
		assertEquals(2, pantalla.mundo.bola[1].color);

		// Pausing stops the music. Resuming restarts it but leaves the game paused until the next
		// tap.
		control.pause();
		assertEquals(PantallaJuegoUnJugador.EstadoJuego.Pausado, pantalla.estado);
		assertFalse(sonando(PantallaJuegoUnJugador.musica));
		control.resume();
		assertTrue(sonando(PantallaJuegoUnJugador.musica));
		pulsar(10, 10);
		assertEquals(PantallaJuegoUnJugador.EstadoJuego.Funcionando, pantalla.estado);

		// A large top-ball timer ends the game within the next 20 ms step, as the following assert
		// requires.
		pantalla.mundo.tiempobola00 = 100;
		frames(20);
		assertEquals(PantallaJuegoUnJugador.EstadoJuego.GameOver, pantalla.estado);
		// The retry button builds a new screen instance, which starts again in Preparado.
		pulsar(130, 200);
		assertNotSame(pantalla, pantalla());
		pantalla = pantalla();
		assertEquals(PantallaJuegoUnJugador.EstadoJuego.Preparado, pantalla.estado);

		// Marking every cell as passed is what the next frames treat as a win.
		pulsar(10, 10);
		for (Casilla[] columna : pantalla.mundo.casilla)
			for (Casilla casilla : columna)
				casilla.superado = true;
		frames(20);
		assertEquals(PantallaJuegoUnJugador.EstadoJuego.Victoria, pantalla.estado);
		assertTrue(Mundo.puntuacion > 0);
		assertEquals(Mundo.puntuacion, Ajustes.maximasPuntuaciones[0]);
		// Clearing the scores in memory and reloading them with getData proves the score was
		// written to storage, not just kept in the static array.
		Ajustes.reiniciarPuntuaciones();
		Ajustes.getData(control.get());
		assertEquals(Mundo.puntuacion, Ajustes.maximasPuntuaciones[0]);
		// The next-level button moves nivel to 2, builds a new screen, and sets the music to
		// Recursos.musica1.
		pulsar(430, 200);
		assertEquals(2, PantallaJuegoUnJugador.nivel);
		assertNotSame(pantalla, pantalla());
		assertSame(Recursos.musica1, PantallaJuegoUnJugador.musica);
	}
}
