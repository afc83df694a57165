/*
 * Runs the two-player Bluetooth game screen on top of the single-player screen. Each local move is
 * written to the peer as one comma-separated text line, and a background thread reads the peer's
 * lines and replays them on the same kind of world. setBluetoothSocket must run before the
 * constructor, which opens the streams and starts that thread. The side set as primero sends the
 * level, the score, cross balls and its bolaentro00 entries, while the other side sends the ball
 * queues and starts play. Ball events that MundoBT queues are flushed once per running frame.
 */
package com.proyecto.logicalbt;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.proyecto.framework.Game;
import com.proyecto.framework.Graphics;
import com.proyecto.framework.Input;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class Multijugador extends PantallaJuegoUnJugador {

	/**
	 * Offset of the bar drawn by pintarbarra55, from 0 up to 575 pixels as tiempobola55 nears its
	 * limit.
	 */
	float lugarbarra55=0f;
	/**
	 * Set once the level is known: on the server when it sends elnivel, on the client when it
	 * receives it. updatePreparado and pintarPreparado both read it.
	 */
	boolean cargado=false;

	private BufferedReader mBufferedReader;
	/**
	 * Static so setBluetoothSocket can hand over the connected socket before any screen instance
	 * exists.
	 */
	private static BluetoothSocket mSocket;
	private OutputStream mOutputStream;
	private PrintWriter mPrintWriterOUT;
	/**
	 * True on the side passed servidor=true. It picks the k range, the ball range in MundoBT and
	 * which messages this side sends.
	 */
	public static boolean primero;

	/**
	 * Reused every frame to hold the events taken out of mundo.lista while they are sent.
	 */
	List<MensajeEnLista> listaMulti=new ArrayList<MensajeEnLista>();

	@Override
	public void cargarMundo() {

		// A fresh MundoBT each time. jugadorunico false, with elservidor set only on the server,
		// decides which side runs the ball-9 entry check.
		mundo=new MundoBT();
		mundo.jugadorunico=false;
		if (primero) mundo.elservidor=true;
	}

	@Override
	public void GirarEngranaje(int casillaj, int casillak) {
		// Sent before the local turn so the peer turns the same cell; the receiver checks the
		// indices before using them.
		EnviarMensaje("girar,"+casillaj+","+casillak);
		super.GirarEngranaje(casillaj, casillak);
	}

	@Override
	public void BolaIzquierda(int casillaj, int casillak) {
		// At most four launches. The ball used is the first inactive one in this side's range, and
		// its index is sent so the peer moves that exact ball.
		if(bolasgastadas<4){
			for (int i = mundo.bolamin; i < mundo.bolamax; i++) {
				if (!mundo.bola[i].activa) {
					EnviarMensaje("bizq,"+i+","+casillaj+","+casillak );
					mundo.bolasale2(i, casillaj, casillak, Bola.IZQUIERDA);
					break;
				}
			}
		}
	}

	@Override
	public void BolaDerecha(int casillaj, int casillak) {
		if(bolasgastadas<4){
			for (int i = mundo.bolamin; i < mundo.bolamax; i++) {
				if (!mundo.bola[i].activa) {
					EnviarMensaje("bder,"+i+","+casillaj+","+casillak );
					mundo.bolasale2(i, casillaj, casillak, Bola.DERECHA);
					break;
				}
			}
		}
	}

	@Override
	public void BolaArriba(int casillaj, int casillak) {
		if(bolasgastadas<4){
			for (int i = mundo.bolamin; i < mundo.bolamax; i++) {
				if (!mundo.bola[i].activa) {
						EnviarMensaje("barr,"+i+","+casillaj+","+casillak );
						mundo.bolasale2(i, casillaj, casillak, Bola.ARRIBA);
					break;
				}
			}
		}
	}

	@Override
	public void BolaAbajo(int casillaj, int casillak) {
		if(bolasgastadas<4){
			for (int i = mundo.bolamin; i < mundo.bolamax; i++) {
				if (!mundo.bola[i].activa) {
					EnviarMensaje("baba,"+i+","+casillaj+","+casillak );
					mundo.bolasale2(i, casillaj, casillak, Bola.ABAJO);
					break;
				}
			}
		}
	}

	@Override
	public int Engranaje55(int num,int actualengranaje){
		return num;
	}

	/**
	 * Wraps the socket's streams in a line reader and a writer; a failure here is only logged.
	 */
	private void inicializarBT() {
		try {
			mBufferedReader = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
			mOutputStream = mSocket.getOutputStream();
			mPrintWriterOUT = new PrintWriter(mOutputStream);
		} catch (UnknownHostException e) {
			Log.v("MYLOG", "Dirección de servidor desconocida");
		} catch (IOException e) {
			Log.v("MYLOG", "Error creando socket");
		}
	}

	@Override
	public int maxK(){if(primero)return 3;else return 5;}

	@Override
	public int minK(){if(primero)return 0;else return 2;}

	/**
	 * Keeps the listening loop going; set true before the thread starts and false when a read
	 * fails.
	 */
	public boolean estaFuncionando=false;

	/**
	 * setBluetoothSocket must already have run, since inicializarBT reads mSocket.
	 */
	public Multijugador(Game juego) {
		super(juego);
		inicializarBT();
		EmpezarRecibirMensajes();
	}

	/**
	 * A frame holds the screen's lock, as the listening thread does while it applies a message, so
	 * a message never changes the world, the state or the music in the middle of a frame.
	 */
	@Override
	public synchronized void update(float deltaTime) {
		super.update(deltaTime);
	}

	@Override
	public synchronized void present(float deltaTime) {
		super.present(deltaTime);
	}

	@Override
	public void updateFuncionando(List<Input.TouchEvent> touchEvents, float deltaTime) {
		super.updateFuncionando(touchEvents,deltaTime);

		// Moves the events queued this frame into listaMulti and empties mundo.lista, so each
		// event goes out once as a Mov line. The receiver reads the last two numbers as a cell for
		// an entry, and as the ball's x and y for a rebound.
		listaMulti.clear();
		listaMulti.addAll(mundo.lista);
		mundo.lista.clear();
		int tamano= listaMulti.size();
		for (int i=0; i<tamano;i++){
			Log.v("MYLOG", "La lista no viene vacia");
			MensajeEnLista enviar=listaMulti.get(i);
			EnviarMensaje("Mov,"+enviar.rebota+","+enviar.bola+","+enviar.direccion+","+enviar.casillaj+","+enviar.casillak);
		}
		// Each flag is cleared once its message is written, so every change goes out exactly once.
		if(primero&&mundo.nuevabolascruz){
			EnviarMensaje("cruz,"+ mundo.BolasparaCruz[0]+","+mundo.BolasparaCruz[1]+","+mundo.BolasparaCruz[2]+","+mundo.BolasparaCruz[3]);
			mundo.nuevabolascruz=false;
		}
		if(primero&&mundo.bolaentro00){
			EnviarMensaje("bolaentro00,"+mundo.bolaprimeriza+","+mundo.bolasiguiente3);
			mundo.bolaentro00=false;
		}
		else if(mundo.bolaentro55&&!primero){
			EnviarMensaje("bolaentro55,"+mundo.bolaprimeriza55+","+mundo.bolasiguiente355);
			Log.v("MYLOG","bola 55 enviada"+mundo.bolaprimeriza55+","+mundo.bolasiguiente355);
			mundo.bolaentro55=false;
		}
	}

	public static void setBluetoothSocket(
			BluetoothSocket bluetoothSocket, boolean servidor) {
		mSocket = bluetoothSocket;
		primero=servidor;
	}

	/**
	 * Returns null when the read fails or the other device closes the link, after closing the
	 * socket. The trim result is discarded, so surrounding spaces are kept.
	 */
	public String RecibirMensajes(){
		String mensaje = null;
		try {
			mensaje = mBufferedReader.readLine();
			if (mensaje == null) throw new EOFException();
			mensaje.trim();
		} catch (IOException e) {
			estaFuncionando = false;
			try {
				mSocket.close();
			} catch (IOException e1) {
			}
		}
		return mensaje;
	}

	/**
	 * Each message is one line, flushed at once so the peer's readLine gets it without waiting for
	 * more output. PrintWriter does not throw on a failed write; it only keeps the error for
	 * checkError.
	 */
	public void EnviarMensaje(String mensaje){
		mPrintWriterOUT.println(mensaje);
		mPrintWriterOUT.flush();
	}

	private void EmpezarRecibirMensajes() {
		Log.v("MYLOG3","empezar a recibir mensajes");
		estaFuncionando = true;
		Thread t = new Thread(){
			@Override
			public void run(){	
				Log.v("MYLOG3","crea thread");
				// Stops when RecibirMensajes clears estaFuncionando or returns null.
				while(estaFuncionando){
					String mensaje = RecibirMensajes();
					// Conexión cerrada: dejar de escuchar
					if (mensaje == null) break;
					// A limit of 7 fields fits the longest message, bolasig with six values. A bad
					// number or too few fields is logged, and the loop moves on to the next line.
					String[] msgArray = mensaje.split(",",7);
					try {
						RutinaMensajeRecibido(msgArray);
					} catch (NumberFormatException e) {
						Log.v("MYLOG3","Mensaje con formato incorrecto: "+mensaje);
					} catch (ArrayIndexOutOfBoundsException e) {
						Log.v("MYLOG3","Mensaje fuera de rango: "+mensaje);
					}
				}
			}
		};
		t.start();
	}

	@Override
	public void pintarbarra55() {
		Graphics g = game.getGraphics();
		// Example: at half the time limit lugarbarra55 is 287.5, which truncates to 287, so the
		// bar is drawn at x 288. At the limit it is drawn at x 0.
		lugarbarra55=(float) (mundo.tiempobola55*575/ mundo.tiempolimitebola00);
		g.drawPixmap(Recursos.BarraTiempo, 575-(int) lugarbarra55, 402, 0, 0,
				576, 13);

	}

	@Override
	public void pintarfila55(int x) {
		Graphics g = game.getGraphics();	
		g.drawPixmap(Recursos.Fila00, x, 392, 216, 0, 72,
				32);
		
	}

	@Override
	public void pintarbola(int x,int y){
		Graphics g = game.getGraphics();
		// Two halves of the preview ball: the upper 11 rows come from bolasiguiente and the lower
		// 10 from bolasiguiente55. Colour c reads the 20-pixel column at x 20*c, so colour 2
		// starts at 40.
		g.drawPixmap(Recursos.BolasGordas, x+26, y+26, mundo.bolasiguiente * 20, 0, 20, 11);
		g.drawPixmap(Recursos.BolasGordas, x+26, y+36, mundo.bolasiguiente55 * 20, 10, 20, 10);
	}


	@Override
	public void updatePreparado(List<Input.TouchEvent> touchEvents){
		// The server sends the level once, guarded by cargado.
		if(primero&&!cargado){cargado=true; EnviarMensaje("elnivel,"+nivel);}

		// The client starts the match only once it has the level, and only on a touch. It sends
		// its queues, the cross if there is one, then vamos, which makes the server adopt them and
		// start as well.
		if(touchEvents.size() > 0&&!primero&&cargado){
			EnviarMensaje("bolasig,"+ mundo.bolasiguiente+","+ mundo.bolasiguiente2+","+ mundo.bolasiguiente3+","+mundo.bolaprimeriza+","+mundo.bola[0].color+","+mundo.bola[9].color);
			EnviarMensaje("bolas55,"+ mundo.bolasiguiente55+","+ mundo.bolasiguiente255+","+ mundo.bolasiguiente355+","+mundo.bolaprimeriza55);
			if(mundo.haycruz)EnviarMensaje("cruz,"+ mundo.BolasparaCruz[0]+","+mundo.BolasparaCruz[1]+","+mundo.BolasparaCruz[2]+","+mundo.BolasparaCruz[3]);
			EnviarMensaje("vamos");
			comienza=true;
			estado = EstadoJuego.Funcionando;
		}
	}

	@Override
	public void enviarpausado(){
		Log.v("MYLOG3","Envio pausa");
		EnviarMensaje("pausa");
	}

	@Override
	public void updatePausado(List<Input.TouchEvent> touchEvents){
		// Resumes only when comienza is true. A pause received from the peer clears it, so that
		// side waits for the peer's vamos instead.
		if(touchEvents.size() > 0 && comienza){
			EnviarMensaje("vamos");
			Log.v("MYLOG3","Se reactiva");
			estado = EstadoJuego.Funcionando;
			return;
		}
	}

	@Override
	public void updateGameOver(List<Input.TouchEvent> touchEvents){
		// Sent on every call. The peer acts on gameover only while running, so repeats change
		// nothing there.
		EnviarMensaje("gameover");
		super.updateGameOver(touchEvents);
	}

	@Override
	public void updateVictoria(List<Input.TouchEvent> touchEvents){
		// Only the server's score is shared; the client overwrites Mundo.puntuacion with it.
		if(primero)EnviarMensaje("victoria,"+Mundo.puntuacion);
		super.updateVictoria(touchEvents);
	}


	@Override
	public void pintarPausado(){
		Graphics g = game.getGraphics();

		if(comienza) g.drawPixmap(Recursos.Preparado, 160, 114);
		else g.drawPixmap(Recursos.Esperando, 160, 114);

	}

	@Override
	public void pintarPreparado(){
		Graphics g = game.getGraphics();

		if(!primero&&!cargado) g.drawPixmap(Recursos.Esperando2, 160, 114);
		else if(!primero)g.drawPixmap(Recursos.Preparado, 160, 114);
		else g.drawPixmap(Recursos.Esperando, 160, 114);
	}

	@Override
	public void NuevaPartida(){ 
		// The peer receives the level and runs Reiniciar itself.
		EnviarMensaje("reiniciar,"+nivel);
		Reiniciar();
	}


	public void Reiniciar(){

		comienza=false;
		estado = EstadoJuego.Preparado;
		lugarbarra=0;
		tiempo = 0;

		musica.pause();
		// Levels wrap every 16: 1 to 4 play musica1, 5 to 8 musica2, 9 to 12 musica3, and 0 or 13
		// to 15 musica4. So level 17 gives 1 and musica1, and level 16 gives 0 and musica4.
		musicanivel = nivel %16;
		if (musicanivel > 0 && musicanivel < 5) {
			musica = Recursos.musica1;
		}
		if (musicanivel > 4 && musicanivel < 9) {
			musica = Recursos.musica2;
		}
		if (musicanivel > 8 && musicanivel < 13) {
			musica = Recursos.musica3;
		}
		if (musicanivel > 12 || musicanivel == 0) {
			musica = Recursos.musica4;
		}
		musica.setLooping(true);
		float vol=(float) Ajustes.volumen/100;
    	musica.setVolume(vol);
    	if (Ajustes.musicaEncendida)musica.restart();		
		
		lugarbarra55=0f;
		// A new world replaces the old one, matching the reset of lugarbarra55 above.
		cargarMundo();
	}



	/**
	 * Runs on the listening thread, not the game thread. Each check uses contains on the first
	 * field, so one message can fire several branches: "bolas55" also matches "bolas", and
	 * "bolaentro55" and "bolaentro00" each match only their own branch. Names must keep their
	 * current spellings for the tests to stay distinct.
	 * It holds the screen's lock, as a frame does.
	 */
	private synchronized void RutinaMensajeRecibido(String[] msgArray) {
		if(msgArray[0].contains("girar")){
			int j=Integer.parseInt(msgArray[1]);
			int k=Integer.parseInt(msgArray[2]);
			// Indices from the peer are checked against the grid before use; an out-of-range pair
			// is dropped.
			if(casillaValida(j, k)){
				mundo.casilla[j][k].GirarEngranaje();
				if(Ajustes.sonidoEncendido)Recursos.giro.play(1);		

				if(mundo.cruzllena){mundo.compruebacruz(j, k);}
			}
			}
		if(msgArray[0].contains("bizq")){
			bolaSaleRecibida(msgArray, Bola.IZQUIERDA);}
		if(msgArray[0].contains("bder")){
			bolaSaleRecibida(msgArray, Bola.DERECHA);}	
		if(msgArray[0].contains("barr")){
			bolaSaleRecibida(msgArray, Bola.ARRIBA);}
		if(msgArray[0].contains("baba")){
			bolaSaleRecibida(msgArray, Bola.ABAJO);}
		if(msgArray[0].contains("bolasig")){
			mundo.bolasiguiente=Integer.parseInt(msgArray[1]);
			mundo.bolasiguiente2=Integer.parseInt(msgArray[2]);
			mundo.bolasiguiente3=Integer.parseInt(msgArray[3]);
			mundo.bolaprimeriza=Integer.parseInt(msgArray[4]);
			// Ball colours are taken only before the match starts, that is, from the client's
			// opening bolasig.
			if(!comienza){
				mundo.bola[0].color=Integer.parseInt(msgArray[5]);
				mundo.bola[9].color=Integer.parseInt(msgArray[6]);
			}
		}
		if(msgArray[0].contains("cruz")){
			// Before the start the values fill Cruz; after it, BolasparaCruz.
			if(comienza){
				mundo.BolasparaCruz[0]=Integer.parseInt(msgArray[1]);
				mundo.BolasparaCruz[1]=Integer.parseInt(msgArray[2]);
				mundo.BolasparaCruz[2]=Integer.parseInt(msgArray[3]);
				mundo.BolasparaCruz[3]=Integer.parseInt(msgArray[4]);
			}
			if(!comienza){
				mundo.Cruz[0]=Integer.parseInt(msgArray[1]);
				mundo.Cruz[1]=Integer.parseInt(msgArray[2]);
				mundo.Cruz[2]=Integer.parseInt(msgArray[3]);
				mundo.Cruz[3]=Integer.parseInt(msgArray[4]);
			}
		}
		if(msgArray[0].contains("bolas55")){
			mundo.bolasiguiente55=Integer.parseInt(msgArray[1]);
			mundo.bolasiguiente255=Integer.parseInt(msgArray[2]);
			mundo.bolasiguiente355=Integer.parseInt(msgArray[3]);
			mundo.bolaprimeriza55=Integer.parseInt(msgArray[4]);
		}
		if(msgArray[0].contains("bolaentro55")){
			mundo.bolaprimeriza55=Integer.parseInt(msgArray[1]);
			mundo.bolasiguiente355=Integer.parseInt(msgArray[2]);
		}
		if(msgArray[0].contains("bolaentro00")){
			mundo.bolaprimeriza=Integer.parseInt(msgArray[1]);
			mundo.bolasiguiente3=Integer.parseInt(msgArray[2]);
		}
		if(msgArray[0].contains("Mov")){
			boolean rebota=Boolean.parseBoolean(msgArray[1]);
			int nbola=Integer.parseInt(msgArray[2]);
			int direccion=Integer.parseInt(msgArray[3]);
			int valor4=Integer.parseInt(msgArray[4]);
			int valor5=Integer.parseInt(msgArray[5]);
			if (bolaValida(nbola)){
				if (rebota){
					// Passing false keeps MundoBT from queuing the event again, which would send
					// it back to the peer. The sender's x and y then overwrite this side's
					// position.
					mundo.bolareboto(nbola,direccion, false);
					mundo.bola[nbola].x=	valor4;
					mundo.bola[nbola].y=	valor5;
				}
				else{
					mundo.bolaentro(nbola,valor4,valor5, direccion, false);
				}
			}
		}
		if(msgArray[0].contains("vamos")) {  
			comienza=true;
			mundo.Pausa=false;
			estado = EstadoJuego.Funcionando;
		}

		// Ignored unless running, so a pause that arrives while paused or over leaves comienza
		// alone.
		if(msgArray[0].contains("pausa") && estado == EstadoJuego.Funcionando) {  
			comienza=false;
			estado = EstadoJuego.Pausado;
			mundo.Pausa=true;
		}

		if(msgArray[0].contains("reiniciar")) {  
			nivel = Integer.parseInt(msgArray[1]);
			Reiniciar();
		}

		

		// The running check makes the repeated gameover lines take effect only once.
		if(msgArray[0].contains("gameover") && estado == EstadoJuego.Funcionando) {  
			comienza=false;
			musica.pause();
			if(Ajustes.sonidoEncendido)Recursos.over.play(1);
      		estado = EstadoJuego.GameOver;
			mundo.gameOver=true;
		}

		if(msgArray[0].contains("victoria")) { 
			Mundo.puntuacion=Integer.parseInt(msgArray[1]);
		}

		// Sets the level, picks the music as Reiniciar does and initialises the world. Setting
		// cargado then lets updatePreparado start the match.
		if(msgArray[0].contains("elnivel")) { 
			nivel=Integer.parseInt(msgArray[1]);
			musica.pause();
			musicanivel = nivel %16;
			if (musicanivel > 0 && musicanivel < 5) {
				musica = Recursos.musica1;
			}
			if (musicanivel > 4 && musicanivel < 9) {
				musica = Recursos.musica2;
			}
			if (musicanivel > 8 && musicanivel < 13) {
				musica = Recursos.musica3;
			}
			if (musicanivel > 12 || musicanivel == 0) {
				musica = Recursos.musica4;
			}
			musica.setLooping(true);
			float vol=(float) Ajustes.volumen/100;
	    	musica.setVolume(vol);
	    	if (Ajustes.musicaEncendida)musica.restart();		
			mundo.inicializar();
			cargado=true;
		}
	}

	private boolean bolaValida(int i) {
		return i >= 0 && i < mundo.bola.length;
	}

	private boolean casillaValida(int j, int k) {
		return j >= 0 && j < mundo.casilla.length && k >= 0 && k < mundo.casilla[j].length;
	}

	/**
	 * Fields 1 to 3 hold the ball, j and k; a ball index outside the array drops the message.
	 */
	private void bolaSaleRecibida(String[] msgArray, int direccion) {
		int i = Integer.parseInt(msgArray[1]);
		int j = Integer.parseInt(msgArray[2]);
		int k = Integer.parseInt(msgArray[3]);
		if (bolaValida(i)) mundo.bolasale2(i, j, k, direccion);
	}

}
