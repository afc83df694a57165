/*
 * Runs one game board: an 8 by 5 grid of tiles, 72 pixels a side, with balls moving over it in
 * pixel coordinates. update adds up frame time and checks the level timers. It then runs fixed
 * 0.01 s ticks: test ball 0 on the top lane, test the other balls against the tile under them,
 * move every ball one pixel, then look for a win. A ball stored in a tile side slot is kept as
 * color plus one, so zero means empty, and entering a gear sends the tile through compsemaforo to
 * the plain, cross or traffic-light checks. Layout, extra tile parameters and sounds come from the
 * static tables in Recursos and the level number in PantallaJuegoUnJugador.
 */
package com.proyecto.logicalbt;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Mundo {
	/**
	 * Seconds of game time per simulation step; since Avanzar moves one pixel per step, balls
	 * travel 100 pixels per second.
	 */
	static final float TickInicial = 0.01f;
	static float tick = TickInicial;
	/**
	 * Frame time not yet spent on whole ticks, carried over to the next update call.
	 */
	float tickTime = 0f;
	public static int puntuacion = 0;
	

	/**
	 * Indexed [column][row], columns 0..7 and rows 0..4; the methods below name the column
	 * parameter y and the row parameter x.
	 */
	public Casilla[][] casilla = new Casilla[8][5];
	/**
	 * Slot 0 is the feeder ball on the top lane; slots from bolamin up are balls released from
	 * tiles or handed down a corridor.
	 */
	public Bola[] bola = new Bola[10];
	public boolean gameOver = false;
	public boolean Victoria = false;
	public boolean Pausa=false;
	
	/**
	 * Queue of upcoming colors 0..3, consumed in the order bolasiguiente, bolasiguiente2,
	 * bolasiguiente3, bolaprimeriza.
	 */
	public int bolasiguiente;
	public int bolaprimeriza;
	public int bolasiguiente2;
	public int bolasiguiente3;
	
	public int bolasiguiente55;
	public int bolaprimeriza55;
	public int bolasiguiente255;
	public int bolasiguiente355;
	
	/**
	 * Seconds since ball 0 was last consumed; update ends the game once it passes
	 * tiempolimitebola00.
	 */
	public float tiempobola00 = 0f;
	public double tiempolimitebola00 =20f;
	public float tiempobola55 = 0f;
	public float tiempo = 0f;
	/**
	 * Total level time in seconds, used by update to end the game and by Ganando to scale the
	 * score.
	 */
	public float tiempolimite = 420f;
	public int bolasquedan=0;
	
	Random random = new Random();
	
	public MensajeEnLista Mensaje;
	List<MensajeEnLista> lista = new ArrayList<MensajeEnLista> ();
	
	/**
	 * Color codes (color plus one) the traffic light demands in order; a stage counts as passed
	 * once its value is 0, and semaforo stays true while a stage remains.
	 */
	public int semaforo1 =0;
	public int semaforo2 =0;
	public int semaforo3 =0;
	public boolean semaforo =false;

	public boolean haycruz = false;
	public boolean cruzllena = false;
	/**
	 * Cruz holds the required codes for the top, right, bottom and left slots while the cross is
	 * filled; BolasparaCruz holds the next pattern, drawn ahead of time.
	 */
	public int[] Cruz = new int[4];
	public int[] BolasparaCruz = new int[4];
	/**
	 * Seconds the cross has stayed empty; update refills it after 90.
	 */
	public float tiempocruz=0f;
	
	/**
	 * Only this many slots are constructed and moved, so with 5 the entries bola[5..9] are never
	 * created.
	 */
	public int numerobolas=5;
	
	public boolean bolaentro00=false;
	public boolean bolaentro55=true;
	
	public boolean elservidor=false;
	
	public boolean jugadorunico=true;
	/**
	 * Half-open range [bolamin, bolamax) of slots that bolasale and the corridor handoff may
	 * reuse.
	 */
	public int bolamin=1;
	public int bolamax=5;
	
	
	public boolean nuevabolascruz=false;




	public Mundo() {
		inicializar();
	}
	/**
	 * Reads the level from the static tables, applies per-level time limits, builds the tiles and
	 * the idle balls, and launches the first feeder ball.
	 */
	public void inicializar() {
		
		// Default 20 seconds between feeder balls, shortened or lengthened for the listed levels.
		tiempolimitebola00=20;
		if (PantallaJuegoUnJugador.nivel==19 || PantallaJuegoUnJugador.nivel==60 || PantallaJuegoUnJugador.nivel==81 || PantallaJuegoUnJugador.nivel==81
				|| PantallaJuegoUnJugador.nivel==81 || PantallaJuegoUnJugador.nivel==98 || PantallaJuegoUnJugador.nivel==88 || PantallaJuegoUnJugador.nivel==97) {
			tiempolimitebola00=5.58;
		}
		if (PantallaJuegoUnJugador.nivel==48 || PantallaJuegoUnJugador.nivel==84 || PantallaJuegoUnJugador.nivel==89 || PantallaJuegoUnJugador.nivel==89) {
			tiempolimitebola00=9;
		}
		if (PantallaJuegoUnJugador.nivel==79) {
			tiempolimitebola00=34;
		}
		if (PantallaJuegoUnJugador.nivel==90 || PantallaJuegoUnJugador.nivel==92) {
			tiempolimitebola00=11;
		}
	
		
		
		// tiempolimite is not reset to 420 here, so it keeps its previous value unless one of
		// these levels or the demo name overrides it.
		if (PantallaJuegoUnJugador.nivel==52 || PantallaJuegoUnJugador.nivel==71 || PantallaJuegoUnJugador.nivel==73) {
			tiempolimite = 600;
		}
		if (PantallaJuegoUnJugador.nivel==63) {
			tiempolimite = 2000;
		}
		if (Ajustes.nombre.equals("JugadorDemo")) {
			tiempolimite = 100000;
			tiempolimitebola00 = 10000;
		}
		int i,x=0,y=0;
		for (x=0;x<8;x++) {
			for(y=0;y<5;y++) {
				// Tile type comes from Recursos.Elemento; the switch then copies that tile's extra
				// parameters from Recursos.ElementoExtra.
				casilla[x][y] = new Casilla(Recursos.Elemento[PantallaJuegoUnJugador.nivel][x][y], 0, 0, 0, 0,true);
				switch (casilla[x][y].tipo) {			
					case Casilla.CRUZ:
						// A cross pattern is drawn and filled at once, so the level starts with a
						// pattern to match.
						haycruz=true;
						bolasparacruz();
						rellenacruz();
						break;						
					case Casilla.SEMAFORO:
						semaforo1=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][0];
						semaforo2=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][1];
						semaforo3=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][2];
						semaforo =true;
						break;
	
					case Casilla.TELETRANSPORTEHORIZONTAL:
						// Teleport targets are stored as tile coordinates, converted to pixels by
						// bolacualquieracheck.
						casilla[x][y].teleHORx=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][0];
						casilla[x][y].teleHORy=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][1];
						break;
					case Casilla.TELETRANSPORTECRUZ:
						casilla[x][y].teleHORx=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][0];
						casilla[x][y].teleHORy=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][1];
						casilla[x][y].teleVERx=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][2];
						casilla[x][y].teleVERy=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][3];
						break;
						
					case Casilla.TELETRANSPORTEVERTICAL:
						casilla[x][y].teleVERx=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][0];
						casilla[x][y].teleVERy=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][1];
						break;
						
						
					case Casilla.ENGRANAJE:
						// Gear tiles start as not passed, so Ganando cannot report a win until
						// each one has been marked superado.
						casilla[x][y].superado=false;
						break;
						
				case Casilla.PINTURAHORIZONTAL://BOLA INICIAL ARRIBA
				case Casilla.FILTROHORIZONTAL://BOLA FINAL ARRIBA
				case Casilla.PINTURACRUZ://BOLA INICIAL ABAJO
				case Casilla.FILTROCRUZ://BOLA FINAL ABAJO
				case Casilla.FILTROVERTICAL:// PUNTO AMARILLO BOLA SOBRE EL PUNTO
				case Casilla.PINTURAVERTICAL://BOLA INICIAL IZQUIERDA	
						// Paint and filter tiles keep their color code in bolaarriba;
						// bolacualquieracheck reads it as the color to apply or let through.
						casilla[x][y].bolaarriba=Recursos.ElementoExtra[PantallaJuegoUnJugador.nivel][x][y][0];
						break;
						}
			}
			
		}
		
		// All balls start inactive; only ball 0 is launched, by nuevabola below.
		for(i=0;i<numerobolas;i++) {
			bola[i]=new Bola(0,0,0,0,false);
		}
		
		// Fill the color queue with four random colors; nuevabola then uses bolasiguiente for ball
		// 0 and shifts the queue.
		bolasiguiente =random.nextInt(4);
		bolasiguiente2=random.nextInt(4);
		bolasiguiente3=random.nextInt(4);
		bolaprimeriza=random.nextInt(4);
		nuevabola();
	}
	
	/**
	 * Launches a new feeder ball at the right end of the top lane (x 556, y 8) heading left, only
	 * if ball 0 is idle, and shifts the color queue one place.
	 */
	public void nuevabola() {

	
		if (bola[0].activa==false){
			bola[0]=new Bola(Bola.IZQUIERDA,556,8,bolasiguiente,true);
			bolasiguiente=bolasiguiente2;
			bolasiguiente2=bolasiguiente3;
			bolasiguiente3=bolaprimeriza;
			bolaprimeriza =random.nextInt(4);
			bolaentro00=true;
		}
			
	}
	
	/**
	 * Releases a stored ball from tile (bx, by) in the given direction into the first idle slot of
	 * [bolamin, bolamax), as long as fewer than 4 balls have been spent.
	 */
	public void bolasale(int bx,int by, int direccion){

		if(PantallaJuegoUnJugador.bolasgastadas<4) {
			int o;
			for(o=bolamin;o<bolamax;o++) {
				if (bola[o].activa==false) { 
					bolasale2(o,bx,by,direccion);
					break;}
			}
		}
	}
	
	/**
	 * Each branch starts the ball at a pixel offset inside the tile, for example upward at
	 * (bx*72+28, by*72+38), converts the slot code back to a color with minus one and empties the
	 * slot; an empty slot launches nothing.
	 */
	public void bolasale2(int o,int bx,int by, int direccion){

		int flecha;
		
		if (direccion==Bola.ARRIBA && casilla[bx][by].bolaarriba !=0){
			flecha=casilla[bx][by].bolaarriba ;
			bola[o] = new Bola(direccion, bx*72+28, by*72+38, flecha-1,true);
			if (Ajustes.sonidoEncendido==true) {
				Recursos.click.play(1);
			}
			casilla[bx][by].bolaarriba=0;
		}
		 
		if (direccion==Bola.ABAJO && casilla[bx][by].boladebajo !=0){
			flecha=casilla[bx][by].boladebajo;
			bola[o]=new Bola(direccion, bx*72+28, by*72+82, flecha-1,true);
			if (Ajustes.sonidoEncendido==true) {
				Recursos.click.play(1);
			}
			casilla[bx][by].boladebajo=0;
		}
	
		if (direccion==Bola.DERECHA && casilla[bx][by].boladerecha !=0){
			flecha=casilla[bx][by].boladerecha;
			bola[o]=new Bola(direccion, bx*72+52, by*72+60, flecha-1,true);
			if (Ajustes.sonidoEncendido==true) {
				Recursos.click.play(1);
			}
			casilla[bx][by].boladerecha=0;
		}	
		
		if (direccion==Bola.IZQUIERDA && casilla[bx][by].bolaizquierda !=0){
			flecha=casilla[bx][by].bolaizquierda;
			bola[o]=new Bola(direccion, bx*72+8, by*72+60, flecha-1,true);
			casilla[bx][by].bolaizquierda=0;
			if (Ajustes.sonidoEncendido==true) {
				Recursos.click.play(1);
			}
		}		
		
		
	}	
	
	/**
	 * Handles ball 0 on the top lane: it can enter a gear in row 0 or be handed to a downward ball
	 * in a corridor, and it turns around at both ends.
	 */
	public void bolafila00check() {
		int  z=0, x=0;
		if (jugadorunico==true || elservidor==true) {
			while(x<8) {

				// The lane is y 8, and column x is entered at x*72+30, so column 3 is at pixel
				// 246; equality works only because balls move one pixel per tick.
				if (bola[z].y==8) {
					if (bola[z].x==x*72+30) {
						// The gear takes the ball only when its top slot is empty; otherwise ball
						// 0 rolls on along the lane.
						if(casilla[x][0].bolaarriba==0 && casilla[x][0].tipo==Casilla.ENGRANAJE) {
							bola[z].activa=false;
							bolaentro(z,x,0,0,true);
						}
						// In a corridor the feeder ball is swapped for an idle ball of the same
						// color heading down, which resets the feeder timer and launches a new
						// feeder.
						if(casilla[x][0].tipo==Casilla.PASILLOVERTICAL) {
							if(PantallaJuegoUnJugador.bolasgastadas<3) {
								int o;
								for(o=bolamin;o<bolamax;o++) {
									if (bola[o].activa==false) {
										Log.v("MYLOG","Emtra en if");
										bola[o].activa=true;
										Log.v("MYLOG","Lo pone a true");
										bola[z].activa=false;
										Log.v("MYLOG","Lo pone a false");
										bola[o].color=bola[z].color;
										Log.v("MYLOG","Color");
										// Starting at y 9 instead of 8 keeps the new ball off the
										// lane test above on the next tick.
										bola[o].y=9;
										Log.v("MYLOG","Posicion y");
										bola[o].x=x*72+28;
										Log.v("MYLOG","Posicion x");
										bola[o].direccion=Bola.ABAJO;
										Log.v("MYLOG","Abajo");
										tiempobola00 = 0f;
										nuevabola();
										break;
									}
								}
							}
						}
					}
				}
				x++;
			}
		}
		
		// Lane ends at x 0 and 556 reverse ball 0.
		if (bola[z].x==0) {
			bola[z].direccion=Bola.DERECHA;
		}
		if (bola[z].x==556) {
			bola[z].direccion=Bola.IZQUIERDA;
		}
	}
	
			
	/**
	 * Chooses the check run after ball z enters tile (y, x): with neither a traffic light nor a
	 * filled cross, the tile's own Comprobacion; with a filled cross, the cross match; with a
	 * traffic light, compruebasemaforo, but only when the ball's code equals the first nonzero
	 * stage.
	 */
	public void compsemaforo(int z,int y,int x) {
		if (semaforo==false && cruzllena==false) {
			casilla[y][x].Comprobacion();
		}
		else if(cruzllena==true) {
			compruebacruz(y,x);
		}
			
			else if (( semaforo1==bola[z].color+1) ||
					(semaforo1 ==0 && semaforo2==bola[z].color+1) ||
					(semaforo2==0 && semaforo3==bola[z].color+1)) {
					compruebasemaforo(y,x);
				}
		
	}
	
	
	/**
	 * Draws four codes 1..4 for the next cross; redrawing the last one while all four are equal
	 * guarantees at least two different codes.
	 */
	public void bolasparacruz() {
		nuevabolascruz=true;
		BolasparaCruz[0]=random.nextInt(4)+1;
		BolasparaCruz[1]=random.nextInt(4)+1;
		BolasparaCruz[2]=random.nextInt(4)+1;
		BolasparaCruz[3]=random.nextInt(4)+1;
		while (BolasparaCruz[0] ==BolasparaCruz[1] && 
				BolasparaCruz[1]==BolasparaCruz[2] &&
				BolasparaCruz[2]==BolasparaCruz[3]) {
			BolasparaCruz[3]=random.nextInt(4)+1;
		}
	}
	
	
	/**
	 * Makes the drawn pattern the active one and marks the cross filled.
	 */
	public void rellenacruz() {
		cruzllena=true;
		Cruz[0]=BolasparaCruz[0];
		Cruz[1]=BolasparaCruz[1];
		Cruz[2]=BolasparaCruz[2];
		Cruz[3]=BolasparaCruz[3];

	}
	/**
	 * Succeeds only when the four slots of tile (y, x) equal Cruz in order top, right, bottom,
	 * left; it then empties the tile, marks it passed and clears the pattern.
	 */
	public void compruebacruz(int y,int x) {
		if (casilla[y][x].bolaarriba==Cruz[0] &&
			casilla[y][x].boladerecha==Cruz[1] &&
			casilla[y][x].boladebajo ==Cruz[2] &&
			casilla[y][x].bolaizquierda==Cruz[3]) {
			casilla[y][x].bolaarriba=0;
			casilla[y][x].boladerecha=0;
			casilla[y][x].bolaizquierda=0;
			casilla[y][x].boladebajo=0;
			casilla[y][x].superado=true;
			Cruz[0]=0;
			Cruz[1]=0;
			Cruz[2]=0;
			Cruz[3]=0;
			cruzllena=false;
			// The next pattern is drawn now but only filled by update after 90 seconds.
			bolasparacruz();
			if (Ajustes.sonidoEncendido==true) {
				Recursos.completado.play(1);
			}
			// With a traffic light, gears whose top slot holds the current stage color are
			// rechecked; otherwise every gear is.
			if (semaforo==true) {
				int a,b;
				for(a=0;a<8;a++) {
					for(b=0;b<5;b++) {
						if (casilla[a][b].tipo==Casilla.ENGRANAJE && (
								(casilla[a][b].bolaarriba==semaforo1 && semaforo1 !=0) ||
								(casilla[a][b].bolaarriba==semaforo2 && semaforo2 !=0 && semaforo1==0) ||
								(casilla[a][b].bolaarriba==semaforo3 && semaforo3 !=0 && semaforo2==0))) {
							compruebasemaforo(a,b);
						}
					}
				}
			}
			else {
				compruebatodos();
			}
		}
	}
	



	/**
	 * Runs Comprobacion on tile (y, x); if the tile ends up with all four slots empty, the current
	 * stage passes and the next stage is tried straight away on gears already holding its color on
	 * top, so several stages can pass in one call.
	 */
	public void compruebasemaforo(int y,int x) {
		Log.v("MYLOG","Pasa sin mas");
		casilla[y][x].Comprobacion();
		
		if(casilla[y][x].bolaarriba==0 &&
			casilla[y][x].boladerecha==0 &&
			casilla[y][x].boladebajo==0 &&
			casilla[y][x].bolaizquierda==0) {
			
			
			// Stage 1 passing cascades into stage 2 and then stage 3; when stage 3 passes the
			// light is switched off and every gear is checked.
			if (semaforo1 !=0) {
				semaforo1 =0;
				int a,b;
				for(a=0;a<8;a++) {
					for(b=0;b<5;b++) {
						if (casilla[a][b].tipo==Casilla.ENGRANAJE && casilla[a][b].bolaarriba==semaforo2) {
							casilla[a][b].Comprobacion();
							if(casilla[a][b].bolaarriba==0 &&
								casilla[a][b].boladerecha==0 &&
								casilla[a][b].boladebajo==0 &&
								casilla[a][b].bolaizquierda==0) {
								semaforo2=0;
								int c,d;
								for(c=0;c<8;c++) {
									for(d=0;d<5;d++) {
										if (casilla[c][d].tipo==Casilla.ENGRANAJE && casilla[c][d].bolaarriba==semaforo3) {
											casilla[c][d].Comprobacion();
											if(casilla[c][d].bolaarriba==0 &&
												casilla[c][d].boladerecha==0 &&
												casilla[c][d].boladebajo==0 &&
												casilla[c][d].bolaizquierda==0) {
												semaforo3=0;
												semaforo=false;
												int e,f;
												for(e=0;e<8;e++) {
													for(f=0;f<5;f++) {
														if (casilla[e][f].tipo==Casilla.ENGRANAJE) {
															casilla[e][f].Comprobacion();
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			else if (semaforo2 !=0){
				semaforo2 =0;
				int c,d;
				for(c=0;c<8;c++) {
					for(d=0;d<5;d++) {
						if (casilla[c][d].tipo==Casilla.ENGRANAJE && casilla[c][d].bolaarriba==semaforo3) {
							casilla[c][d].Comprobacion();
							if(casilla[c][d].bolaarriba==0 &&
								casilla[c][d].boladerecha==0 &&
								casilla[c][d].boladebajo==0 &&
								casilla[c][d].bolaizquierda==0) {
								semaforo3=0;
								semaforo=false;
								int e,f;
								for(e=0;e<8;e++) {
									for(f=0;f<5;f++) {
										if (casilla[e][f].tipo==Casilla.ENGRANAJE) {
											casilla[e][f].Comprobacion();
										}
									}
								}
							}
						}
					}
				}
			}
			else {	
				// Only stage 3 was left, so the light is switched off and every gear is checked.
				semaforo=false;
				semaforo3=0;
				compruebatodos();
			}
		}
	}
	
	/**
	 * Runs Comprobacion on every gear tile in the grid.
	 */
	public void compruebatodos() {
		int a,b;
		for(a=0;a<8;a++) {
			for(b=0;b<5;b++) {
				if (casilla[a][b].tipo==Casilla.ENGRANAJE) {
					casilla[a][b].Comprobacion();
				}
			}
		}
	}
	/**
	 * Stores ball z in a slot of tile (y, x) using codes 0 top, 1 left, 2 right, 3 bottom, runs
	 * the checks, then frees the ball; a consumed feeder ball resets its timer and launches the
	 * next one.
	 */
	public void bolaentro(int z,int y,int x,int direccion, boolean enviarmensaje) {
		switch (direccion) {
			case 0:
				casilla[y][x].bolaarriba=bola[z].color+1;
				break;
			case 1:
				casilla[y][x].bolaizquierda=bola[z].color+1;
				break;
			case 2:
				casilla[y][x].boladerecha=bola[z].color+1;
				break;
			case 3:
				casilla[y][x].boladebajo=bola[z].color+1;
				break;
		}
		
		if (Ajustes.sonidoEncendido==true) {
			Recursos.recoge.play(1);
		}
		// The check runs before the ball is freed and before a new feeder is created, so it sees
		// the slot just filled.
		compsemaforo(z,y,x);
		bola[z].activa=false;
			if(z==0) {
				tiempobola00 = 0f;
				nuevabola();
			}
	}
	
	
	
	/**
	 * Turns ball z back toward the side it came from, using the same 0 to 3 codes as bolaentro.
	 */
	public void bolareboto(int z,int direccion, boolean enviarmensaje) {
		switch (direccion) {
			case 0:
				bola[z].direccion=Bola.ARRIBA;
				break;
			case 1:
				bola[z].direccion=Bola.IZQUIERDA;
				break;
			case 2:
				bola[z].direccion=Bola.DERECHA;
				break;
			case 3:
				bola[z].direccion=Bola.ABAJO;
				break;
		}
		if (Ajustes.sonidoEncendido==true) {
			Recursos.choque.play(1);
		}
	
	}
	
	
	/**
	 * Tests each active released ball against the tile it is in and applies that tile's effect;
	 * slots 1..4 are scanned, or 1..8 when numerobolas is 10.
	 */
	public void bolacualquieracheck(){
		int z=1,px=0,py=0;
		int lim=5;
		if(numerobolas==10) 
			lim=9;
	 
			while(z<lim) {
						if(bola[z].activa){
							// Pixel to tile: column is x/72 and row is (y-32)/72 below y 32, else
							// 0; for example (172, 204) gives column 2, row 2, whose center is
							// (2*72+28, 2*72+60).
							px=bola[z].x/72;
							py=0;
							if (bola[z].y>32) 
								py=(bola[z].y-32)/72;
							
							Log.v("MYLOG","PASA LOS IFS");
							Log.v("MYLOG",Integer.toString(py));
							Log.v("MYLOG",Integer.toString(px));
							Log.v("MYLOG",Integer.toString(casilla[px][py].tipo));
							switch (casilla[px][py].tipo) {							
								
								// Triggers and targets differ by one pixel (moving right triggers
								// at +22 and lands at +23, moving left the reverse), so a ball
								// arriving at the target tile does not match its trigger again on
								// the next tick.
								case Casilla.TELETRANSPORTEHORIZONTAL:
									if (bola[z].x==(px*72+22) && bola[z].y==(py*72+60) && bola[z].direccion==Bola.DERECHA) {
										bola[z].x=(casilla[px][py].teleHORx*72+23);
										bola[z].y=(casilla[px][py].teleHORy*72+60);
									}
									if (bola[z].x==(px*72+23) && bola[z].y==(py*72+60) && bola[z].direccion==Bola.IZQUIERDA) {
										bola[z].x=(casilla[px][py].teleHORx*72+22);
										bola[z].y=(casilla[px][py].teleHORy*72+60);
										}
									break;
									
								case Casilla.TELETRANSPORTECRUZ:
									if (bola[z].x==(px*72+22) && bola[z].y==(py*72+60) && bola[z].direccion==Bola.DERECHA) {
										bola[z].x=(casilla[px][py].teleHORx*72+23);
										bola[z].y=(casilla[px][py].teleHORy*72+60);
									}
									if (bola[z].x==(px*72+23) && bola[z].y==(py*72+60) && bola[z].direccion==Bola.IZQUIERDA) {
										bola[z].x=(casilla[px][py].teleHORx*72+22);
										bola[z].y=(casilla[px][py].teleHORy*72+60);
										}
								// A cross teleport falls through to here, so it also tests the
								// vertical triggers using teleVER; the vertical offsets 59 and 60
								// work like 22 and 23 above.
								case Casilla.TELETRANSPORTEVERTICAL:
									if (bola[z].x==(px*72+28) && bola[z].y==(py*72+59) && bola[z].direccion==Bola.ABAJO) {
										bola[z].x=(casilla[px][py].teleVERx*72+28);
										bola[z].y=(casilla[px][py].teleVERy*72+60);
									}
									
									if (bola[z].x==(px*72+28) && bola[z].y==(py*72+60) && bola[z].direccion==Bola.ARRIBA) {
										bola[z].x=(casilla[px][py].teleVERx*72+28);
										bola[z].y=(casilla[px][py].teleVERy*72+59);
									}
									break;
									
								case Casilla.PINTURAHORIZONTAL://BOLA INICIAL ARRIBA
								case Casilla.PINTURACRUZ://BOLA INICIAL ABAJO
								case Casilla.PINTURAVERTICAL://BOLA INICIAL IZQUIERDA
									// At the tile center the ball takes the tile's color.
									if (bola[z].x==(px*72+28) && bola[z].y==(py*72+60)) 
										bola[z].color=casilla[px][py].bolaarriba-1;
									break;
									
								// Gears have four entry points: top y+40, bottom y+80, left x+10,
								// right x+50. An empty slot takes the ball and a filled one
								// bounces it. In two-player games the server handles rows 0..2 and
								// the other side rows 3..4.
								case Casilla.ENGRANAJE:
									// solo se atiende si la casilla pertenece a este jugador
									if (jugadorunico==true || (elservidor==true && py<=2) || (elservidor==false && py>2)) {
									if (bola[z].x==(px*72+28) && bola[z].y==(py*72+40)) {
										if (casilla[px][py].bolaarriba==0) 
											bolaentro(z,px,py,0, true);
										else
											bolareboto(z,0, true);
									}	
									
									if (bola[z].x==(px*72+28) && bola[z].y==(py*72+80)) {
										if (casilla[px][py].boladebajo==0) 
											bolaentro(z,px,py,3, true);
										else
											bolareboto(z,3, true);
									}
									
									if (bola[z].x==(px*72+10) && bola[z].y==(py*72+60)) {
										if (casilla[px][py].bolaizquierda==0) 
											bolaentro(z,px,py,1, true);
										else
											bolareboto(z,1, true);
									}
									
									if (bola[z].x==(px*72+50) && bola[z].y==(py*72+60)) {
										if (casilla[px][py].boladerecha==0) 
											bolaentro(z,px,py,2, true);
										else
											bolareboto(z,2, true);
									}
									}
									break; 
									
								case Casilla.FILTROHORIZONTAL://BOLA FINAL ARRIBA
								case Casilla.FILTROCRUZ://BOLA FINAL ABAJO
									// A ball whose code differs from the filter's is turned back;
									// a matching ball passes.
									if (bola[z].x==(px*72+10) && bola[z].y==(py*72+60) && bola[z].direccion==Bola.DERECHA) 
										if (bola[z].color+1 != casilla[px][py].bolaarriba ) 
											bola[z].direccion=Bola.IZQUIERDA;	
									if (bola[z].x==(px*72+50) && bola[z].y==(py*72+60) && bola[z].direccion==Bola.IZQUIERDA) 
										if (bola[z].color+1 != casilla[px][py].bolaarriba ) 
											bola[z].direccion=Bola.DERECHA;
									
									// A cross filter falls through so the vertical tests below
									// also apply.
									if(casilla[px][py].tipo==Casilla.FILTROHORIZONTAL)
										break;
									
								case Casilla.FILTROVERTICAL://PUNTO AMARILLO BOLA SOBRE EL PUNTO	
									if (bola[z].x==(px*72+28) && bola[z].y==(py*72+42) && bola[z].direccion==Bola.ABAJO) {
										if (bola[z].color+1 != casilla[px][py].bolaarriba ) 
											bola[z].direccion=Bola.ARRIBA;	
									}
									if (bola[z].x==(px*72+28) && bola[z].y==(py*72+78) && bola[z].direccion==Bola.ARRIBA) {
										if (bola[z].color+1 != casilla[px][py].bolaarriba ) 
											bola[z].direccion=Bola.ABAJO;
									}
									break; 
								
									
									
								case Casilla.PASILLOVERTICAL://PASILLO VERTICAL
									Log.v("MYLOG","Entra en pasillo vertical");
									// A ball climbing a corridor turns down at y 15.
									if (bola[z].y==15) {
										if (bola[z].direccion==Bola.ARRIBA) 
											bola[z].direccion=Bola.ABAJO;
									}
									Log.v("MYLOG","Sale del if");
									break;
									
								case Casilla.DIRECCIONADORDER:
									// Direction tiles change a ball's heading only at the exact
									// tile center.
									if (bola[z].x==(px*72+28) && bola[z].y==(py*72+60)) {
										bola[z].direccion=Bola.DERECHA;
									}
									break;	
									
								case Casilla.DIRECCIONADORIZQ:
									if (bola[z].x==(px*72+28) && bola[z].y==(py*72+60)) {
										bola[z].direccion=Bola.IZQUIERDA;
									}
									break;	
											
								case Casilla.DIRECCIONADORARR:
									if (bola[z].x==(px*72+28) && bola[z].y==(py*72+60)) {
										bola[z].direccion=Bola.ARRIBA;
									}
									break;
									
								case Casilla.DIRECCIONADORABA:
									if (bola[z].x==(px*72+28) && bola[z].y==(py*72+60)) {
										bola[z].direccion=Bola.ABAJO;
										
									}
									
									break;
								
							}
							Log.v("MYLOG","Sale del switch");

				}
				z++;
							}
						}
	
	/**
	 * Moves an active ball one pixel in its direction; exact-pixel triggers elsewhere depend on
	 * this step size.
	 */
	public void Avanzar(Bola b1) {
		
		
		if (b1.activa){
				if (b1.direccion==Bola.ARRIBA) {	b1.y--; /*mover arriba*/	}
				if (b1.direccion==Bola.DERECHA) {	b1.x++;	
					}
				if(b1.direccion==Bola.ABAJO){	b1.y++;	}
				if(b1.direccion==Bola.IZQUIERDA){	b1.x--; 
					}
				}
			}

	
	/**
	 * Wins once every tile is marked passed, only once per game since Victoria is checked; it
	 * pauses music and computes the score.
	 */
	public void Ganando() {
		int j=0,h=0;
		boolean unoenfalso = false;
		for(j=0;j<8;j++){
			for(h=0;h<5;h++){
				if(casilla[j][h].superado ==false){
					unoenfalso = true;
					}
				}
			}
		
		if(unoenfalso == false && Victoria==false) {
			PantallaJuegoUnJugador.musica.pause();
			if (Ajustes.sonidoEncendido==true) {
				Recursos.Svictoria.play(1);
			}
			
			int x=0,y=0;
			bolasquedan=0;
			for (x=0;x<8;x++) {
				for(y=0;y<5;y++) {
					if (casilla[x][y].tipo==Casilla.ENGRANAJE) 
					{
						if(casilla[x][y].bolaarriba>0) {
							bolasquedan++;
						}
						if(casilla[x][y].boladebajo>0) {
							bolasquedan++;
						}
						if(casilla[x][y].boladerecha>0) {
							bolasquedan++;
						}
						if(casilla[x][y].bolaizquierda>0) {
							bolasquedan++;
						}
					}
					
				}
			}
			Log.v("MYLOG","bolas que quedan"+ bolasquedan);
			// Capping at 10 keeps the ball penalty from going below zero.
			if(bolasquedan>10) {
				bolasquedan=10;
			}
			// Time share plus leftover ball penalty; for example a 420 second limit, 105.5 seconds
			// used and 3 balls left give 314*1000/420 = 747 plus 700, so 1447.
			puntuacion=((int)(tiempolimite-tiempo)*1000)/(int)tiempolimite +(1000-bolasquedan*100);
			Victoria =true;
		}
	}
	
	 

	
	/**
	 * Runs the top-lane checks for ball 0 each tick.
	 */
	public void Comprobacionfilas() {
	
		bolafila00check();
		
			}
	
	public void tiempo55(float deltaTime) {
	

		
	}
	/**
	 * Does nothing while the game is over, won or paused; otherwise it advances the timers and
	 * runs as many whole ticks as the gathered time allows.
	 */
	public void update(float deltaTime) {
		if(gameOver || Victoria || Pausa) {
			return;
		}
		else {
			tickTime += deltaTime;
			tiempobola00 +=deltaTime;
			tiempo +=deltaTime;


			// An empty cross is refilled after 90 seconds.
			if(haycruz==true) {
				if (cruzllena==false) {
					tiempocruz+=deltaTime;
					if(tiempocruz>90) {
						rellenacruz();
						tiempocruz=0f;
					}
				}
			}
			// Game over here does not return, so the ticks below still run for this frame.
			if(tiempobola00>tiempolimitebola00 || tiempo>tiempolimite) {
				gameOver=true;
				PantallaJuegoUnJugador.musica.pause();
				if (Ajustes.sonidoEncendido==true) {
					Recursos.over.play(1);
				}
				
			}

		
		tiempo55(deltaTime);
		
		// For example a 0.035 second frame runs about three ticks and carries the rest into
		// tickTime.
		while (tickTime > tick ) {
			tickTime -= tick;
			
			int c=0;
			// Lane and tile checks run before moving, so a ball sitting on a trigger pixel is
			// handled before it steps past it.
			Comprobacionfilas();
			
			bolacualquieracheck();
				
			for (c=0;c<numerobolas;c++) {
				Avanzar(bola[c]);
			}
					
			
			Ganando();
		}
		}
	}
	
}
