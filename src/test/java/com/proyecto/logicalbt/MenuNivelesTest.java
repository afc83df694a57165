/*
 * Checks the level grid against stored scores. puntuaciones writes the scores through
 * Ajustes.putData and then clears them in memory, so the grid can only show them by reading them
 * back from storage. Each cell's images are compared by drawable resource id, and tapping a locked
 * cell must open nothing and show a toast in the device language. A MediaPlayer creation listener
 * counts the players that the grid makes.
 */
package com.proyecto.logicalbt;

import static com.proyecto.logicalbt.Ir.*;
import static org.junit.Assert.*;

import android.media.MediaPlayer;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuNivelesTest {
	/**
	 * Collects every MediaPlayer the shadow creates. Partial progress must create none; all levels
	 * passed must create exactly one, and it must be playing.
	 */
	List<MediaPlayer> creados = new ArrayList<>();

	@Before
	public void antes() {
		limpiar();
		ShadowMediaPlayer.setCreateListener((m, s) -> creados.add(m));
	}

	/** Guarda las puntuaciones del jugador como lo hace el juego, y las olvida en memoria. */
	static void puntuaciones(int... p) {
		// Index i holds the score of level i + 1.
		for (int i = 0; i < p.length; i++) Ajustes.maximasPuntuaciones[i] = p[i];
		Ajustes.putData(app());
		Ajustes.reiniciarPuntuaciones();
	}

	static void abre(GridView g, int i) {
		assertEquals(JuegoLogical.class.getName(), tocar(g, i).getComponent().getClassName());
		// Grid position i opens JuegoLogical with nivel set to i + 1.
		assertEquals(i + 1, PantallaJuegoUnJugador.nivel);
	}

	/** Estrellas según la puntuación (umbrales 1, 500 y 1000), el primer nivel sin pasar abierto y candados detrás. */
	void niveles(String bloqueado) {
		// Levels 1 to 5 score 1 and 499 (one star), 500 and 999 (two) and 1000 (three). Level 6
		// has no score, so it shows its own map in front and is open, and every later level shows
		// a lock.
		puntuaciones(1, 499, 500, 999, 1000);
		GridView g = rejilla();
		assertEquals(99, g.getAdapter().getCount());
		String[] delante = {"estrella1", "estrella1", "estrellas2", "estrellas2", "estrellas3", "map6"};
		for (int i = 0; i < 99; i++) {
			assertEquals("fondo " + i, dibujo("map" + (i + 1)), celda(g, i, 1));
			assertEquals("casilla " + i, dibujo(i < 6 ? delante[i] : "candado"), celda(g, i, 0));
		}
		// Position 6 is level 7, the first locked level, so the tap starts no Activity.
		assertNull(tocar(g, 6));
		assertEquals(bloqueado, toast());
		abre(g, 5);
		// Neither building the grid nor opening a level creates a player while levels remain
		// unpassed.
		assertTrue(creados.isEmpty());
	}

	@Test
	public void rejillaEnIngles() {
		niveles("This level is still locked");
	}

	@Test
	@Config(qualifiers = "es")
	public void rejillaEnEspanol() {
		niveles("Este nivel todavía está bloqueado");
	}

	/** Con los 99 niveles pasados suena fenomeno y todos se pueden jugar. */
	@Test
	public void todosLosNivelesPasados() {
		int[] p = new int[99];
		java.util.Arrays.fill(p, 1);
		// A score of 1 counts as passed, so all 99 levels are open and the last cell shows one
		// star.
		puntuaciones(p);
		GridView g = rejilla();
		assertEquals(1, creados.size());
		assertTrue(creados.get(0).isPlaying());
		assertEquals(dibujo("estrella1"), celda(g, 98, 0));
		abre(g, 98);
	}
}
