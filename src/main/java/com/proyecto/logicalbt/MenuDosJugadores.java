/*
 * Level menu for two-player play that reuses MenuNiveles and only overrides its hooks.
 * CargaSolooMulti sets Ajustes.multi to true, and choosing a level starts JuegoLogicalBT. Back
 * goes to MenuInicio and closes this screen.
 */
package com.proyecto.logicalbt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class MenuDosJugadores extends MenuNiveles {

	@Override
	public void CargaSolooMulti() {
		Ajustes.multi = true;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void ElecciondeNivel() {
		// This activity is not finished here, so it stays beneath the game it starts.
		Intent StartIntent = new Intent(this, JuegoLogicalBT.class); //MENSAJE PARA ACTIVITY JUEGO
        startActivity (StartIntent);    
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	      boolean consumed = false;
	      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	         Intent abrirMenuInicio = new Intent(MenuDosJugadores.this, MenuInicio.class);
	         startActivity(abrirMenuInicio);
	         finish();
	         consumed = true;
	     } else {
	         consumed = super.onKeyDown(keyCode, event);
	     }
	     return consumed;
	    }
}
