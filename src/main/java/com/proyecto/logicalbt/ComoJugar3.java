/*
 * Landscape how-to-play screen with one "continue" text that opens ComoJugar4, while the Back key
 * opens MenuInicio instead. The text uses a font loaded from the app assets and starts black.
 * MenuTextTouchListener tints it while a finger is down and restores black on release or cancel.
 * Because that listener returns false, the same touch still reaches onClick. Both exits call
 * finish, so this screen does not stay beneath the one it opens.
 */
package com.proyecto.logicalbt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

public class ComoJugar3 extends Activity implements View.OnClickListener {

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comojugar3);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "ANKLEPAN.TTF");
	
		TextView txv_continuar = (TextView) findViewById(R.id.txv_continuar);
		
		txv_continuar.setTypeface(tf);
		
		txv_continuar.setTextColor(0xFF000000); //Negro
		
		txv_continuar.setOnTouchListener(new MenuTextTouchListener());

		txv_continuar.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the continue text is registered with this listener, so this is the single case; any
		// other id falls through and nothing happens.
		case R.id.txv_continuar:
			Intent abrirMenuInicio = new Intent(this, ComoJugar4.class);
        	startActivity(abrirMenuInicio);
        	finish();
			break;
		}
	}
	
	//KEYCODE BACK: vuelve al menu de inicio
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	      boolean consumed = false;
	      // A repeat count of 0 limits this to the first press, so holding Back does not start
	      // MenuInicio again on each auto-repeat; other keys keep the default handling.
	      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	         Intent abrirMenuInicio = new Intent(ComoJugar3.this, MenuInicio.class);
	         startActivity(abrirMenuInicio);
	         finish();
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
	                      	((TextView) view).setTextColor(0xFF000000); //Negro 
	                        break;
	                case MotionEvent.ACTION_CANCEL:
	                	((TextView) view).setTextColor(0xFF000000); //Negro 
	                        break;
	                }
	                // Returning false leaves the touch unconsumed, so the view's own handling
	                // still runs and the click listener fires on release.
	                return false;
	        }
	}
}
