/*
 * A help screen whose text is built once into a single string and shown as one item on the form.
 * The constructor stores the MIDlet and the Face screen, then registers itself as the command
 * listener and adds an OK command. Nothing is shown until addItems is called. The OK or an EXIT
 * command puts the Face screen back on the display. The public rounds table is also read by
 * PauseForm to show the current round's rule.
 */
package test4;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class HelpForm extends Form implements CommandListener
{
	private Face myparent;
	private Matchit parent;
	/**
	 * Entry i describes round i+1, so a caller with a 1-based round number indexes it as round-1.
	 * Round numbers outside 1..11 fall outside the table.
	 */
	public static final String rounds[]={
		"   Round 1 -- Blocks stay where they are.",
		"   Round 2 -- All blocks will try to drop down if there is any space left.",
		"   Round 3 -- All blocks will try to go left if there is any space left.",
		"   Round 4 -- The upper half blocks will try to raise up and the lower half ones will try to drop down.",
		"   Round 5 -- The left half blocks will try to go left and the right half ones go right.",
		"   Round 6 -- The upper half blocks will try to drop down to center and the lower half ones raise up to center.",
		"   Round 7 -- The left half blocks will try to go right to center and the right half ones go left to center.",
		"   Round 8 -- The upper half blocks will try to go left and the lower half ones go right.",
		"   Round 9 -- The left half blocks will try to drop down and the right half ones raise up.",
		"   Round 10 -- All blocks will try to go to the outskirt of the board.",
		"   Round 11 -- All blocks will try to concentrate to the center of the board."};
	public HelpForm(Matchit matchit, Face face)
	{
		super("Help");
    	// An exception from jbInit is only printed, so the form is still built, though possibly
    	// without its command or listener.
    	try
    	{
    		parent=matchit;
    		myparent=face;
    		jbInit();
		}
    	catch (Exception e)
    	{
    		e.printStackTrace();
		}
	}
	private void jbInit() throws Exception
	{
		setCommandListener(this);
		// The only command added is labelled OK with type BACK, and commandAction recognises it by
		// that label.
		addCommand(new Command("OK",Command.BACK,1));
	}
	/**
	 * Each call appends another copy of the whole text to the form, so it should run once per
	 * form.
	 */
	public void addItems()
	{
		StringBuffer sb=new StringBuffer("Match It v1.0\n");
		sb.append(">> How to play <<\n");
		sb.append("   Find two blocks with the same symbols on them.\n");
		sb.append("   And if the two blocks can be connected with a line contains no more than two turning points, they can be removed from the board.(As following)\n\n");
		// These text diagrams show a straight link (A), a one-turn link (B) and two two-turn links
		// (C, D), where ** marks blocks that the path goes around.
		sb.append("      A ---- A     B --|\n");
		sb.append("                         |\n");
		sb.append("                         |\n");
		sb.append("                         B\n\n");
		sb.append("      C --|        D --| **\n");
		sb.append("      **  |        **  | **\n");
		sb.append("      **  |        **  | **\n");
		sb.append("      C --|        **  |--D\n\n");
		sb.append("   When all the blocks are removed from the board, you will enter the next round.\n");
		sb.append("   If time is up, you will lose the game.\n");
		sb.append("   If there is no connectable blocks available, the board will be shuffled and the remains of shuffle will be deducted.  And if at that time there is no remains of shuffle left, you will lose the game.\n");
		sb.append("\n>> How to control <<\n");
		sb.append("   Use the [joystick] to move the red rectangle around. \n");
		sb.append("   Press [joystick] to select/deselect a block.\n");
		sb.append("   Press [right function] key or [#] key to find next pair of available blocks\n");
		sb.append("   Press [left function] key or [*] key to pause the game\n");
		sb.append("   Press [7] key to toggle the volume of the speaker.\n");
		sb.append("   Press [9] key to shuffle the board.\n");
		sb.append("\n>> What's on the bottom of the screen <<\n");
		sb.append("   The left most is the score you have got.\n");
		sb.append("   The green bar indicates the time left and which round are you in.\n");
		sb.append("   The speaker icon indicates the volume.\n");
		sb.append("   The green and red icon with the number indicates how many times are there remains you can shuffle the board.\n");
		sb.append("   The bulb with the number indicates how many hints do you have.\n");
		sb.append("\n>> Introduction to each round <<\n");
		// Appends every round description in round order, one per line.
		for (int i=0;i<rounds.length;i++) sb.append(rounds[i]+"\n");
		append(sb.toString());
	}
	public void commandAction(Command command, Displayable displayable)
	{
		// Goes back to the Face screen given to the constructor, not to whatever screen was shown
		// before this form.
		if ((command.getCommandType()==Command.EXIT)||(command.getLabel()=="OK"))
			Display.getDisplay(parent).setCurrent(myparent);
	}
}
