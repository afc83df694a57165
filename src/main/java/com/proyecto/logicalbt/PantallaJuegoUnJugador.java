/*
 * Runs one level of a tile puzzle on an 8-column by 5-row board of 72-pixel cells that starts 32
 * pixels down the screen. The constructor picks and starts a music track from the static nivel,
 * then builds a fresh Mundo, which holds the board cells, balls and timers. update routes touches
 * through a state machine: presses on gear cells become gear turns or ball launches toward a
 * neighbouring cell, and Mundo's flags move the screen into game over, victory or pause. present
 * copies Mundo's cells into a local grid each frame and draws them in layered passes. A retry or
 * the next level replaces this screen with a new instance, so nivel and musica are static to carry
 * across.
 */
package com.proyecto.logicalbt;

import android.util.Log;

import com.proyecto.framework.Game;
import com.proyecto.framework.Graphics;
import com.proyecto.framework.Input.TouchEvent;
import com.proyecto.framework.Music;
import com.proyecto.framework.Screen;

import java.util.List;

public class PantallaJuegoUnJugador extends Screen {
    /**
     * Preparado waits for a first touch, Funcionando runs the level, Pausado waits for any touch
     * to resume, and GameOver and Victoria wait for a tap on their buttons.
     */
    enum EstadoJuego {
        Preparado,
        Funcionando,
        Pausado,
        GameOver,
        Victoria
    }

    /**
     * Starts in Preparado; update and present both branch on it each frame.
     */
    public EstadoJuego estado = EstadoJuego.Preparado;
    int viejapuntuacion = 0;
    String puntuacion = "0";
    /**
     * Written while drawing the ball counter cell, as active balls minus a fifth of
     * mundo.numerobolas; being static, it holds the last drawn value across screens.
     */
    public static int bolasgastadas = 0;
    /**
     * Level index shared by every instance and used to index Recursos.Elemento. setMap stores a
     * map id plus one, and the Victoria next button raises it before building the next screen, so
     * the new constructor reads the new level.
     */
    static int nivel;
    /**
     * Scratch values recomputed each frame while drawing: the time bar offset here and the
     * hourglass frame below.
     */
    float lugarbarra = 0;
    float tiempo = 0;
    /**
     * Set by the first touch in Preparado; until then the cross markers, the next-ball sprite and
     * the moving balls are not drawn.
     */
    boolean comienza = false;

    /**
     * Per-frame copy of mundo.casilla filled by PintarMundo, so every neighbour lookup during one
     * draw reads the same snapshot.
     */
    public Casilla[][] casilla;

    /**
     * Static, so the track chosen by the latest constructor is the one that pause, resume and the
     * Victoria buttons act on; each constructor reassigns it.
     */
    public static Music musica = Recursos.musica1;
    int musicanivel;

    /**
     * Column and row of the gear cell last pressed, kept from TOUCH_DOWN to TOUCH_UP while
     * dedopulsando is true.
     */
    int dedoj;
    int dedok;
    boolean dedopulsando = false;

    Mundo mundo;


    public PantallaJuegoUnJugador(Game game) {
        super(game);

        // Filled by PintarMundo on each draw, not here.
        casilla = new Casilla[8][5];

        estado = EstadoJuego.Preparado;
        // Tracks repeat every 16 levels: nivel % 16 of 1–4, 5–8 and 9–12 picks musica1, musica2
        // and musica3, and 13–15 or 0 picks musica4, except level 0 itself, which gets
        // elegirnivel. For example nivel 21 gives 5 and musica2, and nivel 16 gives 0 and musica4.
        musicanivel = nivel % 16;
        if (musicanivel > 0 && musicanivel < 5) {
            musica = Recursos.musica1;
        }
        if (musicanivel > 4 && musicanivel < 9) {
            musica = Recursos.musica2;
        }
        if (musicanivel > 8 && musicanivel < 13) {
            musica = Recursos.musica3;
        }
        if (musicanivel > 12 || musicanivel == 0) {
            if (nivel == 0) {
                musica = Recursos.elegirnivel;
            } else {
                musica = Recursos.musica4;
            }
        }
        musica.setLooping(true);

        // The settings volume is divided by 100, so a setting of 75 plays at 0.75.
        float vol = Ajustes.volumen / 100f;
        musica.setVolume(vol);

        // The track restarts from the beginning only when music is enabled; the static musica is
        // reassigned either way.
        if (Ajustes.musicaEncendida) {
            musica.restart();
        }

        cargarMundo();
    }/////////////////////////////////////////////////////////////FIN DEL CONSTRUCTOR DE LA PANTALLA DEL JUEGO

    /**
     * Called once from the constructor; update and the drawing code read mundo from then on, so it
     * must be set before the first frame.
     */
    public void cargarMundo() {

        mundo = new Mundo();


    }

    @Override
    public void update(float deltaTime) {
        // Key events are fetched and discarded; only touches drive this screen.
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();

        // These are separate ifs, not else-ifs, so a state change runs the next handler in the
        // same frame with the same touches: the touch that leaves Preparado is also fed to
        // updateFuncionando, and a Funcionando frame that sets Pausado while touches are pending
        // goes straight back to Funcionando.
        if (estado == EstadoJuego.Preparado)
            updatePreparado(touchEvents);
        if (estado == EstadoJuego.Funcionando)
            updateFuncionando(touchEvents, deltaTime);
        if (estado == EstadoJuego.Pausado)
            updatePausado(touchEvents);
        if (estado == EstadoJuego.GameOver)
            updateGameOver(touchEvents);
        if (estado == EstadoJuego.Victoria)
            updateVictoria(touchEvents);
    }

