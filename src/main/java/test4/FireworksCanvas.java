/*
 * Draws an end-of-game screen: congratulation text over bursts of sparks on black. A thread
 * started by start loops until stop replaces it; each pass moves every spark, may add a burst,
 * repaints, then waits so passes run about every 100 ms. tick and drawAllSparks lock this object,
 * so the spark list is never walked by both at once. A soft key or fire stops the loop and returns
 * to the main menu through the game screen.
 */
package test4;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

class FireworksCanvas extends GameCanvas implements Runnable {
  private static final int KEY_SOFTKEY1 = -6;
  private static final int KEY_SOFTKEY2 = -7;
  private static final int KEY_SOFTKEY3 = -5;
  /**
   * Positions and velocities keep 8 fraction bits, so one pixel is 256.
   */
  static final int FIXED_POINT_SHIFT = 8;
  private static final int MILLIS_PER_TICK = 100;
  private static final int TICKS_PER_EXPLOSION = 5;
  private static final int SPARK_LIFE_IN_TICKS = 30;
  private static final int SPARK_RANDOM_LIFE_IN_TICKS = 20;
  private static final int SPARK_VELOCITY = 2; // In pixels/tick, fixed point shifted.
  private static final int[] colours = {
  	0xFF0000, 0x00FF00, 0xFFFF00, 0xFF00FF, 0x00FFFF
  };

  private final Matchit parent;
  private final GameScreen gamescreen;
  private final boolean useColour;
  private final Random random = new Random();
  private final DoublyLinkedList sparkList = new DoublyLinkedList();
  /**
   * run keeps looping only while this field still holds its own thread, so setting it to null or
   * starting a new thread ends the old loop.
   */
  private volatile Thread animationThread = null;


  FireworksCanvas(Matchit parent, GameScreen g) {
    super(false);
    setFullScreenMode(true);
    this.parent = parent;
    gamescreen = g;
    useColour = Display.getDisplay(parent).isColor();
  }

	synchronized void start() {
    animationThread = new Thread(this);
    animationThread.start();
	}

	synchronized void stop() {
    animationThread = null;
  }

	public void run() {
    try {
    	final Thread currentThread = Thread.currentThread();
      while (currentThread == animationThread) {
        final long startTime = System.currentTimeMillis();
    	  tick();
        repaint(0, 0, getWidth(), getHeight());
      	serviceRepaints();
        final long timeTaken = System.currentTimeMillis() - startTime;
        // Pacing: if a pass took 30 ms, the thread waits the remaining 70 ms; a pass of 100 ms or
        // more only yields.
        if (timeTaken < MILLIS_PER_TICK) {
        	synchronized(this) {
                wait(MILLIS_PER_TICK - timeTaken);
            }
        } else {
    		Thread.yield();
        }
      }
    } catch (InterruptedException ex) {
    	// Interrupted: the animation just stops.
    }
  }

	public void paint(Graphics g) {
    // First draw the completely black background.
    g.setColor(0x000000);
    g.fillRect(0, 0, getWidth(), getHeight());

    g.setColor(0xFFFF00);
    g.drawString("Congratulations!!!", 5,5,0);
    g.drawString("You've finished all levels!!!", 5,25,0);

    g.setColor(0x0000FFFF);
    g.drawString("By Sam Carter", 5,getHeight()-55,0);
    g.drawString("player@mail.example", 5,getHeight()-40,0);
    g.drawString("Feb.2004. all rights reserved", 5,getHeight()-25,0);


    // Then draw the sparks.
    drawAllSparks(g);
  }

    public void keyPressed(int keyCode) {
      // Any of the three soft key codes or the fire action leaves this screen.
      if (keyCode == KEY_SOFTKEY1||keyCode == KEY_SOFTKEY2||keyCode == KEY_SOFTKEY3||getGameAction(keyCode) == FIRE) {
        stop();
        gamescreen.goMain();
      }
   }


	private synchronized void tick() {
  	Spark currentSpark = (Spark) sparkList.getFirst();
    while (currentSpark != null) {
    	// The successor is read before the spark's own tick, so the walk does not rely on that
    	// spark's links afterwards.
    	final Spark nextSpark = (Spark) sparkList.getNext(currentSpark);
    	currentSpark.tick();
      currentSpark = nextSpark;
    }
    // An empty screen always gets a new burst; otherwise there is a 1 in 5 chance each pass.
    if (sparkList.isEmpty() || rand(TICKS_PER_EXPLOSION) == 0) {
    	explode();
    }
  }

  private void explode() {
  	final int colour;
    if (useColour) {
    	colour = colours[rand(colours.length)];
    } else {
    	colour = 0xFFFFFF;
    }
  	// The burst centre lies in the middle half of the screen: on a 176-wide display, x is 44 to
  	// 131, then shifted into fixed point.
  	final int x = (rand(getWidth()/2) + getWidth()/4) << FIXED_POINT_SHIFT;
  	final int y = (rand(getHeight()/2) + getHeight()/4) << FIXED_POINT_SHIFT;
    for (int i = 0; i < 6; i++) {
    	for (int j = 0; j < 6; j++) {
      	final int projectedAngle = i*3 + rand(3);
      	final int planeAngle = j*3 + rand(3);
        // Example at angles 0: cosine 256 times 2 gives 512, times 256 is 131072, shifted left 8
        // and right 16 gives 512, which is 2 pixels per tick.
        final int magnitudeTimes256 = cosineTimes256(planeAngle)*SPARK_VELOCITY;
        final int vx = (magnitudeTimes256*cosineTimes256(projectedAngle) << FIXED_POINT_SHIFT) >> 8*2;
        final int vy = (magnitudeTimes256*sineTimes256(projectedAngle) << FIXED_POINT_SHIFT) >> 8*2;
        // Each spark lives 30 to 59 ticks.
        final int timeToLive = SPARK_LIFE_IN_TICKS + rand(SPARK_LIFE_IN_TICKS);
      	final Spark spark = new Spark(x, y, vx, vy, colour, timeToLive);
    		sparkList.addFirst(spark);
    	}
    }
  }

  private synchronized void drawAllSparks(Graphics g) {
  	Spark currentSpark = (Spark) sparkList.getFirst();
    while (currentSpark != null) {
    	final Spark nextSpark = (Spark) sparkList.getNext(currentSpark);
    	currentSpark.draw(g);
      currentSpark = nextSpark;
    }
  }

  private int rand(int scale) {
  	// The shift pair clears the sign bit, so the result is 0 to scale-1; scale must be positive.
  	return (random.nextInt() << 1 >>> 1)%scale;
  }

  /**
   * sin of 0 to 90 degrees in 10-degree steps, times 256.
   */
  private static final int[] SINES = {
    0, 44, 88, 128, 165, 196, 222, 241, 252, 256
  };

  private static int sineTimes256(int angle) {
  	// Angles count in tens of degrees, 36 to a circle; the other quadrants mirror the table, e.g.
  	// 21 gives -SINES[3] = -128, sin 210 degrees.
  	angle %= 36;
    if (angle <= 9) {
    	return SINES[angle];
    } else if (angle <= 18) {
    	return SINES[18 - angle];
    } else if (angle <= 27) {
    	return -SINES[angle - 18];
    } else {
    	return -SINES[36 - angle];
    }
  }

  private static int cosineTimes256(int angle) {
  	// Cosine is sine moved a quarter turn, so angle 0 gives 256.
  	return sineTimes256(angle + 9);
  }


}
