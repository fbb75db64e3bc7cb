/*
 * Drives whole games through the BatallaNaval panel that BatallaNaval.main opens in a new window,
 * and once through BatallaApplet.init. A click is simulated by calling actionPerformed on the
 * event thread with a button's action command, and a shot by setting the two spinners and then
 * sending SHOOT. The board is read through reflection on BattleField's private cell array, where 0
 * is water, 2 to 5 are cells of the ship of that size, and 6 and 7 are miss and hit marks. Setup
 * finds the window main created and teardown disposes it, so each test starts on its own window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Plays the game through the panel that BatallaNaval.main puts in its window, sending each
 * button's action command to actionPerformed as a click does.
 */
public class BatallaNavalTest {
	// Action commands of the private NEWGAME, SHOOT, INST and ABOUT buttons.
	private static final String NEWGAME = "3", SHOOT = "4", INST = "5", ABOUT = "6";
	// BattleField's private cell codes for a miss and a hit.
	private static final byte MISS = 6, HIT = 7;

	/**
	 * Window opened by main for the current test, disposed in closeWindow.
	 */
	private JFrame frame;
	private BatallaNaval naval;

	@Before
	public void openWindow() throws Exception {
		// Frames already known, including those left from earlier tests, are excluded when
		// searching for the window main creates.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		BatallaNaval.main(new String[0]);
		// Flushes the event queue, so anything main queued on the event thread, window creation
		// included, has run before the frames are scanned.
		SwingUtilities.invokeAndWait(() -> {});
		for (Frame f : Frame.getFrames())
			if (f instanceof JFrame && !before.contains(f)) frame = (JFrame) f;
		// The game panel is the first component of the window's content pane.
		naval = (BatallaNaval) frame.getContentPane().getComponent(0);
	}

	@After
	public void closeWindow() {
		frame.dispose();
	}

	/**
	 * Shared with BattleFieldTest; reflection returns the field's own array reference rather than
	 * a copy.
	 */
	static byte[][] cells(BattleField field) throws Exception {
		Field f = BattleField.class.getDeclaredField("bfield");
		f.setAccessible(true);
		return (byte[][]) f.get(field);
	}

	/**
	 * invokeAndWait runs the handler on the event thread and returns only after it finishes, so
	 * assertions see settled state; toString lets int level constants be passed as commands too.
	 */
	private void click(Object command) throws Exception {
		SwingUtilities.invokeAndWait(() -> naval.actionPerformed(
			new ActionEvent(naval, ActionEvent.ACTION_PERFORMED, command.toString())));
	}

