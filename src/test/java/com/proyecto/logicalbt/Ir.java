package com.proyecto.logicalbt;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Pasos comunes de las pruebas: la app se arranca y se recorre como lo haría quien la usa. */
class Ir {
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Estado de partida: ajustes por defecto (los ficheros ya empiezan vacíos en cada prueba). */
	static void limpiar() {
		Ajustes.nombre = Ajustes.nombreprevio = "Jugador";
		Ajustes.trampas = Ajustes.multi = Ajustes.cambios = false;
		Ajustes.idioma = PantallaJuegoUnJugador.nivel = 0;
		Ajustes.reiniciarPuntuaciones();
		// Every media source gets 1000 ms of length so ShadowMediaPlayer can prepare it.
		ShadowMediaPlayer.setMediaInfoProvider(f -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** La actividad que el lanzador abre. */
	static Activity inicio() {
		return abrir(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	static Activity abrir(Intent i) {
		assertNotNull("no se abrió ninguna pantalla", i);
		try {
			// setup runs create, start and resume, so the screen is ready to touch.
			return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Pulsa la vista y construye la pantalla que la pulsación abre. */
	static Activity pulsar(Activity a, int id) {
		a.findViewById(id).performClick();
		// Takes the intent the click started. If nothing started, abrir fails its assert.
		return abrir(shadowOf(a).getNextStartedActivity());
	}

	static Intent atras(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// null when Back starts no new screen.
		return shadowOf(a).getNextStartedActivity();
	}

	static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static AlertDialog dialogo() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Pulsa un botón del diálogo y deja correr lo que su pulsación encola. */
	static void boton(AlertDialog d, int cual) {
		d.getButton(cual).performClick();
		// Runs what the click posted to the main looper, such as a dialog closing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** La rejilla de niveles, abierta desde el menú. */
	static GridView rejilla() {
		return pulsar(inicio(), R.id.txv_unjugador).findViewById(R.id.rejilla);
	}

	/** Imagen de la casilla i: 0 la de delante (estrellas, candado o mapa), 1 el fondo. */
	static int celda(GridView g, int i, int capa) {
		ImageView v = (ImageView) g.getAdapter().getView(i, null, g);
		// Compared by resource id, not by pixels.
		return shadowOf(capa == 0 ? v.getDrawable() : v.getBackground()).getCreatedFromResId();
	}

	/** Toca la casilla i y devuelve lo que se abre (null si nada). */
	static Intent tocar(GridView g, int i) {
		// Null view: only the adapter position and id matter to the listener.
		g.performItemClick(null, i, i);
		return shadowOf((Activity) g.getContext()).getNextStartedActivity();
	}

	static int dibujo(String nombre) {
		return app().getResources().getIdentifier(nombre, "drawable", app().getPackageName());
	}

	/** Deja correr el bucle del juego (una vuelta cada 16 ms). */
	static void frames(int milisegundos) {
		// frames(20) lets about one loop turn run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
	}

	/** Toques en el marco del juego (576x424), llevados a la vista del juego. */
	static void tocarJuego(Activity juego, int x, int y, int... acciones) {
		View v = ((ViewGroup) juego.findViewById(android.R.id.content)).getChildAt(0);
		for (int a : acciones)
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, (x + 0.5f) * v.getWidth() / 576, (y + 0.5f) * v.getHeight() / 424, 0));
	}
}
