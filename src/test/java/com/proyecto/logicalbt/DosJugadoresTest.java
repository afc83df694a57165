/*
 * Plays two-player games end to end, with the test acting as the other phone. Lines written to the
 * socket's input feeder (al) arrive as the other phone's messages, and the output sink (del)
 * collects what the game sends. Messages are newline-ended, comma-separated text lines. preparar
 * resets the static settings, level, ball count and socket before each test, because they live in
 * static fields shared across tests. Game and Bluetooth threads run on their own, so esperar polls
 * frame by frame until a condition holds.
 */
package com.proyecto.logicalbt;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static com.proyecto.logicalbt.PantallaJuegoUnJugador.EstadoJuego.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.GridView;
import android.widget.ListView;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/**
 * La partida por Bluetooth desde el menú: la prueba hace de otro teléfono por los flujos del
 * socket.
 */
@RunWith(RobolectricTestRunner.class)
public class DosJugadoresTest {
	BluetoothAdapter bt;
	BluetoothDevice otro;
	OutputStream al;
	InputStream del;
	ActivityController<JuegoLogicalBT> juego;

	@Before
	public void preparar() {
		// Gives every media file a length of 1000 ms, so the game's music loads under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(true);
		otro = bt.getRemoteDevice("00:11:22:33:44:55");
		Ajustes.sonidoEncendido = Ajustes.musicaEncendida = Ajustes.multi = Ajustes.trampas = Ajustes.cambios = false;
		Ajustes.nombre = "Jugador";
		PantallaJuegoUnJugador.setMap(-1);
		PantallaJuegoUnJugador.bolasgastadas = 0;
		// No socket is set until a test supplies one through partida or the menu.
		Multijugador.setBluetoothSocket(null, false);
		Estructura.Iniciar();
	}

	// n vueltas del bucle de juego (una cada 16 ms)
	static void frames(int n) {
		Ir.frames(16 * n);
	}

	// Hasta 5 s, a la espera de un valor no nulo ni false (hilos del juego y del Bluetooth).
	static <T> T esperar(Supplier<T> s) {
		long fin = System.currentTimeMillis() + 5000;
		// Each failed check runs one frame and sleeps 10 ms of real time so the other threads can
		// progress; after 5 s of real time the assertion fails with sin respuesta.
		for (T v; ; frames(1)) {
			// A Boolean result counts only when true, so a condition such as m::isFinishing can be
			// waited on directly.
			if ((v = s.get()) != null && !Boolean.FALSE.equals(v)) return v;
			assertTrue("sin respuesta", System.currentTimeMillis() < fin);
			SystemClock.sleep(10);
		}
	}

	static Intent abierta(Activity a, Class<?> c) {
		return esperar(() -> {
			// Only the next started intent is examined and left in the queue; if it is for another
			// class, the wait runs out.
			Intent i = shadowOf(a).peekNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(c.getName()) ? i : null;
		});
	}

	static MenuInicio menu(int boton) {
		MenuInicio m = Robolectric.buildActivity(MenuInicio.class).setup().get();
		m.findViewById(R.id.txv_dosjugadores).performClick();
		if (boton != 0) ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
		frames(1);
		return m;
	}

	Multijugador jugar(Intent i, BluetoothSocket s) {
		al = shadowOf(s).getInputStreamFeeder();
		del = shadowOf(s).getOutputStreamSink();
		juego = Robolectric.buildActivity(JuegoLogicalBT.class, i).setup();
		frames(2);
		// Two frames let the start screen come up; the cast expects it to be the two-player
		// screen.
		return (Multijugador) juego.get().getCurrentScreen();
	}

	Multijugador partida(boolean servidor, int nivel) throws Exception {
		BluetoothSocket s = otro.createRfcommSocketToServiceRecord(UUID.randomUUID());
		Multijugador.setBluetoothSocket(s, servidor);
		// setMap gets nivel - 1, so the game opens level nivel, the index the tests use in
		// Recursos.Elemento.
		PantallaJuegoUnJugador.setMap(nivel - 1);
		return jugar(new Intent(RuntimeEnvironment.getApplication(), JuegoLogicalBT.class), s);
	}

	String leer() throws Exception {
		// Reads everything written so far in one call; an empty sink gives an empty string.
		byte[] b = new byte[del.available()];
		del.read(b);
		return new String(b);
	}

	void decir(String lineas) throws Exception {
		al.write((lineas + "\n").getBytes());
	}

