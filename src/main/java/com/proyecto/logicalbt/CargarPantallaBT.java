package com.proyecto.logicalbt;

import com.proyecto.framework.Game;

public class CargarPantallaBT extends CargarPantalla {
    public CargarPantallaBT(Game game) {
        super(game);
    }

    public void siguientePantalla() {
        // multi must be set before leaving this screen so later reads and writes use the MULTI
        // files.
        Ajustes.multi = true;
        game.setScreen(new Multijugador(game));
    }
}
