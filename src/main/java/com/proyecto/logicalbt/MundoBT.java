/*
 * Adds a tenth ball, index 9, that moves along y 400, and queues rebounds and entries into lista
 * when enviarmensaje is true so Multijugador can send them. Events replayed from the peer pass
 * false.
 */
package com.proyecto.logicalbt;

public class MundoBT extends Mundo {
	
	
	@Override
	public void bolareboto(int i,int direccion,boolean enviarmensaje){
		if (enviarmensaje){
		lista.add(new MensajeEnLista(true,direccion,bola[i].x,bola[i].y,i));
		}
		super.bolareboto(i,direccion,enviarmensaje);
	}

	@Override
	public void bolaentro(int i,int casillaj,int casillak,int direccion,boolean enviarmensaje){
		if (enviarmensaje){
		lista.add(new MensajeEnLista(false,direccion,casillaj,casillak,i));
		}
		super.bolaentro(i,casillaj,casillak,direccion,enviarmensaje);
		// Both sides reach this for ball 9, the receiver through Mov, so both reset its timer and
		// spawn the next one.
		if (i==9){
			tiempobola55=0;
			nuevabola55();
		}
	}
	
	@Override
	public void inicializar(){
		numerobolas=10;
		// The client launches balls 5 to 8, leaving ball 9 to nuevabola55.
		if (!Multijugador.primero) {bolamin=5; bolamax=9;}
		super.inicializar();
		bolasiguiente55= random.nextInt(4);
		bolasiguiente255= random.nextInt(4);
		bolasiguiente355= random.nextInt(4);
		bolaprimeriza55= random.nextInt(4);
		nuevabola55();
	}
	
	public void nuevabola55(){
		if (!bola[9].activa){
			bola[9]=new Bola(Bola.IZQUIERDA, 556, 400, bolasiguiente55,true);
			bolasiguiente55=bolasiguiente255;
			bolasiguiente255=bolasiguiente355;
			bolasiguiente355=bolaprimeriza55;
			bolaprimeriza55 = random.nextInt(4);
			bolaentro55=true;
		}
	}
	
	public void bolafila55check(){
		// Only the client, or a single player, detects ball 9 entering a cell; the server learns
		// of it through Mov. Example: column j=3 needs x 30+3*72 = 246.
		if (jugadorunico||!elservidor){
			for (int j = 0; j < 8; j++) {	
				if(bola[9].y==400&&casilla[j][4].tipo==Casilla.ENGRANAJE&&casilla[j][4].boladebajo==0&&bola[9].x==30+j*72){
					bola[9].activa=false;
					bolaentro(9, j, 4, 3,true);
				}
				
			}
		}
		if (bola[9].x==0){
			bola[9].direccion=Bola.DERECHA;
		}
		if (bola[9].x==556){
			bola[9].direccion=Bola.IZQUIERDA;
		}
	}
	
	@Override
	public void tiempo55(float delta){
		tiempobola55+=delta;
		if(tiempobola55>tiempolimitebola00){ 
    		gameOver=true; 
    		Multijugador.musica.pause();
    		if(Ajustes.sonidoEncendido)Recursos.over.play(1);
    	} 
	}
	
	@Override
	public void Comprobacionfilas(){
		bolafila55check();
		super.Comprobacionfilas();
	}
}
