/*
 * Drives one shared MIDlet through its real screens: startMatchit() boots it once and keeps it in
 * static fields, each test starts a game from the Face menu and plays it with key codes and
 * commands, and private fields of GameScreen are read or set by reflection. backToTheMenu() brings
 * the same instance back to Face after each test, whatever order the tests run in.
 */
package test4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator, headless, and plays it through its screens and keys. */
public class MatchitTest {

	static Matchit midlet;
	private static Displayable firstScreen;
	private static Face face;
	private static int timeLeftAtTheMenu;

	@BeforeClass
	public static void startMatchit() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "test4.Matchit" });
		// Polls up to 100 times, 50 ms apart, until the MIDlet runs and shows a screen; QuitTest
		// calls this too.
		for (int i = 0; i < 100 && (midlet == null || current() == null); i++) {
			Thread.sleep(50);
			if (MIDletBridge.getCurrentMIDlet() instanceof Matchit) midlet = (Matchit) MIDletBridge.getCurrentMIDlet();
		}
		// Taken at once, this is the splash Alert the first test expects.
		firstScreen = current();
		face = (Face) waitFor(Face.class);
		// Read before any game, so the first test can check the clock had not run.
		timeLeftAtTheMenu = getInt(face.gamescreen, "TimeLeft");
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static Displayable waitFor(Class<?> screen) throws InterruptedException {
		// Up to 100 polls, 100 ms apart, then a failure naming the screen shown.
		for (int i = 0; i < 100 && !screen.isInstance(current()); i++) Thread.sleep(100);
		assertTrue("showing " + current(), screen.isInstance(current()));
		return current();
	}

	static Object get(Object o, String name) throws Exception {
		// Only the object's own class is searched, so a field declared in a superclass is not
		// found.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static int getInt(Object o, String name) throws Exception {
		return ((Integer) get(o, name)).intValue();
	}

	private static void set(Object o, String name, int value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(o, value);
	}

	static List<String> commandLabels(Displayable d) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		List<String> labels = new ArrayList<String>();
		for (Object c : (java.util.Vector<?>) m.invoke(d)) labels.add(((Command) c).getLabel());
		return labels;
	}

	private static GameScreen newGame(int level) throws Exception {
		waitFor(Face.class);
		// Index 0, 1 and 2 are Easy, Normal and Hard; New is sent straight to Face's listener.
		face.setSelectedIndex(level, true);
		face.commandAction(new Command("New", Command.ITEM, 1), face);
		return (GameScreen) waitFor(GameScreen.class);
	}

	private static void press(GameScreen gs, int gameAction) {
		// The game action becomes this device's key code, so GameScreen gets the key a phone would
		// send.
		gs.keyPressed(gs.getKeyCode(gameAction));
	}

	// Moves the cursor to the cell with the joystick and presses it.
	private static void select(GameScreen gs, int x, int y) throws Exception {
		while (getInt(gs, "X") != x) press(gs, Canvas.RIGHT);
		while (getInt(gs, "Y") != y) press(gs, Canvas.DOWN);
		// Only RIGHT and DOWN move the cursor here, so the loops above end only if those presses
		// reach every column and row.
		press(gs, Canvas.FIRE);
	}

	private static void mainMenu(Displayable screen) throws Exception {
		((javax.microedition.lcdui.CommandListener) screen).commandAction(new Command("Main Menu", Command.ITEM, 1), screen);
		waitFor(Face.class);
	}

	@After
	public void backToTheMenu() throws Exception {
		// Pressing '*' in a game is expected to bring up PauseForm, whose Main Menu leads back to
		// Face.
		if (current() instanceof GameScreen) face.gamescreen.keyPressed('*');
		if (!(current() instanceof Face)) mainMenu(waitFor(PauseForm.class));
	}

	@Test
	public void startShowsTheSplashThenTheMenu() throws Exception {
		assertTrue(firstScreen instanceof Alert);
		assertNotNull(((Alert) firstScreen).getImage());
		assertEquals(face, current());
		assertEquals(3, face.size());
		assertEquals("Easy", face.getString(0));
		assertEquals("Normal", face.getString(1));
		assertEquals("Hard", face.getString(2));
		assertTrue(commandLabels(face).containsAll(java.util.Arrays.asList("New", "Help")));
		// The splash and the menu showed for seconds, and the clock stood.
		assertEquals(360, timeLeftAtTheMenu);
	}

	@Test
	public void aResumeAfterThePlatformPausedTheGameKeepsTheGame() throws Exception {
		GameScreen gs = newGame(0);
		midlet.pauseApp();
		midlet.startApp();
		Thread.sleep(500);
		// After the resume the game, not the menu, must be current, while displayable still holds
		// face.
		assertEquals(gs, current());
		assertEquals(face, get(midlet, "displayable"));
	}

	@Test
	public void aLinkedPairIsRemovedWithTheClearSoundAndAnUnlinkedOneStaysWithTheErrorSound() throws Exception {
		GameScreen gs = newGame(1);
		GameMatrix matrix = (GameMatrix) get(gs, "matrix");
		int hCount = getInt(gs, "HCount");
		int pair = matrix.find();
		// find() packs a * 1000 + b over 0-based indices; on a board 3 wide, 1004 gives (2, 1) and
		// (2, 2).
		int ax = pair / 1000 % hCount + 1, ay = pair / 1000 / hCount + 1;
		int bx = pair % 1000 % hCount + 1, by = pair % 1000 / hCount + 1;
		// Scored before the pair is played, since removing it changes the board.
		int points = matrix.judge(ax, ay, bx, by, false);
		select(gs, ax, ay);
		select(gs, bx, by);
		assertEquals(points, getInt(gs, "Score"));
		assertTrue(matrix.getAt(ax, ay) < 0 && matrix.getAt(bx, by) < 0);
		assertEquals(Player.STARTED, ((Player) get(gs, "p_clear")).getState());

		// Two tiles of different kinds never link.
		int x = 1;
		while (matrix.getAt(x, 1) < 0) x++;
		// The next column, wrapping to 1 after the last, is searched downward for a tile of
		// another kind.
		int y = 1;
		while (matrix.getAt(1 + x % hCount, y) < 0 || matrix.getAt(1 + x % hCount, y) == matrix.getAt(x, 1)) y++;
		select(gs, x, 1);
		select(gs, 1 + x % hCount, y);
		assertEquals(points, getInt(gs, "Score"));
		assertTrue(matrix.getAt(x, 1) >= 0 && matrix.getAt(1 + x % hCount, y) >= 0);
		assertEquals(Player.STARTED, ((Player) get(gs, "p_error")).getState());
		assertEquals(Player.PREFETCHED, ((Player) get(gs, "p_clear")).getState());
	}

	@Test
	public void volumeKeyStepsEveryPlayerAndTheStatusBarIcon() throws Exception {
		GameScreen gs = newGame(0);
		Image shot = Image.createImage(gs.getWidth(), gs.getHeight());
		// Each '7' is expected to lower every player's level by 25, wrapping from 0 back to 100.
		int[] levels = { 75, 50, 25, 0, 100 };
		for (int i = 0; i < levels.length; i++) {
			gs.keyPressed('7');
			for (String player : new String[] { "vc_clear", "vc_error", "vc_shuffle", "vc_win", "vc_gameover" })
				assertEquals(levels[i], ((VolumeControl) get(gs, player)).getLevel());
			// The icon, one grey for each step, sits after the clock on the status bar below the board.
			gs.paint(shot.getGraphics());
			int[] pixel = new int[1];
			shot.getRGB(pixel, 0, 1, 60 + 53 + 2, 23 * 8 + 2 * 4 + 2, 1, 1);
			// The grey is picked by level / 25 and copied into red, green and blue, so 75 gives
			// 0xC0C0C0; the mask drops alpha.
			int grey = new int[] { 0x30, 0x60, 0x90, 0xC0, 0xFF }[levels[i] / 25];
			assertEquals(grey * 0x010101, pixel[0] & 0xFFFFFF);
		}
	}

	@Test
	public void theClockRunsOnlyInAGameAndItsEndShowsGameOverThenTheMenu() throws Exception {
		GameScreen gs = newGame(0);
		set(gs, "TimeLeft", 2);
		// With two seconds left, GameOver should come well within waitFor's ten seconds.
		mainMenu(waitFor(GameOver.class));
		int over = getInt(gs, "TimeLeft");
		Thread.sleep(1500);
		assertEquals(over, getInt(gs, "TimeLeft"));
		assertEquals(face, current());

		newGame(0);
		// The new game reuses gs, whose clock is expected back at 360 and then running.
		assertEquals(360, getInt(gs, "TimeLeft"));
		for (int i = 0; i < 30 && getInt(gs, "TimeLeft") == 360; i++) Thread.sleep(100);
		assertTrue(getInt(gs, "TimeLeft") < 360);
	}

	// Clears the board of round 11 down to its last pair, then removes it.
	private static void winTheLastRound(int level) throws Exception {
		GameScreen gs = newGame(level);
		GameMatrix matrix = (GameMatrix) get(gs, "matrix");
		set(gs, "CurrentRound", 11);
		// Every cell is emptied, then a lone kind-0 pair goes side by side in row 1, so one
		// straight link clears the board.
		for (int x = 1; x <= getInt(gs, "HCount"); x++)
			for (int y = 1; y <= getInt(gs, "VCount"); y++) matrix.setAt(x, y, -1);
		matrix.setAt(1, 1, 0);
		matrix.setAt(2, 1, 0);
		select(gs, 1, 1);
		select(gs, 2, 1);
	}

	@Test
	public void winningTheLastRoundOnEasyShowsGameWinThenTheMenu() throws Exception {
		winTheLastRound(0);
		mainMenu(waitFor(GameWin.class));
	}

	@Test
	public void winningTheLastRoundOnHardRunsFireworksUntilAKey() throws Exception {
		winTheLastRound(2);
		FireworksCanvas fireworks = (FireworksCanvas) waitFor(FireworksCanvas.class);
		Thread animation = (Thread) get(fireworks, "animationThread");
		assertTrue(animation.isAlive());
		fireworks.keyPressed(-6);
		waitFor(Face.class);
		// Leaving clears animationThread, and the old thread must end within two seconds.
		assertNull(get(fireworks, "animationThread"));
		animation.join(2000);
		assertFalse(animation.isAlive());
	}
}
