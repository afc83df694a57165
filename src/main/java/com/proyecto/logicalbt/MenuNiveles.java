/*
 * Level-select screen that draws a grid of level cells and lets the player open a level.
 * CreaRejillaEstrellada loads the single-player scores through Ajustes. It fills MatrizDibujosEST
 * with stars, an open map or a padlock, counts passed levels and finds nivelapasar, the number of
 * open positions. The adapter draws each cell from that array, and the click listener uses
 * nivelapasar to allow or refuse a level. onResume rebuilds everything through onCreate when
 * Ajustes.cambios is set, and back returns to MenuInicio.
 */
package com.proyecto.logicalbt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

public class MenuNiveles extends Activity {
	public GridView Rejilla;
	int nivelessuperados=0;
	/**
	 * Grid positions below this value can be opened; it is the 1-based number of the first level
	 * with no score, so with levels 0 and 1 passed and level 2 at zero it becomes 3.
	 */
	int nivelapasar=1;
	/**
	 * Set once the first unpassed level is found, so only that one level stays open and every
	 * later unpassed level gets the padlock.
	 */
	boolean limite=false;

	/**
	 * CreaRejillaEstrellada calls this first, so the loads that follow run with Ajustes.multi
	 * cleared.
	 */
	public void CargaSolooMulti(){
		Ajustes.multi=false;
	}

	public void CreaRejillaEstrellada(){
		CargaSolooMulti();
        // Scores are reset before getData, the same order the name change in the options screens
        // uses, so the array is cleared before this load fills it.
        Ajustes.reiniciarPuntuaciones();
        Ajustes.getDataNombre(this);
        Ajustes.getData(this);
        // These are reset because onResume can run this method again through onCreate. Without the
        // reset, nivelessuperados would keep growing past nivelmaximo and limite would stay true,
        // leaving no level open.
        nivelessuperados=0;
        nivelapasar=1;
        limite=false;
        
	// Precondition: Ajustes.maximasPuntuaciones and MatrizDibujosEST need at least
	// Recursos.nivelmaximo entries; MatrizDibujosEST has 99.
	for(int i=0;i<Recursos.nivelmaximo;i++){	
		// Any score above zero counts as passed. onCreate compares nivelessuperados with
		// nivelmaximo to detect that every level is done.
		if(Ajustes.maximasPuntuaciones[i]>0){MatrizDibujosEST[i]=R.drawable.estrella1;nivelessuperados++;}
		//el primer nivel sin superar queda abierto, el resto con candado salvo con trampas
		else if(!limite){nivelapasar=i+1;MatrizDibujosEST[i]=MatrizDibujos[i];limite=true;}
		else if(!Ajustes.trampas){MatrizDibujosEST[i]=R.drawable.candado;}
		else{MatrizDibujosEST[i]=MatrizDibujos[i];}
		// The star checks run after the branch above and overwrite it in order, so the highest
		// threshold met wins. A score of 750 first gets estrella1, then estrellas2, and stays
		// below the 1000 needed for estrellas3.
		if(Ajustes.maximasPuntuaciones[i]>499){MatrizDibujosEST[i]=R.drawable.estrellas2;}
		if(Ajustes.maximasPuntuaciones[i]>999){MatrizDibujosEST[i]=R.drawable.estrellas3;}

	}
    
}	
	
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //Asignar Estrellas En Base a Puntuacion Guardada y Guardar en Array, 
        
