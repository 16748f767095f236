/*
 * Shows the start menu, a list of three difficulty levels, and launches the game from it. init
 * must run before any command arrives: it creates the commands, loads one strip image per level,
 * and builds the help form, pause form and game screen, linking the pause form and game screen
 * both ways. Choosing New starts GameScreen at the selected level and cuts that level's strip into
 * tile images. removeGamescreen drops this menu's references to the game screen and pause form.
 */
package test4;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class Face extends List implements CommandListener {
  public GameScreen gamescreen;
  private Matchit parent;
  private PauseForm pauseForm;
  public HelpForm helpForm;
  private String Title="Match it v1.0";
  // Loading progress in percent
  private int loadingPercent = 0;
  private Command new1;
  private Command new2;
  private Command help;
  private Command exit;
  private Image[] imgs;

  public Face(Matchit matchit)
  {
    super( "", Choice.IMPLICIT );
    this.setTitle(Title);
	  try
	  {
      parent = matchit;

	    this.append("Easy", null);
	    this.append("Normal", null);
      this.append("Hard", null);
	    jbInit();
		}
		catch(Exception e)
    {
			e.printStackTrace();
 	  }
	}
  public void addcommand()
  {
    this.addCommand(new1);
    this.addCommand(new2);
  }

  public void init()
  {

    setCommandListener(this);

    // Both commands carry the label New, which is what commandAction matches, so either one starts
    // a game.
    new1 = new Command("New", Command.BACK, 2);
    new2 = new Command("New", Command.ITEM, 1);
    help = new Command("Help", Command.ITEM, 2);
    exit = new Command("Exit", Command.EXIT, 1);
    // The title reads Loading... while the images and screens below are built, and is set back
    // once they exist.
    setTitle("Loading...");

    imgs = new Image[3];
    for (int i = 0; i < 3; i++)
    {
      try
      {
        // Strips load as 1.bmp to 3.bmp for levels 0 to 2; a failed load leaves that slot null and
        // is only printed.
        imgs[i] = Image.createImage("/res/images/" + (i + 1) + ".bmp");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    helpForm = new HelpForm(parent, this);
    helpForm.addItems();
    pauseForm = new PauseForm(parent, this);
    gamescreen = new GameScreen(parent, this, pauseForm, 1);

    pauseForm.SetGameScreen(gamescreen);
    this.setTitle(Title);

    addcommand();

    this.addCommand(help);
    this.addCommand(exit);
  }

  private void jbInit() throws Exception {
	}

  public void commandAction(Command command, Displayable displayable) {
    if (command.getLabel() == "New")
    {
      // Both New commands leave the menu while a game runs; addcommand puts them back.
      removeCommand(new1);
      removeCommand(new2);
      // Index 0, 1 or 2 is used both as the level for gamescreen.init and as the strip index in
      // readImages.
      int i = this.getSelectedIndex();

      gamescreen.init(i);
      // readImages reads SeedCount, HSize and VSize from gamescreen, so it runs after
      // gamescreen.init.
      readImages(i);
      Display.getDisplay(parent).setCurrent(gamescreen);
    }

    if (command.getLabel() == "Help")
    {
      Display.getDisplay(parent).setCurrent(helpForm);
    }

    if (command.getCommandType() == Command.EXIT)
    {
      Matchit.quitApp();
    }
  }


  // Cuts the level's strip image into one tile image per seed
  private void readImages(int lvl)
  {
    gamescreen.images = new Image[gamescreen.SeedCount];
    try
    {
      for (int i = 1; i <= gamescreen.SeedCount; i ++)
      {
        // With SeedCount 4, this reads 25, 50, 75, then 100.
        loadingPercent = 100 * i / gamescreen.SeedCount;
        gamescreen.images[i - 1] = Image.createImage(gamescreen.HSize - 2, gamescreen.VSize - 2);
        Graphics g = gamescreen.images[i - 1].getGraphics();
        // The strip is shifted left by one tile width per tile: with HSize 22 the tile is 20 wide,
        // so tile 2 draws the strip at x = -20 and keeps strip columns 20 to 39.
        g.drawImage(imgs[lvl], (1 - i) * (gamescreen.HSize - 2), 0, 0);
         g = null;
      }
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
  }
  public void removeGamescreen()
  {
    // The pause form's link to the game screen is cleared as well, so neither object keeps the
    // game screen reachable from here.
    pauseForm.SetGameScreen(null);
    pauseForm = null;

    gamescreen = null;
    System.gc();
  }
}
