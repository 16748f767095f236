/*
 * Each timer firing calls TimeDown on the GameScreen given at construction.
 */
package test4;

import java.util.TimerTask;

public class timertask extends TimerTask
{
	private GameScreen gamescreen;
	public timertask(GameScreen screen)
	{
		gamescreen=screen;
	}
	public void run()
	{
		gamescreen.TimeDown();
	}
}
