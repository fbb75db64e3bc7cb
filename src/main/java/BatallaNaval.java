import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Applet del juego Batalla Naval
 * <P>
 * El Applet es la entrada princiapl del juego, permite integrar todas las 
 * componentes como lo son el Controlador, Modelo y Vista
 * 
 */

public class BatallaNaval extends JPanel implements ActionListener
{
	/*Tamaño preferido del panel*/
	private static final int PREFERRED_WIDTH = 800;
	private static final int PREFERRED_HEIGHT = 480;

	/*Colores que dan la apariencia de la  gama de colores blanco-azul*/
	protected static final Color BACKGROUND = new Color(207,231,252);

	/*Niveles de las dificultades del juego*/
	protected static final byte LEVEL1 = 0;
	/**
	 * Level and control codes must stay distinct: buttons carry them as decimal action commands
	 * that actionPerformed parses back.
	 */
	protected static final byte LEVEL2 = 1;
	protected static final byte LEVEL3 = 2;
	
	/*Número de botones de control del juego*/
	private static final byte NEWGAME = 3;
	private static final byte SHOOT = 4;
	private static final byte INST = 5;
	private static final byte ABOUT = 6;

	/*Resultado del juego*/
	protected static final byte WIN = 0;
	/**
	 * Any result other than WIN shows the losing image in gameOver.
	 */
	protected static final byte LOST = 1;
	
	/*GUI del juego*/
	protected GamePanel gamepanel;
	JLabel choose_lbl, labelx, labely, celebration_lbl, circle1_lbl, circle2_lbl, bombs_lbl;
	/**
	 * Display count only; the end of the game is decided by BattleField.gameOver.
	 */
	int bombs;
	JButton newg_btn, shoot_btn;
	JSpinner spinnerx, spinnery;
	SpinnerModel modelx, modely;

	//Cuadros de diálogo con información
	InfoDialog                  aboutDialog;
	InfoDialog                  instDialog;

	/**
	 * Last level chosen, replayed by NEWGAME; it stays 0, which is LEVEL1, until a level is
	 * picked.
	 */
	private int level;
	private BatallaManager manager;
	private BattleField bfield;
    protected JButton shadow2, shadow3, shadow4, shadow5;

	/**
	 * Crea el Panel del Applet incluye todos los elementos y establece
	 * las características del mismo
	 */
	public BatallaNaval()
	{	
		/*Preferencias generales del Applet.*/	
		this.setPreferredSize( new Dimension( PREFERRED_WIDTH, PREFERRED_HEIGHT ));		
		this.setLayout( new BorderLayout() );
		this.setBackground(BACKGROUND);	

		//Crea el Modelo y el Controlador		
		bfield = new BattleField();
		// Model and manager come first because createField hands bfield to GamePanel; initialState
		// runs last because it touches components the create methods build.
		manager = new BatallaManager(this, bfield);	
	
		//Crea y agrega las componentes al Applet
		this.add( createTitlePanel(), BorderLayout.PAGE_START );
		this.add( createMenuPanel(), BorderLayout.LINE_START );
		this.add( createField( bfield ), BorderLayout.CENTER );
		
		//Cuadros de diálogo con información
		instDialog = new InfoDialog(
			JOptionPane.getFrameForComponent(this),
			this.getClass().getResource("html/inst.html"),
			"Batalla",
			createImageIcon( "botones/cerrarN.gif", "cerrar" ),
			createImageIcon( "botones/cerrarP.gif", "cerrar" ));
            
		instDialog.setLocationRelativeTo(this);
		
		aboutDialog = new InfoDialog(
			JOptionPane.getFrameForComponent(this),
			this.getClass().getResource("html/acercade.html"),
			"Batalla",
			createImageIcon( "botones/cerrarN.gif", "cerrar" ),
			createImageIcon( "botones/cerrarP.gif", "cerrar" ));
            
		aboutDialog.setLocationRelativeTo(this);

		//Configura los estados iniciales de los botones
		initialState();			
	}

