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
 * Second help page; continue goes to ComoJugar25 and back returns to MenuInicio.
 */
public class ComoJugar2 extends Activity implements View.OnClickListener {

	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	   		
		// Orientation is set before super.onCreate so the layout inflates in landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.comojugar2);

	    // The font is read from assets; without it createFromAsset throws and the page doesn't
	    // open.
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
		
	
		// Opens the next help page and closes this one so back never returns here.
		case (R.id.txv_continuar): {
			Intent abrirMenuInicio = new Intent(this, ComoJugar25.class);
			startActivity(abrirMenuInicio);
			finish();
			}
			break;
		}
	}
	
	// Para volver al Menú Inicio
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean consumido;
	    // A repeat count of 0 ignores auto-repeat while back is held, so MenuInicio starts once.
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
		 * Only changes the colour while pressed; ACTION_CANCEL is handled too so the text doesn't
		 * stay purple.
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
			// Not consuming the event allows onClick to fire on release.
			return false;
		}
	}
}
