/*
 * Last landscape how-to-play screen, where both the continue text and the Back key lead to
 * MenuInicio. It works like the previous tutorial page. The text is drawn in the asset font and
 * starts black. The touch listener shows the pressed colour on down and returns to black on up or
 * cancel. The listener returns false, so the click still gets through to onClick. Each exit
 * finishes this activity after starting the menu, so the tutorial pages are not left on the back
 * stack.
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

public class ComoJugar4 extends Activity implements View.OnClickListener {

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comojugar4);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "ANKLEPAN.TTF");
	
		TextView txv_continuar = (TextView) findViewById(R.id.txv_continuar);
		
		txv_continuar.setTypeface(tf);
		
		txv_continuar.setTextColor(0xFF000000); //Negro
		
		txv_continuar.setOnTouchListener(new MenuTextTouchListener());

		txv_continuar.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		// The sole registered view; after the last page the continue text goes back to the main
		// menu rather than to another tutorial screen.
		case R.id.txv_continuar:
			Intent abrirMenuInicio = new Intent(this, MenuInicio.class);
        	startActivity(abrirMenuInicio);
        	finish();
			break;
		}
	}
	
	//KEYCODE BACK: vuelve al menu de inicio
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	      boolean consumed = false;
	      // Reacting only when the repeat count is 0 stops a held Back key from launching the menu
	      // repeatedly; any other key is passed to the superclass.
	      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	         Intent abrirMenuInicio = new Intent(ComoJugar4.this, MenuInicio.class);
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
	                // False means the event is not consumed here, which is what lets the click
	                // listener still see the tap.
	                return false;
	        }
	}
}
