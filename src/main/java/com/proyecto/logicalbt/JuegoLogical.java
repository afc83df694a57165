/*
 * Game entry point whose first screen is a CargarPantalla built for this game.
 */
package com.proyecto.logicalbt;

import com.proyecto.framework.Screen;
import com.proyecto.framework.impl.AndroidGame;

public class JuegoLogical extends AndroidGame {
	@Override
	public Screen getStartScreen() {
		return new CargarPantalla(this);
	}
}
