package com.proyecto.logicalbt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

/**
 * Third help page; continue goes to ComoJugar3 and back returns to MenuInicio.
 */
public class ComoJugar25 extends Activity implements View.OnClickListener {

	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Orientation is requested before super.onCreate so the layout inflates in landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.comojugar25);

	    // The font is read from assets; if the file is missing createFromAsset throws and the page
	    // doesn't open.
	    Typeface tf = Typeface.createFromAsset(getAssets(), "ANKLEPAN.TTF");


	    TextView txv_continuar = (TextView)findViewById(R.id.txv_continuar);
	    
	    txv_continuar.setTypeface(tf);
	    
	    // Para establecer el color inicial de las letras y para que cambien a otro cuando las tocas:
	    txv_continuar.setTextColor(Color.BLACK);
	    txv_continuar.setOnTouchListener(new MenuTextTouchListener());

	    // Para que escuche las acciones sobre esos botones:
		txv_continuar.setOnClickListener(this);
	}

	// Para detectar los eventos sobre los distintos items
	public void onClick(View v) {
		
		switch(v.getId()) {
		
	
		// Opens the next help page and finishes this one so back skips it.
		case (R.id.txv_continuar): {
			Intent abrirMenuInicio = new Intent(this, ComoJugar3.class);
			startActivity(abrirMenuInicio);
			finish();
			}
			break;
		}
	}
	
	// Para volver al Menú Inicio
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean consumido;
	    // Auto-repeat events are ignored so holding back starts MenuInicio only once.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount()==0)) {
	        Intent openStartMenu = new Intent(this,MenuInicio.class);
	        startActivity(openStartMenu);
	        finish();
	        consumido = true;
	    }else{
	        consumido = super.onKeyDown(keyCode, event);
	    }
	    return consumido;
	}

	// Clases que detecta el cambio de color en las letras al tocarlas
	private class MenuTextTouchListener implements OnTouchListener{
		/**
		 * Purple while the finger is down, black again on release or cancel.
		 */
		public boolean onTouch(View v, MotionEvent event){
			TextView txv = (TextView)v;
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				//Set color in purple when finger touch the text
				txv.setTextColor(Color.parseColor("#6A5CED"));
	
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				//Set color in black when finger don't touch the text
				txv.setTextColor(Color.BLACK);
				
				break;
			}
			// false leaves the event unconsumed so the click listener still runs.
			return false;
		}
	}
}
