/*
 * Boots the MIDlet through MatchitTest.startMatchit() and expects the Exit command on the menu to
 * end it, so that MIDletBridge stops reporting it within five seconds.
 */
package test4;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

	@Test
	public void exitOnTheMenuEndsTheMidlet() throws Exception {
		MatchitTest.startMatchit();
		Face face = (Face) MatchitTest.current();
		assertSame(MatchitTest.midlet, MIDletBridge.getCurrentMIDlet());
		face.commandAction(new Command("Exit", Command.EXIT, 1), face);
		for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == MatchitTest.midlet; i++) Thread.sleep(100);
		assertNotSame(MatchitTest.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