	private void shootAt(int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			naval.spinnerx.setValue(x);
			naval.spinnery.setValue(y);
		});
		click(SHOOT);
	}

	/** Cells (1..9) holding the given code. */
	private List<int[]> cellsWith(int code) throws Exception {
		// Indices are 0-based but the result is 1-based, matching the spinner coordinates, so
		// c[0][3] is reported as {1, 4}.
		byte[][] c = cells(naval.gamepanel.field);
		List<int[]> found = new ArrayList<>();
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++)
				if (c[i][j] == code) found.add(new int[] {i + 1, j + 1});
		return found;
	}

	/**
	 * Spinner bounds are read from the models, which each level sets for its axes.
	 */
	private static int min(Object model) {
		return ((Number) ((SpinnerNumberModel) model).getMinimum()).intValue();
	}

	private static int max(Object model) {
		return ((Number) ((SpinnerNumberModel) model).getMaximum()).intValue();
	}

	/** The result image named by its description shows, and the shoot controls are hidden. */
	private void assertEnded(String result) {
		assertTrue(naval.celebration_lbl.isVisible());
		assertEquals(result, ((ImageIcon) naval.celebration_lbl.getIcon()).getDescription());
		assertFalse(naval.shoot_btn.isVisible() || naval.spinnerx.isVisible() || naval.spinnery.isVisible());
	}

	@Test
	public void eachLevelPlacesFourShipsAndItsAxesReachEveryCell() throws Exception {
		Set<String> axisCases = new HashSet<>();
		// Clicks levels 0 and 1 once, then keeps re-clicking level 3, whose axes vary between
		// games, until all five expected cases appear or 300 games have been played.
		for (int n = 0; n < 300 && axisCases.size() < 5; n++) {
			int level = Math.min(n, BatallaNaval.LEVEL3);
			click(level);
			for (int size = 2; size <= 5; size++)
				assertEquals(size, cellsWith(size).size());
			// 81 cells minus the 2 + 3 + 4 + 5 = 14 ship cells leaves 67 of water.
			assertEquals(67, cellsWith(0).size());

			int minx = min(naval.modelx), maxx = max(naval.modelx);
			int miny = min(naval.modely), maxy = max(naval.modely);
			axisCases.add(level + ":" + (minx < 0) + ":" + (miny < 0));
			BattleField field = naval.gamepanel.field;
			Set<Integer> reached = new HashSet<>();
			for (int x = minx; x <= maxx; x++)
				for (int y = miny; y <= maxy; y++) {
					// The board is cleared before each shot, and exactly one miss is expected
					// afterwards, so no ship may be left to be hit.
					field.clear();
					field.shoot(x, y);
					List<int[]> hit = cellsWith(MISS);
					assertEquals("shot " + x + "," + y, 1, hit.size());
					// row * 10 + column is unique for values 1 to 9, so 81 distinct values mean
					// the spinner ranges map onto every cell of the grid.
					reached.add(hit.get(0)[0] * 10 + hit.get(0)[1]);
				}
			assertEquals(81, reached.size());
		}
		// Level 1 and 2 on the default axes, level 3 in its quadrants 0, 1 and 2.
		assertEquals(new HashSet<>(Arrays.asList("0:false:false", "1:false:false",
			"2:true:false", "2:true:true", "2:false:true")), axisCases);
	}

	@Test
	public void aShotMarksHitOrMissAndASunkShipLightsItsButton() throws Exception {
		click(BatallaNaval.LEVEL1);
		int[] water = cellsWith(0).get(0);
		shootAt(water[0], water[1]);
		assertEquals(1, cellsWith(MISS).size());
		// Shooting the same cell again leaves a single miss mark, yet still spends a bomb: 45
		// becomes 43.
		shootAt(water[0], water[1]);
		assertEquals(1, cellsWith(MISS).size());
		assertEquals(0, cellsWith(HIT).size());
		assertEquals("Te quedan 43 bombas", naval.bombs_lbl.getText());

		List<int[]> ship = cellsWith(2);
		shootAt(ship.get(0)[0], ship.get(0)[1]);
		assertEquals(1, cellsWith(HIT).size());
		// The shadow button for the 2-ship stays disabled until both of its cells are hit.
		assertFalse(naval.shadow2.isEnabled());
		shootAt(ship.get(1)[0], ship.get(1)[1]);
		assertTrue(naval.shadow2.isEnabled());
		assertFalse(naval.shadow3.isEnabled() || naval.shadow4.isEnabled() || naval.shadow5.isEnabled());
		// Four shots in all: 45 minus 4 leaves 41.
		assertEquals("Te quedan 41 bombas", naval.bombs_lbl.getText());
	}

	@Test
	public void sinkingEveryShipWinsAndRunningOutOfBombsLoses() throws Exception {
		click(BatallaNaval.LEVEL1);
		List<int[]> ships = new ArrayList<>();
		for (int size = 2; size <= 5; size++)
			ships.addAll(cellsWith(size));
		// Fourteen shots, one per ship cell, sink every ship well within the 45 bombs.
		for (int[] c : ships)
			shootAt(c[0], c[1]);
		assertEnded("fetejo");

		click(BatallaNaval.LEVEL1);
		// Without moving the spinners every shot lands on the same cell, so the ships cannot all
		// sink; 44 shots leave the game running and the 45th uses the last bomb.
		for (int shot = 0; shot < 44; shot++)
			click(SHOOT);
		assertTrue(naval.shoot_btn.isVisible());
		click(SHOOT);
		assertEnded("se-acabaron");
	}

	@Test
	public void newGameAfterTheEndReplaysTheSameLevel() throws Exception {
		click(BatallaNaval.LEVEL3);
		for (int shot = 0; shot < 45; shot++)
			click(SHOOT);
		assertTrue(naval.newg_btn.isVisible());

		// NEWGAME replays the level last chosen, here level 3.
		click(NEWGAME);
		assertFalse(naval.newg_btn.isVisible());
		assertTrue(naval.shoot_btn.isVisible() && naval.spinnerx.isVisible());
		assertEquals("Te quedan 45 bombas", naval.bombs_lbl.getText());
		assertEquals(67, cellsWith(0).size());
		// Only the hard level puts an axis below zero.
		assertTrue(min(naval.modelx) < 0 || min(naval.modely) < 0);
	}

	@Test
	public void instructionsAndAboutShowTheirPagesAndClose() throws Exception {
		checkDialog(INST, naval.instDialog, "html/inst.html");
		checkDialog(ABOUT, naval.aboutDialog, "html/acercade.html");
	}

	private void checkDialog(String command, InfoDialog dialog, String page) throws Exception {
		click(command);
		// Lets events queued while the dialog opens run before checking that it is showing.
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(dialog.isShowing());
		JEditorPane text = (JEditorPane) ((JScrollPane) dialog.getContentPane().getComponent(0))
			.getViewport().getView();
		assertTrue(String.valueOf(text.getPage()).endsWith(page));
		// The page loads asynchronously, so the text is polled for up to 50 × 100 ms = 5 seconds.
		for (int wait = 0; wait < 50 && text.getDocument().getLength() == 0; wait++)
			Thread.sleep(100);
		assertTrue(text.getDocument().getLength() > 0);
		assertFalse(text.getText().contains("No se cargo el archivo"));
		// The second content-pane component is the close button.
		SwingUtilities.invokeAndWait(() -> ((JButton) dialog.getContentPane().getComponent(1)).doClick());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void closingTheWindowStopsTheBoardAnimationAndReopeningRestartsIt() throws Exception {
		Thread animator = animator();
		assertTrue(animator.isAlive());
		SwingUtilities.invokeAndWait(frame::dispose);
		// The animator thread is expected to end within 2 seconds once the window is disposed.
		animator.join(2000);
		assertFalse(animator.isAlive());
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		// The field is read again because showing the window is expected to start a new thread.
		assertTrue(animator().isAlive());
	}

	private Thread animator() throws Exception {
		Field f = GamePanel.class.getDeclaredField("animator");
		f.setAccessible(true);
		return (Thread) f.get(naval.gamepanel);
	}

	@Test
	public void appletInitHostsAWorkingGame() throws Exception {
		BatallaApplet applet = new BatallaApplet();
		SwingUtilities.invokeAndWait(applet::init);
		// Replaces the panel from setup so that click and cellsWith act on the applet's game.
		naval = (BatallaNaval) applet.getContentPane().getComponent(0);
		click(BatallaNaval.LEVEL1);
		assertTrue(naval.shoot_btn.isVisible());
		assertEquals(67, cellsWith(0).size());
		click(SHOOT);
		assertEquals("Te quedan 44 bombas", naval.bombs_lbl.getText());
	}
}