	/** 
	 * Crea un ImageIcon a partir de una imagen ubicada en el directorio images/.
	 */
	private ImageIcon createImageIcon( String path,
			String description)
	{
        // Paths resolve against the images directory beside this class, through the class's own
        // resource lookup.
        return( new ImageIcon( getClass().getResource("images/" + path), description ));
	}

	
	/**
	 * Crea y configura todas las componentes del panel superior
	 * @return Panel de la imagen de encabezado 
	 */
	private JPanel createTitlePanel(){
		//Configura el panel que contiene el título y "elige el nivel"
		JPanel north = new JPanel();
		north.setLayout(new BorderLayout());
		JLabel titulog_lbl = new JLabel( createImageIcon("elementos/titulog.gif", "img-titulo"));
		titulog_lbl.setBorder(BorderFactory.createEmptyBorder(5, 200, 0, 0));
		JPanel northCenter = new JPanel();
		northCenter.setLayout( new BorderLayout());
		northCenter.add(titulog_lbl, BorderLayout.CENTER);
		northCenter.setBackground(BACKGROUND);
		
		choose_lbl = new JLabel( createImageIcon ("elementos/elige.gif", "img-elige"));
		JPanel choose_pnl = new JPanel();
		choose_pnl.setLayout(new FlowLayout(FlowLayout.RIGHT));
		choose_pnl.setBackground(BACKGROUND);			
		// The 28-pixel rigid area keeps the row height fixed while choose_lbl is hidden.
		choose_pnl.add( Box.createRigidArea( new Dimension(0,28)));
		choose_pnl.add(choose_lbl);
		northCenter.add(choose_pnl, BorderLayout.PAGE_END);	
		
		north.add(northCenter, BorderLayout.CENTER);
        
        //Agrega el panel del menu donde aparece "Dispara!"
        north.add(createShootMenu(), BorderLayout.LINE_END);
        
		return( north );
	}

	/**
	 * Crea el Menú de la izquierda
	 * @return Panel del Menú del lado izquierdo
	 */
	private JPanel createMenuPanel()
	{

		//Crea el panel, contiene los niveles y los botones nuevo, instrucciones y acerca de.
		JPanel menu_pnl = new JPanel();
		menu_pnl.setBackground (BACKGROUND);
		menu_pnl.setBorder (new EmptyBorder(0,25,0,5));
		menu_pnl.setLayout(new BoxLayout(menu_pnl, BoxLayout.Y_AXIS)); 

		//Componentes para la selección del nivel del juego (inexistente sin imagenes..)		
		circle1_lbl = new JLabel(createImageIcon("elementos/estrella.gif", "img-estrella"));
		circle1_lbl.setAlignmentX(Component.CENTER_ALIGNMENT);
		menu_pnl.add( Box.createVerticalGlue());
		menu_pnl.add( circle1_lbl );
		
		//Agrega los niveles
		menu_pnl.add( createLevels() );
		
		//Agrega los botones (nuevo, inst, acerca de)
		newg_btn  = createButton("botones/nuevoN.gif", "botones/nuevoP.gif", Integer.toString(NEWGAME));
		menu_pnl.add( newg_btn );
		menu_pnl.add( Box.createVerticalGlue());
		menu_pnl.add( createButton("botones/instrucN.gif", "botones/instrucP.gif", Integer.toString(INST)) );
		menu_pnl.add( Box.createRigidArea( new Dimension(0, 5)) );		
		menu_pnl.add( createButton("botones/acercaN.gif", "botones/acercaP.gif", Integer.toString(ABOUT)) );
		menu_pnl.add( Box.createVerticalGlue());
		
		return( menu_pnl );
	}
	