	// Toques en el marco de 576x424, y una vuelta del bucle.
	void tocar(int x, int y, int... acciones) {
		Ir.tocarJuego(juego.get(), x, y, acciones);
		frames(1);
	}

	// Primera casilla del tipo t del nivel en las filas desde..hasta: {j, k}.
	static int[] casilla(int nivel, int t, int desde, int hasta) {
		// Scans row by row, columns 0 to 7 within each, and returns {column, row} of the first
		// match, or null.
		for (int k = desde; k <= hasta; k++) for (int j = 0; j < 8; j++)
			if (Recursos.Elemento[nivel][j][k] == t) return new int[] {j, k};
		return null;
	}

	@Test
	public void servidor() throws Exception {
		// Sólo el archivo de dos jugadores tiene el nivel 1 superado, que abre el 2.
		Ajustes.multi = true;
		Ajustes.maximasPuntuaciones[0] = 1200;
		Ajustes.putData(RuntimeEnvironment.getApplication());
		Ajustes.multi = false;
		MenuInicio m = menu(DialogInterface.BUTTON_POSITIVE);
		Object hilo = ReflectionHelpers.getStaticField(MenuInicio.class, "mHiloServidor");
		// The server thread's listening socket is reached by reflection and made to accept the
		// other phone, which yields the socket the game will use.
		BluetoothSocket s = shadowOf(ReflectionHelpers.<android.bluetooth.BluetoothServerSocket>getField(hilo, "mmSocketServidor")).deviceConnected(otro);
		Intent i = abierta(m, MenuDosJugadores.class);
		esperar(m::isFinishing);
		MenuDosJugadores niveles = Robolectric.buildActivity(MenuDosJugadores.class, i).setup().get();
		((GridView) niveles.findViewById(R.id.rejilla)).performItemClick(null, 1, 1);
		Multijugador p = jugar(abierta(niveles, JuegoLogicalBT.class), s);
		// The server chooses the level, here grid position 1, which is level 2, and sends it
		// first.
		assertEquals("elnivel,2\n", leer());
		decir("vamos");
		esperar(() -> p.estado == Funcionando);
		leer();
		// The type-10 tile in rows 0-2 and the one in rows 3-4; a tap on the upper one must send
		// girar, and a tap on the lower one must not.
		int[] arriba = casilla(2, 10, 0, 2), abajo = casilla(2, 10, 3, 4);
		// Tile centres in frame pixels: column * 72 + 36 across, and row * 72 + 68 down, because
		// the board starts 32 px below the top of the frame.
		tocar(abajo[0] * 72 + 36, abajo[1] * 72 + 68, ACTION_DOWN, ACTION_UP);
		tocar(arriba[0] * 72 + 36, arriba[1] * 72 + 68, ACTION_DOWN, ACTION_UP);
		String e = leer();
		assertTrue(e, e.contains("girar," + arriba[0] + "," + arriba[1] + "\n"));
		assertFalse(e, e.contains("girar," + abajo[0] + "," + abajo[1]));
	}

