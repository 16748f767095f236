/*
 * The MIDlet entry point. It keeps itself in a static field so quitApp can end the application
 * from any screen. On the first start it builds a Face screen and shows a loading alert with an
 * optional icon, and the Face screen follows when the alert closes.
 */
package test4;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Matchit extends MIDlet
{
	/**
	 * Set by the constructor and cleared by quitApp.
	 */
	private static Matchit instance;
	private Face displayable;
	public Matchit()
    {
    	instance = this;
    }
	public void startApp()
	{
		// On a resume after pauseApp the screens built at the first start stay as they are.
		if(displayable!=null) return;
		Image img=null;
		// If the icon cannot be loaded, img stays null and the alert is shown without an image.
		try{img=Image.createImage("/icons/Dos.png");}
		catch (Exception e){e.printStackTrace();}
		Alert splashScreen = new Alert(null, "Loading......", 
				img, AlertType.INFO);
		splashScreen.setTimeout(3000);
		displayable=new Face(this);
		displayable.setTitle("Match It v1.0");
		// The alert shows for 3000 ms, and then the display switches to the Face screen.
		Display.getDisplay(this).setCurrent(splashScreen,displayable);
		// init runs after the screens are queued, so the alert is already on the way while the
		// Face screen sets itself up.
		displayable.init();
	}
	public void pauseApp()
	{
		return;
	}
	public void destroyApp(boolean unconditional)
	{
		return;
	}
	public static void quitApp()
	{
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}
}
