/*
 * A pause screen drawn on a canvas. It tiles a pause image and shows the current round's rule in a
 * grey band centred vertically. SetGameScreen must be called before the canvas is shown or a
 * command arrives, because paint and commandAction both use the game screen. Resume goes back to
 * the game and clears its Paused flag, and Main Menu hands over to the game screen's goMain.
 */
package test4;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PauseForm extends Canvas implements CommandListener
{
	private GameScreen gameScreen;
	private Matchit parent;
	private Face myparent;
	private Image img;
	public PauseForm(Matchit matchit, Face face)
	{
    	try
    	{
    		parent=matchit;
    		myparent=face;
    		jbInit();
    		img=Image.createImage("/res/images/pause.png");
		}
    	catch (Exception e)
    	{
    		e.printStackTrace();
		}
	}
	public void SetGameScreen(GameScreen screen)
	{
		gameScreen=screen;
	}
	private void jbInit() throws Exception
	{
		setCommandListener(this);
		// The two Resume commands differ only in type, so one can sit on a back key and one in the
		// item menu, and both are handled by their label.
		addCommand(new Command("Resume",Command.BACK,1));
		addCommand(new Command("Resume",Command.ITEM,1));
		addCommand(new Command("Main Menu",Command.ITEM,2));
	}
	public void commandAction(Command command, Displayable displayable)
	{
		if (command.getLabel()=="Resume")
		{
			Display.getDisplay(parent).setCurrent(gameScreen);
			gameScreen.Paused=false;
		}
		if (command.getLabel()=="Main Menu")
		{
			gameScreen.goMain();
		}
	}
	protected void paint(Graphics g)
	{
		// Six by six tiles of 32 pixels cover a 192 by 192 area from the top-left corner.
		for (int x=0;x<=5;x++)
			for (int y=0;y<6;y++)
				g.drawImage(img,x*32,y*32,0);
		Font f=g.getFont();
		int w=f.stringWidth(HelpForm.rounds[gameScreen.CurrentRound-1]);
		int wd=getWidth();
		// c is the number of screen-wide slices the text needs. For example, text 300 px wide on a
		// 176 px screen gives 300/176+1 = 2 lines.
		int c=w/wd+1;
		int h=getHeight();
		// hh centres the band vertically, and the extra 2 px of band height leave room for the
		// text offset of 2 used below.
		int hh=(h-c*f.getHeight())/2;
		g.setColor(0x555555);
		g.fillRect(0,hh,wd,c*f.getHeight()+2);
		g.setColor(0xFF7700);
		// each line shifts the text left by one screen width to show the next part
		for (int i=0;i<c;i++)
			 g.drawString(HelpForm.rounds[gameScreen.CurrentRound-1], -i*wd, i*f.getHeight()+hh+2, 0);
	}
}
