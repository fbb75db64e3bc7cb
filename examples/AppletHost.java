// Stands in for an applet host, which no browser or JDK still provides: it creates the applet,
// calls init() and start() as a host does, and shows it in a window at the applet's 800x480.
// Run against the built jar: java -cp target/batalla-naval.jar examples/AppletHost.java

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletHost {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				BatallaApplet applet = new BatallaApplet();
				applet.init();
				applet.start();
				JFrame frame = new JFrame("Batalla Naval");
				// Closing the window ends the program.
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				applet.setPreferredSize(new Dimension(800, 480));
				frame.getContentPane().add(applet);
				frame.pack();
				frame.setVisible(true);
			}
		});
	}
}
