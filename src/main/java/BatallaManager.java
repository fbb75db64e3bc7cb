import java.util.Random;

/**
 * BatallaManager en Batalla Naval
 * <P>
 * El Batallamanager (Batallaman) controla todo lo relacionado con el Modelo del juego. 
 * 
 */
 
public class BatallaManager {
	
	protected BatallaNaval bn;
	protected BattleField bfield;
	protected Random ran;
	
	public BatallaManager (BatallaNaval bn, BattleField bfield) {
		this.bn = bn;
		this.bfield = bfield;
		this.ran = new Random (System.currentTimeMillis());
	}
	
	/** 
	 * Regresa el Modelo utilizado
	 */
	public BattleField getField() {
		return( bfield );
	} 
	 
	/**
	 * Crea un nuevo juego y actualiza el GUI
	 */
	public void newGame (int level){
		int offset;
		
		/*Limpia los elementos del campo*/
		bfield.clear(); 
		// Ships go in before the spinner ranges are set; a level outside LEVEL1..LEVEL3 leaves the
		// previous ranges in place.
		setShips();
		/*configura los rangos de X e Y y los valores iniciales del spinner
		  dependiendo del nivel de dificultad..                            */
		switch(level) {
			case BatallaNaval.LEVEL1:
				offset = 0;
				bn.setRank(1+offset, 9+offset, 1+offset, 9+offset);
				bfield.setRank(offset, -1);
				break;
			case BatallaNaval.LEVEL2:
				// Shifts both axes by 0..15; offset 7 gives spinners 8..16.
				offset = ran.nextInt(16);
				bn.setRank(1 + offset, 9 + offset, 1 + offset, 9 + offset);
				bfield.setRank(offset, -1);
				break;
			case BatallaNaval.LEVEL3:
				offset = ran.nextInt(16);
				switch(ran.nextInt(3)){
				case 1:
					// The offset becomes -25..-10; offset 3 gives -22 and spinners -21..-13.
					offset -= 25;
					bn.setRank(1 + offset, 9 + offset, 1 + offset, 9 + offset);
					bfield.setRank(offset, 1);
					break;
				case 2:
					// Y is mirrored below zero: offset 4 gives x 5..13 and y -13..-5.
					bn.setRank(1 + offset, 9 + offset, -(offset + 9), -(offset + 1));
					bfield.setRank(offset, 2);
					break;
				case 0:
					bn.setRank(-(offset + 9), -(offset + 1), 1 + offset, 9 + offset);
					bfield.setRank(offset, 0);
					break; 
				}
				break;
		}
	}
	
	/**
	 * Tira una granada en la celda (x, y). Al final revisa si el juego terminó.
	 */
	public void shoot (int x, int y)
	{
		/*Realiza el disparo..*/
 		bfield.shoot (x, y);
		/*Pregunta si el juego ha terminado...*/
		if (bfield.gameOver())
			if (bfield.shipsDestroyed()){
				bn.gameOver( BatallaNaval.WIN );			
			} else {
				bn.gameOver( BatallaNaval.LOST );			 
			}

		// Checked after gameOver, so the final shot also updates these; index 0 maps to the size-2
		// button and index 3 to the size-5 one.
		if(bfield.s_ships[0] == 0) {bn.shadow2.setEnabled(true);}
		if(bfield.s_ships[1] == 0) {bn.shadow3.setEnabled(true);}
		if(bfield.s_ships[2] == 0) {bn.shadow4.setEnabled(true);}
		if(bfield.s_ships[3] == 0) {bn.shadow5.setEnabled(true);}
	}
	
	/**
	 * Setea los barcos de manera aleatoria en el campo de batalla.
	 * Se colocan barcos de tamaño 5, 4, 3 y 2, reintentando hasta que cada uno cabe.
	 */
	private void setShips () {
		int a;
		byte x, y;
		
		// Sizes 5 down to 2, each retried at random cells and directions until setShip returns 1.
		for(a = 5; a > 1; a--) {
			while(true) {
				x = (byte)ran.nextInt(BattleField.BF_LENGTH);
				y = (byte)ran.nextInt(BattleField.BF_LENGTH);
				byte dir;
				if(ran.nextBoolean())
					dir = Ship.HORIZONTAL;
				else
					dir = Ship.VERTICAL;
				if(bfield.setShip(x, y, a, dir) == 1)
					break;
			}
		}
	}
	
}
