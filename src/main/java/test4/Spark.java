/*
 * A particle in fixed-point units scaled by FireworksCanvas.FIXED_POINT_SHIFT. Each tick moves it
 * by its velocity, applies drag, adds gravity and counts down its life, and it unlinks itself from
 * its list when the count reaches zero. draw shows a streak from the previous position to the
 * current one.
 */
package test4;

import javax.microedition.lcdui.Graphics;

class Spark extends ListItem
{
	private static final int DRAG_FACTOR = 25;
	private static final int GRAVITATIONAL_ACCELERATION = 25;
	private int x;
	private int y;
	private int oldX;
	private int oldY;
	private int vx;
	private int vy;
	private final int colour;
	private int ticksToLive;
	Spark(int x, int y, int vx, int vy, int colour, int ticksToLive)
	{
		this.x = x;
		this.y = y;
		// Starting the old position at the start point makes a spark drawn before its first tick a
		// single point.
		oldX = x;
		oldY = y;
		this.vx = vx;
		this.vy = vy;
		this.colour = colour;
		this.ticksToLive = ticksToLive;
	}
	void tick()
	{
		if (--ticksToLive <= 0)
		{
			remove();
	    } 
		else
		{
			oldX = x;
			oldY = y;
			x += vx;
			y += vy;
			// Drag removes 25/256 of the velocity each tick. For example, vx 256 loses (256*25)>>8
			// = 25 and becomes 231.
			vx -= (vx * DRAG_FACTOR) >> 8;
			vy -= (vy * DRAG_FACTOR) >> 8;
			vy += GRAVITATIONAL_ACCELERATION;
		}
	}
	void draw(Graphics g)
	{
		g.setColor(colour);
		g.drawLine(x >> FireworksCanvas.FIXED_POINT_SHIFT, y >> FireworksCanvas.FIXED_POINT_SHIFT, oldX >> FireworksCanvas.FIXED_POINT_SHIFT, oldY >> FireworksCanvas.FIXED_POINT_SHIFT);
	}
}