        CreaRejillaEstrellada();
        
		     
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.menuniveles);
        
        GridView Rejilla=(	GridView)findViewById(R.id.rejilla);
        		// The adapter is set after CreaRejillaEstrellada has filled MatrizDibujosEST,
        		// because it reads that array each time it draws a cell.
        		Rejilla.setAdapter(new AdaptarImagen(this));
       

        //Todos los niveles superados
        	if (nivelessuperados==Recursos.nivelmaximo){ nivelapasar=(Recursos.nivelmaximo);
   				// When every level has a score, the loop never sets limite, so nivelapasar is
   				// still 1 from the reset. The line above raises it to nivelmaximo so those
   				// positions stay clickable, and this sound plays.
   				MediaPlayer fenomeno = MediaPlayer.create(this, R.drawable.fenomeno);
   				// Each build of the grid makes a new player, so each is released once it has played.
   				fenomeno.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
   					public void onCompletion(MediaPlayer mp) {mp.release();}
   				});
                fenomeno.start();
        	}
        
        Rejilla.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, final int posicion, long id) {
        	Log.v("MYLOG", "Nombre en Niveles: "+Ajustes.nombre);
        	
       		// posicion is 0-based, so with nivelapasar at 3, positions 0, 1 and 2 start a game and
       		// position 3 shows the locked-level toast; trampas lets any position through.
       		if(posicion<nivelapasar || Ajustes.trampas){
            // The map is set from the grid position before the game activity starts, so it is in
            // place when that screen opens.
            PantallaJuegoUnJugador.setMap( posicion);
            ElecciondeNivel();
       		
        	}else Toast.makeText(getBaseContext(), getResources().getString(R.string.texto_nivelno), Toast.LENGTH_SHORT).show();
        }
        });
    }
    
    
    /**
     * Starts JuegoLogical without finishing this activity.
     */
    public void ElecciondeNivel() {
        // starts a new Intent to launch the Activity
        Intent StartIntent = new Intent(this, JuegoLogical.class);
        startActivity(StartIntent);
    }
    
	//Matriz de ImagenesDeseadas
    Integer[] MatrizDibujos = {
   	     R.drawable.map1,R.drawable.map2,R.drawable.map3,R.drawable.map4,R.drawable.map5,R.drawable.map6,R.drawable.map7,R.drawable.map8,R.drawable.map9,R.drawable.map10,
   	     R.drawable.map11,R.drawable.map12,R.drawable.map13,R.drawable.map14,R.drawable.map15,R.drawable.map16,R.drawable.map17,R.drawable.map18,R.drawable.map19,R.drawable.map20,
   	     R.drawable.map21,R.drawable.map22,R.drawable.map23,R.drawable.map24,R.drawable.map25,R.drawable.map26,R.drawable.map27,R.drawable.map28,R.drawable.map29,R.drawable.map30,
   	     R.drawable.map31,R.drawable.map32,R.drawable.map33,R.drawable.map34,R.drawable.map35,R.drawable.map36,R.drawable.map37,R.drawable.map38,R.drawable.map39,R.drawable.map40,
   	     R.drawable.map41,R.drawable.map42,R.drawable.map43,R.drawable.map44,R.drawable.map45,R.drawable.map46,R.drawable.map47,R.drawable.map48,R.drawable.map49,R.drawable.map50,
   	     R.drawable.map51,R.drawable.map52,R.drawable.map53,R.drawable.map54,R.drawable.map55,R.drawable.map56,R.drawable.map57,R.drawable.map58,R.drawable.map59,R.drawable.map60,
   	     R.drawable.map61,R.drawable.map62,R.drawable.map63,R.drawable.map64,R.drawable.map65,R.drawable.map66,R.drawable.map67,R.drawable.map68,R.drawable.map69,R.drawable.map70,
   	     R.drawable.map71,R.drawable.map72,R.drawable.map73,R.drawable.map74,R.drawable.map75,R.drawable.map76,R.drawable.map77,R.drawable.map78,R.drawable.map79,R.drawable.map80,
   	     R.drawable.map81,R.drawable.map82,R.drawable.map83,R.drawable.map84,R.drawable.map85,R.drawable.map86,R.drawable.map87,R.drawable.map88,R.drawable.map89,R.drawable.map90,
   	     R.drawable.map91,R.drawable.map92,R.drawable.map93,R.drawable.map94,R.drawable.map95,R.drawable.map96,R.drawable.map97,R.drawable.map98,R.drawable.map99};

    	
    /**
     * Starts as a copy of MatrizDibujos. Each build of the grid sets every entry again, to a star,
     * a padlock or the map image.
     */
    Integer[] MatrizDibujosEST = {
   	     R.drawable.map1,R.drawable.map2,R.drawable.map3,R.drawable.map4,R.drawable.map5,R.drawable.map6,R.drawable.map7,R.drawable.map8,R.drawable.map9,R.drawable.map10,
   	     R.drawable.map11,R.drawable.map12,R.drawable.map13,R.drawable.map14,R.drawable.map15,R.drawable.map16,R.drawable.map17,R.drawable.map18,R.drawable.map19,R.drawable.map20,
   	     R.drawable.map21,R.drawable.map22,R.drawable.map23,R.drawable.map24,R.drawable.map25,R.drawable.map26,R.drawable.map27,R.drawable.map28,R.drawable.map29,R.drawable.map30,
   	     R.drawable.map31,R.drawable.map32,R.drawable.map33,R.drawable.map34,R.drawable.map35,R.drawable.map36,R.drawable.map37,R.drawable.map38,R.drawable.map39,R.drawable.map40,
   	     R.drawable.map41,R.drawable.map42,R.drawable.map43,R.drawable.map44,R.drawable.map45,R.drawable.map46,R.drawable.map47,R.drawable.map48,R.drawable.map49,R.drawable.map50,
   	     R.drawable.map51,R.drawable.map52,R.drawable.map53,R.drawable.map54,R.drawable.map55,R.drawable.map56,R.drawable.map57,R.drawable.map58,R.drawable.map59,R.drawable.map60,
   	     R.drawable.map61,R.drawable.map62,R.drawable.map63,R.drawable.map64,R.drawable.map65,R.drawable.map66,R.drawable.map67,R.drawable.map68,R.drawable.map69,R.drawable.map70,
   	     R.drawable.map71,R.drawable.map72,R.drawable.map73,R.drawable.map74,R.drawable.map75,R.drawable.map76,R.drawable.map77,R.drawable.map78,R.drawable.map79,R.drawable.map80,
   	     R.drawable.map81,R.drawable.map82,R.drawable.map83,R.drawable.map84,R.drawable.map85,R.drawable.map86,R.drawable.map87,R.drawable.map88,R.drawable.map89,R.drawable.map90,
   	     R.drawable.map91,R.drawable.map92,R.drawable.map93,R.drawable.map94,R.drawable.map95,R.drawable.map96,R.drawable.map97,R.drawable.map98,R.drawable.map99};
 

    //Adaptador
    public class AdaptarImagen extends BaseAdapter{
    
    	private Context contexto;

        // Container de Contextos
        public AdaptarImagen(Context context){contexto=context;}
        // Cuenta elementos
        public int getCount() {return MatrizDibujos.length;}
        // Un item
        public Object getItem(int posicion) {return posicion;}
        // Item Id
        public long getItemId(int posicion) {return posicion;}
        // Crea un View de nuevo para cada imagen
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView;
            // Only new views get a size and scale type; a recycled convertView keeps those and
            // just receives new images.
            if (convertView == null) {
            	imageView = new ImageView(contexto);            	
                // GridView.LayoutParams takes pixel sizes, so each cell is 100 by 100 pixels.
                imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); 
            }else { imageView = (ImageView) convertView; }
            // The foreground is the star, padlock or map chosen in CreaRejillaEstrellada. It is
            // drawn over the map image that the next line sets as background.
            imageView.setImageResource(MatrizDibujosEST[position]);
            
            imageView.setBackgroundResource(MatrizDibujos[position]);
           		           
            return imageView;
        }
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event acts, when the repeat count is 0. It opens MenuInicio,
        // finishes this screen and returns true so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	//boton back
        	Intent i = new Intent(this,MenuInicio.class);
        	startActivity(i);
        	finish();
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen rebuilds the grid through onCreate only when Ajustes.cambios
        // is set; the flag is cleared after the rebuild so the next resume skips it.
        if (Ajustes.cambios){
			onCreate(null);
    		Ajustes.cambios=false;
        }
    }

}
