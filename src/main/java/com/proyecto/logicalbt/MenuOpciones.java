/*
 * Options screen that loads the single-player settings through Ajustes, shows them with a custom
 * font, and writes each change of volume, sound or music straight into Ajustes fields. The save
 * button calls Ajustes.putData and returns to MenuInicio. The name button saves the new name,
 * reloads that player's data, opens MenuOpcionesNuevo and shows a message chosen from the name.
 * Back returns to MenuInicio without calling putData.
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

public class MenuOpciones extends Activity {
	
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
        // getDataNombre runs before getData, the same order MenuNiveles uses, so the name is set
        // when the rest is loaded.
        Ajustes.getDataNombre(this);
        Ajustes.getData(this);	
    	
        
        Log.v("MYLOG", "DE manager"+ Ajustes.nombre);

        
        // The font is read from the app's assets and applied to the labels below.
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
        // The seek bar and its label start from the loaded volume. The listener is attached
        // afterwards, so this setProgress call does not reach it.
        seekbar_volume.setProgress(Ajustes.volumen);
        txv_volume_value.setText(Ajustes.volumen+"%");
        txt_mensaje.setText(Ajustes.nombre);
        
                
        seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekbar_volume, int progreso, boolean fromUser) {				
				// Every move writes the value into Ajustes.volumen at once; in this class, only
				// the save button's putData call persists it.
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
        		// Writes the current Ajustes values, then opens MenuInicio and finishes this
        		// screen so it does not stay on the back stack.
        		Ajustes.putData(MenuOpciones.this);
        		Intent openStartMenu = new Intent(MenuOpciones.this,MenuInicio.class);
        		MenuOpciones.this.startActivity(openStartMenu);
        		Toast.makeText(MenuOpciones.this, "Opciones guardadas", Toast.LENGTH_SHORT).show();
    			finish();
        	}
        });

        Button btn_cambiarnombre = (Button) findViewById(R.id.btn_cambiarnombre);
        btn_cambiarnombre.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		
        		
          		
                // The typed text goes into both this class's static nombre and Ajustes.nombre;
                // putDataNombre stores it before the scores are reloaded.
                nombre=txt_mensaje.getText().toString();           
        		Ajustes.nombre=nombre;
        		
        		Ajustes.putDataNombre(MenuOpciones.this);
        		
        		//Resetear las puntuaciones antes de cargar las del jugador
        		Ajustes.reiniciarPuntuaciones();

                // Runs after the reset and after Ajustes.nombre has changed, so it loads with the
                // new name in place.
                Ajustes.getData(MenuOpciones.this);	




                //Funcion refrescar Ventana  
                Intent openStartMenu = new Intent(MenuOpciones.this,MenuOpcionesNuevo.class);
        		// Opening MenuOpcionesNuevo and then finishing this screen redraws the options
        		// with the values just loaded.
        		MenuOpciones.this.startActivity(openStartMenu);
        		
        		// equals is case-sensitive, so only "Miyamoto" exactly gets the first message,
        		// while both "Kojak" and "kojak" get the second; any other name gets the
        		// loaded-player message. This branch only picks the toast text.
        		if (nombre.equals("Miyamoto")){
        			Toast.makeText(MenuOpciones.this, "Trampas añadidas", Toast.LENGTH_SHORT).show();
        			}else if (nombre.equals("Kojak")||nombre.equals("kojak")){
        				Toast.makeText(MenuOpciones.this, "Buen intento... ¡VIVA YO!", Toast.LENGTH_SHORT).show();
        			}else Toast.makeText(MenuOpciones.this, "Jugador cargado", Toast.LENGTH_SHORT).show();
    			finish();
        		
        	}
        });
        
      //Coger el boton y handlearlo
        final ToggleButton toggleSound = (ToggleButton) findViewById(R.id.togglebtn_sonido);
        // setChecked right after toggle fixes the button to Ajustes.sonidoEncendido, whatever
        // state toggle left.
        toggleSound.toggle();
        if (Ajustes.sonidoEncendido==true)
        {toggleSound.setChecked(true);}else{toggleSound.setChecked(false);}

        //al hacer clic...
		toggleSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isChecked is read inside the click handler, after the button has already
				// flipped, so it gives the new state.
				if (toggleSound.isChecked()){ 
					Toast.makeText(MenuOpciones.this, "Sonidos ON", Toast.LENGTH_SHORT).show();
					Ajustes.sonidoEncendido = true;
					}else {
						Toast.makeText(MenuOpciones.this, "Sonidos OFF", Toast.LENGTH_SHORT).show();
						Ajustes.sonidoEncendido = false;
					}
			}
		});
        
		        
		        
		      //Coger el boton y handlearlo
		        final ToggleButton toggleMusic = (ToggleButton) findViewById(R.id.togglebtn_musica);
		        toggleMusic.toggle();
		        if (Ajustes.musicaEncendida==true)
		        {toggleMusic.setChecked(true);}else{toggleMusic.setChecked(false);}

		        //al hacer clic...
				toggleMusic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (toggleMusic.isChecked()){ 
							Toast.makeText(MenuOpciones.this, "Musica ON", Toast.LENGTH_SHORT).show();
							Ajustes.musicaEncendida = true;
							}else {
								Toast.makeText(MenuOpciones.this, "Musica OFF", Toast.LENGTH_SHORT).show();
								Ajustes.musicaEncendida = false;
							}
					}
				});
	
}
   
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As in MenuNiveles, only the first back press acts: it opens MenuInicio, finishes this
        // screen and consumes the event.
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