	/**
	 * Crea un panel que contiene los tres niveles de dificultad del juego.
	 * @return Panel con los botones de dificultad
	 */
	private JPanel createLevels() {
		JPanel levels_pnl = new CustomPanel();
		levels_pnl.setLayout(new BoxLayout(levels_pnl, BoxLayout.Y_AXIS));
		levels_pnl.add( Box.createRigidArea( new Dimension(0,20)));
		levels_pnl.add( createButton("botones/facilN.gif", "botones/facilP.gif", Integer.toString(LEVEL1)));
		levels_pnl.add( Box.createRigidArea( new Dimension(0,20)));
		levels_pnl.add( createButton("botones/interN.gif", "botones/interP.gif", Integer.toString(LEVEL2)));
		levels_pnl.add( Box.createRigidArea( new Dimension(0,20)));
		levels_pnl.add( createButton("botones/dificilN.gif", "botones/dificilP.gif", Integer.toString(LEVEL3)));
		levels_pnl.add( Box.createRigidArea( new Dimension(0,20)));
		levels_pnl.setAlignmentX(Component.CENTER_ALIGNMENT);
        
		return( levels_pnl );
	}

	/**
	 * Crea un botón con imágenes
	 * @param Dirección de la imagen Defecto
	 * @param Dirección de la imágen para la versión "activo"
	 * @param String comando de acción
	 * @return JButton 
	 */
	private JButton createButton( String normalImage,
			String mouseOverImage ,
			String msg)
	{
		// The message doubles as action command and icon description; level and control buttons
		// rely on it being a number.
		JButton button = new JButton();
		button.setIcon( createImageIcon( normalImage, msg ));
		button.setRolloverIcon( createImageIcon( mouseOverImage , msg ));
		// With border and content area off, only the icon and its rollover image are drawn.
		button.setBorder( BorderFactory.createEmptyBorder( 0, 10, 0, 10 ));
		button.setBorderPainted( false );
		button.setFocusPainted( false );
		button.setContentAreaFilled( false );
		button.setAlignmentX (Component.CENTER_ALIGNMENT);
		button.setActionCommand( msg );
		button.addActionListener( this );
		return( button );
	}
	
	/**
	 * Crea el campo de juego.
	 * @param Modelo de tipo BattleField 
	 * @return JPanel
	 */
	private JPanel createField( BattleField bfield )
	{
		//Crea el campo donde se realiza el juego, contiene el Tablero.
		JPanel field_pnl = new JPanel();
		field_pnl.setBackground (BACKGROUND);
		field_pnl.setLayout( new BorderLayout());
		gamepanel = new GamePanel( bfield );
		gamepanel.setBackground(BACKGROUND);
		field_pnl.add(gamepanel, BorderLayout.CENTER);
		field_pnl.add(createStatePanel(), BorderLayout.LINE_END);
		
		return ( field_pnl );
	}
	

