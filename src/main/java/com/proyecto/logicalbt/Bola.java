/*
 * A ball on the board: a grid position, a direction given by one of the four constants, a colour,
 * and an active flag; Avanzar moves it one cell.
 */
package com.proyecto.logicalbt;

public class Bola {

	public static final int ARRIBA = 0;
	public static final int DERECHA = 1;
	public static final int ABAJO = 2;
	public static final int IZQUIERDA = 3;

	// 0=arriba 1=derecha 2=abajo 3=izquierda
	public int direccion;
	public int x, y;
	public int color;
	public boolean activa;

	public Bola(int direccion, int x, int y, int color, boolean activa) {
		this.direccion = direccion;
		this.x = x;
		this.y = y;
		this.color = color;
		this.activa = activa;
	}

	/**
	 * Moves the ball passed in, not this one; an inactive ball stays in place, and y grows
	 * downward.
	 */
	public void Avanzar(Bola bola) {
		if (bola.activa) {
			// Mover la bola
			if (bola.direccion == ARRIBA)
				bola.y--;
			if (bola.direccion == DERECHA)
				bola.x++;
			if (bola.direccion == ABAJO)
				bola.y++;
			if (bola.direccion == IZQUIERDA)
				bola.x--;
		}
	}

}
