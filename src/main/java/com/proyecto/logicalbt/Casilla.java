package com.proyecto.logicalbt;

/**
 * One board cell: its type, the ball colour held on each side (0 = none) and teleport targets.
 */
public class Casilla {

	//ID para cada tipo de casilla:
	public static final int NADA = 0;
	/**
	 * Type and colour constants share values (for example 1, 2, 4), so a field must be read as one
	 * or the other by context.
	 */
	public static final int CONTADORBOLAS = 1;
	public static final int RELOJDEARENA = 2;
	public static final int SEMAFORO = 4;
	public static final int SIGUIENTEBOLA = 5;

	//Colores para varios
	public static final int ROJO = 1;
	public static final int AMARILLO = 2;
	public static final int AZUL = 3;
	public static final int VERDE = 4;
	
	//Valor de cada conector de la casilla:
	public static final int PINTURAHORIZONTAL = 8;
	public static final int FILTROHORIZONTAL = 9;
	public static final int ENGRANAJE = 10;
	public static final int PINTURACRUZ = 11;
	public static final int PASILLOCRUZ = 12;
	public static final int FILTROCRUZ = 13;
	public static final int TELETRANSPORTECRUZ = 14;
	
	//Forma de cada elemento:
	public static final int PASILLOHORIZONTAL = 6;
	public static final int CRUZ = 3;
	public static final int PASILLOVERTICAL = 20;
	public static final int PINTURAVERTICAL = 22;
	public static final int FILTROVERTICAL = 21;
	public static final int TELETRANSPORTEHORIZONTAL = 7;
	public static final int TELETRANSPORTEVERTICAL = 19;	
	
	//Direcciones iniciales fijas de los direccionadores:
	public static final int DIRECCIONADORDER = 15 ;
	public static final int DIRECCIONADORIZQ = 16;
	public static final int DIRECCIONADORARR = 17;
	public static final int DIRECCIONADORABA = 18;
		
								
	public int tipo;
	public boolean superado;
	
	//Color de la bola en cada lado de la casilla
	//0 = no hay bola
	public int bolaarriba;
	public int boladerecha;
	public int boladebajo;
	public int bolaizquierda;
	
	//para los teletransportadores, es la posición de la casilla donde se teletransporta
	public int teleHORx;
	public int teleHORy;
	public int teleVERx;
	public int teleVERy;
	
	public Casilla(int tipo, int bolaarriba, int boladerecha, int boladebajo, int bolaizquierda, boolean superado) {

		this.tipo = tipo;
		this.bolaarriba = bolaarriba;
		this.boladerecha = boladerecha;
		this.boladebajo = boladebajo;
		this.bolaizquierda = bolaizquierda;
		this.superado = superado;
	}
	
	/**
	 * Rotates the held balls one step clockwise: top to right, right to bottom, bottom to left,
	 * left to top.
	 */
	public void GirarEngranaje(){
		int bolatemporal = boladerecha; 
		boladerecha = bolaarriba;
		bolaarriba = bolaizquierda;
		bolaizquierda = boladebajo;
		boladebajo = bolatemporal;
	}
			
	// Comprueba si se completa la casilla (cuatro bolas del mismo color)
	public void Comprobacion() {
		// Passes only when all four sides hold the same non-zero colour; then the cell is emptied
		// and marked superado.
		if (boladerecha != 0 &&
				bolaarriba == boladerecha &&
				bolaizquierda == boladebajo &&
				bolaarriba == boladebajo) {				
			boladerecha = 0;
			bolaarriba = 0;
			bolaizquierda = 0;
			boladebajo = 0;
			superado = true;
			if(Ajustes.sonidoEncendido) Recursos.completado.play(1);
		}
	}
}
