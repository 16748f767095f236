/*
 * A PlayerListener that stores a GameScreen but ignores every player event.
 */
package test4;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SoundListener implements PlayerListener
{
	private GameScreen gameScreen;
	public SoundListener(GameScreen screen)
	{
		gameScreen=screen;
	}
	
	public void playerUpdate(Player player, String event, Object eventData)
	{
	}

}
