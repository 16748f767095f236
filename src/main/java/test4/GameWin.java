package test4;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class GameWin extends Canvas implements CommandListener{
	
	private GameScreen gamescreen;
	private int Level;
	
	public GameWin(GameScreen g, int l) {
		try {
			gamescreen = g;
			Level = l;
			jbInit();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setCommandListener(this);
		// The same label is added as an ITEM and as a BACK command so it can sit on
		// either softkey; both lead to the main menu.
		addCommand(new Command("Main Menu", Command.ITEM, 1));//Main Menu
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
		g.drawString("Congratulations!!!", 5, 5, Graphics.LEFT | Graphics.TOP);
		g.drawString("You won!!!", 5, 25, Graphics.LEFT | Graphics.TOP);
		// Level 2 is the last level, so no next-level suggestion is shown for it.
		if(Level == 0) 		
			g.drawString("Try to solve [Normal] next time.", 5, 45, Graphics.LEFT | Graphics.TOP);
		else if(Level == 1)
			g.drawString("Try to solve [Hard] next time.", 5, 45, Graphics.LEFT | Graphics.TOP);
	}
}
