package com.proyecto.logicalbt;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Recorre los tableros de Estructura con el Mundo del juego, paso a paso como Mundo.update: la
 * bola de arriba, la de abajo (MundoBT) y cada bola que un engranaje puede sacar, en cada color,
 * con los engranajes vacíos y con todos sus huecos llenos.
 */
@RunWith(RobolectricTestRunner.class)
public class EstructuraTest {

	// Cuántos datos extra lee Mundo.inicializar para cada tipo de casilla.
	static final int[] EXTRAS = {0, 0, 0, 0, 3, 0, 0, 2, 1, 1, 0, 1, 0, 1, 4, 0, 0, 0, 0, 2, 0, 1, 1};
	/**
	 * A set, so a failure repeated on many steps or colors is reported once, in the order found.
	 * Each test gathers failures for every level and fails only once, in fin.
	 */
	Set<String> errores = new LinkedHashSet<>();
	int nivel;
	// estados engranaje*4+color a los que llega una bola, y si desde ahí sigue a otro engranaje
	List<Integer> llegan;
	boolean[] sigue;

	/**
	 * Read when the test object is built, before preparar changes them. These statics outlive the
	 * test, so restaurar puts them back.
	 */
	boolean sonido = Ajustes.sonidoEncendido;
	int nivelPrevio = PantallaJuegoUnJugador.nivel;

	@Before
	public void preparar() {
		// Log capture is off while thousands of simulated steps run, and back on in restaurar.
		ShadowLog.setCaptureLogsEnabled(false);
		Estructura.Iniciar();
		Ajustes.sonidoEncendido = false;
	}

	@After
	public void restaurar() {
		ShadowLog.setCaptureLogsEnabled(true);
		Ajustes.sonidoEncendido = sonido;
		PantallaJuegoUnJugador.nivel = nivelPrevio;
	}

	void error(String s) {
		errores.add("nivel " + nivel + ": " + s);
	}

	void fin() {
		assertTrue(errores.size() + " fallos:\n" + String.join("\n", errores), errores.isEmpty());
	}

	int tipo(int j, int k) {
		return Recursos.Elemento[nivel][j][k];
	}

	Mundo mundo() {
		PantallaJuegoUnJugador.nivel = nivel;
		PantallaJuegoUnJugador.bolasgastadas = 0;
		Mundo m = new Mundo();
		// Cleared so lanzar can tell the step where ball 0 enters a gear.
		m.bolaentro00 = false;
		return m;
	}

	// Bola de arriba soltada a la derecha de la columna j (sal < 0) o bola de color col sacada del
	// engranaje (j,k) hacia sal: {engranaje j*5+k, color} donde entra, o null.
	int[] lanzar(int j, int k, int sal, int col, boolean lleno) {
		Mundo m = mundo();
		String que = (sal < 0 ? "bola de arriba por " + j : "bola de " + j + "," + k + " hacia " + sal) + ", color " + col;
		// With lleno, every slot of every gear holds color 1, so a ball finds no free slot and may
		// keep bouncing.
		for (Casilla[] c : m.casilla) for (Casilla e : c) if (e.tipo == 10 && lleno)
			e.bolaarriba = e.boladerecha = e.boladebajo = e.bolaizquierda = 1;
		if (sal < 0) {
			// x = j*72+31: for j = 2 that is 175, inside column 2 (pixels 144 to 215).
			m.bola[0].x = j * 72 + 31;
			m.bola[0].color = col;
		} else {
			m.bola[0].activa = false;
			Casilla c = m.casilla[j][k];
			// A slot stores color+1, since 0 means empty. The ball is put on top and the gear is
			// turned sal times so it faces sal before leaving.
			c.bolaarriba = col + 1;
			c.boladerecha = c.boladebajo = c.bolaizquierda = 0;
			for (int r = 0; r < sal; r++) c.GirarEngranaje();
			m.bolasale(j, k, sal);
		}
		for (int i = 0; i < 3000; i++) {
			boolean alguna = m.bola[0].activa;
			for (int z = 1; z < 5; z++) {
				Bola b = m.bola[z];
				if (!b.activa) continue;
				alguna = true;
				// la casilla que mira bolacualquieracheck tiene que ser camino en ese sentido
				int px = b.x / 72, py = b.y > 32 ? (b.y - 32) / 72 : 0;
				int t = b.x < 0 || b.y < 9 || px > 7 || py > 4 ? -1 : m.casilla[px][py].tipo;
				// Odd directions are horizontal and need types 6 to 18. Vertical moves need type
				// 10 or more, the same rule as in caminos.
				if (t < 0 || (b.direccion % 2 == 1 ? t < 6 || t > 18 : t < 10)) {
					error(que + (t < 0 ? " se sale del tablero" : " pasa por la casilla " + px + "," + py));
					return null;
				}
			}
			// Only when nothing moves and gears started empty: the one ball that entered makes the
			// slot sum color+1.
			for (int g = 0; g < 40 && !alguna && !lleno; g++) {
				Casilla c = m.casilla[g / 5][g % 5];
				int b = c.bolaarriba + c.boladerecha + c.boladebajo + c.bolaizquierda;
				if (c.tipo == 10 && b > 0) return new int[] {g, b - 1};
			}
			if (!alguna) return null;
			m.Comprobacionfilas();
			m.bolacualquieracheck();
			for (int z = 0; z < m.numerobolas; z++) m.Avanzar(m.bola[z]);
			// Ball 0 is stopped once it enters, so it no longer counts as moving.
			if (m.bolaentro00) m.bola[0].activa = m.bolaentro00 = false;
		}
		// con todo lleno puede seguir rebotando; con todo vacío tiene que haber entrado
		if (!lleno) error(que + " no llega a ningún engranaje");
		return null;
	}

