/*
 * Game entry point for Bluetooth play, starting on a CargarPantallaBT built for this game.
 */
package com.proyecto.logicalbt;

import com.proyecto.framework.Screen;
import com.proyecto.framework.impl.AndroidGame;

public class JuegoLogicalBT extends AndroidGame {
	@Override
	public Screen getStartScreen() {
		return new CargarPantallaBT(this);
	}
}
