/*
 * Options screen with the same layout, loading and handlers as MenuOpciones, but with most
 * messages taken from string resources and the name button reopening this same class. Settings are
 * loaded with Ajustes.multi cleared and shown with a custom font. The seek bar and toggles change
 * Ajustes fields directly, and the save button persists them through Ajustes.putData and goes to
 * MenuInicio. Changing the name stores it, resets and reloads the scores for it, restarts this
 * screen and shows a message chosen from the name.
 */
package com.proyecto.logicalbt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.proyecto.framework.FileIO;

public class MenuOpcionesNuevo extends Activity {
	
    public static boolean sonidoEncendido = true;
    
    public static boolean musicaEncendida = true;
    
    public static int [] maximasPuntuaciones = new int[(10)];
    		   		

	
	private TextView mNombreActual;
	
	public static int volumen=100;
	
	public static String nombre="Jugador";
	
	public String cadena;
		
	public Ajustes manager;

	public FileIO losajustes;

    
    
@Override
	protected void onCreate(Bundle savedInstanceState) {

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.menuopciones);

        
        // The settings live in the single-player file, also after a two-player game set multi.
        Ajustes.multi = false;
        // The name is loaded before getData, the same order the name-change handler below follows
        // when it sets the name and then reloads.
        Ajustes.getDataNombre(this);
        Ajustes.getData(this);	
    	
        
        Log.v("MYLOG", "DE manager"+ Ajustes.nombre);

        
        // The typeface is created once from the assets and shared by all the labels below.
        Typeface tf= Typeface.createFromAsset(getAssets(), "ANKLEPAN.TTF");

        
        TextView txv_txtView2 = (TextView) findViewById(R.id.textView2);
        txv_txtView2.setTypeface(tf);
        
        TextView txv_music = (TextView) findViewById(R.id.txv_musica);
        TextView txv_sound = (TextView) findViewById(R.id.txv_sonido);        
        TextView txv_volume = (TextView) findViewById(R.id.txv_volumen);
        final TextView txv_volume_value = (TextView) findViewById(R.id.txv_volumen_valor); 
        final TextView txv_nombre=(TextView) findViewById(R.id.txv_nombre);
        final EditText txt_mensaje=(EditText) findViewById(R.id.txtMensaje);
        txt_mensaje.setText(Ajustes.nombre);

        
        
        txv_music.setTypeface(tf);
        txv_sound.setTypeface(tf);
        txv_volume.setTypeface(tf);
        txv_nombre.setTypeface(tf);