    /**
     * An event of any type starts the level and turns on drawing of balls and ball markers.
     */
    public void updatePreparado(List<TouchEvent> touchEvents) {
        if (touchEvents.size() > 0) {
            Log.v("MYLOG", "Santa barbaridad");
            comienza = true;
            estado = EstadoJuego.Funcionando;
        }
    }

    /**
     * Row bounds for the touch check: rows 0 to 4 are playable, and maxK is exclusive.
     */
    public int maxK() {
        return 5;
    }

    public int minK() {
        return 0;
    }

    /**
     * A TOUCH_DOWN on a cell that the level layout marks as a gear arms dedopulsando with that
     * cell. On the next TOUCH_UP the release point decides the action: inside the same cell turns
     * the gear; beside it in the same row, or above or below it in the same column, launches a
     * ball that way if the neighbour's layout type lets it pass. The world is then stepped once
     * and its flags are read.
     */
    public void updateFuncionando(List<TouchEvent> touchEvents, float deltaTime) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent evento = touchEvents.get(i);

            if (evento.type == TouchEvent.TOUCH_DOWN) {
                // For example a touch at (150, 200) gives j 2 and k (200 - 32) / 72 = 2. Java
                // division truncates toward zero, so a y in the 32-pixel strip above the grid also
                // gives k 0.
                int j = evento.x / 72;
                int k = (evento.y - 32) / 72;
                if ((k >= minK()) && (k < maxK()) && (j < 8)){
                    // Checks the static level layout Recursos.Elemento for this level rather than
                    // mundo's cells.
                    if (Recursos.Elemento[nivel][j][k] == Casilla.ENGRANAJE) {
                        dedopulsando = true;
                        dedoj = j;
                        dedok = k;
                    }
                }
            }

