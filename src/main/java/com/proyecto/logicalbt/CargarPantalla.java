/*
 * A loading screen that, in a single update call, fills the static fields of Recursos with every
 * image, sound and music track. It picks the text images by Ajustes.idioma, loads the saved
 * settings and calls Estructura.Iniciar. It then hands control to siguientePantalla, which
 * subclasses override to choose where play continues; CargarPantallaBT goes to Multijugador.
 */
package com.proyecto.logicalbt;

import com.proyecto.framework.Game;
import com.proyecto.framework.Graphics;
import com.proyecto.framework.Graphics.PixmapFormat;
import com.proyecto.framework.Screen;

public class CargarPantalla extends Screen {
    public CargarPantalla(Game game) {
        super(game);
    }

    public void update(float deltaTime) {
        Graphics g = game.getGraphics();
		// Images with transparency use ARGB4444; only the background Fondo uses RGB565, which has
		// no alpha channel.
		Recursos.Bolas = g.newPixmap("Bolas.png", PixmapFormat.ARGB4444);
		Recursos.BolasGordas = g.newPixmap("BolasGordas.png", PixmapFormat.ARGB4444);
		Recursos.BolasInterior = g.newPixmap("BolasInterior.png", PixmapFormat.ARGB4444);
		Recursos.Contador = g.newPixmap("Contador.jpg", PixmapFormat.ARGB4444);
		Recursos.Direccion = g.newPixmap("Direccion.jpg", PixmapFormat.ARGB4444);
		Recursos.Engranajes = g.newPixmap("Engranajes.jpg", PixmapFormat.ARGB4444);
		Recursos.Fila00 = g.newPixmap("Fila00.jpg", PixmapFormat.ARGB4444);
		Recursos.Filtros = g.newPixmap("Filtros.jpg", PixmapFormat.ARGB4444);
		Recursos.Partes = g.newPixmap("Partes.jpg", PixmapFormat.ARGB4444);
		Recursos.Pintura = g.newPixmap("Pintura.jpg", PixmapFormat.ARGB4444);
		Recursos.Resto = g.newPixmap("Resto.jpg", PixmapFormat.ARGB4444);
		Recursos.Teletransporte = g.newPixmap("Teletransporte.jpg", PixmapFormat.ARGB4444);
		Recursos.Tiempo = g.newPixmap("Tiempo.jpg", PixmapFormat.ARGB4444);
        Recursos.Fondo = g.newPixmap("Fondo.jpg", PixmapFormat.RGB565);
        Recursos.BarraTiempo = g.newPixmap("Barratiempo.png", PixmapFormat.ARGB4444);
        Recursos.Numeros = g.newPixmap("Numeros.png", PixmapFormat.ARGB4444);
        Recursos.Estrella = g.newPixmap("EstrellaDorada.png", PixmapFormat.ARGB4444);
        Recursos.Repetir = g.newPixmap("Repetir.png", PixmapFormat.ARGB4444);
        Recursos.Avanzar = g.newPixmap("Avanzar.png", PixmapFormat.ARGB4444);
        Recursos.PorEncima = g.newPixmap("PorEncima.png", PixmapFormat.ARGB4444);

        Recursos.click = game.getAudio().newSound("click.ogg");
        Recursos.over = game.getAudio().newSound("game_over.ogg");
        Recursos.completado = game.getAudio().newSound("completado.ogg");
        Recursos.Svictoria = game.getAudio().newSound("Victorious.ogg");
        Recursos.choque = game.getAudio().newSound("choque.ogg");
        Recursos.giro = game.getAudio().newSound("Giro.ogg");
        Recursos.recoge = game.getAudio().newSound("Recoge.ogg");
        
        Recursos.musica1 = game.getAudio().newMusic("Levelmusic01.ogg");
        Recursos.musica2 = game.getAudio().newMusic("Levelmusic02.ogg");
        Recursos.musica3 = game.getAudio().newMusic("Levelmusic03.ogg");
        Recursos.musica4 = game.getAudio().newMusic("Levelmusic04.ogg");
        Recursos.elegirnivel = game.getAudio().newMusic("Elegirnivel.ogg");
        
    	// An idioma of 0 loads the Spanish text images; any other value loads the files whose
    	// names end in EN.
    	if (Ajustes.idioma==0){
            Recursos.GameOver = g.newPixmap("GameOver.png", PixmapFormat.ARGB4444);
            Recursos.Victoria = g.newPixmap("Victoria.png", PixmapFormat.ARGB4444);
            Recursos.Preparado = g.newPixmap("Preparado.png", PixmapFormat.ARGB4444);
            Recursos.Esperando = g.newPixmap("Esperando.png", PixmapFormat.ARGB4444);
            Recursos.Esperando2 = g.newPixmap("Esperando2.png", PixmapFormat.ARGB4444);
    	}
    	else{
    		  Recursos.GameOver = g.newPixmap("GameOverEN.png", PixmapFormat.ARGB4444);
              Recursos.Victoria = g.newPixmap("VictoriaEN.png", PixmapFormat.ARGB4444);
              Recursos.Preparado = g.newPixmap("PreparadoEN.png", PixmapFormat.ARGB4444);
              Recursos.Esperando = g.newPixmap("EsperandoEN.png", PixmapFormat.ARGB4444);
              Recursos.Esperando2 = g.newPixmap("Esperando2EN.png", PixmapFormat.ARGB4444);
    	}

        // Settings are read after the assets load and before the next screen starts, so play
        // begins with the saved sound settings and records. A subclass that sets Ajustes.multi in
        // its constructor makes this call read the MULTI file.
        Ajustes.getData(game.getContext());
        Estructura.Iniciar();
        siguientePantalla();

    }

    public void siguientePantalla() {
        // The base loader goes to single-player play.
        game.setScreen(new PantallaJuegoUnJugador(game));
    }

    /**
     * Nothing is drawn while loading; all the work is done in update.
     */
    public void present(float deltaTime) {}

    public void pause() {}

    public void resume() {}

    public void dispose() {}
}
