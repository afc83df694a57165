/*
 * Walks the main menu, the credits and exit dialogs, and the help pages, once in English (the
 * default locale) and once with the "es" resource qualifier. The native graphics mode decodes
 * bitmaps with real pixels, so the loaded panel can be compared pixel by pixel with an asset file.
 * The menu sets Ajustes.idioma from the language (1 for English, 0 for Spanish), and the level
 * screen then loads the matching Preparado panel.
 */
package com.proyecto.logicalbt;

import static com.proyecto.logicalbt.Ir.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenusTest {
	/**
	 * The order here is the order of the expected text, which is joined with a trailing "|" after
	 * each entry.
	 */
	static final int[] ENTRADAS = {R.id.txv_titulo, R.id.txv_unjugador, R.id.txv_dosjugadores, R.id.txv_opciones,
			R.id.txv_comojugar, R.id.txv_sobrenosotros, R.id.txv_salir};

	@Before
	public void antes() {
		limpiar();
		// Recursos.Preparado is static; clearing it means the bitmap read at the end comes from
		// loading done in this test.
		Recursos.Preparado = null;
	}

	/** Textos del menú, créditos, salida (entrada y Back) e idioma de los paneles del juego. */
	void menu(String textos, String creditos, String cerrar, String pregunta, String cancelar, String salir, String panel) throws Exception {
		Activity m = inicio();
		String t = "";
		for (int id : ENTRADAS) t += texto(m, id) + "|";
		assertEquals(textos, t);

		m.findViewById(R.id.txv_sobrenosotros).performClick();
		AlertDialog d = dialogo();
		assertEquals(creditos, shadowOf(d).getMessage().toString());
		assertEquals(cerrar, d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The positive button closes the credits dialog.
		boton(d, AlertDialog.BUTTON_POSITIVE);
		assertFalse(d.isShowing());

		m.findViewById(R.id.txv_salir).performClick();
		d = dialogo();
		assertEquals(pregunta, shadowOf(d).getMessage().toString());
		assertEquals(cancelar, d.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// Cancel closes the dialog and leaves the menu open.
		boton(d, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(m.isFinishing());
		// Back starts no Activity; instead it shows a new exit dialog, whose positive button
		// finishes the menu.
		assertNull(atras(m));
		assertNotSame(d, d = dialogo());
		assertEquals(salir, d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		boton(d, AlertDialog.BUTTON_POSITIVE);
		assertTrue(m.isFinishing());

		// Ajustes.idioma decide qué paneles carga CargarPantalla al empezar un nivel.
		abrir(tocar(rejilla(), 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// Reads the private bitmap field of the loaded panel and compares its pixels with the
		// asset that matches the language.
		Bitmap cargado = ReflectionHelpers.getField(Recursos.Preparado, "bitmap");
		assertTrue(panel, cargado.sameAs(BitmapFactory.decodeStream(app().getAssets().open(panel))));
	}

	@Test
	public void menuEnIngles() throws Exception {
		menu("LogicalBT|One player|Two players|Options|How to play|Credits|Exit|", "LogicalBT\nVersion 1.0", "Close",
				"Are you sure you want to exit?", "Cancel", "Exit", "PreparadoEN.png");
		// limpiar sets idioma to 0, so the value 1 here was set while the menu ran in English.
		assertEquals(1, Ajustes.idioma);
	}

	@Test
	@Config(qualifiers = "es")
	public void menuEnEspanol() throws Exception {
		menu("LogicalBT|Un jugador|Dos jugadores|Opciones|Cómo jugar|Créditos|Salir|", "LogicalBT\nVersión 1.0", "Cerrar",
				"¿Seguro que quieres salir?", "Cancelar", "Salir", "Preparado.png");
		assertEquals(0, Ajustes.idioma);
	}

	/** Cada página de ayuda lleva a la siguiente con Continuar, la última al menú, y Back al menú. */
	void ayuda(String continuar) {
		Activity a = pulsar(inicio(), R.id.txv_comojugar);
		// The five help images, in order. On each page, Back leads to MenuInicio, and Continue
		// moves to the next page; Continue on the last page opens MenuInicio.
		for (String img : new String[] {"comojugar1", "comojugar2", "comojugar25", "comojugar3", "comojugar4"}) {
			assertEquals(continuar, texto(a, R.id.txv_continuar));
			ImageView v = a.findViewById(R.id.imagencomojugar);
			assertEquals(dibujo(img), shadowOf(v.getDrawable()).getCreatedFromResId());
			assertEquals(MenuInicio.class.getName(), atras(a).getComponent().getClassName());
			a = pulsar(a, R.id.txv_continuar);
		}
		assertTrue(a instanceof MenuInicio);
	}

	@Test
	public void ayudaEnIngles() {
		ayuda("Continue");
	}

	@Test
	@Config(qualifiers = "es")
	public void ayudaEnEspanol() {
		ayuda("Continuar");
	}
}
