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
 * First help page; the continue text opens ComoJugar2 and back returns to MenuInicio.
 */
public class ComoJugar extends Activity implements View.OnClickListener {

	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Orientation is requested before super.onCreate and setContentView.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comojugar);

		// The font is loaded from assets; a missing file makes createFromAsset throw and the
		// activity fails to open.
		Typeface tf = Typeface.createFromAsset(getAssets(), "ANKLEPAN.TTF");

		TextView txv_continuar = (TextView) findViewById(R.id.txv_continuar);
		txv_continuar.setTypeface(tf);

		// Para establecer el color inicial de las letras y para que cambien a
		// otro cuando las tocas:
		txv_continuar.setTextColor(Color.BLACK);
		txv_continuar.setOnTouchListener(new MenuTextTouchListener());

		// Para que escuche las acciones sobre esos botones:
		
		txv_continuar.setOnClickListener(this);
	}

	// Para detectar los eventos sobre los distintos items
	public void onClick(View v) {

		switch (v.getId()) {

		// This case has no break, which has no effect since it is the last one.
		case (R.id.txv_continuar): {
			Intent abrirMenuInicio = new Intent(this, ComoJugar2.class);
			startActivity(abrirMenuInicio);
			// finish() keeps only one help page on the back stack.
			finish();
		}
		}
	}

	// Para volver al Menú Inicio
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumido;
		// Only the first press counts, so holding back doesn't start MenuInicio several times.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent openStartMenu = new Intent(this, MenuInicio.class);
			startActivity(openStartMenu);
			finish();
			consumido = true;
		} else {
			consumido = super.onKeyDown(keyCode, event);
		}
		return consumido;
	}

	// Clases que detecta el cambio de color en las letras al tocarlas
	private class MenuTextTouchListener implements OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			TextView txv = (TextView) v;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Set color in purple when finger touch the text
				txv.setTextColor(Color.parseColor("#6A5CED"));

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Set color in black when finger don't touch the text
				txv.setTextColor(Color.BLACK);

				break;
			}
			// Returning false lets the click listener still receive the touch.
			return false;
		}
	}
}