            if (dedopulsando && evento.type == TouchEvent.TOUCH_UP) {
                dedopulsando = false;
                // Cell (dedoj, dedok) spans x from dedoj*72 to dedoj*72+72 and y from dedok*72+32
                // to dedok*72+104. All bounds are strict, so a release exactly on a cell edge
                // matches none of the five tests.
                if ((evento.x > dedoj * 72 && evento.x < (dedoj * 72 + 72) && evento.y > (dedok * 72 + 32) && evento.y < (dedok * 72 + 104))) {
                    GirarEngranaje(dedoj, dedok);
                }
                // Left and right launches need the neighbour type between 6 and 18 inclusive, up
                // and down launches need it above 9; the checks on dedoj and dedok keep the
                // neighbour index inside the 8 by 5 layout. The five release regions do not
                // overlap, so one release triggers at most one action.
                if (((dedoj != 0) && (evento.x < dedoj * 72 && evento.y > (dedok * 72 + 32) && evento.y < (dedok * 72 + 104)) && (Recursos.Elemento[nivel][dedoj - 1][dedok] < 19) && (Recursos.Elemento[nivel][dedoj - 1][dedok] > 5))) {
                    BolaIzquierda(dedoj, dedok);
                }
                if (((dedoj != 7) && (evento.x > (dedoj * 72 + 72) && evento.y > (dedok * 72 + 32) && evento.y < (dedok * 72 + 104))) && (Recursos.Elemento[nivel][dedoj + 1][dedok] < 19) && (Recursos.Elemento[nivel][dedoj + 1][dedok] > 5)) {
                    BolaDerecha(dedoj, dedok);
                }
                if (((dedok != 0) && (evento.x > dedoj * 72 && evento.x < (dedoj * 72 + 72) && evento.y < (dedok * 72 + 32))) && (Recursos.Elemento[nivel][dedoj][dedok - 1] > 9)) {
                    BolaArriba(dedoj, dedok);
                }
                if (((dedok != 4) && (evento.x > dedoj * 72 && evento.x < (dedoj * 72 + 72) && evento.y > (dedok * 72 + 104))) && (Recursos.Elemento[nivel][dedoj][dedok + 1] > 9)) {
                    BolaAbajo(dedoj, dedok);
                }
            }
        }
        // Stepped once per frame after all touches, so a turn or launch from this frame is seen by
        // this step. Pausa is checked last, so estado ends as Pausado when it is set along with
        // another flag, although the score is still saved if Victoria is set.
        mundo.update(deltaTime);
        if (mundo.gameOver) {
            estado = EstadoJuego.GameOver;
        }
        if (mundo.Victoria) {
            // Once estado becomes Victoria, updateFuncionando stops running, so this save and the
            // write to storage are not repeated every frame.
            Ajustes.anadirPuntuacion(nivel, mundo.puntuacion);
            Ajustes.putData(game.getContext());
            estado = EstadoJuego.Victoria;
        }
        if (mundo.Pausa) {
            estado = EstadoJuego.Pausado;
        }

    }

    /**
     * pause() puts a running level here, and any event, including the touch that follows, resumes
     * play.
     */
    public void updatePausado(List<TouchEvent> touchEvents) {
        if (touchEvents.size() > 0)
            estado = EstadoJuego.Funcionando;
    }

    /**
     * Only a TOUCH_UP inside the retry button at x 92–177, y 175–260, where pintarGameOver draws
     * Repetir, restarts. nivel is unchanged, so the new screen builds the same level and, when
     * music is on, restarts the same track.
     */
    public void updateGameOver(List<TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent evento = touchEvents.get(i);
            if (evento.type == TouchEvent.TOUCH_UP) { //Botón reintetar
                if ((evento.x > 92 && evento.x < 177)) {
                    if ((evento.y > 175 && evento.y < 260)) {
                        estado = EstadoJuego.Preparado;
                        NuevaPartida();
                    }
                }
            }
        }
    }

    /**
     * Two buttons drawn by pintarVictoria: retry at x 92–177 and next at x 393–478, both at y
     * 175–260. Each pauses the current track before the new screen picks its own.
     */
    public void updateVictoria(List<TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent evento = touchEvents.get(i);
            if (evento.type == TouchEvent.TOUCH_UP) { //Botón reintetar
                if ((evento.x > 92 && evento.x < 177))
                {
                    if ((evento.y > 175 && evento.y < 260)) {
                        musica.pause();
                        estado = EstadoJuego.Preparado;
                        NuevaPartida();

                    }
                }

                // The next button is ignored on the last level, Recursos.nivelmaximo; otherwise
                // nivel goes up before NuevaPartida so the new constructor loads that level and
                // its music.
                if (((evento.x > 393 && evento.x < 478)) && (nivel != Recursos.nivelmaximo)) {
                    if ((evento.y > 175 && evento.y < 260)) {
                        nivel++;
                        musica.pause();
                        estado = EstadoJuego.Preparado;
                        NuevaPartida();

                    }
                }

            }
        }
    }

    /**
     * Builds a whole new screen, which creates a new Mundo and picks music from the current static
     * nivel, and hands it to the game.
     */
    public void NuevaPartida() {
        game.setScreen(new PantallaJuegoUnJugador(game));
    }

    /**
     * Turns the gear in the world's cell, plays the turn sound when sounds are enabled, and, once
     * the cross is full, has the world recheck it with this gear's position.
     */
    public void GirarEngranaje(int j, int k) {
        mundo.casilla[j][k].GirarEngranaje();

        if (Ajustes.sonidoEncendido) {
            Recursos.giro.play(1);
        }

        if (mundo.cruzllena) {
            mundo.compruebacruz(j, k);
        }

    }

    /**
     * The four launch methods each pass the gear position and one Bola direction constant to
     * mundo.bolasale.
     */
    public void BolaIzquierda(int j, int k) {
        mundo.bolasale(j, k, Bola.IZQUIERDA);
    }

    public void BolaDerecha(int j, int k) {
        mundo.bolasale(j, k, Bola.DERECHA);
    }

    public void BolaArriba(int j, int k) {
        mundo.bolasale(j, k, Bola.ARRIBA);
    }

    public void BolaAbajo(int j, int k) {
        mundo.bolasale(j, k, Bola.ABAJO);
    }

    /**
     * Draws the background first, then the board, then the image for the current state on top.
     */
    @Override
    public void present(float deltaTime) {

        Graphics g = game.getGraphics();

        g.drawPixmap(Recursos.Fondo, 0, 0);

        PintarMundo(mundo);

        if (estado == EstadoJuego.Preparado)
            pintarPreparado();
        if (estado == EstadoJuego.Funcionando)
            pintarFuncionando();
        if (estado == EstadoJuego.Pausado)
            pintarPausado();
        if (estado == EstadoJuego.GameOver)
            pintarGameOver();
        if (estado == EstadoJuego.Victoria)
            pintarVictoria();

    }

    /**
     * Passes run in order so later ones cover earlier ones: tiles, the launch time bar, balls, and
     * finally 44-pixel caps over teleporters, paint, filters and directional tiles, which hide
     * balls passing under them. Source frames are 73 pixels square and laid side by side 72 apart,
     * so frame n starts at n*72.
     */
    private void PintarMundo(Mundo mundo) {

        Graphics g = game.getGraphics();

        // Rebuilt from mundo every frame so the neighbour checks below all see the same set of
        // types.
        for (int j = 0; j < 8; j++) {
            for (int k = 0; k < 5; k++) {
                casilla[j][k] = new Casilla(mundo.casilla[j][k].tipo, mundo.casilla[j][k].bolaarriba, mundo.casilla[j][k].boladerecha, mundo.casilla[j][k].boladebajo, mundo.casilla[j][k].bolaizquierda, mundo.casilla[j][k].superado);
            }
        }

        for (int j = 0; j < 8; j++) {
            for (int k = 0; k < 5; k++) {
                int contadorbol, actualizq, actualder, actual, actualarriba, actualderecha, actualizquierda, actualdebajo, actualengranaje;
                actual = casilla[j][k].tipo;
                // Column j starts at j*72 and row k at k*72 plus the 32-pixel top strip.
                int x = j * 72;
                int y = k * 72 + 32;
                switch (actual) {
                    case Casilla.CONTADORBOLAS:
                        // Counts active balls. For example with 10 balls in mundo and 4 active, 4
                        // minus 10/5 gives 2, and the frame at source x 144 is shown.
                        contadorbol = 0;
                        for (int i = 0; i < mundo.numerobolas; i++) {
                            if (mundo.bola[i].activa) {
                                contadorbol++;
                            }
                        }
                        bolasgastadas = contadorbol - (mundo.numerobolas / 5);
                        g.drawPixmap(Recursos.Contador, x, y, bolasgastadas * 72, 0, 73, 73);
                        break;
                    case Casilla.RELOJDEARENA:
                        // mundo.tiempo over mundo.tiempolimite, scaled to 10 frames; the cast
                        // binds to tiempo before the multiply. For example 30 of 60 gives 5.0,
                        // frame 5 at source x 360.
                        tiempo = ((mundo.tiempo * 10f) / mundo.tiempolimite);
                        g.drawPixmap(Recursos.Tiempo, x, y, ((int) tiempo * 72), 0, 73, 73);
                        break;
                    case Casilla.CRUZ:
                        g.drawPixmap(Recursos.Resto, x, y, 72, 0, 73, 73);

                        // The four markers sit at the top, right, bottom and left of the cell,
                        // each showing the color in mundo.Cruz one 16-pixel frame past its value.
                        if (mundo.cruzllena) {
                            if (comienza) {
                                g.drawPixmap(Recursos.BolasInterior, x + 28, y + 10, (mundo.Cruz[0] + 1) * 16, 0, 16, 16);
                                g.drawPixmap(Recursos.BolasInterior, x + 46, y + 28, (mundo.Cruz[1] + 1) * 16, 0, 16, 16);
                                g.drawPixmap(Recursos.BolasInterior, x + 28, y + 46, (mundo.Cruz[2] + 1) * 16, 0, 16, 16);
                                g.drawPixmap(Recursos.BolasInterior, x + 10, y + 28, (mundo.Cruz[3] + 1) * 16, 0, 16, 16);
                            }
                        }
                        break;
                    case Casilla.SEMAFORO:
                        g.drawPixmap(Recursos.Resto, x, y, 0, 0, 73, 73);
                        // Three markers stacked top to bottom for semaforo1 to semaforo3, each one
                        // 16-pixel frame past its value.
                        g.drawPixmap(Recursos.BolasInterior, x + 28, y + 10, (mundo.semaforo1) * 16 + 16, 0, 16, 16);
                        g.drawPixmap(Recursos.BolasInterior, x + 28, y + 28, (mundo.semaforo2) * 16 + 16, 0, 16, 16);
                        g.drawPixmap(Recursos.BolasInterior, x + 28, y + 46, (mundo.semaforo3) * 16 + 16, 0, 16, 16);
                        break;
                    case Casilla.SIGUIENTEBOLA:
                        g.drawPixmap(Recursos.Resto, x, y, 144, 0, 73, 73);
                        if (comienza) {
                            pintarbola(x, y);
                        }
                        break;
                    case Casilla.PASILLOHORIZONTAL:
                        g.drawPixmap(Recursos.Partes, x, y, 72, 0, 73, 73);

                        break;
                    case Casilla.TELETRANSPORTEHORIZONTAL:
                        // Neighbours off the board stay 0 and count as closed. A side is open when
                        // the neighbour type is 6 to 18; both open draws the full tile, only the
                        // left open cuts 12 pixels from the right, and a closed left cuts 12
                        // pixels from the left whatever the right holds.
                        actualizq = 0;
                        actualder = 0;
                        if (j != 0) {
                            actualizq = casilla[j - 1][k].tipo;
                        }
                        if (j != 7) {
                            actualder = casilla[j + 1][k].tipo;
                        }
                        if ((actualizq >= 6) && (actualizq <= 18)) {
                            if ((actualder >= 6) && (actualder <= 18)) {
                                g.drawPixmap(Recursos.Teletransporte, x, y, 0, 0, 73, 73);
                            } else {
                                g.drawPixmap(Recursos.Teletransporte, x, y, 0, 0, 61, 73);
                            }
                        } else {
                            g.drawPixmap(Recursos.Teletransporte, x + 12, y, 12, 0, 61, 73);
                        }
                        break;
                    case Casilla.PINTURAHORIZONTAL:
                        g.drawPixmap(Recursos.Pintura, x, y, 0, 0, 73, 73);
                        break;
                    case Casilla.FILTROHORIZONTAL:
                        g.drawPixmap(Recursos.Filtros, x, y, 0, 0, 73, 73);
                        break;
                    case Casilla.ENGRANAJE:
                        // Off-board neighbours stay 0 and count as closed, except the top: row 0
                        // falls into the else branch below, which treats the top as open, and gets
                        // the Fila00 strip drawn in the 32 pixels above the grid.
                        actualarriba = 0;
                        actualderecha = 0;
                        actualizquierda = 0;
                        actualdebajo = 0;
                        actualengranaje = 0;
                        if (k != 0) {
                            actualarriba = casilla[j][k - 1].tipo;
                        } else {
                            g.drawPixmap(Recursos.Fila00, x, 0, 72, 0, 73, 33);
                        }

                        if (k != 4) {
                            actualdebajo = casilla[j][k + 1].tipo;
                        } else {
                            pintarfila55(x);
                        }

                        if (j != 0) {
                            actualizquierda = casilla[j - 1][k].tipo;
                        }
                        if (j != 7) {
                            actualderecha = casilla[j + 1][k].tipo;
                        }

                        // Picks one of 15 gear frames from which sides connect: left and right
                        // when the neighbour is 6 to 18, down when it is above 9. In this branch
                        // the top is closed, giving down+right+left 13, down+right 10, down+left
                        // 9, down 3, right+left 6, right 4 and left 2. For example a gear in row 2
                        // whose only connecting neighbour is a type 7 on the left takes frame 2.
                        if ((k != 0) && (actualarriba <= 9)) {
                            if (actualdebajo > 9) {
                                if ((actualderecha > 5) && (actualderecha < 19)) {
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = 13;
                                    } else {
                                        actualengranaje = 10;
                                    }
                                } else {
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = 9;
                                    } else {
                                        actualengranaje = 3;
                                    }
                                }
                            } else {
                                if ((actualderecha > 5) && (actualderecha < 19)) {
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = 6;
                                    } else {
                                        actualengranaje = 4;
                                    }
                                } else {
                                    // With no open side in this branch, actualengranaje keeps its
                                    // 0 from above, and the Engranajes draw below gets a source x
                                    // of -72.
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = 2;
                                    }
                                }
                            }

                            //CORRECIONES DE LA FILA 55 TOCANDO LAS DE ENCIMA
                            if (k == 4) {
                                // Engranaje55 returns its second argument, so these bottom-row
                                // calls leave the frame chosen above as it is.
                                if ((actualderecha > 5) && (actualderecha < 19)) {
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = Engranaje55(13, actualengranaje);
                                    } else {
                                        actualengranaje = Engranaje55(10, actualengranaje);
                                    }
                                } else {
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = Engranaje55(9, actualengranaje);
                                    } else {
                                        actualengranaje = Engranaje55(3, actualengranaje);
                                    }
                                }
                            }

                        } else {
                            // Top open, either row 0 or a neighbour above 9: down+right+left 15,
                            // down+right 14, down+left 12, down 5, right+left 11, right 7, left 8,
                            // none 1. For example only the top open gives frame 1 at source x 0.
                            if (actualdebajo > 9) {
                                if ((actualderecha > 5) && (actualderecha < 19)) {
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = 15;
                                    } else {
                                        actualengranaje = 14;
                                    }
                                } else {
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = 12;
                                    } else {
                                        actualengranaje = 5;
                                    }
                                }
                            } else {
                                if ((actualderecha > 5) && (actualderecha < 19)) {
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = 11;
                                    } else {
                                        actualengranaje = 7;
                                    }
                                } else {
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = 8;
                                    } else {
                                        actualengranaje = 1;
                                    }
                                }
                            }

                            //CORRECIONES DE LA FILA 55 TOCANDO LAS DE ENCIMA
                            if (k == 4) {
                                if ((actualderecha > 5) && (actualderecha < 19)) {
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = Engranaje55(15, actualengranaje);
                                    } else {
                                        actualengranaje = Engranaje55(14, actualengranaje);
                                    }
                                } else {
                                    if ((actualizquierda > 5) && (actualizquierda < 19)) {
                                        actualengranaje = Engranaje55(12, actualengranaje);
                                    } else {
                                        actualengranaje = Engranaje55(5, actualengranaje);
                                    }
                                }
                            }
                        }

                        // Frame n is read from source x (n-1)*72, so frame 8 reads from 504.
                        g.drawPixmap(Recursos.Engranajes, x, y, (actualengranaje - 1) * 72, 0, 73, 73);

                        // Each side shows a 16-pixel marker for the ball color stored on that
                        // side, one frame past its value; a side with no ball shows the frame at
                        // 96 when the cell is marked superado.
                        if (casilla[j][k].bolaarriba != 0) {
                            g.drawPixmap(Recursos.BolasInterior, x + 28, y + 10, (casilla[j][k].bolaarriba + 1) * 16, 0, 16, 16);
                        } else {
                            if (casilla[j][k].superado) {
                                g.drawPixmap(Recursos.BolasInterior, x + 28, y + 10, 96, 0, 16, 16);
                            }
                        }
                        if (casilla[j][k].boladerecha != 0) {
                            g.drawPixmap(Recursos.BolasInterior, x + 46, y + 28, ((casilla[j][k].boladerecha + 1)) * 16, 0, 16, 16);
                        } else {
                            if (casilla[j][k].superado) {
                                g.drawPixmap(Recursos.BolasInterior, x + 46, y + 28, 96, 0, 16, 16);
                            }
                        }
                        if (casilla[j][k].boladebajo != 0) {
                            g.drawPixmap(Recursos.BolasInterior, x + 28, y + 46, ((casilla[j][k].boladebajo + 1)) * 16, 0, 16, 16);
                        } else {
                            if (casilla[j][k].superado) {
                                g.drawPixmap(Recursos.BolasInterior, x + 28, y + 46, 96, 0, 16, 16);
                            }
                        }
                        if (casilla[j][k].bolaizquierda != 0) {
                            g.drawPixmap(Recursos.BolasInterior, x + 10, y + 28, ((casilla[j][k].bolaizquierda + 1)) * 16, 0, 16, 16);
                        } else {
                            if (casilla[j][k].superado) {
                                g.drawPixmap(Recursos.BolasInterior, x + 10, y + 28, 96, 0, 16, 16);
                            }
                        }
                        break;
                    case Casilla.PINTURACRUZ:
                        g.drawPixmap(Recursos.Pintura, x, y, 144, 0, 73, 73);
                        break;
                    case Casilla.PASILLOCRUZ:
                        g.drawPixmap(Recursos.Partes, x, y, 3 * 72, 0, 73, 73);
                        break;
                    case Casilla.FILTROCRUZ:
                        g.drawPixmap(Recursos.Filtros, x, y, 144, 0, 73, 73);
                        break;
                    case Casilla.TELETRANSPORTECRUZ:
                        actualderecha = 0;
                        actualizquierda = 0;
                        actualarriba = 0;
                        actualdebajo = 0;
                        if (j != 0) {
                            actualizquierda = casilla[j - 1][k].tipo;
                        }
                        if (j != 7) {
                            actualderecha = casilla[j + 1][k].tipo;
                        }
                        if (k != 0) {
                            actualarriba = casilla[j][k - 1].tipo;
                        }
                        if (k != 4) {
                            actualdebajo = casilla[j][k + 1].tipo;
                        }
                        // A closed top, type below 10, cuts 12 pixels off the top and decides
                        // alone. Otherwise, with an open left (6 to 18), a closed bottom cuts 12
                        // off the bottom, else an open right gives the full tile and a closed
                        // right cuts 12 off the right; a closed left cuts 12 off the left.
                        if (actualarriba < 10) {
                            g.drawPixmap(Recursos.Teletransporte, x, y + 12, 144, 12, 73, 61);
                        } else {
                            if ((actualizquierda >= 6) && (actualizquierda <= 18)) {
                                if (actualdebajo < 10) {
                                    g.drawPixmap(Recursos.Teletransporte, x, y, 144, 0, 73, 61);
                                } else {
                                    if ((actualderecha >= 6) && (actualderecha <= 18)) {
                                        g.drawPixmap(Recursos.Teletransporte, x, y, 144, 0, 73, 73);
                                    } else {
                                        g.drawPixmap(Recursos.Teletransporte, x, y, 144, 0, 61, 73);
                                    }
                                }

                            } else {
                                g.drawPixmap(Recursos.Teletransporte, x + 12, y, 156, 0, 61, 73);
                            }
                        }
                        break;
                    case Casilla.DIRECCIONADORDER:
                    case Casilla.DIRECCIONADORIZQ:
                    case Casilla.DIRECCIONADORARR:
                    case Casilla.DIRECCIONADORABA:
                        // Each side whose neighbour does not connect is cut, 18 pixels from left,
                        // right or top and 17 from the bottom; off-board neighbours stay 0 and are
                        // cut. Left and right also need a neighbour of 6 to 18, top and bottom one
                        // of 10 or more. On the right, a neighbour of 15, 17 or 18 connects only
                        // if this tile is 15; left uses 16, 17, 18 and 16; top uses 15, 16, 17 and
                        // 17; bottom uses 15, 16, 18 and 18.
                        int actualdirder = 0, actualdirizq = 0, actualdirdeb = 0, actualdirarr = 0, recortarderecha = 0, recortarizquierda = 0, recortararriba = 0, recortardebajo = 0;
                        if (k != 0) {
                            actualdirarr = casilla[j][k - 1].tipo;
                        }
                        if (k != 4) {
                            actualdirdeb = casilla[j][k + 1].tipo;
                        }
                        if (j != 0) {
                            actualdirizq = casilla[j - 1][k].tipo;
                        }
                        if (j != 7) {
                            actualdirder = casilla[j + 1][k].tipo;
                        }
                        if ((actualdirder > 18) || (actualdirder < 6) || ((actualdirder == 18) && (actual != 15)) || ((actualdirder == 17) && (actual != 15)) || ((actualdirder == 15) && (actual != 15))) {
                            recortarderecha = 18;
                        }
                        if ((actualdirizq > 18) || (actualdirizq < 6) || ((actualdirizq == 18) && (actual != 16)) || ((actualdirizq == 17) && (actual != 16)) || ((actualdirizq == 16) && (actual != 16))) {
                            recortarizquierda = 18;
                        }
                        if ((actualdirarr < 10) || ((actualdirarr == 15) && (actual != 17)) || ((actualdirarr == 16) && (actual != 17)) || ((actualdirarr == 17) && (actual != 17))) {
                            recortararriba = 18;
                        }
                        if ((actualdirdeb < 10) || ((actualdirdeb == 15) && (actual != 18)) || ((actualdirdeb == 16) && (actual != 18)) || ((actualdirdeb == 18) && (actual != 18))) {
                            recortardebajo = 17;
                        }
                        // Cuts shift both the screen position and the source rectangle, so the
                        // kept part stays in place. For example a cut left and bottom draws at
                        // (x+18, y) the source area at (18, 0) sized 55 by 56.
                        g.drawPixmap(Recursos.Direccion, x + recortarizquierda, y + recortararriba, recortarizquierda, recortararriba, 73 - recortarizquierda - recortarderecha, 73 - recortardebajo - recortararriba);
                        break;
                    case Casilla.TELETRANSPORTEVERTICAL:
                        actualarriba = 0;
                        actualdebajo = 0;
                        if (k != 0) {
                            actualarriba = casilla[j][k - 1].tipo;
                        }
                        if (k != 4) {
                            actualdebajo = casilla[j][k + 1].tipo;
                        }
                        // A closed top cuts 12 pixels off the top; otherwise a closed bottom cuts
                        // 12 off the bottom; at most one cut is applied.
                        if (actualarriba < 10) {
                            g.drawPixmap(Recursos.Teletransporte, x, y + 12, 72, 12, 73, 61);
                        } else {
                            if (actualdebajo < 10) {
                                g.drawPixmap(Recursos.Teletransporte, x, y, 72, 0, 73, 61);
                            } else {
                                g.drawPixmap(Recursos.Teletransporte, x, y, 72, 0, 73, 73);
                            }
                        }
                        break;
                    case Casilla.PASILLOVERTICAL:
                        g.drawPixmap(Recursos.Partes, x, y, 144, 0, 73, 73);
                        // A corridor in the top row also draws the Fila00 strip in the band above
                        // the grid, like a top-row gear.
                        if (k == 0) {
                            g.drawPixmap(Recursos.Fila00, x, 0, 72, 0, 73, 33);
                        }
                        break;
                    case Casilla.FILTROVERTICAL:
                        g.drawPixmap(Recursos.Filtros, x, y, 72, 0, 73, 73);
                        break;
                    case Casilla.PINTURAVERTICAL:
                        g.drawPixmap(Recursos.Pintura, x, y, 72, 0, 73, 73);
                        break;
                }
            }
        }

        //DIBUJAR BARRA DE TIEMPO DE BOLA INICIAL
        lugarbarra = (float) (mundo.tiempobola00 * 575f / mundo.tiempolimitebola00);
        // The 576-pixel bar's left edge sits at 575 minus the ratio tiempobola00 over
        // tiempolimitebola00 scaled to 575, so it slides in from the right as that ratio grows.
        // For example a ratio of 0.5 gives 287.5, cast to 287, and the bar starts at x 288.
        g.drawPixmap(Recursos.BarraTiempo, 575 - (int) lugarbarra, 9, 0, 0, 576, 13);
        pintarbarra55();

        if (comienza) {
            //DIBUJAR BOLAS
            for (int i = 0; i < mundo.numerobolas; i++) {
                // Balls are drawn at their own pixel coordinates, with one 20-pixel frame per
                // color.
                if (mundo.bola[i].activa) {
                    g.drawPixmap(Recursos.Bolas, mundo.bola[i].x, mundo.bola[i].y, (mundo.bola[i].color) * 20, 0, 20, 20);
                }
            }
        }

        //DIBUJAR LAS CAPAS
        for (int j = 0; j < 8; j++) {
            for (int k = 0; k < 5; k++) {
                // The 44-pixel caps sit 14 pixels inside the tile, centred in its 72-pixel cell.
                int actual = casilla[j][k].tipo;
                int x = j * 72 + 14;
                int y = k * 72 + 46;
                switch (actual) {
                    case Casilla.TELETRANSPORTEHORIZONTAL:
                        g.drawPixmap(Recursos.PorEncima, x, y, 0, 0, 44, 44);
                        break;
                    case Casilla.PINTURAHORIZONTAL:
                    case Casilla.PINTURACRUZ:
                    case Casilla.PINTURAVERTICAL:
                        g.drawPixmap(Recursos.PorEncima, x, y, 132, 0, 44, 44);
                        // Paint and filter tiles take their color from the cell's bolaarriba
                        // value: paint from the large ball sheet one frame before the value,
                        // filters from the small sheet one frame past it.
                        g.drawPixmap(Recursos.BolasGordas, x + 12, y + 12, (casilla[j][k].bolaarriba - 1) * 20, 0, 20, 20);
                        break;
                    case Casilla.FILTROHORIZONTAL:
                    case Casilla.FILTROCRUZ:
                    case Casilla.FILTROVERTICAL:
                        g.drawPixmap(Recursos.PorEncima, x, y, 176, 0, 44, 44);
                        g.drawPixmap(Recursos.BolasInterior, x + 14, y + 14, (casilla[j][k].bolaarriba) * 16 + 16, 0, 16, 16);
                        break;
                    case Casilla.TELETRANSPORTECRUZ:
                        g.drawPixmap(Recursos.PorEncima, x, y, 88, 0, 44, 44);
                        break;
                    case Casilla.DIRECCIONADORDER:
                        g.drawPixmap(Recursos.PorEncima, x, y, 220, 0, 44, 44);
                        break;
                    case Casilla.DIRECCIONADORIZQ:
                        g.drawPixmap(Recursos.PorEncima, x, y, 264, 0, 44, 44);
                        break;
                    case Casilla.DIRECCIONADORARR:
                        g.drawPixmap(Recursos.PorEncima, x, y, 308, 0, 44, 44);
                        break;
                    case Casilla.DIRECCIONADORABA:
                        g.drawPixmap(Recursos.PorEncima, x, y, 352, 0, 44, 44);
                        break;
                    case Casilla.TELETRANSPORTEVERTICAL:
                        g.drawPixmap(Recursos.PorEncima, x, y, 44, 0, 44, 44);
                        break;
                }
            }
        }
    } ///////////////////////////////FIN DE PINTARMUNDO

    /**
     * Centres the 20-pixel next-ball sprite in its cell (26 + 20 + 26 = 72), picking the frame by
     * mundo.bolasiguiente.
     */
    public void pintarbola(int x, int y) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Recursos.BolasGordas, x + 26, y + 26, mundo.bolasiguiente * 20, 0, 20, 20);
    }

    /**
     * pintarfila55 and pintarbarra55 draw nothing, and Engranaje55 hands back the frame it is
     * given, so the bottom-row calls made while drawing change nothing.
     */
    public void pintarfila55(int x) {
    }

    public void pintarbarra55() {
    }

    public int Engranaje55(int num, int actualengranaje) {
        return actualengranaje;
    }

    /**
     * Preparado and Pausado show the same image at (160, 114).
     */
    public void pintarPreparado() {
        Graphics g = game.getGraphics();
        g.drawPixmap(Recursos.Preparado, 160, 114);
    }

    private void pintarFuncionando() {

    }

    public void pintarPausado() {
        Graphics g = game.getGraphics();
        g.drawPixmap(Recursos.Preparado, 160, 114);
    }

    /**
     * The retry image at (92, 175) is the button that updateGameOver tests at x 92–177, y 175–260.
     */
    private void pintarGameOver() {
        Graphics g = game.getGraphics();
        g.drawPixmap(Recursos.GameOver, 160, 114);
        g.drawPixmap(Recursos.Repetir, 92, 175);
    }

    private void pintarVictoria() {
        Graphics g = game.getGraphics();
        g.drawPixmap(Recursos.Victoria, 160, 114);
        g.drawPixmap(Recursos.Repetir, 92, 175);
        g.drawPixmap(Recursos.Avanzar, 393, 175);
        pintarPuntos();
    }

    /**
     * Scores of 1000 or more earn three stars, 500 to 999 two, and below 500 one. Digits start 20
     * further right for each digit fewer than four, so for scores from 0 to 9999 the last digit
     * always sits at x 256; stars are 57 apart. For example 750 draws digits at 216, 236 and 256
     * and two stars at 230 and 287.
     */
    private void pintarPuntos() {
        Graphics g = game.getGraphics();
        String linea = Integer.toString(mundo.puntuacion);
        int len = linea.length();
        int x = 196;
        int estrellas = 3;
        int xestrella = 200;

        if (mundo.puntuacion < 1000) {
            estrellas = 2;
            xestrella = 230;
            if (mundo.puntuacion < 1000) {
                x = x + 20;
                if (mundo.puntuacion < 500) {
                    estrellas = 1;
                    xestrella = 257;
                    if (mundo.puntuacion < 100) {
                        x = x + 20;
                        if (mundo.puntuacion < 10) {
                            x = x + 20;
                        }
                    }
                }
            }
        }

        for (int i = 0; i < len; i++) {
            // Each character's offset from '0' selects a 20-pixel digit frame; for example '7'
            // reads from source x 140.
            int srcX = (linea.charAt(i) - '0') * 20;
            g.drawPixmap(Recursos.Numeros, x, 201, srcX, 0, 20, 21);
            x += 20;
        }

        for (int i = 0; i < estrellas; i++) {
            g.drawPixmap(Recursos.Estrella, xestrella, 230);
            xestrella += 57;
        }

    }

    /**
     * Pausing during play stops the music and moves the level to Pausado, so a touch is needed to
     * carry on. Both branches on mundo.Victoria pause the music when music is enabled, so the
     * track is paused in every state.
     */
    @Override
    public void pause() {
        if (estado == EstadoJuego.Funcionando) {
            if (Ajustes.musicaEncendida) {
                musica.pause();
            }
            enviarpausado();
            estado = EstadoJuego.Pausado;
        }

        if (mundo.Victoria) {
            if (Ajustes.musicaEncendida) {
                musica.pause();
            }
        } else {
            if (Ajustes.musicaEncendida) {
                musica.pause();
            }
        }
    }

    /**
     * Music plays again only in Preparado, Pausado and Funcionando; after game over or victory the
     * track stays paused. Since pause turns Funcionando into Pausado, a resumed level plays music
     * but waits for a touch.
     */
    @Override
    public void resume() {
        if (estado == EstadoJuego.Preparado && Ajustes.musicaEncendida) {
            musica.play();
        }
        if (estado == EstadoJuego.Pausado && Ajustes.musicaEncendida) {
            musica.play();
        }
        if (estado == EstadoJuego.Funcionando && Ajustes.musicaEncendida) {
            musica.play();
        }
    }

    @Override
    public void dispose() {


    }

    public void enviarpausado() {
    }

    /**
     * Stores one more than the id, so setMap(0) sets nivel 1 and setMap(15) sets 16, which plays
     * musica4.
     */
    public static void setMap(int _mapID) {
        nivel = _mapID;
        nivel++;
    }

}