	/**
	 * Crea El menu que dice "Disparar", la celda del tablero y el botón.
	 */
	private JPanel createShootMenu()
	{
		JPanel shootMenu = new JPanel();
		shootMenu.setBackground (BACKGROUND);
		shootMenu.setLayout(new BoxLayout(shootMenu, BoxLayout.Y_AXIS));
		Color blue  = new Color(7, 81, 193);
		Font font = new Font("Arial", Font.BOLD, 14);

		//Crea las componentes para seleccionar el tablero de disparo
		JPanel celda = new JPanel();
		celda.setBackground (BACKGROUND);
		celda.setPreferredSize( new Dimension(200, 5));
		// Starts at 1..9; setRank replaces the bounds once a game begins.
		modelx = new SpinnerNumberModel(1, 1, 9, 1);
		spinnerx = new JSpinner( modelx );
		spinnerx.setUI( new MyUI() );
		JSpinner.DefaultEditor editor_x = (JSpinner.DefaultEditor)(spinnerx.getEditor());
        JFormattedTextField textField = editor_x.getTextField();
		textField.setHorizontalAlignment( JTextField.CENTER );
        textField.setColumns( 2 );
        // Not editable, so the value changes only through the spinner arrows and stays within the
        // model's bounds.
        textField.setEditable( false );
        textField.setFont(font);
        textField.setForeground(blue);
        textField.setBackground(Color.white);
        // White selection with blue text hides any highlight in the field.
        textField.setSelectionColor(Color.white);
        textField.setSelectedTextColor(blue);
		labelx = new JLabel("X");
		labelx.setFont(font);
		labelx.setForeground(blue);
		labelx.setLabelFor(spinnerx);
		celda.add( labelx );
		celda.add( spinnerx );
		modely = new SpinnerNumberModel(1, 1, 9, 1);
		spinnery = new JSpinner( modely );
		spinnery.setUI( new MyUI() );
		JSpinner.DefaultEditor editor_y = (JSpinner.DefaultEditor)(spinnery.getEditor());
        textField = editor_y.getTextField();
		textField.setHorizontalAlignment( JTextField.CENTER );
        textField.setColumns( 2 );
        textField.setEditable( false );
        textField.setFont(font);
        textField.setForeground(blue);
        textField.setBackground(Color.white);
        textField.setSelectionColor(Color.white);
        textField.setSelectedTextColor(blue);
		labely = new JLabel("Y");
		labely.setFont(font);
		labely.setForeground(blue);
		labely.setLabelFor(spinnery);
		celda.add(labely);
		celda.add(spinnery);

		// Matches the MINBOMBS that startGame sets; the label stays hidden until a game starts.
		bombs_lbl = new JLabel("Te quedan 45 bombas");
		bombs_lbl.setFont( new Font("arial", Font.BOLD, 16) );
		bombs_lbl.setForeground(blue);
		bombs_lbl.setLabelFor(shoot_btn);
		bombs_lbl.setAlignmentX (Component.CENTER_ALIGNMENT);

		//Agrega las componentes "Dispara"
		shoot_btn = createButton("botones/tirarN.gif", "botones/tirarP.gif", Integer.toString(SHOOT));
		shootMenu.add( Box.createRigidArea( new Dimension(0,27)));
		shootMenu.add( bombs_lbl );
		shootMenu.add( shoot_btn );
		shootMenu.add(celda);	
		
		return(shootMenu);	
	}
		
	/**
	 * Crea las componentes del panel de información del estado del juego
	 * @return JPanel
	 */
	private JPanel createStatePanel()
	{
		//Crea el panel que contiene el shipsmenu y las indicaciones
		JPanel state_pnl = new JPanel();
		state_pnl.setBackground (BACKGROUND);
		state_pnl.setBorder (new EmptyBorder(0,0,0,15));
		state_pnl.setLayout(new BoxLayout(state_pnl, BoxLayout.Y_AXIS)); 
		
		state_pnl.add( Box.createVerticalGlue() );
		
		//Agrega los componentes
		circle2_lbl = new JLabel(createImageIcon("elementos/estrella.gif", "estrella"));
		circle2_lbl.setAlignmentX (Component.CENTER_ALIGNMENT);
		state_pnl.add(circle2_lbl);
		state_pnl.add( createShipMenu() );	
		celebration_lbl = new JLabel(createImageIcon("elementos/festejo.gif", "fetejo"));
		celebration_lbl.setAlignmentX (Component.CENTER_ALIGNMENT);
		state_pnl.add(celebration_lbl);
        // A zero-height strut holds the column at 180 pixels wide even while its labels are
        // hidden.
        state_pnl.add(Box.createRigidArea( new Dimension(180,0)));
       
		state_pnl.add( Box.createVerticalGlue() );
		return( state_pnl );
	}
	
