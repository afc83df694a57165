/*
 * Main menu of the app. It loads settings, styles six menu texts and opens the other screens, and
 * it shows the credits and exit dialogs. It also sets up the Bluetooth link for two-player play.
 * That path checks for an adapter, asks the user to enable it if it is off (the answer comes back
 * in onActivityResult), and then offers a server or client choice. The server side runs
 * HiloServidor, which waits for one incoming RFCOMM connection. The client side picks a device in
 * DeviceListActivity and connects with HiloCliente. Either way, the socket is handed to
 * Multijugador with a server flag and the next screen starts. The thread references are static so
 * pararHiloBT can close them from elsewhere.
 */
package com.proyecto.logicalbt;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.UUID;

import org.anddev.andengine.util.Debug;

public class MenuInicio extends Activity implements View.OnClickListener {

    // Nombre para el SDP Record Bluethooth.
    // Identificador unico (UUID) del servicio Bluethooth. 
    private static final UUID MY_UUID_INSECURE = UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c8a44");
    /**
     * The server publishes its service record under this name with MY_UUID_INSECURE, and the
     * client looks up that same UUID, so both devices must carry the same value to find each
     * other.
     */
    private static String NAME_INSECURE = "LogicalBTBluetoothInsecure";  
   
    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    /**
     * Tags the DeviceListActivity launch; onActivityResult matches this code to start the client
     * thread.
     */
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    /**
     * Request to turn Bluetooth on; when it is granted, onActivityResult opens the mode dialog.
     */
    private static final int REQUEST_ENABLE_BT = 3;
    