        final SeekBar seekbar_volume = (SeekBar) findViewById(R.id.seekbar_volumen);
        // The bar starts at the loaded volume before its listener is attached, so this call does
        // not trigger it.
        seekbar_volume.setProgress(Ajustes.volumen);
        txv_volume_value.setText(Ajustes.volumen+"%");
        txt_mensaje.setText(Ajustes.nombre);
        
                
        seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekbar_volume, int progreso, boolean fromUser) {				
				// Each change updates Ajustes.volumen and the percent label immediately; the save
				// button is what passes it to putData.
				Ajustes.volumen = progreso;
				txv_volume_value.setText(progreso+"%");	
			}

			
			@Override
			public void onStartTrackingTouch(SeekBar seekbar_volume) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekbar_volume) {
				
			}
		});
        
        
        
        
        Button btn_save = (Button) findViewById(R.id.btn_salvar);
        btn_save.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		// putData stores the current values; this screen then opens MenuInicio and
        		// finishes so that it leaves the back stack.
        		Ajustes.putData(MenuOpcionesNuevo.this);
        		Intent openStartMenu = new Intent(MenuOpcionesNuevo.this,MenuInicio.class);
        		MenuOpcionesNuevo.this.startActivity(openStartMenu);
        		Toast.makeText(MenuOpcionesNuevo.this, getResources().getString(R.string.texto_opcionesguardadas), Toast.LENGTH_SHORT).show();
    			finish();
        	}
        });

        Button btn_cambiarnombre = (Button) findViewById(R.id.btn_cambiarnombre);
        btn_cambiarnombre.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		
        		
          		
                // The new name is written into both this class's static nombre and Ajustes.nombre
                // before putDataNombre saves it.
                nombre=txt_mensaje.getText().toString();           
        		Ajustes.nombre=nombre;
        		
        		Ajustes.putDataNombre(MenuOpcionesNuevo.this);
        		
        		//Resetear las puntuaciones antes de cargar las del jugador
        		Ajustes.reiniciarPuntuaciones();

                // Loads with the new Ajustes.nombre, after the scores were reset, so the screen
                // shows that player's stored data.
                Ajustes.getData(MenuOpcionesNuevo.this);	




                //Funcion refrescar Ventana  
                Intent openStartMenu = new Intent(MenuOpcionesNuevo.this,MenuOpcionesNuevo.class);
        		// Starting a new instance of this class and finishing the current one below
        		// redraws the options from the values just loaded.
        		MenuOpcionesNuevo.this.startActivity(openStartMenu);
        		
        		// Exact, case-sensitive matches choose the two literal messages, "Miyamoto" or
        		// "Kojak"/"kojak". Every other name gets the texto_jugadorcargado string.
        		if (nombre.equals("Miyamoto")){
        			Toast.makeText(MenuOpcionesNuevo.this, "Trampas añadidas", Toast.LENGTH_SHORT).show();
        			}else if (nombre.equals("Kojak")||nombre.equals("kojak")){
        				Toast.makeText(MenuOpcionesNuevo.this, "Buen intento... ¡VIVA YO!", Toast.LENGTH_SHORT).show();
        			}else Toast.makeText(MenuOpcionesNuevo.this, getResources().getString(R.string.texto_jugadorcargado), Toast.LENGTH_SHORT).show();
    			finish();
        		
        	}
        });
        
      //Coger el boton y handlearlo
        final ToggleButton toggleSound = (ToggleButton) findViewById(R.id.togglebtn_sonido);
        // The setChecked call that follows overrides toggle, so the button always ends up matching
        // Ajustes.sonidoEncendido.
        toggleSound.toggle();
        if (Ajustes.sonidoEncendido==true)
        {toggleSound.setChecked(true);}else{toggleSound.setChecked(false);}

        //al hacer clic...
		toggleSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs, the button has already switched, so isChecked is the
				// state the user just chose.
				if (toggleSound.isChecked()){ 
					Toast.makeText(MenuOpcionesNuevo.this, getResources().getString(R.string.texto_SonidosOn), Toast.LENGTH_SHORT).show();
					Ajustes.sonidoEncendido = true;
					}else {
						Toast.makeText(MenuOpcionesNuevo.this, getResources().getString(R.string.texto_SonidosOff), Toast.LENGTH_SHORT).show();
						Ajustes.sonidoEncendido = false;
					}
			}
		});
        
		        
		        
		      //Coger el boton y handlearlo
		        final ToggleButton toggleMusic = (ToggleButton) findViewById(R.id.togglebtn_musica);
		        // As with the sound button, setChecked right after toggle sets the final state
		        // from Ajustes.musicaEncendida.
		        toggleMusic.toggle();
		        if (Ajustes.musicaEncendida==true)
		        {toggleMusic.setChecked(true);}else{toggleMusic.setChecked(false);}

		        //al hacer clic...
				toggleMusic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (toggleMusic.isChecked()){ 
							Toast.makeText(MenuOpcionesNuevo.this, getResources().getString(R.string.texto_MusicaOn), Toast.LENGTH_SHORT).show();
							Ajustes.musicaEncendida = true;
							}else {
								Toast.makeText(MenuOpcionesNuevo.this, getResources().getString(R.string.texto_MusicaOff), Toast.LENGTH_SHORT).show();
								Ajustes.musicaEncendida = false;
							}
					}
				});
	
}
   
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A single back press, with repeat count 0, goes to MenuInicio, finishes this screen and
        // returns true; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	//boton back
        	Intent i = new Intent(this,MenuInicio.class);
        	startActivity(i);
        	finish();
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