	@Test
	public void cliente() throws Exception {
		// El nivel 1 sólo está superado en el archivo de un jugador; la partida lee el de dos.
		Ajustes.multi = true;
		Ajustes.maximasPuntuaciones[0] = 0;
		Ajustes.putData(RuntimeEnvironment.getApplication());
		Ajustes.multi = false;
		// The one-player file is written last with 1200, so memory also holds 1200 when the game
		// opens.
		Ajustes.maximasPuntuaciones[0] = 1200;
		Ajustes.putData(RuntimeEnvironment.getApplication());
		shadowOf(bt).setBondedDevices(Set.of(otro));
		MenuInicio m = menu(DialogInterface.BUTTON_NEGATIVE);
		ShadowActivity.IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
		DeviceListActivity lista = Robolectric.buildActivity(DeviceListActivity.class, r.intent).setup().get();
		ListView l = lista.findViewById(R.id.paired_devices);
		l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
		// The list's result is passed back to the menu by hand; the menu then starts the client
		// thread toward the chosen device.
		shadowOf(m).receiveResult(r.intent, shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
		Intent i = abierta(m, JuegoLogicalBT.class);
		BluetoothSocket s = ReflectionHelpers.getStaticField(Multijugador.class, "mSocket");
		assertEquals(otro, ReflectionHelpers.getField(ReflectionHelpers.getStaticField(MenuInicio.class, "mHiloCliente"), "mmAparato"));
		Multijugador p = jugar(i, s);
		// 0 here shows the game read the two-player file, not the value left in memory.
		assertEquals(0, Ajustes.maximasPuntuaciones[0]);
		for (Casilla[] c : p.mundo.casilla) for (Casilla x : c) assertEquals(0, x.tipo);
		int n = 1;
		while (casilla(n, 3, 0, 4) == null) n++;
		decir("elnivel," + n);
		esperar(() -> p.cargado);
		int[] cruz = casilla(n, 3, 0, 4);
		assertEquals(3, p.mundo.casilla[cruz[0]][cruz[1]].tipo);
		assertEquals("", leer());
		// A tap at the top of the frame starts play; the client then sends its queues, its w.Cruz
		// values and vamos, in that order.
		tocar(300, 5, ACTION_DOWN);
		Mundo w = p.mundo;
		String e = leer();
		assertTrue(e, e.startsWith("bolasig," + w.bolasiguiente + "," + w.bolasiguiente2 + "," + w.bolasiguiente3 + "," + w.bolaprimeriza + "," + w.bola[0].color + "," + w.bola[9].color
				+ "\nbolas55," + w.bolasiguiente55 + "," + w.bolasiguiente255 + "," + w.bolasiguiente355 + "," + w.bolaprimeriza55
				+ "\ncruz," + w.Cruz[0] + "," + w.Cruz[1] + "," + w.Cruz[2] + "," + w.Cruz[3] + "\nvamos\n"));
		assertEquals(Funcionando, p.estado);
	}

	@Test
	public void sinAdaptadorYActivarlo() {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		menu(0);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.texto_dispositivoBT), ShadowToast.getTextOfLatestToast());
		ShadowBluetoothAdapter.setIsBluetoothSupported(true);
		shadowOf(bt).setEnabled(false);
		MenuInicio m = menu(0);
		ShadowActivity.IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
		// With Bluetooth off, the menu asks to enable it instead of showing the mode dialog, which
		// appears only after RESULT_OK.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, r.intent.getAction());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(m).receiveResult(r.intent, Activity.RESULT_OK, null);
		assertEquals(m.getString(R.string.texto_seleccionemodo), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void movimientosDelOtro() throws Exception {
		int[] g = casilla(1, 10, 3, 4);
		int j = g[0], k = g[1];
		Mundo w = partida(false, 1).mundo;
		Casilla c = w.casilla[j][k];
		// Distinct values per side show the turn: after girar each value moves one side clockwise,
		// from arriba to derecha, to debajo, to izquierda.
		c.bolaarriba = 1; c.boladerecha = 2; c.boladebajo = 3; c.bolaizquierda = 4;
		String en = "," + j + "," + k;
		decir("girar" + en);
		esperar(() -> c.bolaarriba == 4 && c.boladerecha == 1 && c.boladebajo == 2 && c.bolaizquierda == 3);
		// One launch line per side, for balls 5 to 8; ball 8 becoming active shows all four lines
		// were handled.
		decir("barr,5" + en + "\nbder,6" + en + "\nbaba,7" + en + "\nbizq,8" + en);
		esperar(() -> w.bola[8].activa);
		// dirección, color y posición en la casilla de cada bola que sale
		int[][] sale = {{0, 3, 28, 38}, {1, 0, 52, 60}, {2, 1, 28, 82}, {3, 2, 8, 60}};
		for (int b = 0; b < 4; b++) {
			Bola bola = w.bola[5 + b];
			assertArrayEquals(sale[b], new int[] {bola.direccion, bola.color, bola.x - j * 72, bola.y - k * 72});
		}
		assertEquals(0, c.bolaarriba + c.boladerecha + c.boladebajo + c.bolaizquierda);
		decir("Mov,true,5,1,100,200\nMov,false,6,0" + en);
		esperar(() -> c.bolaarriba == 1);
		assertFalse(w.bola[6].activa);
		assertArrayEquals(new int[] {3, 100, 200}, new int[] {w.bola[5].direccion, w.bola[5].x, w.bola[5].y});
	}

	@Test
	public void colasYCruz() throws Exception {
		Mundo w = partida(true, 1).mundo;
		// Before play starts, these lines set the queues, the colours of balls 0 and 9, and w.Cruz
		// directly.
		decir("bolasig,1,2,3,0,1,2\nbolas55,3,2,1,0\ncruz,1,2,3,4");
		esperar(() -> w.Cruz[3] == 4);
		assertArrayEquals(new int[] {1, 2, 3, 0, 1, 2, 3, 2, 1, 0}, new int[] {w.bolasiguiente, w.bolasiguiente2, w.bolasiguiente3, w.bolaprimeriza,
				w.bola[0].color, w.bola[9].color, w.bolasiguiente55, w.bolasiguiente255, w.bolasiguiente355, w.bolaprimeriza55});
		for (Bola b : w.bola) b.activa = false;
		// ya en juego: la cruz va a la siguiente y los colores de las bolas no cambian
		decir("vamos\ncruz,4,3,2,1\nbolasig,0,0,0,3,3,3\nbolaentro00,2,1\nbolaentro55,1,3");
		esperar(() -> w.bolasiguiente355 == 3);
		assertArrayEquals(new int[] {4, 3, 2, 1, 1, 2, 2, 1, 3, 2, 3, 1, 1, 2, 3, 4}, new int[] {w.BolasparaCruz[0], w.BolasparaCruz[1], w.BolasparaCruz[2], w.BolasparaCruz[3],
				w.bola[0].color, w.bola[9].color, w.bolaprimeriza, w.bolasiguiente3, w.bolasiguiente55, w.bolasiguiente255, w.bolasiguiente355, w.bolaprimeriza55, w.Cruz[0], w.Cruz[1], w.Cruz[2], w.Cruz[3]});
	}

	@Test
	public void estadosYLineaMala() throws Exception {
		Multijugador p = partida(true, 1);
		decir("vamos");
		esperar(() -> p.estado == Funcionando && p.comienza);
		decir("pausa");
		esperar(() -> p.estado == Pausado && p.mundo.Pausa && !p.comienza);
		// Two malformed girar lines sit between vamos and victoria; reaching GameOver with the
		// score shows they were skipped without stopping the listener.
		decir("vamos\ngirar,x,1\ngirar,1\nvictoria,1234\ngameover");
		esperar(() -> p.estado == GameOver && p.mundo.gameOver);
		assertEquals(1234, Mundo.puntuacion);
		frames(1);
		assertTrue(leer().endsWith("gameover\n"));
		// A tap at (130, 200) on the game-over screen sends reiniciar with the current level and
		// returns the game to Preparado.
		tocar(130, 200, ACTION_DOWN, ACTION_UP);
		assertTrue(leer().contains("reiniciar,1\n"));
		assertEquals(Preparado, p.estado);
		Mundo viejo = p.mundo;
		// The other phone's reiniciar,3 loads level 3 into a new Mundo.
		decir("reiniciar,3");
		esperar(() -> p.mundo != viejo);
		assertEquals(3, PantallaJuegoUnJugador.nivel);
		assertEquals(Recursos.Elemento[3][0][0], p.mundo.casilla[0][0].tipo);
		// el otro cierra la conexión: se deja de escuchar y se cierra el socket
		al.close();
		esperar(() -> !p.estaFuncionando);
		BluetoothSocket s = ReflectionHelpers.getStaticField(Multijugador.class, "mSocket");
		// connect throws because the game has closed the socket.
		assertThrows(java.io.IOException.class, s::connect);
	}

	@Test
	public void enviosDuranteElJuego() throws Exception {
		// un engranaje de las filas 1-2 con camino hacia arriba
		int n, j, k;
		for (int q = 0; ; q++) {
			// Walks 16 tiles per level: q % 8 is the column, and the row alternates 1 for q 0-7
			// and 2 for q 8-15; q = 10 is level 1, column 2, row 2. The walk stops at a type-10
			// tile whose tile above has a type over 9.
			n = 1 + q / 16; j = q % 8; k = 1 + q / 8 % 2;
			if (Recursos.Elemento[n][j][k] == 10 && Recursos.Elemento[n][j][k - 1] > 9) break;
		}
		Multijugador p = partida(true, n);
		decir("vamos");
		esperar(() -> p.estado == Funcionando);
		// A ball on the upper side, so the upward swipe that follows launches it.
		p.mundo.casilla[j][k].bolaarriba = 2;
		leer();
		tocar(j * 72 + 36, k * 72 + 68, ACTION_DOWN);
		tocar(j * 72 + 36, k * 72 + 20, ACTION_UP);
		assertTrue(leer().contains("barr,1," + j + "," + k + "\n"));
		// Twenty frames let the ball travel into the tile above, which is reported as a Mov line
		// for that tile.
		frames(20);
		assertTrue(leer().contains("Mov,false,1,3," + j + "," + (k - 1) + "\n"));
		juego.pause();
		assertEquals("pausa\n", leer());
		juego.resume();
		tocar(5, 5, ACTION_DOWN);
		assertTrue(leer().startsWith("vamos\n"));
	}
}
