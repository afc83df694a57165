package com.proyecto.logicalbt;

import com.proyecto.framework.Game;

public class CargarPantallaBT extends CargarPantalla {
    public CargarPantallaBT(Game game) {
        super(game);
        // multi is set before update loads the settings, so the scores come from the MULTI files
        // that this game later saves to.
        Ajustes.multi = true;
    }

    public void siguientePantalla() {
        game.setScreen(new Multijugador(game));
    }
}
