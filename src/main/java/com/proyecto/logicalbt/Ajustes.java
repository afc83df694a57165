/*
 * Holds the game's settings and per-level best scores as static state that every screen reads and
 * changes, and saves them to app-private text files. The player name and cheat flag share one
 * file: putDataNombre writes it and getDataNombre reads it back. Sound settings and 100 scores go
 * to a second file, chosen by nombre and multi, so both must be set before getData or putData
 * runs. Read and write errors are swallowed, and the fields keep whatever values they already had.
 */
package com.proyecto.logicalbt;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Ajustes {

	public static boolean sonidoEncendido = true;
	public static boolean musicaEncendida = true;
	/**
	 * Best score for each level, indexed by level minus one, so it covers levels 1 to 100; putData
	 * writes these 100 slots and getData reads them back in the same order.
	 */
	public static int[] maximasPuntuaciones = new int[100];
	public static int volumen = 100;
	public static String nombre = "Jugador";
	public static String nombreprevio = "Jugador";
	public static boolean trampas = false;
	/**
	 * Set to true whenever anadirPuntuacion stores a new record.
	 */
	public static boolean cambios = false;
	public static boolean multi = false;
	
	
	public static int idioma = 0; // 0=español 1=inglés
	

	/**
	 * Keeps only the higher score: if 40 is stored, a score of 35 is ignored, while 50 replaces it
	 * and sets cambios. nivel must be 1 to 100, or the array index is out of range.
	 */
	public static void anadirPuntuacion(int nivel, int puntuacion) {
		if (maximasPuntuaciones[nivel-1] < puntuacion) {
			maximasPuntuaciones[nivel-1] = puntuacion;
			cambios = true;
		}
	}

	/**
	 * Clears the records in memory only; nothing is saved until putData runs.
	 */
	public static void reiniciarPuntuaciones() {
		int i=0;
		while(i<100){
			maximasPuntuaciones[i]=0;
			i++;
		}
		//En modo multijugador no se reinician
	if (!multi){	
		sonidoEncendido = true;
		musicaEncendida = true;
		volumen = 100;
		}
	}

	/**
	 * Reads the single line written by putDataNombre, the name followed by the cheat flag. If the
	 * file is missing, the IOException is swallowed and nombre, nombreprevio and trampas keep
	 * their values.
	 */
	public static void getDataNombre(Context contexto) {

		BufferedReader lector = null;

		try {
			lector = new BufferedReader(new InputStreamReader(contexto
					.getApplicationContext().openFileInput("Nombre2.txt")));

			// Leemos el archivo y lo pasamos a un array
			String MensajeNombre = lector.readLine();
			if (MensajeNombre == null) return;
			MensajeNombre.trim();
			Log.v("MYLOG", MensajeNombre);
			// Only the last comma splits, so a name that holds commas is kept whole: "Ana,B,true"
			// splits into "Ana,B" and "true".
			String[] MensajeNombreArray = MensajeNombre.split(",(?=[^,]*$)", 2);

			nombre = MensajeNombreArray[0];
			// nombreprevio holds the loaded name, so putDataNombre can tell whether the player has
			// changed it.
			nombreprevio = nombre;
			// parseBoolean gives true only for "true" in any letter case; any other text gives
			// false.
			trampas = Boolean.parseBoolean(MensajeNombreArray[1]);
			Log.v("MYLOG", nombre);

		} catch (IOException e) {
		} catch (NumberFormatException e) {
		} finally {
			if (lector != null)
				try {
					lector.close();
				} catch (IOException e) {
				}
		}

	}

	/**
	 * The default name "Jugador" uses Opciones6.txt, or Opciones6MULTI.txt in multiplayer. Any
	 * other name uses Opciones<nombre>.txt or Opciones<nombre>MULTI.txt, so the name must be
	 * loaded before this runs.
	 */
	public static void getData(Context contexto) {

		BufferedReader in = null;

		try {
			if (nombre.equals("Jugador")){
		if (!multi){
				in = new BufferedReader(new InputStreamReader(contexto
						.getApplicationContext().openFileInput(
								"Opciones6.txt")));
					}
		else{
			in = new BufferedReader(new InputStreamReader(contexto
					.getApplicationContext().openFileInput(
							"Opciones6MULTI.txt")));
		}
					}
			else {
				if (!multi){
			in = new BufferedReader(new InputStreamReader(contexto
					.getApplicationContext().openFileInput(
							"Opciones" + nombre + ".txt")));
						}
				else{
					in = new BufferedReader(new InputStreamReader(contexto
							.getApplicationContext().openFileInput(
									"Opciones" + nombre + "MULTI.txt")));
				}
			}

			// Leemos el archivo y lo pasamos a un array
			String MensajeOpciones = in.readLine();
			// An empty file (a save cut short) has no line: the current values are kept.
			if (MensajeOpciones == null) return;
			MensajeOpciones.trim();
			// The limit of 103 matches the layout putData writes: three settings, then 100 scores.
			// For example, "true,false,80,5,0,..." gives music on, sound off, volume 80 and a
			// level 1 record of 5.
			String[] MensajeArray = MensajeOpciones.split(",", 103);
			
			// In multiplayer the first three fields are passed over, so the sound settings stay as
			// they are and only the scores are loaded.
			if (!multi){
			// 1 dato: musicaEncendida
			musicaEncendida = Boolean.parseBoolean(MensajeArray[0]);
			// 2 dato: sonidoEncendido
			sonidoEncendido = Boolean.parseBoolean(MensajeArray[1]);
			// 3 dato: volumen
			volumen = Integer.parseInt(MensajeArray[2]);
			}
			// 4-103 dato: maximasPuntuaciones
			for (int i=0; i < 100; i++) {
				int j=i+3;
				// A field that is not a number ends the loop through NumberFormatException; the
				// scores before it have already been replaced, and the rest keep their old values.
				maximasPuntuaciones[i] = Integer.parseInt(MensajeArray[j]);
			}

		} catch (IOException e) {
		} catch (NumberFormatException e) {
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}

	}

	/**
	 * Saves nombre and trampas as one comma-joined line and overwrites Nombre2.txt, since mode 0
	 * is private and replaces the file.
	 */
	public static void putDataNombre(Context contexto) {

		BufferedWriter out = null;

		// "Kojak" in either capitalisation is refused and the previous name kept, and so is a name
		// with "/", which a file name cannot hold. This comes first so a refused name keeps trampas.
		if (nombre.equals("Kojak")||nombre.equals("kojak")||nombre.contains("/")) {
			nombre = nombreprevio;
		}		

		// Entering "Miyamoto" turns trampas on and restores the previous name. Any other new name
		// turns trampas off, and keeping the same name leaves the flag as it was.
		if (nombre.equals("Miyamoto")) {
			trampas = true;
			nombre = nombreprevio;
		} else if (!nombre.equals(nombreprevio)) {
			trampas = false;
		}

		try {
			out = new BufferedWriter(new OutputStreamWriter(contexto
					.getApplicationContext()
					.openFileOutput("Nombre2.txt", 0)));

			String Cadena = nombre + "," + trampas;
			out.write(Cadena);

		} catch (IOException e) {
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
				}
		}
	}

	/**
	 * Writes the single line that getData reads, to the file chosen by the same nombre and multi
	 * rule. The three settings are written in multiplayer too, though getData skips them there.
	 */
	public static void putData(Context contexto) {

		BufferedWriter out = null;

		try {
			if (nombre.equals("Jugador")){
			if (!multi){
				out = new BufferedWriter(new OutputStreamWriter(contexto
						.getApplicationContext()
						.openFileOutput("Opciones6.txt", 0)));
					}
			else{
				out = new BufferedWriter(new OutputStreamWriter(contexto
						.getApplicationContext()
						.openFileOutput("Opciones6MULTI.txt", 0)));
			}
				}
			else{
				if (!multi){
			out = new BufferedWriter(new OutputStreamWriter(contexto
					.getApplicationContext()
					.openFileOutput("Opciones" + nombre + ".txt", 0)));
				}
				else{
					out = new BufferedWriter(new OutputStreamWriter(contexto
							.getApplicationContext()
							.openFileOutput("Opciones" + nombre + "MULTI.txt", 0)));
				}
			}
			// With default settings and no records, the line is "true,true,100,0,0,...", which
			// holds 103 fields.
			String Cadena = musicaEncendida+ "," + sonidoEncendido+ "," + volumen;
			for (int i = 0; i < 100; i++) {
				Cadena = Cadena + "," + maximasPuntuaciones[i];
				}
			out.write(Cadena);

		} catch (IOException e) {
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
				}
		}
	}

}