	@Test
	public void casillasYExtras() {
		for (nivel = 0; nivel <= 99; nivel++) {
			int[] cuenta = new int[23];
			for (int j = 0; j < 8; j++) for (int k = 0; k < 5; k++) {
				int t = tipo(j, k);
				int[] e = Recursos.ElementoExtra[nivel][j][k];
				// Level 0 must be all zeros. Other levels only need types 0 to 22.
				if (nivel == 0 && t + e[0] + e[1] + e[2] + e[3] != 0 || t < 0 || t > 22) {
					error("casilla " + j + "," + k + " tipo " + t);
					continue;
				}
				cuenta[t]++;
				// colores de 1 a 4, destinos dentro del tablero, el resto a 0
				for (int i = 0; i < 4; i++) {
					boolean color = t == 4 || EXTRAS[t] == 1;
					// Extras past EXTRAS[t] are 0. Color extras are 1 to 4, even indexes are
					// columns 0 to 7, odd ones rows 0 to 4.
					if (i >= EXTRAS[t] ? e[i] != 0 : color ? e[i] < 1 || e[i] > 4 : e[i] < 0 || e[i] > (i % 2 == 0 ? 7 : 4))
						error("casilla " + j + "," + k + " extra[" + i + "]=" + e[i]);
				}
				if (t == 7 || t == 14) pareja(j, k, 0, 0);
				if (t == 19 || t == 14) pareja(j, k, t == 14 ? 2 : 0, 2);
			}
			for (int i = 1; i < 6; i++) if (cuenta[i] > 1) error("casilla de información " + i + " repetida");
			// bolasgastadas solo se recalcula al pintar un contador: sin él queda la del nivel anterior
			if (nivel > 0 && (cuenta[10] == 0 || cuenta[1] == 0)) error("sin engranajes o sin contador");
		}
		fin();
	}

	// El destino en extra[i], i+1 es un teletransporte que vuelve a (j,k) (v: su sitio en un 14).
	void pareja(int j, int k, int i, int v) {
		int[][][] x = Recursos.ElementoExtra[nivel];
		// A destination off the board is read as type 0, which fails below.
		int a = x[j][k][i], b = x[j][k][i + 1], t = a > 7 || b > 4 ? 0 : tipo(a, b);
		// i2 is where the partner keeps the way back: v in a 14, 0 in a 7 or 19.
		int i2 = t == 14 ? v : t == (v == 0 ? 7 : 19) ? 0 : -1;
		if (a == j && b == k || i2 < 0 || x[a][b][i2] != j || x[a][b][i2 + 1] != k) error("teletransporte " + j + "," + k + " sin pareja");
	}

