/*
 * Shows the lost-game screen: two fixed lines of text and two commands, both labelled Main Menu,
 * one of ITEM type and one of BACK type; choosing either sends the player back through
 * GameScreen.goMain().
 */
package test4;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class GameOver extends Canvas implements CommandListener{
	
	private GameScreen gamescreen;
	
	public GameOver(GameScreen g) {
		try {
			gamescreen = g;
			jbInit();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setCommandListener(this);
		addCommand(new Command("Main Menu", Command.ITEM, 1));//Main Menu
		// The BACK copy lets the device's back key reach the same action as the ITEM command.
		addCommand(new Command("Main Menu", Command.BACK, 1));//Main Menu
	}
	
	public void commandAction(Command command, Displayable displayable)
	{     	
	    	if( command.getLabel() == "Main Menu") {
	    		gamescreen.goMain();
	    	}
	}
	
	//draw the screen
	protected void paint(Graphics g) {	
		g.drawString("Game Over!!!", 5, 5, Graphics.LEFT | Graphics.TOP);
		g.drawString("You lost the game.", 5, 25, Graphics.LEFT | Graphics.TOP);
	}
}