	/**
	 * Crea arreglo de barcos 
	 * @return JPanel
	 */
	private JPanel createShipMenu() {
		JPanel shipsmenu = new CustomPanel();
		shipsmenu.setLayout(new BoxLayout(shipsmenu, BoxLayout.X_AXIS)); 
		
		// Laid out left to right as 5, 4, 3, 2; shoot enables shadow5 from s_ships index 3 and
		// shadow2 from index 0.
		shadow5 = createShipButton("barcos/verde5.gif", "sombras/pirata5.gif", "5-barco");
		shadow4 = createShipButton("barcos/azulm4.gif", "sombras/pirata4.gif", "4-barco");
		shadow3 = createShipButton("barcos/amarillo3.gif", "sombras/pirata3.gif", "3-barco");
		shadow2 = createShipButton("barcos/cafe2.gif", "sombras/piratita.gif", "2-barco");
		
		shipsmenu.add( Box.createRigidArea( new Dimension(15,0)));
		shipsmenu.add(shadow5);
		shipsmenu.add(shadow4);
		shipsmenu.add(shadow3);
		shipsmenu.add(shadow2);
		shipsmenu.add( Box.createRigidArea( new Dimension(15,0)));
		
		shipsmenu.setAlignmentX (Component.CENTER_ALIGNMENT);
		
		return( shipsmenu );
	}
	
	/**
	 * Crea un botón con la imagen de un barco
	 */
	private JButton createShipButton( String normalImage,
			String shadowImage,
			String msg)
	{
		// Ship buttons get no listener; they show progress only through their enabled state, which
		// BatallaManager.shoot switches on.
		JButton button = new JButton();
		button.setIcon( createImageIcon( normalImage, msg ));
		button.setBorder( BorderFactory.createEmptyBorder( 10, 3, 10, 3 ));
		button.setBorderPainted( false );
		button.setFocusPainted( false );
		button.setContentAreaFilled( false );
        button.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		return( button );
	}
	
	/**
	 * Configura el estado inicial de todos los componentes
	 */
	protected void initialState(){
		// Ship buttons start greyed and are enabled when the matching s_ships entry reaches zero.
		newg_btn.setVisible(false);
        choose_lbl.setVisible(false);
        labelx.setVisible(false);
        labely.setVisible(false);
        spinnerx.setVisible(false);
        spinnery.setVisible(false);
		shoot_btn.setVisible(false);
		circle2_lbl.setVisible(false);
		celebration_lbl.setVisible(false);
		bombs_lbl.setVisible(false);
        // se vuelven gris a los botones de abajo
		shadow2.setEnabled(false);			
		shadow3.setEnabled(false);	
		shadow4.setEnabled(false);	
		shadow5.setEnabled(false);
	}

	/**
	 * Inicia el juego, muestra los componentes necesarios.
	 */
	protected void startGame(int level){
		//Actualiza los componentes y establece el inicio del juego
		this.level = level;
        // Visibility mirrors gameOver in reverse; newGame runs last, so its setRank overrides the
        // spinner bounds and resets their values.
        newg_btn.setVisible(false);
        circle1_lbl.setVisible(false);        
        circle2_lbl.setVisible(true);			
        choose_lbl.setVisible(true);
        labelx.setVisible(true);
        labely.setVisible(true);
        spinnerx.setVisible(true);
        spinnery.setVisible(true);
		shoot_btn.setVisible(true);
		celebration_lbl.setVisible(false);
		// Shot budget shown to the player, reset to match the label's initial text.
		bombs = BattleField.MINBOMBS;
		bombs_lbl.setText("Te quedan " + bombs + " bombas");
		bombs_lbl.setVisible(true);
        // pone en gris nuevamente todos los botones de los barcos que se encuentran abajo
		shadow2.setEnabled(false);			
		shadow3.setEnabled(false);	
		shadow4.setEnabled(false);	
		shadow5.setEnabled(false);

		//Crea un nuevo juego
		manager.newGame(level);
	}
	
