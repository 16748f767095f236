/*
 * Tests GameMatrix on small boards drawn as strings: link scoring, the marks trace() leaves and
 * clearTrace() removes, pair finding, the deal and shuffle, and each round's slide.
 */
package test4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameMatrixTest {

	// One string a row: '.' is empty, '#' a tile of kind 9, a digit a tile of that kind.
	private static GameMatrix board(String... rows) {
		// Twenty kinds make every digit a valid kind; each cell is then overwritten, so the random
		// deal never shows.
		GameMatrix m = new GameMatrix(rows[0].length(), rows.length, 20);
		for (int y = 1; y <= rows.length; y++)
			for (int x = 1; x <= rows[0].length(); x++) {
				char c = rows[y - 1].charAt(x - 1);
				m.setAt(x, y, c == '.' ? -1 : c == '#' ? 9 : c - '0');
			}
		return m;
	}

	private static String rows(GameMatrix m, int w, int h) {
		StringBuilder sb = new StringBuilder();
		for (int y = 1; y <= h; y++) {
			if (y > 1) sb.append('/');
			for (int x = 1; x <= w; x++) {
				int v = m.getAt(x, y);
				sb.append(v < 0 ? '.' : v == 9 ? '#' : (char) ('0' + v));
			}
		}
		return sb.toString();
	}

	@Test
	public void judgeScoresTheFewestTurnsAndRefusesWhatCannotLink() {
		assertEquals(10, board("1.1").judge(1, 1, 3, 1, false));
		assertEquals(20, board("1#", ".1").judge(1, 1, 2, 2, false));
		// The # blocks the row and both one-turn corners are the tiles themselves, so the line
		// drops to row 2 and back up.
		assertEquals(30, board("1#1", "...").judge(1, 1, 3, 1, false));
		// Only the ring above the board joins these two.
		assertEquals(30, board("1#1", "###").judge(1, 1, 3, 1, false));
		assertEquals(0, board("#####", "#1#1#", "#####").judge(2, 2, 4, 2, false));
		// The only way round takes three turns.
		assertEquals(0, board("######", "#1####", "#.####", "#..###", "##.1##", "######").judge(2, 2, 4, 5, false));
		assertEquals(0, board("1.2").judge(1, 1, 3, 1, false));
		assertEquals(0, board("1.1").judge(1, 1, 1, 1, false));
	}

	@Test
	public void traceMarksTheLineForPaintAndClearTraceUndoesIt() {
		GameMatrix m = board("1..#", "##.#", "#..1");
		// The row search fails for every y and the column search finds x = 3: right along row 1,
		// down column 3, right into (4, 3).
		assertEquals(30, m.judge(1, 1, 4, 3, true));
		assertEquals(1, m.getAt(1, 1));
		assertEquals(m.HConn, m.getAt(2, 1));
		// The line enters (3, 1) moving right and leaves downward, so left is true and up false,
		// giving LDConn.
		assertEquals(m.LDConn, m.getAt(3, 1));
		assertEquals(m.VConn, m.getAt(3, 2));
		assertEquals(m.RUConn, m.getAt(3, 3));
		assertEquals(1, m.getAt(4, 3));
		m.clearTrace();
		assertEquals("1..#/##.#/#..1", rows(m, 4, 3));

		// Ends that leave the board into the ring carry the margin run and still decode to their kind.
		GameMatrix r = board("1#1", "###");
		assertEquals(30, r.judge(1, 1, 3, 1, true));
		// The end (3, 1) leaves upward into the ring: VConn * 100 + SConn - 1 = -202, so pn / 100
		// is -2 and 202 % 100 + SConn is 1.
		int pn = r.getAt(3, 1);
		assertEquals(r.VConn, pn / 100);
		assertEquals(1, -pn % 100 + r.SConn);
		r.clearTrace();
		assertEquals("1#1/###", rows(r, 3, 2));
	}

	@Test
	public void findPacksTheFirstPairAndGivesZeroWhenStuck() {
		// Cells 1 and 4 of a board three wide.
		assertEquals(1004, board("21.", ".13").find());
		// Each pair meets a tile of the other kind on every route, ring routes included.
		assertEquals(0, board("12", "21").find());
	}

	@Test
	public void boardIsDealtInPairsAndShuffleKeepsTilesAndGaps() {
		GameMatrix m = new GameMatrix(7, 8, 20);
		int[] kinds = new int[20];
		for (int x = 1; x <= 7; x++)
			for (int y = 1; y <= 8; y++) kinds[m.getAt(x, y)]++;
		// k / 2 % 20 over 56 cells deals kinds 0 to 19 as pairs, then kinds 0 to 7 once more.
		for (int k = 0; k < 20; k++) assertEquals(k < 8 ? 4 : 2, kinds[k]);
		assertEquals(-1, m.getAt(0, 1));
		assertEquals(-1, m.getAt(8, 9));

		GameMatrix s = board("1.22", "3..3");
		s.shuffleMatrix();
		String after = rows(s, 4, 2);
		assertEquals("x.xx/x..x", after.replaceAll("[0-9]", "x"));
		char[] tiles = after.replace(".", "").replace("/", "").toCharArray();
		java.util.Arrays.sort(tiles);
		assertEquals("12233", new String(tiles));
	}

	@Test
	public void eachRoundSlidesTheTilesAsHelpSays() {
		String[] expected = {
			"1.2./.3../...4/.5.6",
			"..../..../.3.4/1526",
			"12../3.../4.../56..",
			"132./..../...4/.5.6",
			"1..2/3.../...4/5..6",
			"..../132./.5.4/...6",
			".12./.3../..4./.56.",
			"12../3.../...4/..56",
			"..24/...6/.3../15..",
			"13.2/..../...4/5..6",
			"..../132./.54./..6.",
			"1.2./.3../...4/.5.6",
		};
		for (int round = 1; round <= 12; round++) {
			GameMatrix m = board("1.2.", ".3..", "...4", ".5.6");
			// Rounds 1 and 12 fall outside the switch and change nothing; 10 runs 4 then 5, and 11
			// runs 6 then 7.
			m.rearrange(round);
			assertEquals("round " + round, expected[round - 1], rows(m, 4, 4));
		}
	}
}
