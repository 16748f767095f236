/*
 * Runs a full-screen tile-matching game: init sets board size, margins and picture-kind count for
 * the chosen Level from the parallel per-level arrays and builds a GameMatrix, jbInit loads icons
 * and sound players, and a one-second Timer drives TimeDown. keyPressed moves a 1-based cursor (X,
 * Y), remembers a first pick in XX/YY and, on the second pick, asks the matrix to judge the pair,
 * then clears it, adds time and checks for an empty board or a board with no pair. paint redraws
 * the whole screen from the matrix cell codes on every call, including path lines, hint frames and
 * the status row.
 */
package test4;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class GameScreen  extends  GameCanvas implements CommandListener{

	private int ScreenHeight;
	private int ScreenWidth;
	/**
	 * Cursor column and row, 1-based (1..HCount, 1..VCount).
	 */
	private int X = 1;
	private int Y = 1;
	/**
	 * First picked cell, 1-based; -1 means nothing is picked.
	 */
	private int XX = -1;
	private int YY = -1;
	/**
	 * Hinted pair of cells, 0-based column/row; -1 in X1 means no hint is shown.
	 */
	private int X1 = -1;
	private int X2 = -1;
	private int Y1 = -1;
	private int Y2 = -1;
	//Picture height for each level
	private int VSizes[] = {23,21, 19};
	//Picture width for each level
	private int HSizes[] = {23, 21, 19};
	//Pictures per column for each level
	private int VCounts[] = {8,9,10};
	//Pictures per row for each level
	private int HCounts[] = {7, 8, 9};
	//Current screen each picture's hight
	public int VSize = 19;
	//Current screen each picture's width
	public int HSize = 19;
	//Current screen picture h countity
	private int VCount = 10;
	//Current screen picture width countity
	private int HCount = 9;
	//table pictures countity for each level
	private int SeedCounts[] = {20, 27, 35};
	/**
	 * Number of picture kinds on the board; paint only draws picture codes from 0 to SeedCount-1.
	 */
	public int SeedCount = 35;
	//Current pictures countity we used
	public int ImageCount = 35;
	//Blank between Screen and table pictures
	private int XMargins[] = {6, 4, 2};
	/**
	 * Top margin per level; XMargin and YMargin hold the current level's margins.
	 */
	private int YMargins[] = {4, 2, 2};
	private int XMargin = 2;
	private int YMargin = 2;
	//Hint offset
	private int HintOffset = 100;
	/**
	 * Thickness in pixels of path and border lines.
	 */
	private int LineSize = 2;
	//Line color
	private int LineColor = 0xFFFFFF;
	//Screen background color
	private int BackColor = 0;
	//Select square color 
	private int RectColor = 0xFF0000;
	//Choose square color 
	private int SeleColor = 0x00FF00;
	//Whole picture Color 
	private int OuterColor = 0xFFFFFF;
	//Hint color
	private int HintColor = 0x2200FF;
	//Time Color
	private int TimeColor = 0x00FF00;
	/**
	 * Raw key codes matched in the first switch of keyPressed, before the game-action mapping.
	 */
	private static final int KEY_SOFTKEY1               = -6;
	private static final int KEY_SOFTKEY2               = -7;
	private static final int KEY_SOFTKEY3               = -5;

	// Voice
	private Player p_clear, p_select, p_error, p_shuffle, p_win, p_gameover;
	/**
	 * Player started last; play stops it if it is still running, so only one clip sounds at a
	 * time.
	 */
	private Player p_now = null;
	private VolumeControl vc_error, vc_clear, vc_shuffle, vc_win, vc_gameover;
	/**
	 * In-memory copies of three clips; play rewinds these streams before starting any player.
	 */
	private ByteArrayInputStream  b_clear, b_error, b_shuffle;
	private byte[] s_clear, s_error, s_shuffle;
	/**
	 * Win and game-over clips are streamed straight from their resources rather than buffered.
	 */
	InputStream is, is_win, is_gameover;

	//The current wave
	public int CurrentRound = 1;
	//Current Score
	private int Score;
	//Score font Color
	private int ScoreColor = 0x7777FF;
	/**
	 * Used as the MIDlet for Display.getDisplay when switching screens.
	 */
	private Matchit parent;
	/**
	 * Menu screen shown again by goMain.
	 */
	private Face myparent;
	//Voice Volume
	private int SoundVolume = 100;
	/**
	 * Shuffle and hint credits: init sets them to 4 and 6 and each won round adds one to both.
	 */
	private int RestShuffle = 4;
	private int RestHint = 6;
	/**
	 * Seconds left in the round; TimeTotal is the full amount and TimeWidth the pixel width of the
	 * time bar.
	 */
	private int TimeLeft;
	private int TimeTotal = 360;
	private int TimeWidth = 60;


	private timertask timerTask;
	private Timer timer = new Timer();
	//Difficulty value
	public int Level = 0;

	private PauseForm pauseForm;

	/**
	 * Starts true; init sets it to false, and TimeDown does not count while it is true.
	 */
	public boolean Paused = true;

	//Save the game pictures
	public Image images[];
	//Save the voices icon 
	public Image SoundImages[];
	public Image HintImage;
	public Image ShuffleImage;

	//Game table
	private GameMatrix matrix;
	
	/**
	 * The order matters: init must size the board before jbInit loads resources, and jbInit
	 * creates timerTask, which startTimer then schedules.
	 */
	public GameScreen(Matchit m, Face mp, PauseForm p, int lvl) {

		// Passing false keeps key events flowing to keyPressed and keyRepeated.
		super(false);
	
		// Set before init so the getWidth and getHeight values it reads cover the full screen.
		setFullScreenMode(true);
		try {
			parent = m;
			myparent = mp;
			pauseForm = p;
			init(lvl);
			jbInit();
			startTimer();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	// Initialization
	public void init(int lvl) {
		// Level must be 0, 1 or 2, because each per-level array has three entries.
		Level = lvl;
		HSize = HSizes[Level];
		VSize = VSizes[Level];
		HCount = HCounts[Level];
		VCount = VCounts[Level];
		XMargin = XMargins[Level];
		YMargin = YMargins[Level];
		SeedCount = SeedCounts[Level];

		ScreenHeight = getHeight();
		ScreenWidth = getWidth();


		//Pick the first square
		X = 1;
		Y = 1;
		// Selected Not choose
		XX = -1;
		YY = -1;
		//Hint
		X1 = -1;
		X2 = -1;
		Y1 = -1;
		Y2 = -1;
		// Init array
		if(matrix != null) {
			matrix.end();
			matrix = null;
		}
		matrix = new GameMatrix (HCount, VCount, SeedCount);

		// A new game starts at round 1 with zero score, full time and fresh credits.
		CurrentRound = 1;
		Score = 0;
		RestShuffle = 4;
		RestHint = 6;
		Paused = false;
		TimeLeft = TimeTotal;
	}

	/**
	 * Start the one-second timer
	 **/
	public void startTimer(){

		// Fires at once and then every 1000 ms; timerTask must already exist, because
		// Timer.schedule rejects a null task.
		timer.schedule(timerTask , 0 , 1000);
	}

	private void jbInit() throws Exception {
		try{
			// Fixed sizes: a longer clip is cut off, and a shorter one leaves zero bytes at the
			// end of the buffer handed to its player.
			s_clear = new byte[8940];
			s_error = new byte[8790];
			s_shuffle = new byte[5860];

			timerTask = new timertask(this);
			SoundImages = new Image[5];

			// Five sound icons, sound0 to sound4, one for each volume step of 25.
			for (int i=0; i<=4; i++) {
				StringBuffer sb =new StringBuffer ("/res/images/sound");
				sb.append(i);
				sb.append(".bmp");
				SoundImages[i] = Image.createImage(sb.toString());
				sb = null;
			}

			HintImage = Image.createImage("/res/images/Hint.bmp");
			ShuffleImage = Image.createImage("/res/images/Shuffle.bmp");

			is = this.getClass().getResourceAsStream("/res/sounds/1.wav"); 
			readFully(is, s_error);
			is.close();
			b_error = new ByteArrayInputStream(s_error);
			p_error = Manager.createPlayer(b_error,"audio/x-wav");
			p_error.realize();
			vc_error = (VolumeControl)p_error.getControl("VolumeControl");
			p_error.prefetch();
			is = this.getClass().getResourceAsStream("/res/sounds/4.wav"); 
			readFully(is, s_clear);
			is.close();
			b_clear = new ByteArrayInputStream(s_clear);
			p_clear = Manager.createPlayer(b_clear,"audio/x-wav");
			p_clear.realize();
			vc_clear = (VolumeControl)p_clear.getControl("VolumeControl");
			p_clear.prefetch();
			is = this.getClass().getResourceAsStream("/res/sounds/5.wav"); 
			readFully(is, s_shuffle);
			is.close();
			b_shuffle = new ByteArrayInputStream(s_shuffle);
			p_shuffle = Manager.createPlayer(b_shuffle,"audio/x-wav");
			p_shuffle.realize();
			vc_shuffle = (VolumeControl)p_shuffle.getControl("VolumeControl");
			p_shuffle.prefetch();

			// These two players are realized but not prefetched here.
			is_gameover = this.getClass().getResourceAsStream("/res/sounds/7.wav"); 
			p_gameover = Manager.createPlayer(is_gameover,"audio/x-wav");
			p_gameover.realize();
			vc_gameover = (VolumeControl)p_gameover.getControl("VolumeControl");

			is_win = this.getClass().getResourceAsStream("/res/sounds/2.wav"); 
			p_win = Manager.createPlayer(is_win,"audio/x-wav");
			p_win.realize();
			vc_win = (VolumeControl)p_win.getControl("VolumeControl");


		} catch (Exception pe) {
			pe.printStackTrace();
		}
	}

	// One read may return only part of a resource, so read until the buffer is full or the stream
	// ends.
	private static void readFully(InputStream in, byte[] buf) throws IOException {
		int n = 0, r;
		while(n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0) n += r;
	}

	/**
	 * Timer  implementation function
	 **/
	public void TimeDown() {

		// The timer keeps firing while paused or while another screen shows; only the countdown stops.
		if(Paused || !isShown()) return;

		// Called once a second, so each call removes one second.
		TimeLeft --;

		// Running out of time ends the game; the repaint below is still requested.
		if(TimeLeft <= 0 ) {
			GameEnd();
		}
		this.repaint();
	}
	
	/**
	 * Does nothing; this class never registers itself as a command listener.
	 */
	public void commandAction(Command command, Displayable displayable)
	{

	}

	//Play sound
	private void play(Player p){

		// With volume at zero no clip is started and play returns at once.
		if(SoundVolume == 0) return;

		try{
			if(p_now != null && p_now.getState() == Player.STARTED)
				p_now.stop();

			// All three buffered streams are rewound whichever player is started.
			b_clear.reset();
			b_error.reset();
			b_shuffle.reset();
			p.start();
			p_now = p;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Frees the picture array and switches to the GameOver screen.
	 */
	public void GameEnd() {
		removeImages();
		GameOver g = new GameOver(this);
	    Display.getDisplay(parent).setCurrent(g);
	}
	
	/**
	 * Assumes images has at least SeedCount entries.
	 */
	public void removeImages() {
		if(images == null) return;
		for (int i=1; i<=SeedCount; i++) {
			images[i - 1] = null;
		}
		images = null;
	}
	public void goMain() {  
		removeImages();
		myparent.addcommand();
	    Display.getDisplay(parent).setCurrent(myparent);
	}

	/**
	 * Called when the board is empty, with CurrentRound still holding the round just cleared.
	 */
	private void Success() {
		play(p_win);
		// Clearing round 11 or later shows the win screen: GameWin for levels 0 and 1, fireworks
		// for level 2. The counters below still advance and the board is still rebuilt after the
		// switch.
		if(CurrentRound >= 11) {
			removeImages();
			if (Level < 2) {
				GameWin g = new GameWin(this, Level);
			    Display.getDisplay(parent).setCurrent(g);
			} else {
				FireworksCanvas g = new FireworksCanvas(parent,this);
			    Display.getDisplay(parent).setCurrent(g);
			    g.start();
			}
		}
		// The countdown is held while the board is rebuilt for the next round.
		Paused = true; 
		CurrentRound ++;
		RestShuffle ++;
		RestHint ++;
		matrix.initMatrix(HCount, VCount);
		TimeLeft = TimeTotal;
		Paused = false;
	}


	//Display the hint 
	private void ShowHint() {

		// find packs two cells as first*1000+second, each cell being row*HCount+column (0-based).
		// With HCount 9 and i = 12034, cell 12 gives X1=3, Y1=1 and cell 34 gives X2=7, Y2=3. A
		// result of 0 or less leaves the hint unchanged.
		int i = matrix.find();
		if(i > 0) {
			X1 = (i/1000) % HCount;
			Y1 = (i/1000)/ HCount;
			X2 = (i%1000) % HCount;
			Y2 = (i%1000)/ HCount;
		}
	}

	/**
	 * Only direction keys auto-repeat, and they go through keyPressed.
	 */
	protected void keyRepeated(int KeyCode){
		switch(getGameAction(KeyCode)) {
		case UP:  		
		case LEFT:   	
		case RIGHT: 	
		case DOWN:  	
			keyPressed(KeyCode); 
			break;
		default:
		}
	}

	public void goPause(){
		Paused = true;
		Display.getDisplay(parent).setCurrent(pauseForm);
	}

	/**
	 * Both switches run for every key, so a key handled in the first also acts in the second if
	 * getGameAction maps it to a direction or FIRE.
	 */
	public void keyPressed(int KeyCode) {

		switch(KeyCode) {
		case KEY_SOFTKEY2:
		case '#': 
			// A new hint is ignored while one is still shown.
			if(X1 >= 0) break;
			if(RestHint > 0){
				ShowHint();
				RestHint --;
			}
			repaint();
			break; 
		case KEY_SOFTKEY1:
		case '*':
			goPause();
			break;
		case '7':
			// Volume cycles 100, 75, 50, 25, 0 and back to 100, since 0 - 25 is below zero.
			SoundVolume -= 25;
			if(SoundVolume < 0) SoundVolume = 100; 
			vc_clear.setLevel(SoundVolume);
			vc_error.setLevel(SoundVolume);
			vc_shuffle.setLevel(SoundVolume);
			vc_win.setLevel(SoundVolume);
			vc_gameover.setLevel(SoundVolume);
			repaint();
			break;
		case '9': 
			if(RestShuffle > 0) {	
				// Shuffles again until find reports at least one pair.
				do{
					matrix.shuffleMatrix();
				} while(matrix.find() == 0);
				RestShuffle --;
				// The hinted tiles have moved, so the old hint goes.
				X1 = -1; Y1 = -1; X2 = -1; Y2 = -1;
				matrix.rearrange(CurrentRound);
				play(p_shuffle);

			}
			repaint();
			break;
		}


		// Game Action
		KeyCode = getGameAction(KeyCode);
		switch(KeyCode) {
		case DOWN:
			// Cursor moves wrap around the board edges, for example from row VCount down to row 1.
			Y++;
			if(Y > VCount) Y=1;
			repaint();
			break;   	
		case LEFT:
			X--;
			if(X < 1) X = HCount;
			repaint();
			break;     
		case RIGHT:
			X++;
			if(X > HCount) X = 1;
			repaint();
			break;   		
		case UP: 
			Y--;
			if(Y < 1) Y = VCount;
			repaint();
			break;
		case FIRE:
			// A negative cell code marks an empty cell, which cannot be picked.
			if(matrix.getAt(X, Y) < 0) break;

			// Picking the first cell again cancels the pick.
			if(XX == X && YY == Y){
				XX = -1;
				YY = -1;
			}else{
				if(XX >= 0 && YY >=0) {
					// A positive result is the points for a pair that can be joined; 0 or less
					// means it cannot.
					int i = matrix.judge(X, Y, XX, YY, true);
					if(i > 0) {
						Score += i;
						// serviceRepaints forces the joining path to be drawn now, before the two
						// cells are cleared.
						repaint();			 
						serviceRepaints();

						i=0;
						play(p_clear);
						// When muted, play returns at once, so this counting loop spends time
						// before the cells are cleared; i was reset to 0 above.
						if(SoundVolume == 0) for(int j=0; j < 262143; j++) i ++;

						matrix.setAt(X, Y, -1);
						matrix.setAt(XX, YY, -1);

						// Cursor cells are 1-based and hint cells 0-based, hence the +1; removing
						// either hinted cell drops the hint.
						if(( (X == X1+1 && Y == Y1+1) ||
								(X == X2+1 && Y == Y2+1) ) || 
								((XX == X1+1 && YY == Y1+1) ||
										(XX == X2+1 && YY == Y2+1) )) { X1 = -1; Y1 = -1; X2 = -1; Y2 = -1; }
						XX = -1;
						YY = -1;
						matrix.clearTrace( );

						// Each match gives back 2 seconds, capped at TimeTotal.
						TimeLeft += 2;
						if(TimeLeft > TimeTotal) TimeLeft = TimeTotal;

						// An empty board moves to the next round through Success.
						if(matrix.getRest() == 0) {
							Success();
						}
						matrix.rearrange(CurrentRound);

						// With no pair left, a shuffle credit is spent automatically; without one
						// the game ends.
						if(matrix.find() == 0) {
							if(RestShuffle > 0) {	
								do{
									matrix.shuffleMatrix();
								} while(matrix.find() == 0);
								RestShuffle --;
								X1 = -1; Y1 = -1; X2 = -1; Y2 = -1;
								matrix.rearrange(CurrentRound);
								play(p_shuffle);
							} else{ 
								play(p_gameover);
								GameEnd();
							}
						}
						repaint();

					}else {
						// A failed match drops the first pick and plays the error clip.
						XX = -1;
						YY = -1;
						play(p_error); 
					}
				}else {
					// No first pick yet, so this cell becomes it.
					XX = X;
					YY = Y;
				}
			}
			repaint();
			break;
		}
	}

	public void paint(Graphics g) {

		// The whole screen is cleared on every paint.
		g.setColor(BackColor);
		g.fillRect(0, 0, ScreenWidth, ScreenHeight);

		g.setColor(ScoreColor);
		// The status row sits just below the board: for level 2, 19*10 + 2*2 + 1 = 195.
		g.drawString("$", 5, VSize*VCount+ (2*YMargin) + 1, Graphics.LEFT | Graphics.TOP);
		g.drawString(Integer.toString(Score), 10,VSize*VCount+ (2*YMargin) + 1, Graphics.LEFT | Graphics.TOP);
		g.drawImage(ShuffleImage, ScreenWidth-47, VSize*VCount+ (2*YMargin) + 1, Graphics.LEFT | Graphics.TOP);

		// Credit counts above 99 are shown as 99.
		if(RestShuffle < 100)
			g.drawString(Integer.toString(RestShuffle), ScreenWidth-47+13,VSize*VCount+ (2*YMargin) + 1, Graphics.LEFT | Graphics.TOP);
		else g.drawString("99", ScreenWidth-47+13,VSize*VCount+ (2*YMargin) + 1, Graphics.LEFT | Graphics.TOP);

		g.drawImage(HintImage, ScreenWidth-23, VSize*VCount+ (2*YMargin), Graphics.LEFT | Graphics.TOP);

		if(RestHint < 100)
			g.drawString(Integer.toString(RestHint),  ScreenWidth-23+10,VSize*VCount+ (2*YMargin) + 1, Graphics.LEFT | Graphics.TOP);
		else g.drawString("99",  ScreenWidth-23+10,VSize*VCount+ (2*YMargin) + 1, Graphics.LEFT | Graphics.TOP);

		// Draw table

		boolean h1 = false;
		boolean v1 = false;
		boolean h2 = false;
		boolean v2 =false;

		for(int i=0; i<HCount; i++)
			for(int j=0; j<VCount; j++) {
				int pn = matrix.getAt(i+1, j+1);

				//left corner
				if(i == 0) {

					if(h1) { 
						// A cell matches either when its code equals the connector or when its
						// quotient by HintOffset does.
						if(pn == matrix.HConn || pn/HintOffset == matrix.HConn) {
							h1 = false;
							g.setColor(LineColor);
							g.fillRect(0, j * VSize + YMargin, LineSize, VSize/2);
							g.fillRect(0, j * VSize + YMargin + VSize/2-1, XMargin -1, LineSize);
						} else {
							g.setColor(LineColor);
							g.fillRect(0, j * VSize + YMargin, LineSize, VSize - 1);
						}
					} else if((pn == matrix.HConn || pn/HintOffset == matrix.HConn) ) {
						h1 = true;
						g.setColor(LineColor);
						g.fillRect(0, j * VSize + YMargin + VSize/2-1, LineSize, VSize/2);
						g.fillRect(0, j * VSize + YMargin + VSize/2-1, XMargin - 1, LineSize);
					} 
				}
				//Right corner
				if(i == HCount-1) {

					if(h2) {
						if(pn == matrix.HConn || pn/HintOffset == matrix.HConn) {
							h2 = false;
							g.setColor(LineColor);
							g.fillRect(HCount * HSize + XMargin*2-4, j *VSize+ YMargin, LineSize, VSize/2);
							g.fillRect(HCount* HSize + XMargin , j * VSize + YMargin + VSize/2-1, XMargin -1, LineSize);
						} else {
							g.setColor(LineColor);
							g.fillRect(HCount * HSize + XMargin*2-4, j *VSize+ YMargin, LineSize, VSize - 1);
						}

					} else if((pn == matrix.HConn || pn/HintOffset == matrix.HConn) ) {
						h2 = true;
						g.setColor(LineColor);
						g.fillRect(HCount* HSize + XMargin*2-4,  j * VSize + YMargin + VSize/2-1, LineSize, VSize/2);
						g.fillRect(HCount* HSize + XMargin , j * VSize + YMargin + VSize/2-1, XMargin -1, LineSize);
					}
				}
				// Top corner
				if(j == 0) {

					if(v1) {
						if(pn == matrix.VConn || pn/HintOffset == matrix.VConn ) {
							v1 = false;
							g.setColor(LineColor);
							g.fillRect(i * HSize + XMargin, 0, HSize/2, LineSize);
							g.fillRect(i * HSize + (XMargin + HSize/2-1), 0, LineSize, YMargin-1);

						} else {
							g.setColor(LineColor);
							g.fillRect(i * HSize + XMargin, 0, HSize-1, LineSize);
						}
					} else if((pn == matrix.VConn || pn/HintOffset == matrix.VConn) ) {
						v1 = true;
						g.setColor(LineColor);
						g.fillRect(i * HSize + (XMargin + HSize/2-1), 0, LineSize, YMargin-1);
						g.fillRect(i * HSize + (XMargin + HSize/2-1), 0, HSize/2, LineSize);

					}
				}
				//Bottom corner
				if(j == VCount-1) {
					if(v2) {
						if(pn == matrix.VConn || pn/HintOffset == matrix.VConn) {
							v2 = false;
							g.setColor(LineColor);
							g.fillRect(i  * HSize + XMargin, VSize * VCount + YMargin*2-4, HSize/2, LineSize);
							g.fillRect(i  * HSize + (XMargin + HSize/2-1), VSize * VCount+YMargin, LineSize, YMargin-1);
						} else {
							g.setColor(LineColor);
							g.fillRect(i  * HSize + XMargin, VSize * VCount + YMargin*2-4, HSize-1, LineSize);
						}
					} else if((pn == matrix.VConn || pn/HintOffset == matrix.VConn) ) {
						v2 = true;
						g.setColor(LineColor);
						g.fillRect(i * HSize + (XMargin + HSize/2-1), VSize * VCount+YMargin, LineSize, YMargin-1);
						g.fillRect(i  * HSize + (XMargin + HSize/2-1), VSize * VCount + YMargin*2-4, HSize/2, LineSize);
					} 
				}

				//Draw the pictures
				 if(pn < matrix.SConn * HintOffset) pn = -pn % HintOffset + matrix.SConn;
				// Only codes within the picture range are drawn as pictures.
				if(pn >= 0 && pn < SeedCount){
					// Hinted cells get a double inner frame in HintColor instead of the plain
					// outer frame.
					if (X1 == i && Y1 == j || X2 == i && Y2 == j) {
						g.setColor(HintColor);
						g.drawImage(images[pn], i * HSize + XMargin+1, j * VSize + YMargin+1, Graphics.LEFT | Graphics.TOP);
						g.drawRect(i * HSize + XMargin, j * VSize + YMargin, HSize-2, VSize-2);
						g.drawRect(i * HSize + XMargin+1, j * VSize + YMargin+1, HSize-3, VSize-3);
					} else {
						g.setColor(OuterColor);
						g.drawImage(images[pn], i * HSize + XMargin+1, j * VSize + YMargin+1, Graphics.LEFT | Graphics.TOP);
						g.drawRect(i * HSize + XMargin, j * VSize + YMargin, HSize, VSize);
						
					}

				}
				//Draw line
				if (pn <= matrix.VConn) {

					g.setColor(LineColor);
					if(pn == matrix.VConn) g.fillRect(i * HSize + (XMargin + HSize/2-1), j * VSize + YMargin, LineSize, VSize-1);
					if(pn == matrix.HConn)  g.fillRect(i * HSize + XMargin, j * VSize + YMargin + VSize/2-1, HSize-1, LineSize);
					if(pn == matrix.LDConn) {g.fillRect(i * HSize + XMargin, j * VSize + YMargin + VSize/2-1, HSize/2, LineSize);
					g.fillRect(i * HSize + (XMargin +HSize/2-1), j * VSize + YMargin + VSize/2-1, LineSize, VSize/2);}
					if(pn == matrix.LUConn) {g.fillRect(i * HSize + XMargin, j * VSize + YMargin + VSize/2-1, HSize/2, LineSize);
					g.fillRect(i * HSize + (XMargin +HSize/2-1), j * VSize + YMargin, LineSize, VSize/2);}
					if(pn == matrix.RDConn) {g.fillRect(i  * HSize + (XMargin +HSize/2-1), j * VSize + YMargin + VSize/2-1, HSize/2, LineSize);
					g.fillRect(i  * HSize + (XMargin +HSize/2-1), j * VSize + YMargin + VSize/2-1, LineSize, VSize/2);}
					if(pn == matrix.RUConn) {g.fillRect(i  * HSize + (XMargin +HSize/2-1), j * VSize + YMargin + VSize/2-1, HSize/2, LineSize);
					g.fillRect(i  * HSize + (XMargin +HSize/2-1), j * VSize + YMargin, LineSize, VSize/2);}
				}
			}

		// Draw Select square
		g.setColor(RectColor);
		// Two outlines one pixel apart make the cursor frame two pixels thick; X-1 and Y-1 turn
		// the 1-based cursor into pixel positions.
		g.drawRect((X-1) * HSize - 1  + XMargin, (Y-1) * VSize - 1 + YMargin, HSize-1, VSize-1);
		g.drawRect((X-1) * HSize + XMargin, (Y-1) * VSize + YMargin, HSize-1, VSize-1);

		g.setColor(SeleColor);
		// With no first pick, XX and YY are -1, so this frame is drawn above and left of the
		// board.
		g.drawRect((XX-1) * HSize + 1  + XMargin, (YY-1) * VSize + 1 + YMargin, HSize-3, VSize-3);
		g.drawRect((XX-1) * HSize + XMargin, (YY-1) * VSize + YMargin, HSize-3, VSize-3);

		g.setColor(TimeColor);
		// The bar shrinks with time: 180 of 360 seconds gives 60*180/360 = 30 pixels.
		g.fillRect(50, VSize*VCount+ (2*YMargin) + 1, (TimeWidth * TimeLeft) /TimeTotal,12);
		g.setColor(0);
		StringBuffer sb = new StringBuffer ("Round ");
		sb.append(CurrentRound);
		g.drawString(sb.toString(), 52, VSize*VCount+ (2*YMargin) + 2, Graphics.LEFT | Graphics.TOP);
		sb = null;
	    g.setColor(0xFFFFFF);
	    g.drawRect(50, VSize*VCount+ (2*YMargin) + 1,TimeWidth - 1,12);
	    // SoundVolume/25 picks icon 0 to 4.
	    g.drawImage(SoundImages[SoundVolume / 25],TimeWidth + 53, VSize*VCount+ (2*YMargin),Graphics.LEFT | Graphics.TOP);
	}
	
}
