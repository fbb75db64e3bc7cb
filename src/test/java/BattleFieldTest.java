/*
 * Tests BattleField directly without the panel: ship placement and its rollback, the bomb limit,
 * and the sample board printed by its main. Cells are read through BatallaNavalTest.cells, which
 * returns the board's own array, so placements show in it without reading it again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class BattleFieldTest {

	@Test
	public void setShipPlacesInRangeAndRefusesOutOfRangeOrOverlapWithoutATrace() throws Exception {
		BattleField b = new BattleField();
		byte[][] cells = BatallaNavalTest.cells(b);
		// setShip returns 1 on success; x 1 and y 4 map to cells[0][3], and a horizontal ship runs
		// along the first index.
		assertEquals(1, b.setShip((byte) 1, (byte) 4, 4, Ship.HORIZONTAL));
		assertEquals(1, b.setShip((byte) 6, (byte) 9, 3, Ship.VERTICAL));
		for (int i = 0; i < 4; i++)
			assertEquals(4, cells[i][3]);
		for (int j = 6; j < 9; j++)
			assertEquals(3, cells[5][j]);
		// Snapshot used to show that refused placements change no cell.
		String before = Arrays.deepToString(cells);

		// A 4-ship starting at x 7 would need x 10, beyond the 9-cell board.
		assertEquals(-1, b.setShip((byte) 7, (byte) 4, 4, Ship.HORIZONTAL));
		// Each overlap is met after the first cell was written, which must be undone.
		assertEquals(-1, b.setShip((byte) 2, (byte) 6, 3, Ship.VERTICAL));
		assertEquals(-1, b.setShip((byte) 5, (byte) 8, 2, Ship.HORIZONTAL));
		assertEquals(before, Arrays.deepToString(cells));
	}

	@Test
	public void aShotAfterTheLastBombChangesNothing() throws Exception {
		BattleField b = new BattleField();
		b.setShip((byte) 1, (byte) 4, 4, Ship.HORIZONTAL);
		// Spends every bomb on the same empty cell.
		for (int shot = 0; shot < BattleField.MINBOMBS; shot++)
			b.shoot(9, 9);
		assertTrue(b.gameOver());
		b.shoot(1, 4);
		assertEquals(0, b.getBombs());
		assertTrue(b.gameOver());
		// The ship cell still holds 4 and is not marked as hit.
		assertEquals(4, BatallaNavalTest.cells(b)[0][3]);
	}

	@Test
	public void mainPrintsTheSampleBoard() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// An autoflushing stream captures what main prints, and finally restores System.out even
		// if main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			BattleField.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		// The shot at (4,4) hits the 4-ship on row 4, the one at (8,8) misses on row 8.
		assertTrue(text, text.contains("0 3 0 0 0 0 0 6 0 \n"));
		assertTrue(text, text.contains("4 4 4 7 0 0 0 0 0 \n"));
		assertTrue(text, text.trim().endsWith("false"));
	}
}