    // Adaptador Bluethooth Local
    private BluetoothAdapter mBluetoothAdapter = null;
    // Miembro del objeto para el hilo de conexión.
    private static HiloServidor mHiloServidor = null;
    /**
     * Static so the static pararHiloBT can reach them from other screens; each holds only the most
     * recently started thread of its kind.
     */
    private static HiloCliente mHiloCliente = null;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		
		cambiaridioma();
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
		// These four settings calls run on every creation of the menu, before the layout is set.
		Ajustes.getDataNombre(this);
		Ajustes.getData(this); 
		Ajustes.putData(this); 
		Ajustes.putDataNombre(this); 
			
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.menuinicio);
		
		// ANKLEPAN is used for the six options and Oswald only for the title.
		Typeface tf = Typeface.createFromAsset(getAssets(), "ANKLEPAN.TTF");
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "Oswald.ttf");
		
		TextView txv_unjugador = (TextView) findViewById(R.id.txv_unjugador);
		TextView txv_dosjugadores = (TextView) findViewById(R.id.txv_dosjugadores);
		
		TextView txv_opciones = (TextView) findViewById(R.id.txv_opciones);
		TextView txv_comojugar = (TextView) findViewById(R.id.txv_comojugar);
		TextView txv_sobrenosotros = (TextView) findViewById(R.id.txv_sobrenosotros);
		
		TextView txv_salir = (TextView) findViewById(R.id.txv_salir);
		TextView txv_titulo = (TextView) findViewById(R.id.txv_titulo);
		
		txv_unjugador.setTypeface(tf);
		txv_dosjugadores.setTypeface(tf);
		
		txv_opciones.setTypeface(tf);
		txv_comojugar.setTypeface(tf);
		txv_sobrenosotros.setTypeface(tf);
		
		txv_salir.setTypeface(tf);
		txv_titulo.setTypeface(tf1);
		
		// Every listener returns false from onTouch, so the click listeners set below still
		// receive the taps.
		txv_unjugador.setOnTouchListener(new MenuTextTouchListener());
		txv_dosjugadores.setOnTouchListener(new MenuTextTouchListener());
		
		txv_opciones.setOnTouchListener(new MenuTextTouchListener());
		txv_comojugar.setOnTouchListener(new MenuTextTouchListener());
		txv_sobrenosotros.setOnTouchListener(new MenuTextTouchListener());
		
		txv_salir.setOnTouchListener(new MenuTextTouchListener());

		
	
		txv_unjugador.setOnClickListener(this);
		txv_dosjugadores.setOnClickListener(this);
		
		txv_opciones.setOnClickListener(this);
		txv_comojugar.setOnClickListener(this);
		txv_sobrenosotros.setOnClickListener(this);
		
		txv_salir.setOnClickListener(this);
	}
	
	/**
	 * Infers the language from the localized close-button text: when it reads "Close",
	 * Ajustes.idioma becomes 1; otherwise the value is left as it was and is never reset here.
	 */
	public void cambiaridioma() {
		if (getResources().getString(R.string.texto_cerrar).equals("Close")) 
			Ajustes.idioma = 1;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.txv_unjugador:
			// Single player goes straight to level selection and closes the menu.
			Intent abrirMenuNiveles = new Intent(this, MenuNiveles.class);
        	startActivity(abrirMenuNiveles);
        	finish();
			break;
		case R.id.txv_dosjugadores:
			
			// Fetched at click time; a null adapter means the device has no Bluetooth, and only a
			// toast is shown.
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	        if (mBluetoothAdapter == null) { // Revisa si el dispositivo es compatible o no
	            Toast.makeText(this, getResources().getString(R.string.texto_dispositivoBT), Toast.LENGTH_SHORT).show();
	        }
	        else 
	        	if (!mBluetoothAdapter.isEnabled()) { // Si no esta Activo pide el permiso para activarlo
		            Intent IntentodeActivar = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		            // The user's answer returns to onActivityResult under REQUEST_ENABLE_BT, which
		            // then continues with the same two steps as the branch below.
		            startActivityForResult(IntentodeActivar, REQUEST_ENABLE_BT);
		        } 
	        	else { // Si no empieza a adquirir al servidor
		        	// Called with -1 on both routes into the mode dialog, here and in
		        	// onActivityResult, so the two paths leave the same state.
		        	PantallaJuegoUnJugador.setMap(-1);
		            crearDialogoModo();
		        }  
			
			break;
			
		case R.id.txv_opciones:
			Intent abrirOpciones = new Intent(this, MenuOpcionesNuevo.class);
        	startActivity(abrirOpciones);
        	finish();
			break;
		case R.id.txv_comojugar:
			// Only the first screen of the how-to-play sequence is opened from here; the later
			// pages chain to each other.
			Intent abrirComoJugar = new Intent(this, ComoJugar.class);
        	startActivity(abrirComoJugar);
        	finish();
			break;
		case R.id.txv_sobrenosotros:
			HacerDialogoCreditos();
			break;
		case R.id.txv_salir:
			Salir();
			break;
		}
	}
	
	/**
	 * The single close button has an empty listener, so pressing it only dismisses the dialog.
	 */
	private void HacerDialogoNoDisponible() {
		SpannableString texto = new SpannableString("Esta opci\u00f3n no esta disponible hasta nueva actualizaci\u00f3n");
		
		AlertDialog.Builder dialogoNoDisponibleBuilder = new AlertDialog.Builder(this);
		dialogoNoDisponibleBuilder.setPositiveButton(getResources().getString(R.string.texto_cerrar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            	//Nada
            }
        });
		AlertDialog dialogoNoDisponible = dialogoNoDisponibleBuilder.create();
		dialogoNoDisponible.show();
	}
	
	/**
	 * Asks before leaving: cancel just dismisses the dialog, and only the positive button finishes
	 * the activity.
	 */
	private void Salir() {
		SpannableString textoSalir = new SpannableString(getResources().getString(R.string.texto_segurosalir));
	
		AlertDialog.Builder dialogoBuilderSalir = new AlertDialog.Builder(this);
		dialogoBuilderSalir.setMessage(textoSalir);
		dialogoBuilderSalir.setNegativeButton(getResources().getString(R.string.texto_cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            	//Nada
            }
        });
		dialogoBuilderSalir.setPositiveButton(getResources().getString(R.string.texto_salir), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface arg0, int arg1) {
		    	finish();
		    }
		});
		AlertDialog dialogoSalir = dialogoBuilderSalir.create();
		// The dialog's message view exists only once show() has built the dialog, so the movement
		// method is set after this call.
		dialogoSalir.show();
		((TextView)dialogoSalir.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	//Funciones para hacer los dialogos
		private void HacerDialogoCreditos() {
			// Linkify.ALL turns web addresses, e-mail addresses, phone numbers and map addresses
			// in the credits text into link spans.
			SpannableString textoCreditos = new SpannableString(getResources().getString(R.string.texto_creditos));
			Linkify.addLinks(textoCreditos, Linkify.ALL); //Agrega links
			
			AlertDialog.Builder dialogoCreditosBuilder = new AlertDialog.Builder(this);
			dialogoCreditosBuilder.setMessage(textoCreditos);
			dialogoCreditosBuilder.setPositiveButton(getResources().getString(R.string.texto_cerrar), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface arg0, int arg1) {
	            	//Nada
	            }
	        });
			AlertDialog dialogoCreditos = dialogoCreditosBuilder.create();
			// Setting LinkMovementMethod after show() is what makes those spans respond to taps
			// inside the message.
			dialogoCreditos.show();
			((TextView)dialogoCreditos.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
		}
	
	//KEYCODE BACK: pregunta antes de salir
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		      // Back does not leave directly but opens the same confirmation as the exit option; a
		      // repeat count of 0 keeps a held key from stacking dialogs.
		      boolean consumed = false;
		      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		         this.Salir();
		         consumed = true;
		     } else {
		         consumed = super.onKeyDown(keyCode, event);
		     }
		     return consumed;
		    }
	
	private class MenuTextTouchListener implements OnTouchListener {
	        @Override
	        public boolean onTouch(View view, MotionEvent motionEvent) {
	                switch (motionEvent.getAction()) { // identificamos la acción
	                case MotionEvent.ACTION_DOWN:
	                        ((TextView) view).setTextColor(0xFF6A5CED); //Azul Claro
	                        break;
	                case MotionEvent.ACTION_UP:
	                      	((TextView) view).setTextColor(0xF9F9F9F9); //Blanco 
	                        break;
	                case MotionEvent.ACTION_CANCEL:
	                	((TextView) view).setTextColor(0xF9F9F9F9); //Blanco 
	                        break;
	                }
	                // Not consuming the touch lets the view go on to deliver the click.
	                return false;
	        }
	}
	
	 /**
	  * Mode choice for two-player play; the positive button makes this device the server, and the
	  * negative button makes it a client.
	  */
	 private void crearDialogoModo() {
	       	        	
			 AlertDialog.Builder dialogoModo = new AlertDialog.Builder(this);
			 dialogoModo.setMessage(getResources().getString(R.string.texto_seleccionemodo));
			 dialogoModo.setPositiveButton(getResources().getString(R.string.texto_servidor), new DialogInterface.OnClickListener() {
			     	public void onClick(DialogInterface arg0, int arg1) {
			     		// Each press starts a new listening thread; an earlier one left in
			     		// mHiloServidor is stopped first.
			     		if (mHiloServidor != null) mHiloServidor.cancelar();
			     		// The constructor opens the listening socket on the UI thread, and the
			     		// blocking accept happens later in run on the new thread.
			     		mHiloServidor = new HiloServidor();
		                mHiloServidor.start();
			     	}
			 });
			 dialogoModo.setNegativeButton(getResources().getString(R.string.texto_cliente), new DialogInterface.OnClickListener() {
			     	public void onClick(DialogInterface arg0, int arg1) {
			     		// The chosen device's address comes back through onActivityResult under
			     		// REQUEST_CONNECT_DEVICE_INSECURE.
			     		Intent IntentoConectarServidor = new Intent(MenuInicio.this, DeviceListActivity.class);
		                startActivityForResult(IntentoConectarServidor, REQUEST_CONNECT_DEVICE_INSECURE);
			     	}
			 });
			 dialogoModo.show();
		} 
	 
	    /**
	     * Both checks run on each call, but the request codes differ, so at most one branch acts;
	     * results other than RESULT_OK do nothing.
	     */
	    protected void onActivityResult(int codigoRequerido, int codigoResultante, Intent data) {
	      // Resultado de activar el Bluetooth o de la clase DeviceListActivity
	      // Taken again, as this Activity may have been recreated while the other one was in front.
	      mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	       if (codigoRequerido == REQUEST_ENABLE_BT && codigoResultante == Activity.RESULT_OK) {
	           	PantallaJuegoUnJugador.setMap(-1);
	       		crearDialogoModo();
	        }
	        
	        if(codigoRequerido == REQUEST_CONNECT_DEVICE_INSECURE && codigoResultante == Activity.RESULT_OK && data != null) {
	  	        // Obtiene la dirección MAC para conectarse
	  	        String direccion = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
	  	        // The address from DeviceListActivity's extra becomes a remote device handle for
	  	        // the client thread.
	  	        BluetoothDevice aparato = mBluetoothAdapter.getRemoteDevice(direccion);
	  	        // The socket is created in the constructor on this thread, and the blocking
	  	        // connect waits until run.
	  	        mHiloCliente = new HiloCliente(aparato);
                mHiloCliente.start();
	        }
	     }
	    /**
	     * Closes the sockets of both threads. On the client side this is the same socket handed to
	     * Multijugador, so an open game link is closed too. On the server side only the listening
	     * socket is closed, and an accepted connection stays open.
	     */
	    public static void pararHiloBT() {
	    	if (mHiloServidor != null) 
	        	mHiloServidor.cancelar();
	    	if (mHiloCliente != null) 
	        	 mHiloCliente.cancelar();
	    }
	   
	    /**
	     * Client side of the link: it builds an RFCOMM socket to the chosen device for
	     * MY_UUID_INSECURE and connects to it once on its own thread.
	     */
	    private class HiloCliente extends Thread {
	        private final BluetoothSocket mmSocket;
	        private final BluetoothDevice mmAparato;

	        public HiloCliente(BluetoothDevice aparato) {
	            BluetoothSocket tmp = null;
	            mmAparato = aparato;
	 
	            try {
	                    // If creating the socket fails, mmSocket stays null and run returns without
	                    // connecting.
	                    tmp = aparato.createRfcommSocketToServiceRecord(MY_UUID_INSECURE);
	            } catch (IOException e) {}
	            mmSocket = tmp;
	        }

	        public void run() {
	            // mBluetoothAdapter was set in onActivityResult before this thread started, so the
	            // call below has an adapter to use.
	            if (mmSocket == null) return;
	
	            // La busqueda de dispositivos consume recursos, por tanto se detiene antes de conectarse.
	            mBluetoothAdapter.cancelDiscovery();

	            try 
	            {
	                    // conexión al Bluetooth
	                    Debug.d("conectando socket");
	                    // Blocks until the server accepts or the attempt fails; closing the socket
	                    // through cancelar also ends the wait with an IOException.
	                    mmSocket.connect();
	                    //Setear el Socket en la clase Multijugador, para usarlo en el juego
	                    Multijugador.setBluetoothSocket(mmSocket, false);
	                    // The false flag marks the client side for Multijugador; the server passes
	                    // true.
	                    Intent i = new Intent(MenuInicio.this, JuegoLogicalBT.class);
	                    Debug.d("BLUETOOTH SOCKET CONECTADO");
	                    // The client goes straight to the Bluetooth game and, unlike the server
	                    // path, does not finish the menu.
	                    startActivity(i);
	            } catch (IOException e) 
	            {
	                    // On a failed connect the socket is closed and the thread ends without
	                    // telling the user.
	                    try {
	                            mmSocket.close();
	                    } catch (IOException e2) {}
	                    return;
	            }
	        }
	        
	        public void cancelar() {
	            if (mmSocket != null) try {
	                    mmSocket.close();
	            } catch (IOException e) { }
	        }
	    }

	    /**
	     * El Hilo del servidor que recibe las peticiones de conexión entrantes. 
	     *  Hilo que se ejecuta hasta que se recibe una conexión aceptada o hasta que se cancela.
	     */
	    private class HiloServidor extends Thread {
	        /**
	         * Listening socket that stays open until one connection is accepted or cancelar closes
	         * it.
	         */
	        private final BluetoothServerSocket mmSocketServidor;

	        public HiloServidor() {
	            BluetoothServerSocket tmp = null;

	            // crea un socket del servidor para el handshake
	            try {
	                    // If listening fails, mmSocketServidor stays null and run returns without
	                    // listening.
	                    tmp = mBluetoothAdapter.listenUsingRfcommWithServiceRecord(NAME_INSECURE, MY_UUID_INSECURE);
	            } catch (IOException e) { }
	            // mBluetoothAdapter was set in onClick or onActivityResult before the mode dialog,
	            // so the listen call had an adapter.
	            mmSocketServidor = tmp;
	        }

	        public void run() {
	       
	            if (mmSocketServidor == null) return;
	            BluetoothSocket socket = null;

	            // The loop ends after the first accepted socket or on any IOException from accept,
	            // including the one caused by cancelar closing the listening socket.
	            while (true) {
	                try {
	                    // accept returns a connected socket or throws, so after it returns, the
	                    // null check below always succeeds.
	                    socket = mmSocketServidor.accept(); //escuchando el request de socket para conectar este device al cliente.
	                    
	                    //Setea el Socket al objeto Multijugador para ser usado en el juego.
	                    Multijugador.setBluetoothSocket(socket, true);
	                    // The server side goes to the two-player level menu rather than into the
	                    // game, and this menu is closed.
	                    Intent i = new Intent(MenuInicio.this, MenuDosJugadores.class);
	                    startActivity(i);
	                    finish();
	                } catch (IOException e) {
	                    break;
	                }

	                if (socket != null) {
	                    // Conexión aceptada: ya no se necesita el socket del servidor
	                    try {
	                    	
	                    	// Stops listening so that no second device can connect; the accepted
	                    	// socket passed to Multijugador stays open.
	                    	mmSocketServidor.close();
	                    	
	                    } catch (IOException e) {
	                        e.printStackTrace();
	                    }
	                    
	                    break;
	                }
	            }
	        }

	        /**
	         * Closing the listening socket makes a blocked accept throw, which ends run.
	         */
	        public void cancelar() { //Detiene la conexión para el socket del servidor Bluetooth
	                if (mmSocketServidor != null) try {
	                        mmSocketServidor.close();
	                } catch (IOException e) { }
	        }
	    }
}