	/**
	 * Muestra la imagen del estado final del juego.
	 */
	protected void gameOver(byte result)
	{
		// Swaps the icon before the label is shown; startGame hides it again.
		if( result == WIN ) {
			celebration_lbl.setIcon( createImageIcon("elementos/festejo.gif", "fetejo") );
		} else {
			celebration_lbl.setIcon( createImageIcon("elementos/se-acabaron.gif", "se-acabaron") );
		}
		// Hides the shooting controls and shows Nuevo, so the next shot needs a new level choice
		// or Nuevo, both through startGame.
		newg_btn.setVisible(true);
		circle1_lbl.setVisible(true);
		circle2_lbl.setVisible(false);
		choose_lbl.setVisible(false);
        labelx.setVisible(false);
        labely.setVisible(false);
        spinnerx.setVisible(false);
        spinnery.setVisible(false);
		shoot_btn.setVisible(false);
		celebration_lbl.setVisible(true);
		bombs_lbl.setVisible(false);
	}
	
	/**
	 * Configura los límites de los valores X e Y de los paneles de control.
	 * @param Valor mínimo de X
	 * @param Valor máximo de X
	 * @param Valor mínimo de Y
	 * @param Valor máximo de Y
	 */
	protected void setRank( int minx, int maxx, int miny, int maxy )
	{
		((SpinnerNumberModel)modelx).setMinimum(new Integer(minx));
		((SpinnerNumberModel)modelx).setMaximum(new Integer(maxx));
		((SpinnerNumberModel)modelx).setValue(new Integer(minx));
		((SpinnerNumberModel)modely).setMinimum(new Integer(miny));
		((SpinnerNumberModel)modely).setMaximum(new Integer(maxy));
		((SpinnerNumberModel)modely).setValue(new Integer(miny));
	}
	
	/**
	 * Administra la respuesta de los botones
	 * @param Evento de tipo ActionEvent
	 */
	public void actionPerformed(ActionEvent e)
	{
		int command;
		try {
			// Non-numeric commands fall back to 20, which matches no case and is ignored.
			command = Integer.parseInt( e.getActionCommand() );
			} catch ( NumberFormatException nfe ) {
			command = 20;
			}
		switch (command) {
			case LEVEL1:
				startGame( LEVEL1 );
				break;
			case LEVEL2:
				startGame( LEVEL2 );
				break;
			case LEVEL3:
				startGame( LEVEL3 );
				break;
			case NEWGAME:
				// Replays the stored level with a fresh ship layout and fresh ranges.
				startGame( level );
				break;
			case SHOOT:
				// Reads the current spinner values, which setRank bounded to the level's shifted
				// or mirrored range.
				int x = ((SpinnerNumberModel)spinnerx.getModel()).getNumber().intValue();
				int y = ((SpinnerNumberModel)spinnery.getModel()).getNumber().intValue();
				manager.shoot( x, y );
				// Decremented after the shot, so it also counts the shot that ended the game.
				bombs--;
				bombs_lbl.setText("Te quedan " + bombs + " bombas");
				break;
			case INST:
				try {
					// Queued on the event thread, so this handler returns before the dialog is
					// shown.
					SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						instDialog.show();
						}
					});
					} catch (Exception ex) {
						
					}
				break;
			case ABOUT:
				try {
					// Same deferral as the instructions dialog.
					SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						aboutDialog.show();
						}
					});
					} catch (Exception ex) {
						
					}
				break;
		}
	}

	/**
	 * Crea la ventana de la aplicación y muestra el juego en ella.
	 */
	private static void createAndShow() {
		//Create and set up the window.
		JFrame frame = new JFrame("Batalla Naval");
		// Closing the window ends the whole program.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		//Add content to the window.
		BatallaNaval naval = new BatallaNaval();
		// The panel's 800x480 preferred size drives the frame size once packed.
		frame.getContentPane().add(naval);
        
        //Display the window.
		frame.pack();
		frame.setVisible(true);
     }

	public static void main(String[] args) {
		//Schedule a job for the event-dispatching thread:
		//creating and showing this application's GUI.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			// Runs on the event-dispatch thread, where the Swing components are built.
			public void run() {
				createAndShow();
		}
		});
 }
	
}
