/*
 * Shared static storage for the game's images, sound effects, music tracks and per-level element
 * tables. Nothing here loads or fills these fields, so the object fields stay null and the int
 * tables stay zero until other code assigns them.
 */
package com.proyecto.logicalbt;

import com.proyecto.framework.Music;
import com.proyecto.framework.Pixmap;
import com.proyecto.framework.Sound;

public class Recursos {

/**
 * Each image field stays null until it is assigned, so any draw call made before loading fails.
 */
public static Pixmap Fondo;
public static Pixmap Victoria;
public static Pixmap Preparado;
public static Pixmap Esperando;
public static Pixmap Esperando2;
public static Pixmap GameOver;
public static Pixmap BarraTiempo;
public static Pixmap Partes;
public static Pixmap Resto;
public static Pixmap Filtros;
public static Pixmap PorEncima;
public static Pixmap BolasInterior;
public static Pixmap BolasGordas;
public static Pixmap Bolas;
public static Pixmap Teletransporte;
public static Pixmap Estrella;
public static Pixmap Contador;
public static Pixmap Tiempo;
public static Pixmap Numeros;
public static Pixmap Engranajes;
public static Pixmap Direccion;
public static Pixmap Pintura;
public static Pixmap Repetir;
public static Pixmap Avanzar;
public static Pixmap Fila00;

public static Sound giro;
public static Sound choque;
public static Sound recoge;
public static Sound click;
public static Sound completado;
public static Sound over;
public static Sound Svictoria;
/**
 * Music fields are typed separately from the Sound effects above.
 */
public static Music musica1;
public static Music musica2;
public static Music musica3;
public static Music musica4;
public static Music elegirnivel;

/**
 * Changing this value later does not resize the tables, because their sizes are fixed once at
 * class initialization.
 */
public static int nivelmaximo=99;	
 //Elemento[nivel][posición en el mapa de 0 a 7][tipo de elemento]
public static int[][][] Elemento=new int [nivelmaximo+1][8][5];
/**
 * This table has the same first three indexes as Elemento, plus four extra ints per entry. It is
 * sized 100 by 8 by 5 by 4.
 */
public static int[][][][] ElementoExtra=new int [nivelmaximo+1][8][5][4];
	
}
