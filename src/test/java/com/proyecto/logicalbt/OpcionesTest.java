package com.proyecto.logicalbt;

import static com.proyecto.logicalbt.Ir.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OpcionesTest {
	/**
	 * The order must match the expected strings in opcionesEnIngles and opcionesEnEspanol, because
	 * the texts are joined in this order with a "|" after each one.
	 */
	static final int[] TEXTOS = {R.id.textView2, R.id.txv_musica, R.id.txv_sonido, R.id.txv_volumen, R.id.txv_volumen_valor,
			R.id.txv_nombre, R.id.txtMensaje, R.id.btn_cambiarnombre, R.id.btn_salvar};

	@Before
	public void antes() {
		limpiar();
	}

	static ToggleButton boton(Activity o, int id) {
		return o.findViewById(id);
	}

	static SeekBar volumen(Activity o) {
		return o.findViewById(R.id.seekbar_volumen);
	}

	/** Escribe un nombre y pulsa cambiar: se abre MenuOpcionesNuevo con los datos de ese jugador. */
	static Activity nombre(Activity o, String nombre, String aviso) {
		((EditText) o.findViewById(R.id.txtMensaje)).setText(nombre);
		Activity n = pulsar(o, R.id.btn_cambiarnombre);
		assertEquals(aviso, toast());
		// Each name change finishes the current options screen and opens a new MenuOpcionesNuevo,
		// which is returned so the caller keeps working on the live screen.
		assertTrue(o.isFinishing() && n instanceof MenuOpcionesNuevo);
		return n;
	}

	/** Desde el menú: ver, cambiar y guardar sonido, música y volumen; una pantalla nueva lee lo guardado. */
	void opciones(String textos, String sonidoNo, String musicaNo, String guardadas, String sonidoSi, String musicaSi) {
		Ajustes.multi = true; // como tras una partida a dos
		Activity o = pulsar(inicio(), R.id.txv_opciones);
		String t = "";
		for (int id : TEXTOS) t += texto(o, id) + "|";
		assertEquals(textos, t);
		assertTrue(boton(o, R.id.togglebtn_sonido).isChecked() && boton(o, R.id.togglebtn_musica).isChecked());
		// Defaults: both toggles on and volume at 100.
		assertEquals(100, volumen(o).getProgress());

		boton(o, R.id.togglebtn_sonido).performClick();
		assertEquals(sonidoNo, toast());
		boton(o, R.id.togglebtn_musica).performClick();
		assertEquals(musicaNo, toast());
		volumen(o).setProgress(40);
		assertEquals("40%", texto(o, R.id.txv_volumen_valor));
		Activity m = pulsar(o, R.id.btn_salvar);
		assertEquals(guardadas, toast());
		assertTrue(o.isFinishing() && m instanceof MenuInicio);

		Ajustes.multi = false;
		// After this reset, the fresh screen can only show sound off, music off and 40 if Save
		// stored them.
		Ajustes.reiniciarPuntuaciones(); // como al volver a abrir la app
		o = pulsar(inicio(), R.id.txv_opciones);
		assertFalse(boton(o, R.id.togglebtn_sonido).isChecked() || boton(o, R.id.togglebtn_musica).isChecked());
		assertEquals(40, volumen(o).getProgress());
		assertEquals("40%", texto(o, R.id.txv_volumen_valor));
		boton(o, R.id.togglebtn_sonido).performClick();
		assertEquals(sonidoSi, toast());
		boton(o, R.id.togglebtn_musica).performClick();
		assertEquals(musicaSi, toast());
		// Turning both back on updates Ajustes without pressing Save. The volume stays at the
		// saved 40.
		assertTrue(Ajustes.sonidoEncendido && Ajustes.musicaEncendida && Ajustes.volumen == 40);
	}

	@Test
	public void opcionesEnIngles() {
		opciones("Options|Music|Sound|Volume|100%|Name|Jugador|Change player|Save|", "Sounds off", "Music off",
				"Options saved", "Sounds on", "Music on");
	}

	@Test
	@Config(qualifiers = "es")
	public void opcionesEnEspanol() {
		opciones("Opciones|Música|Sonido|Volumen|100%|Nombre|Jugador|Cambiar jugador|Guardar|", "Sonidos desactivados",
				"Música desactivada", "Opciones guardadas", "Sonidos activados", "Música activada");
	}

	/**
	 * Cambiar a "Ana" carga sus puntuaciones guardadas; "Kojak" se rechaza y sigue Ana; lo que se guarda
	 * en las opciones queda en los datos de Ana.
	 */
	@Test
	public void cadaJugadorConSusDatos() {
		Ajustes.nombre = "Ana";
		// Ana has 700 on level 0. Jugador has 0 and 300, so level 1 reading 0 after loading Ana
		// proves Jugador's 300 was not carried over.
		MenuNivelesTest.puntuaciones(700);
		Ajustes.nombre = "Jugador";
		MenuNivelesTest.puntuaciones(0, 300);

		Activity o = nombre(pulsar(inicio(), R.id.txv_opciones), "Ana", "Player loaded");
		assertEquals("Ana", texto(o, R.id.txtMensaje));
		assertEquals(700, Ajustes.maximasPuntuaciones[0]);
		assertEquals(0, Ajustes.maximasPuntuaciones[1]);

		// A rejected name still opens a new screen. Only the toast differs.
		o = nombre(o, "Kojak", "Buen intento... ¡VIVA YO!");
		assertEquals("Ana", texto(o, R.id.txtMensaje));
		o = nombre(o, "AC/DC", "Player loaded"); // ningún archivo puede llamarse así
		assertEquals("Ana", texto(o, R.id.txtMensaje));
		boton(o, R.id.togglebtn_sonido).performClick();
		volumen(o).setProgress(30);
		assertTrue(pulsar(o, R.id.btn_salvar) instanceof MenuInicio);

		Ajustes.reiniciarPuntuaciones();
		o = pulsar(inicio(), R.id.txv_opciones);
		assertEquals("Ana", texto(o, R.id.txtMensaje));
		assertFalse(boton(o, R.id.togglebtn_sonido).isChecked());
		assertEquals(30, volumen(o).getProgress());
		GridView g = rejilla();
		// Level 0 shows two stars, level 1 is unlocked and level 2 is still locked.
		assertEquals(dibujo("estrellas2"), celda(g, 0, 0));
		assertEquals(dibujo("map2"), celda(g, 1, 0));
		assertEquals(dibujo("candado"), celda(g, 2, 0));
	}

	/** Archivos vacíos (un guardado cortado): la app arranca con los valores que tenía. */
	@Test
	public void archivosVacios() throws Exception {
		// Mode 0 writes zero-byte files. The defaults Jugador and 100 must survive them.
		for (String f : new String[] {"Nombre2.txt", "Opciones6.txt"}) app().openFileOutput(f, 0).close();
		Activity o = pulsar(inicio(), R.id.txv_opciones);
		assertEquals("Jugador", texto(o, R.id.txtMensaje));
		assertEquals(100, volumen(o).getProgress());
	}

	/** El nombre trampa deja el nombre como estaba y abre todos los niveles de la rejilla. */
	@Test
	public void nombreTrampa() {
		Activity o = nombre(pulsar(inicio(), R.id.txv_opciones), "Miyamoto", "Trampas añadidas");
		assertEquals("Jugador", texto(o, R.id.txtMensaje));
		GridView g = (GridView) pulsar(abrir(atras(o)), R.id.txv_unjugador).findViewById(R.id.rejilla);
		// All 99 levels show their map, and the last one, at index 98, opens.
		for (int i = 0; i < 99; i++) assertEquals(dibujo("map" + (i + 1)), celda(g, i, 0));
		MenuNivelesTest.abre(g, 98);
	}
}
