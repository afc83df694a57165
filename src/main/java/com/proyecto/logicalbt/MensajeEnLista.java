/*
 * Public data holder for a bounce flag, a direction from the four constants 0 to 3, two cell
 * indices and a ball number; the constructor takes direction before the cell indices.
 */
package com.proyecto.logicalbt;

public class MensajeEnLista {

	public static final int ARRIBA = 0;
	public static final int IZQUIERDA = 1;
	public static final int DERECHA = 2;
	public static final int DEBAJO = 3;
	
	public boolean rebota;
	public int casillaj;
	public int casillak;
	public int direccion;
	public int bola;
	
	public MensajeEnLista(boolean rebota, int direccion, int casillaj, int casillak, int bola) {
		this.rebota = rebota;
		this.bola = bola;
		this.casillak = casillak;
		this.direccion = direccion;
		this.casillaj = casillaj;
	}
}
