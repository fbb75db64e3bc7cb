import java.awt.BorderLayout;

import javax.swing.JApplet;

public class BatallaApplet extends JApplet
{

	/**
	 * Initializes the applet
	 */
	public void init ()
	{
		// Hosts the same panel that BatallaNaval.main puts in a frame.
		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( new BatallaNaval(), BorderLayout.CENTER );
	}

	/**
	 * Starts the applet execution
	 */
	public void start () {};

	/**
	 * Stops the applet execution
	 */
	public void stop () {};
	
}