	// Entradas (arriba, y engranajes de la fila 4 para MundoBT) por segundos de espera, al menos
	// 20; 4 bolas por engranaje, al paso de la bola de arriba, en la mitad del tiempo del nivel.
	@Test
	public void relojesYBolaDeAbajo() {
		for (nivel = 1; nivel <= 99; nivel++) {
			Mundo m = mundo();
			int entradas = 0, abajo = 0, engranajes = 0, derecha = -1;
			for (int g = 0; g < 40; g++) {
				int t = tipo(g / 5, g % 5);
				engranajes += t == 10 ? 1 : 0;
				abajo += t == 10 && g % 5 == 4 ? 1 : 0;
				if (g % 5 == 0 && (t == 10 || t == 20)) { entradas++; derecha = g / 5; }
			}
			// 4 balls per gear, each needing (526-72*derecha)/100 s. Example: 3 gears, derecha = 2
			// gives 4*3*382/100 = 45.84 s. derecha ends as the rightmost entry column.
			double lim = m.tiempolimitebola00, necesita = 4 * engranajes * (526 - 72 * derecha) / 100.0;
			if (entradas * lim < 20 || abajo * lim < 20) error("entradas " + entradas + "/" + abajo + " para " + lim + " s");
			// A limit over 420 s is also wrong when 210 s or less would do.
			if (necesita > m.tiempolimite / 2 || m.tiempolimite > 420 && necesita <= 210) error("necesita " + necesita + " s de " + m.tiempolimite);
			MundoBT bt = new MundoBT();
			for (int i = 0; i < 1200; i++) {
				bt.bolafila55check();
				bt.Avanzar(bt.bola[9]);
			}
			if (bt.lista.isEmpty()) error("la bola de abajo no entra en la fila 4");
		}
		fin();
	}

	void llega(int[] d) {
		if (d != null && !llegan.contains(d[0] * 4 + d[1])) llegan.add(d[0] * 4 + d[1]);
	}

	@Test
	public void caminos() {
		for (nivel = 1; nivel <= 99; nivel++) {
			llegan = new ArrayList<>();
			sigue = new boolean[160];
			// The lleno run only gathers errors; only the empty run says where the ball arrives.
			for (int j = 0; j < 8; j++) for (int col = 0; col < 4; col++) if (tipo(j, 0) == 10 || tipo(j, 0) == 20) {
				lanzar(j, 0, -1, col, true);
				llega(lanzar(j, 0, -1, col, false));
			}
			// llegan grows inside this loop, so it works as a queue until no new gear and color
			// appears.
			for (int n = 0; n < llegan.size(); n++) {
				int g = llegan.get(n) / 4, j = g / 5, k = g % 5, col = llegan.get(n) % 4;
				for (int sal = 0; sal < 4; sal++) {
					// solo las salidas que permite PantallaJuegoUnJugador.updateFuncionando
					int a = sal == 1 ? j + 1 : sal == 3 ? j - 1 : j, b = sal == 0 ? k - 1 : sal == 2 ? k + 1 : k;
					if (a < 0 || a > 7 || b < 0 || b > 4 || (sal % 2 == 1 ? tipo(a, b) < 6 || tipo(a, b) > 18 : tipo(a, b) < 10)) continue;
					lanzar(j, k, sal, col, true);
					int[] d = lanzar(j, k, sal, col, false);
					// A ball that ends back in the same gear does not count as passing on.
					if (d == null || d[0] == g) continue;
					sigue[llegan.get(n)] = true;
					llega(d);
				}
			}
			int cuatro = 0, cruz = 0, semaforo = -1;
			for (int g = 0; g < 40; g++) {
				int colores = 0, t = tipo(g / 5, g % 5);
				for (int col = 0; col < 4; col++) if (llegan.contains(g * 4 + col)) {
					colores++;
					if (!sigue[g * 4 + col]) error("el engranaje " + g / 5 + "," + g % 5 + " no puede pasar el color " + col);
				}
				if (t == 10 && colores == 0) error("ninguna bola llega al engranaje " + g / 5 + "," + g % 5);
				cuatro += colores == 4 ? 1 : 0;
				cruz += t == 3 ? 1 : 0;
				semaforo = t == 4 ? g : semaforo;
			}
			if (cruz > 0 && cuatro == 0) error("hay cruz y ningún engranaje recibe los cuatro colores");
			for (int i = 0; semaforo >= 0 && i < 3; i++) {
				// Uses the last type-4 cell. Its first three extras are colors 1 to 4, made
				// 0-based to match llegan.
				int c = Recursos.ElementoExtra[nivel][semaforo / 5][semaforo % 5][i] - 1, hay = 0;
				for (int g = 0; g < 40; g++) hay += llegan.contains(g * 4 + c) ? 1 : 0;
				if (hay == 0) error("el color " + (c + 1) + " del semáforo no llega a ningún engranaje");
			}
		}
		fin();
	}
}
