/*
 * Runs a complete falling-block puzzle game inside one custom Android view: it loads and scales
 * sprites, keeps the board state, advances play on a Handler timer, reads touch input and draws
 * everything. The board is two 18-row by 10-column grids, blockArray for the falling piece and
 * drawArray for settled cells. On each timer tick GoDown moves the piece down; when it can no
 * longer fall, GoDown merges it into drawArray, clears full rows, scores them and spawns the next
 * piece from a shuffled bag. Touches arrive through sendMove, which maps them into a 90 by 160
 * layout grid and dispatches them to pause, move, rotate or drop. All positions and sizes are kept
 * in those layout units and turned into pixels by map and GetRealPixelSize. SetActivity must run
 * before the first draw, because it measures the screen, loads the bitmaps and the music, and
 * starts the game.
 */
package lanravia.tetris;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * View subclass that owns the whole game: the model, the drop timer, input handling and rendering
 * all share its fields. None of them lock anything, so they rely on being called from one thread.
 */
public class CanvasView extends View {

	Bitmap bitmapl1;// L(Luay) blokas
	Bitmap bitmapl2;// invertuotas L(Luajs) blokas
	Bitmap bitmapt;// T blokas
	Bitmap bitmaps;// S blokas
	Bitmap bitmapz;// Z blokas
	Bitmap bitmapi1;// I(horizontalus) blokas
	Bitmap bitmapi2;// I antras suapvalintas blokas
	Bitmap bitmapi3;// I trecias suapvalintas blokas
	Bitmap bitmapi4;// I ketvirtas suapvalintas blokas
	Bitmap bitmapi1r;// I(vertikalus) blokas
	Bitmap bitmapi2r;// I antras suapvalintas blokas
	Bitmap bitmapi3r;// I trecias suapvalintas blokas
	Bitmap bitmapi4r;// I ketvirtas suapvalintas blokas
	Bitmap bitmapb;// most kvadratiukas

	/**
	 * Vertical border strip, 4 layout units wide and as tall as the playfield; DrawGameSpace draws
	 * this one bitmap at both playfield edges.
	 */
	Bitmap bitmapblockline;
	/**
	 * Right-hand side panel, 33 units wide (90 − 53 − 4); the image loaded into it depends on
	 * PayedVersion at the moment LoadSprites runs.
	 */
	Bitmap bitmapscore;
	Bitmap bitmapcontroller;
	Bitmap bitmapgameover;

	/**
	 * Ten digit glyphs, one field per digit, each scaled to 5 by 6 layout units; the digit drawers
	 * pick one with a switch on the digit's value.
	 */
	Bitmap Font0;
	Bitmap Font1;
	Bitmap Font2;
	Bitmap Font3;
	Bitmap Font4;
	Bitmap Font5;
	Bitmap Font6;
	Bitmap Font7;
	Bitmap Font8;
	Bitmap Font9;

	/**
	 * Decides which side panel image is loaded and whether DrawGameSpace draws the line, level and
	 * score counters and the next-piece preview; the panel image only follows it if it is set
	 * before SetActivity.
	 */
	public boolean PayedVersion;

	/**
	 * Screen size in density-independent pixels, filled in by SetActivity; GetRealPixelSize scales
	 * these by layout units to get pixel sizes.
	 */
	float dpHeight;
	float dpWidth;
	/**
	 * Screen size in raw pixels, used only by sendMove to turn touch coordinates into layout
	 * units.
	 */
	float Width;
	float Height;
	/**
	 * Axis selectors for GetRealPixelSize: DIP_H divides by the 160-unit layout height and DIP_W
	 * by the 90-unit layout width.
	 */
	static final int DIP_H = 0;
	static final int DIP_W = 1;
	
	/**
	 * Background music, created in SetActivity; StartGame loops it from the start, pause and game
	 * over pause it, and onDetachedFromWindow releases it.
	 */
	MediaPlayer mp;

	Resources resources;

	/**
	 * Holds only the falling piece, indexed [row][column] with row 0 at the top; every nonzero
	 * cell belongs to the current piece, which is why the move methods can shift the whole array
	 * to move it.
	 */
	int[][] blockArray = new int[][] { new int[10], new int[10], new int[10],
			new int[10], new int[10], new int[10], new int[10], new int[10],
			new int[10], new int[10], new int[10], new int[10], new int[10],
			new int[10], new int[10], new int[10], new int[10], new int[10] };

	/**
	 * Holds the settled cells in the same [row][column] layout; a nonzero value both marks the
	 * cell as taken and selects the sprite drawn there.
	 */
	int[][] drawArray = new int[][] { new int[10], new int[10], new int[10],
			new int[10], new int[10], new int[10], new int[10], new int[10],
			new int[10], new int[10], new int[10], new int[10], new int[10],
			new int[10], new int[10], new int[10], new int[10], new int[10] };

	/**
	 * Bag of upcoming piece indices into drawBlocks; CheckTetriminoSpawnArray fills it with 0..6
	 * in random order whenever it is empty, and pieces are always taken from index 0.
	 */
	ArrayList<Integer> Tetrimino;

	// [block][rotation][row][column]; -1 at [3][3] marks a 3x3 block
	int[][][][] drawBlocks = {
			{
					{
							{ 0, 0, 0, 0 },
							{ 8, 9, 10, 11 },	// I block
							{ 0, 0, 0, 0 },
							{ 0, 0, 0, 0 } },
					{
							{ 0, 0, 12, 0 },
							{ 0, 0, 13, 0 }, // vertical I block
							{ 0, 0, 14, 0 },  
							{ 0, 0, 15, 0 } },
					{
							{ 0, 0, 0, 0 },
							{ 0, 0, 0, 0 },
							{ 8, 9, 10, 11 },
							{ 0, 0, 0, 0 } },
					{
							{ 0, 12, 0, 0 },
							{ 0, 13, 0, 0 },
							{ 0, 14, 0, 0 },
							{ 0, 15, 0, 0 } } },
			{
					{
							{ 7, 0, 0, 0 },
							{ 7, 7, 7, 0 },// l1 block
							{ 0, 0, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 7, 7, 0 },
							{ 0, 7, 0, 0 },
							{ 0, 7, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 0, 0, 0 },
							{ 7, 7, 7, 0 },
							{ 0, 0, 7, 0 },
							{ 0, 0, 0, -1 } }, 
					{
							{ 0, 7, 0, 0 },
							{ 0, 7, 0, 0 },
							{ 7, 7, 0, 0 },
							{ 0, 0, 0, -1 } } },
			{
					{
							{ 0, 0, 6, 0 },
							{ 6, 6, 6, 0 },// l2 block
							{ 0, 0, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 6, 0, 0 },
							{ 0, 6, 0, 0 },
							{ 0, 6, 6, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 0, 0, 0 },
							{ 6, 6, 6, 0 },
							{ 6, 0, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 6, 6, 0, 0 },
							{ 0, 6, 0, 0 },
							{ 0, 6, 0, 0 },
							{ 0, 0, 0, -1 } } },

			{
					{
							{ 0, 1, 1, 0 },
							{ 0, 1, 1, 0 },// square block
							{ 0, 0, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 1, 1, 0 },
							{ 0, 1, 1, 0 },// square block 1
							{ 0, 0, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 1, 1, 0 },
							{ 0, 1, 1, 0 },// square block 2
							{ 0, 0, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 1, 1, 0 },
							{ 0, 1, 1, 0 },// square block 3
							{ 0, 0, 0, 0 },
							{ 0, 0, 0, -1 } } },
			{
					{
							{ 0, 3, 3, 0 },
							{ 3, 3, 0, 0 },// s block
							{ 0, 0, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 3, 0, 0 },
							{ 0, 3, 3, 0 },// s block 1
							{ 0, 0, 3, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 0, 0, 0 },
							{ 0, 3, 3, 0 },
							{ 3, 3, 0, 0 },// s block 2
							{ 0, 0, 0, -1 } },
					{
							{ 3, 0, 0, 0 },
							{ 3, 3, 0, 0 },
							{ 0, 3, 0, 0 },// s block 3
							{ 0, 0, 0, -1 } } },
			{
					{
							{ 0, 2, 0, 0 },
							{ 2, 2, 2, 0 },// t block
							{ 0, 0, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 2, 0, 0 },
							{ 0, 2, 2, 0 },// t block 1
							{ 0, 2, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 0, 0, 0 },
							{ 2, 2, 2, 0 },
							{ 0, 2, 0, 0 },// t block 2
							{ 0, 0, 0, -1 } },
					{
							{ 0, 2, 0, 0 },
							{ 2, 2, 0, 0 },
							{ 0, 2, 0, 0 },// t block 3
							{ 0, 0, 0, -1 } } },
			{
					{
							{ 5, 5, 0, 0 },
							{ 0, 5, 5, 0 },// z block
							{ 0, 0, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 0, 5, 0 },
							{ 0, 5, 5, 0 },// z block 1
							{ 0, 5, 0, 0 },
							{ 0, 0, 0, -1 } },
					{
							{ 0, 0, 0, 0 },
							{ 5, 5, 0, 0 },
							{ 0, 5, 5, 0 },// z block 2
							{ 0, 0, 0, -1 } },
					{
							{ 0, 5, 0, 0 },
							{ 5, 5, 0, 0 },
							{ 5, 0, 0, 0 },// z block 3
							{ 0, 0, 0, -1 } } } };

	// @do set how fast will block be falling down on every level
	int LevelSpeed[] = { 53, 49, 45, 41, 37, 33, 28, 22, 17, 11, 10, 9, 8, 7,
			6, 6, 5, 5, 4, 4, 3 };

	// @do Game space right and left position on Solid space
	int GameSpaceLeft = 4;
	/**
	 * Together with GameSpaceLeft these bound the playfield at 4..53 across and 0..115 down in the
	 * 90 by 160 layout grid, so each of the 10 columns is 4.9 units wide and each of the 18 rows
	 * about 6.39 units tall.
	 */
	int GameSpaceRight = 53;
	int GameSpaceTop = 0;
	int GameSpaceBottom = 115;

	/**
	 * Index into drawBlocks of the falling piece and its rotation 0..3; the rotation methods use
	 * this template to find the piece in blockArray, so it must always match what blockArray
	 * holds.
	 */
	int CurrentBlock = 0;
	int CurrentBlockPossition = 0;
	/**
	 * Next piece and its rotation, shown by the preview; SpawnBlock promotes them to the current
	 * piece and pulls a fresh next piece from the bag.
	 */
	int NewBlock = 0;
	int NewBlockPossition = 0;

	/**
	 * Level the player starts from; the level in play is startLevel plus one per ten cleared
	 * lines, capped at 20.
	 */
	public int startLevel = 0;
	/**
	 * Current level, used as an index into LevelSpeed and as a multiplier when scoring; recomputed
	 * by the timer runnable and by CheckForCompletedRows.
	 */
	int level = 0;
	int lines = 0;
	int score = 0;

	/**
	 * Game states; GameState gates the timer drop, the control input and the game-over overlay.
	 */
	final int GS_STOPPED = 0;
	final int GS_LOADING = 1;
	final int GS_PLAYING = 2;
	final int GS_GAMEOVER = 3;
	final int GS_PAUSED = 4;

	int GameState = GS_STOPPED;

	/*** Vars End *********/

	TimerTask MoveEvent = new TimerTask() {

		@Override
		public void run() {
			GoDown();
		}
	};

	/**
	 * Drives the automatic drop; it is created without a Looper argument, so it posts to the
	 * thread that constructed the view.
	 */
	private Handler handler = new Handler();
	/**
	 * Drop timer: each run works out the delay for the current level, schedules itself again and
	 * then moves the piece one step. It keeps firing while paused and after game over, and GoDown
	 * only acts in GS_PLAYING.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Level is startLevel plus one for every 10 lines, capped at 20 so that it stays
			// within the 21 entries of LevelSpeed.
			if(startLevel + (lines / 10) <= 20)level = startLevel + (lines / 10);
			else level = 20;
			// level speed is given in frames, converted to milliseconds
			int endTime = (int) (16.742005692281936 * LevelSpeed[level]);
			// Rescheduling before GoDown keeps the timer alive whatever GoDown does. Example:
			// level 0 gives (int)(53 × 16.742…) = 887 ms, and level 20 gives 3 frames, 50 ms.
			handler.postDelayed(this, endTime);
			GoDown();
		}
	};

	/**
	 * Sets a black background and spawns a first piece so the arrays hold a valid state; screen
	 * size, bitmaps and music are not ready until SetActivity runs.
	 */
	public CanvasView(Context context) {
		super(context);
		super.setBackgroundColor(Color.BLACK);
		// Tetrimino is still null, so SpawnBlock fills the bag first; NewBlock is still 0, so this
		// first piece is block 0 in rotation 0. StartGame clears it again later.
		SpawnBlock();
		postInvalidate();
	}

	/**
	 * Must be called once an Activity is available: it records the screen size in pixels and in
	 * dp, scales every sprite and digit to it, creates the music player and starts a game. The
	 * order matters, since LoadSprites and LoadFont read dpWidth, dpHeight and resources, and
	 * StartGame starts mp.
	 */
	public void SetActivity(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		resources = this.getResources();
		float density = resources.getDisplayMetrics().density;
		// Dividing by density gives dp; GetRealPixelSize later multiplies by density again, so dp
		// × density returns to the pixel size.
		dpHeight = outMetrics.heightPixels / density;
		dpWidth = outMetrics.widthPixels / density;

		Height = outMetrics.heightPixels;
		Width = outMetrics.widthPixels;

		LoadSprites();
		LoadFont();
		mp = MediaPlayer.create(activity, R.raw.tetris_a);
		// Play starts as soon as the view is set up; there is no separate start call.
		StartGame();
	}

	/**
	 * Resets the board and counters, primes the current and next pieces from the bag, restarts the
	 * music from the start and restarts the drop timer. Used both for the first game and for each
	 * restart after game over.
	 */
	private void StartGame() {
		for (int y = 0; y < blockArray.length; y++) {
			for (int x = 0; x < blockArray[y].length; x++) {
				blockArray[y][x] = 0;
			}
		}
		for (int y = 0; y < drawArray.length; y++) {
			for (int x = 0; x < drawArray[y].length; x++) {
				drawArray[y][x] = 0;
			}
		}
		// level is reset to 0 rather than startLevel, but the first timer run 100 ms later
		// recomputes it as startLevel + lines / 10.
		level = 0;
		lines = 0;
		score = 0;

		// Taking NewBlock from the bag first means SpawnBlock turns it into the current piece and
		// pulls another as the preview, so both slots hold fresh pieces from this game.
		CheckTetriminoSpawnArray();
		NewBlock = Tetrimino.get(0);
		Tetrimino.remove(0);
		NewBlockPossition = 0;
		SpawnBlock();
		mp.setLooping(true);
		mp.seekTo(0);
		mp.start();
		GameState = GS_PLAYING;
		// Removing all pending callbacks first leaves exactly one drop timer after a restart;
		// otherwise each restart would add another self-reposting runnable and pieces would fall
		// faster.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(runnable, 100);

	}

	/**
	 * Decodes each sprite and scales it to this screen. Cell sprites are one column wide and one
	 * row tall, measured as map(1) − map(0) in layout units: 4.9 by about 6.39. The 0.1 added to
	 * each, before the (int) truncation, makes a sprite slightly larger than the cell step. On a
	 * 1080 by 1920 screen that is about 60 by 77 pixels for a step of 58.8 by 76.7.
	 */
	private void LoadSprites() {
		bitmapl1 = BitmapFactory.decodeResource(resources, R.drawable.sprite_l1);
		bitmapl1 = Bitmap.createScaledBitmap(bitmapl1,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapl2 = BitmapFactory.decodeResource(resources, R.drawable.sprite_l2);
		bitmapl2 = Bitmap.createScaledBitmap(bitmapl2,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapt = BitmapFactory.decodeResource(resources, R.drawable.sprite_t);
		bitmapt = Bitmap.createScaledBitmap(bitmapt,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapb = BitmapFactory.decodeResource(resources, R.drawable.sprite_b);
		bitmapb = Bitmap.createScaledBitmap(bitmapb,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmaps = BitmapFactory.decodeResource(resources, R.drawable.sprite_s);
		bitmaps = Bitmap.createScaledBitmap(bitmaps,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapz = BitmapFactory.decodeResource(resources, R.drawable.sprite_z);
		bitmapz = Bitmap.createScaledBitmap(bitmapz,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapi1 = BitmapFactory.decodeResource(resources, R.drawable.sprite_i1);
		bitmapi1 = Bitmap.createScaledBitmap(bitmapi1,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapi2 = BitmapFactory.decodeResource(resources, R.drawable.sprite_i2);
		bitmapi2 = Bitmap.createScaledBitmap(bitmapi2,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapi3 = BitmapFactory.decodeResource(resources, R.drawable.sprite_i3);
		bitmapi3 = Bitmap.createScaledBitmap(bitmapi3,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapi4 = BitmapFactory.decodeResource(resources, R.drawable.sprite_i4);
		bitmapi4 = Bitmap.createScaledBitmap(bitmapi4,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapi1r = BitmapFactory.decodeResource(resources,
				R.drawable.sprite_i1r);
		bitmapi1r = Bitmap.createScaledBitmap(bitmapi1r,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapi2r = BitmapFactory
				.decodeResource(resources, R.drawable.sprite_i2r);
		bitmapi2r = Bitmap.createScaledBitmap(bitmapi2r,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapi3r = BitmapFactory
				.decodeResource(resources, R.drawable.sprite_i3r);
		bitmapi3r = Bitmap.createScaledBitmap(bitmapi3r,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapi4r = BitmapFactory
				.decodeResource(resources, R.drawable.sprite_i4r);
		bitmapi4r = Bitmap.createScaledBitmap(bitmapi4r,
				(int) GetRealPixelSize(DIP_W, dpWidth,
						map(1, 0, 10, GameSpaceLeft, GameSpaceRight)
								- map(0, 0, 10, GameSpaceLeft, GameSpaceRight)
								+ 0.1f),
				(int) GetRealPixelSize(DIP_H, dpHeight,
						map(1, 0, 18, GameSpaceTop, GameSpaceBottom)
								- map(0, 0, 18, GameSpaceTop, GameSpaceBottom)
								+ 0.1f), false);

		bitmapblockline = BitmapFactory.decodeResource(resources,
				R.drawable.sprite_blockline);
		bitmapblockline = Bitmap.createScaledBitmap(
				bitmapblockline,
				(int) GetRealPixelSize(DIP_W, dpWidth, 4),
				(int) GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom
						- GameSpaceTop), false);
		// PayedVersion is read here, so it has to be set before SetActivity for the panel image to
		// match the counters DrawGameSpace draws.
		if (PayedVersion)
			bitmapscore = BitmapFactory.decodeResource(resources,
					R.drawable.sprite_score);
		else
			bitmapscore = BitmapFactory.decodeResource(resources,
					R.drawable.sprite_freeversion);
		// Panel width 90 − 53 − 4 = 33 units, filling the screen to the right of the right border
		// strip.
		bitmapscore = Bitmap.createScaledBitmap(
				bitmapscore,
				(int) GetRealPixelSize(DIP_W, dpWidth, 90 - GameSpaceRight 
						- 4),
				(int) GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom
						- GameSpaceTop), false);

		bitmapcontroller = BitmapFactory.decodeResource(resources,
				R.drawable.sprite_controler);
		// Controller image spans the full 90-unit width and the 45 units below the playfield (160
		// − 115); every touch region in sendMove and InputsGamePlaying lies within this band.
		bitmapcontroller = Bitmap.createScaledBitmap(bitmapcontroller,
				(int) GetRealPixelSize(DIP_W, dpWidth, 90),
				(int) GetRealPixelSize(DIP_H, dpHeight, 160 - GameSpaceBottom),
				false);

		bitmapgameover = BitmapFactory.decodeResource(resources,
				R.drawable.sprite_gameover);
		// Game-over overlay is scaled to cover exactly the playfield, 49 by 115 units.
		bitmapgameover = Bitmap.createScaledBitmap(
				bitmapgameover,
				(int) GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight
						- GameSpaceLeft),
				(int) GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom
						- GameSpaceTop), false);

	}

	/**
	 * Loads the ten digit glyphs at 5 by 6 layout units each; the 5-unit width matches the 5-unit
	 * step between digits in DrawScore, DrawLines and DrawLevel.
	 */
	private void LoadFont() {
		Font0 = BitmapFactory.decodeResource(resources, R.drawable.f0);
		Font0 = Bitmap.createScaledBitmap(
				Font0,
				(int) GetRealPixelSize(DIP_W, dpWidth, 5),
				(int) GetRealPixelSize(DIP_H, dpHeight, 6), false);

		Font1 = BitmapFactory.decodeResource(resources, R.drawable.f1);
		Font1 = Bitmap.createScaledBitmap(
				Font1,
				(int) GetRealPixelSize(DIP_W, dpWidth, 5),
				(int) GetRealPixelSize(DIP_H, dpHeight, 6), false);

		Font2 = BitmapFactory.decodeResource(resources, R.drawable.f2);
		Font2 = Bitmap.createScaledBitmap(
				Font2,
				(int) GetRealPixelSize(DIP_W, dpWidth, 5),
				(int) GetRealPixelSize(DIP_H, dpHeight, 6), false);

		Font3 = BitmapFactory.decodeResource(resources, R.drawable.f3);
		Font3 = Bitmap.createScaledBitmap(
				Font3,
				(int) GetRealPixelSize(DIP_W, dpWidth, 5),
				(int) GetRealPixelSize(DIP_H, dpHeight, 6), false);

		Font4 = BitmapFactory.decodeResource(resources, R.drawable.f4);
		Font4 = Bitmap.createScaledBitmap(
				Font4,
				(int) GetRealPixelSize(DIP_W, dpWidth, 5),
				(int) GetRealPixelSize(DIP_H, dpHeight, 6), false);

		Font5 = BitmapFactory.decodeResource(resources, R.drawable.f5);
		Font5 = Bitmap.createScaledBitmap(
				Font5,
				(int) GetRealPixelSize(DIP_W, dpWidth, 5),
				(int) GetRealPixelSize(DIP_H, dpHeight, 6), false);

		Font6 = BitmapFactory.decodeResource(resources, R.drawable.f6);
		Font6 = Bitmap.createScaledBitmap(
				Font6,
				(int) GetRealPixelSize(DIP_W, dpWidth, 5),
				(int) GetRealPixelSize(DIP_H, dpHeight, 6), false);

		Font7 = BitmapFactory.decodeResource(resources, R.drawable.f7);
		Font7 = Bitmap.createScaledBitmap(
				Font7,
				(int) GetRealPixelSize(DIP_W, dpWidth, 5),
				(int) GetRealPixelSize(DIP_H, dpHeight, 6), false);

		Font8 = BitmapFactory.decodeResource(resources, R.drawable.f8);
		Font8 = Bitmap.createScaledBitmap(
				Font8,
				(int) GetRealPixelSize(DIP_W, dpWidth, 5),
				(int) GetRealPixelSize(DIP_H, dpHeight, 6), false);

		Font9 = BitmapFactory.decodeResource(resources, R.drawable.f9);
		Font9 = Bitmap.createScaledBitmap(
				Font9,
				(int) GetRealPixelSize(DIP_W, dpWidth, 5),
				(int) GetRealPixelSize(DIP_H, dpHeight, 6), false);
	}

	/**
	 * All drawing happens here; the game logic only requests a repaint with postInvalidate.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		DrawGameSpace(canvas);
	}

	/**
	 * Pauses the music and stops play; the drop timer keeps posting, but GoDown ignores it until
	 * GameState is GS_PLAYING again, which sendMove sets on a second tap of the pause area.
	 */
	public void onPause() {
		mp.pause();
		GameState = GS_PAUSED;
	}

	public void onResume() {
	}

	// When the screen is closed, the drop timer stops posting and the music is released.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacksAndMessages(null);
		mp.release();
	}

	/**
	 * Draws back to front: border strips, controller, side panel, the optional counters and
	 * preview, the cells of both grids, and finally the game-over overlay. Every coordinate is
	 * given in layout units and converted with GetRealPixelSize; cell corners come from map over
	 * the playfield bounds.
	 */
	private void DrawGameSpace(Canvas canvas) {
		// block line
		canvas.drawBitmap(
				bitmapblockline,
				GetRealPixelSize(DIP_W, dpWidth, 0),
				GetRealPixelSize(DIP_H, dpHeight, GameSpaceTop), null);
		// Right border starts at x 53, the playfield's right edge, and covers 53 to 57.
		canvas.drawBitmap(bitmapblockline, GetRealPixelSize(DIP_W, dpWidth,
				GameSpaceRight), GetRealPixelSize(DIP_H, dpHeight,
				GameSpaceTop), null);

		canvas.drawBitmap(bitmapcontroller,
				GetRealPixelSize(DIP_W, dpWidth, 0),
				GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom), null);

		// Side panel starts at 53 + 4 = 57, just past the right border strip.
		canvas.drawBitmap(bitmapscore,
				GetRealPixelSize(DIP_W, dpWidth, 4 + GameSpaceRight),
				GetRealPixelSize(DIP_H, dpHeight, GameSpaceTop), null);

		if (PayedVersion) {
			DrawLines(canvas,lines);
			
			DrawLevel(canvas,level);
			
			DrawScore(canvas,score);
			
			ShowNextComingTetrimino(canvas);
		}

		// Each cell shows the settled code plus the falling code; as long as the falling piece
		// does not overlap a settled cell, which the move, rotate and spawn checks test for, at
		// most one of them is nonzero, so the sum is the code to draw.
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 18; y++) {
				// negative block markers are drawn as empty
				switch (drawArray[y][x] + (blockArray[y][x] >= 0 ? blockArray[y][x] : 0)) {
				case 0:
					break;
				// Example: the cell at x 2, y 3 has its corner at map(2, 0, 10, 4, 53) = 13.8
				// units across and map(3, 0, 18, 0, 115) ≈ 19.17 units down.
				case 1:
					canvas.drawBitmap(
							bitmapb,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 2:
					canvas.drawBitmap(
							bitmapt,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 3:
					canvas.drawBitmap(
							bitmapz,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 5:
					canvas.drawBitmap(
							bitmaps,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 6:
					canvas.drawBitmap(
							bitmapl2,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 7:
					canvas.drawBitmap(
							bitmapl1,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 8:
					canvas.drawBitmap(
							bitmapi1,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 9:
					canvas.drawBitmap(
							bitmapi2,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 10:
					canvas.drawBitmap(
							bitmapi3,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 11:
					canvas.drawBitmap(
							bitmapi4,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 12:
					canvas.drawBitmap(
							bitmapi1r,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 13:
					canvas.drawBitmap(
							bitmapi2r,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 14:
					canvas.drawBitmap(
							bitmapi3r,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;
				case 15:
					canvas.drawBitmap(
							bitmapi4r,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 10,
									GameSpaceLeft, GameSpaceRight)),
							(int) GetRealPixelSize(DIP_H, dpHeight, map(y, 0,
									18, GameSpaceTop, GameSpaceBottom)), null);
					break;

				// Any code without a sprite case, such as 4 or a value above 15, is drawn as a
				// filled red rectangle covering exactly that cell.
				default:
					Rect(canvas, map(y, 0, 18, GameSpaceTop, GameSpaceBottom),
							map(y + 1, 0, 18, GameSpaceTop, GameSpaceBottom),
							map(x, 0, 10, GameSpaceLeft, GameSpaceRight),
							map(x + 1, 0, 10, GameSpaceLeft, GameSpaceRight),
							Color.RED);
					break;
				}
			}
		}

		// Drawn after the cells so the overlay sits over the board.
		if (GameState == GS_GAMEOVER) {
			canvas.drawBitmap(bitmapgameover,
					(int) GetRealPixelSize(DIP_W, dpWidth, GameSpaceLeft),
					(int) GetRealPixelSize(DIP_H, dpHeight, GameSpaceTop), null);
		}
	}

	/**
	 * Draws the next piece in its spawn rotation as a 4 by 4 preview in the side panel. The box
	 * starts at x 66 (53 + 4 + 9) and y 83 (115 − 32), and each template cell steps by one
	 * playfield cell, 4.9 by about 6.39 units, so x = 66 + 4.9 × column and y = 83 + 6.39 × row.
	 * Only template values with a case below are drawn; 0 and the −1 size marker draw nothing.
	 */
	private void ShowNextComingTetrimino(Canvas canvas) {
		// @do show newly spawned tetri
		int height = 9 + 23;
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				switch (drawBlocks[NewBlock][NewBlockPossition][y][x]) {
				case 1:
					canvas.drawBitmap(
							bitmapb,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 2:
					canvas.drawBitmap(
							bitmapt,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 3:
					canvas.drawBitmap(
							bitmapz,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 5:
					canvas.drawBitmap(
							bitmaps,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 6:
					canvas.drawBitmap(
							bitmapl2,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 7:
					canvas.drawBitmap(
							bitmapl1,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 8:
					canvas.drawBitmap(
							bitmapi1,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 9:
					canvas.drawBitmap(
							bitmapi2,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 10:
					canvas.drawBitmap(
							bitmapi3,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 11:
					canvas.drawBitmap(
							bitmapi4,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 12:
					canvas.drawBitmap(
							bitmapi1r,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 13:
					canvas.drawBitmap(
							bitmapi2r,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 14:
					canvas.drawBitmap(
							bitmapi3r,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				case 15:
					canvas.drawBitmap(
							bitmapi4r,
							(int) GetRealPixelSize(DIP_W, dpWidth, map(x, 0, 4,
									GameSpaceRight + 4 + 9,
									GameSpaceRight
											+ 4
											+ 9
											+ (map(1, 0, 10, GameSpaceLeft,
													GameSpaceRight) - map(0, 0,
													10, GameSpaceLeft,
													GameSpaceRight)) * 4)),
							(int) GetRealPixelSize(
									DIP_H,
									dpHeight,
									map(y, 0, 4, GameSpaceBottom - height,
											GameSpaceBottom
													- height
													+ (map(1, 0, 18,
															GameSpaceTop,
															GameSpaceBottom) - map(
															0, 0, 18,
															GameSpaceTop,
															GameSpaceBottom)) * 4)),
							null);
					break;
				}
			}
		}

	}

	/**
	 * Draws Score as six digits, most significant first, at y 19 (115 − 96). Each digit is Score /
	 * 10^k % 10 for k from 5 down to 0, placed at x 58, 63, 68, 73, 78 and 83. Example: 3600 shows
	 * as 003600. A score of a million or more shows only its lowest six digits, and a negative
	 * digit matches no case and is not drawn.
	 */
	private void DrawScore(Canvas canvas,int Score) {
		// @do draw score

		int height = 96;
		// Hundred-thousands digit, one glyph width left of x 63, the column where the line counter
		// starts.
		switch (Score / 100000 % 10) {
		case 0:
			canvas.drawBitmap(Font0, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 - 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 1:
			canvas.drawBitmap(Font1, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 - 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 2:
			canvas.drawBitmap(Font2, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 - 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 3:
			canvas.drawBitmap(Font3, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 - 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 4:
			canvas.drawBitmap(Font4, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 - 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 5:
			canvas.drawBitmap(Font5, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 - 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 6:
			canvas.drawBitmap(Font6, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 - 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 7:
			canvas.drawBitmap(Font7, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 - 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 8:
			canvas.drawBitmap(Font8, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 - 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 9:
			canvas.drawBitmap(Font9, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 - 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		}
		// Ten-thousands digit at x 63 (53 + 4 + 6).
		switch (Score / 10000 % 10) {
		case 0:
			canvas.drawBitmap(Font0,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 1:
			canvas.drawBitmap(Font1,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 2:
			canvas.drawBitmap(Font2,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 3:
			canvas.drawBitmap(Font3,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 4:
			canvas.drawBitmap(Font4,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 5:
			canvas.drawBitmap(Font5,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 6:
			canvas.drawBitmap(Font6,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 7:
			canvas.drawBitmap(Font7,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 8:
			canvas.drawBitmap(Font8,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 9:
			canvas.drawBitmap(Font9,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		}
		switch (Score / 1000 % 10) {
		case 0:
			canvas.drawBitmap(Font0, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 1:
			canvas.drawBitmap(Font1, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 2:
			canvas.drawBitmap(Font2, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 3:
			canvas.drawBitmap(Font3, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 4:
			canvas.drawBitmap(Font4, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 5:
			canvas.drawBitmap(Font5, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 6:
			canvas.drawBitmap(Font6, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 7:
			canvas.drawBitmap(Font7, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 8:
			canvas.drawBitmap(Font8, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 9:
			canvas.drawBitmap(Font9, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		}
		switch (Score / 100 % 10) {
		case 0:
			canvas.drawBitmap(Font0, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 1:
			canvas.drawBitmap(Font1, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 2:
			canvas.drawBitmap(Font2, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 3:
			canvas.drawBitmap(Font3, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 4:
			canvas.drawBitmap(Font4, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 5:
			canvas.drawBitmap(Font5, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 6:
			canvas.drawBitmap(Font6, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 7:
			canvas.drawBitmap(Font7, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 8:
			canvas.drawBitmap(Font8, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 9:
			canvas.drawBitmap(Font9, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		}
		switch (Score / 10 % 10) {
		case 0:
			canvas.drawBitmap(Font0, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 1:
			canvas.drawBitmap(Font1, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 2:
			canvas.drawBitmap(Font2, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 3:
			canvas.drawBitmap(Font3, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 4:
			canvas.drawBitmap(Font4, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 5:
			canvas.drawBitmap(Font5, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 6:
			canvas.drawBitmap(Font6, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 7:
			canvas.drawBitmap(Font7, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 8:
			canvas.drawBitmap(Font8, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 9:
			canvas.drawBitmap(Font9, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		}
		// Units digit, five 5-unit steps right of the first, at x 83.
		switch (Score % 10) {
		case 0:
			canvas.drawBitmap(Font0, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 1:
			canvas.drawBitmap(Font1, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 2:
			canvas.drawBitmap(Font2, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 3:
			canvas.drawBitmap(Font3, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 4:
			canvas.drawBitmap(Font4, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 5:
			canvas.drawBitmap(Font5, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 6:
			canvas.drawBitmap(Font6, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 7:
			canvas.drawBitmap(Font7, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 8:
			canvas.drawBitmap(Font8, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
			
		case 9:
			canvas.drawBitmap(Font9, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		}
	}

	/**
	 * Draws the cleared-line count as four digits at y 64 (115 − 51), thousands first, at x 63,
	 * 68, 73 and 78. Example: 123 shows as 0123; counts of 10000 or more show only their lowest
	 * four digits.
	 */
	private void DrawLines(Canvas canvas,int Lines) {
		// @do draw lines
		int height = 51;
		// Thousands digit; for 1234 this draws 1, and the next three switches draw 2, 3 and 4.
		switch (Lines / 1000 % 10) {
		case 0:
			canvas.drawBitmap(
					Font0,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 1:
			canvas.drawBitmap(
					Font1,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 2:
			canvas.drawBitmap(
					Font2,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 3:
			canvas.drawBitmap(
					Font3,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 4:
			canvas.drawBitmap(
					Font4,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 5:
			canvas.drawBitmap(
					Font5,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 6:
			canvas.drawBitmap(
					Font6,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 7:
			canvas.drawBitmap(
					Font7,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 8:
			canvas.drawBitmap(
					Font8,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		case 9:
			canvas.drawBitmap(
					Font9,
					GetRealPixelSize(DIP_W, dpWidth, GameSpaceRight + 4 + 6),
					GetRealPixelSize(DIP_H, dpHeight, GameSpaceBottom - height),
					null);
			break;
		}
		switch (Lines / 100 % 10) {
		case 0:
			canvas.drawBitmap(Font0, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 1:
			canvas.drawBitmap(Font1, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 2:
			canvas.drawBitmap(Font2, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 3:
			canvas.drawBitmap(Font3, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 4:
			canvas.drawBitmap(Font4, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 5:
			canvas.drawBitmap(Font5, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 6:
			canvas.drawBitmap(Font6, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 7:
			canvas.drawBitmap(Font7, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 8:
			canvas.drawBitmap(Font8, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 9:
			canvas.drawBitmap(Font9, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		}
		switch (Lines / 10 % 10) {
		case 0:
			canvas.drawBitmap(Font0, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 1:
			canvas.drawBitmap(Font1, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 2:
			canvas.drawBitmap(Font2, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 3:
			canvas.drawBitmap(Font3, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 4:
			canvas.drawBitmap(Font4, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 5:
			canvas.drawBitmap(Font5, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 6:
			canvas.drawBitmap(Font6, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 7:
			canvas.drawBitmap(Font7, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 8:
			canvas.drawBitmap(Font8, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 9:
			canvas.drawBitmap(Font9, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		}
		// Units digit at x 78, the same column as the level's units digit.
		switch (Lines % 10) {
		case 0:
			canvas.drawBitmap(Font0, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 1:
			canvas.drawBitmap(Font1, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 2:
			canvas.drawBitmap(Font2, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 3:
			canvas.drawBitmap(Font3, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 4:
			canvas.drawBitmap(Font4, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 5:
			canvas.drawBitmap(Font5, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 6:
			canvas.drawBitmap(Font6, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 7:
			canvas.drawBitmap(Font7, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 8:
			canvas.drawBitmap(Font8, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 9:
			canvas.drawBitmap(Font9, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		}
	}

	/**
	 * Draws the level as two digits at y 45 (115 − 70), at x 73 and 78, lined up under the last
	 * two digits of the line count. Level never exceeds 20, since both places that compute it cap
	 * it, so 20 shows as 2 then 0 and level 5 as 05.
	 */
	private void DrawLevel(Canvas canvas,int Level) {
		// @do draw level
		int height = 70;
		// Tens digit of the level, at x 73.
		switch (Level / 10 % 10) {
		case 0:
			canvas.drawBitmap(Font0, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 1:
			canvas.drawBitmap(Font1, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 2:
			canvas.drawBitmap(Font2, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 3:
			canvas.drawBitmap(Font3, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 4:
			canvas.drawBitmap(Font4, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 5:
			canvas.drawBitmap(Font5, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 6:
			canvas.drawBitmap(Font6, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 7:
			canvas.drawBitmap(Font7, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 8:
			canvas.drawBitmap(Font8, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		case 9:
			canvas.drawBitmap(Font9, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5), GetRealPixelSize(DIP_H,
					dpHeight, GameSpaceBottom - height), null);
			break;
		}
		switch (Level % 10) {
		case 0:
			canvas.drawBitmap(Font0, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 1:
			canvas.drawBitmap(Font1, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 2:
			canvas.drawBitmap(Font2, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 3:
			canvas.drawBitmap(Font3, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 4:
			canvas.drawBitmap(Font4, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 5:
			canvas.drawBitmap(Font5, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 6:
			canvas.drawBitmap(Font6, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 7:
			canvas.drawBitmap(Font7, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 8:
			canvas.drawBitmap(Font8, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		case 9:
			canvas.drawBitmap(Font9, GetRealPixelSize(DIP_W, dpWidth,
					GameSpaceRight + 4 + 6 + 5 + 5 + 5), GetRealPixelSize(
					DIP_H, dpHeight, GameSpaceBottom - height), null);
			break;
		}
	}

	/**
	 * Entry point for touch events, given raw pixel coordinates and whether the finger was lifted.
	 * Coordinates are scaled to the 90 by 160 layout grid and truncated; for example x 540 on a
	 * 1080-pixel-wide screen becomes 45. A press in the pause area toggles pause, play-time input
	 * then goes to InputsGamePlaying, and any event while the game is over starts a new game.
	 */
	public void sendMove(float x, float y, boolean Released) {
		// @do touch event handler, coordinates are scaled to a 90 x 160
		// layout

		x = (int) (x / Width * 90);
		y = (int) (y / Height * 160);

		// Only presses toggle pause, so the release of the same tap does not toggle it back; the
		// pause area is ignored on the game-over screen.
		if (!Released && GameState != GS_GAMEOVER) {
			// pause/unpause 28-55 x 143-155 y
			if (x >= 28 && x <= 55 && y >= 143 && y <= 155) {
				if (GameState == GS_PLAYING) {
					onPause();
				} else {
					// Resuming restarts the music and sets GS_PLAYING; the drop timer never
					// stopped, so pieces fall again on its next run.
					mp.start();
					GameState = GS_PLAYING;
				}
			}
		}
		// Runs after the pause toggle, so a tap that just resumed is also checked against the
		// controls; the pause area overlaps no control region, so nothing else happens.
		if (GameState == GS_PLAYING) {
			InputsGamePlaying(x, y, Released);
		}
		// Both presses and releases reach here, so the press after game over restarts, and the
		// release of that touch is then handled as ordinary play input.
		if (GameState == GS_GAMEOVER) {
			StartGame();
		}
	}

	/**
	 * Time of the last press on the down control, in milliseconds truncated to int; a release on
	 * that control compares against it to tell a tap from a hold.
	 */
	int OldInputTime = 0;

	/**
	 * Handles the control band below the playfield. Presses move the piece one column left or
	 * right, rotate it, or step it down one row; releasing the down control after holding it 250
	 * ms or more drops the piece as far as it can go. Left and right moves are tested with
	 * CanBlockGoLeft and CanBlockGoRight first, while rotation does its own collision check; each
	 * change calls postInvalidate so the board is repainted.
	 */
	private void InputsGamePlaying(float x, float y, boolean Released) {
		// @do this contains only controller input
		int CurrentTime = 0;
		// Left, right and rotate act only on presses, so each tap moves or rotates once.
		if (!Released) {
			// @do move left 1-11 x 122-133 y
			if (x >= 1 && x <= 11 && y >= 122 && y <= 133) {
				if (CanBlockGoLeft()) {
					MoveBlockLeft();
					postInvalidate();
				}
			}
			// @do rotate left 55-70 x 122-137 y
			else if (x >= 55 && x <= 70 && y >= 122 && y <= 137) {
				RotateBlockLeft();
				postInvalidate();
			}
			// @do rotate right 74-88 x 115-137 y
			else if (x >= 74 && x <= 88 && y >= 115 && y <= 137) {
				RotateBlockRight();
				postInvalidate();
			}
			// @do move right 21-33 x 122-133 y
			else if (x >= 21 && x <= 33 && y >= 122 && y <= 133) {
				if (CanBlockGoRight()) {
					MoveBlockRight();
					postInvalidate();
				}
			}
		}

		// @do move down 11-21 x 133-144 y
		if (x >= 11 && x <= 21 && y >= 133 && y <= 144) {
			// @do a press moves one step down, a release after 250ms or more
			// drops the block to the bottom
			if (!Released) {
				if (CanBlockGoDown()) {
					MoveBlockDown();
					postInvalidate();
				}
				OldInputTime = (int) System.currentTimeMillis();
			} else {
				CurrentTime = (int) System.currentTimeMillis();
				// Example: pressed at 1000 and released at 1300 gives 300 ≥ 250, a hard drop;
				// released at 1100 gives 100, so only the one-row step taken on the press happens.
				if (CurrentTime - OldInputTime >= 250) {
					// The piece is moved until CanBlockGoDown fails but is not landed here; the
					// next timer run finds it blocked and lands it.
					while (CanBlockGoDown())
						MoveBlockDown();

					postInvalidate();
					return;
				}
			}
		}
	}

	/**
	 * Called on each timer run: steps the falling piece down one row if it can, otherwise lands
	 * it, clears rows and spawns the next piece. Nothing happens unless the game is in GS_PLAYING.
	 */
	private void GoDown() {
		// @do moves the block down, or lands it and spawns a new block

		if (GameState == GS_PLAYING) {

			// @do checks if block can go down, if no, land it on the board
			if (CanBlockGoDown()) {
				MoveBlockDown();
				postInvalidate();
			} else {
				// Merging first lets CheckForCompletedRows see the landed piece's cells, and
				// clearing before SpawnBlock means the spawn check runs against the board with
				// full rows already removed.
				ParseBlockArrayToDrawArray();

				CheckForCompletedRows();

				// If the top rows are occupied where the new piece would go, SpawnBlock returns
				// false, the game ends and the music pauses; the next game plays it from the start.
				if (!SpawnBlock()) {
					GameState = GS_GAMEOVER;
					mp.pause();
					postInvalidate();
				} else {
					postInvalidate();
				}
			}
		}
	}

	/**
	 * Returns false if any cell of the falling piece is on the bottom row or has a settled cell
	 * directly beneath it; otherwise true, including when blockArray is empty.
	 */
	private boolean CanBlockGoDown() {
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 18; y++) {
				// checks results array
				if (blockArray[y][x] != 0) {
					// Row 17 is the floor; a piece cell there cannot go lower, and y + 1 would be
					// outside the array.
					if (y + 1 != 18) {
						// checks for compability, if another block exist on the
						// way of this one
						if (drawArray[y + 1][x] != 0) {
							return false;
						}
					} else {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns false if any piece cell is in column 0 or has a settled cell immediately to its
	 * left. Only positive values count as piece cells.
	 */
	private boolean CanBlockGoLeft() {
		for (int y = 0; y < 18; y++) {
			for (int x = 1; x < 10; x++) {
				if (blockArray[y][x] >= 1) {
					if (drawArray[y][x - 1] != 0) { // check for collision
						return false;
					}
				}
				// check if any values reaches left game space border
				if (blockArray[y][0] >= 1) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Mirror of CanBlockGoLeft: false if any piece cell is in column 9 or has a settled cell
	 * immediately to its right.
	 */
	private boolean CanBlockGoRight() {
		for (int y = 0; y < 18; y++) {
			for (int x = 0; x < 9; x++) { // 10-1 -> so that x + 1 stays
				// inside the row
				if (blockArray[y][x] >= 1) {
					if (drawArray[y][x + 1] != 0) { // does check for collision -
						// what is next value after move
						return false;
					}
				}
				// check, does any values reaches right game border (9)
				if (blockArray[y][9] >= 1) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Shifts the whole falling grid one row down, column by column, walking up from the bottom so
	 * each row is copied before it is overwritten; row 0 ends up empty. Whatever was in row 17 is
	 * lost, which is why callers test CanBlockGoDown first.
	 */
	private void MoveBlockDown() {
		for (int x = 0; x < 10; x++) {
			for (int y = 17; y > 0; y--) {
				blockArray[y][x] = blockArray[y - 1][x]; // move value from
				// upper line
				blockArray[y - 1][x] = 0; // set upper line value as 0
			}
		}
	}

	/**
	 * Shifts every row one column left, walking left to right so each cell is read before it is
	 * cleared; column 9 becomes empty and column 0's old contents are lost, hence the
	 * CanBlockGoLeft test before calling.
	 */
	private void MoveBlockLeft() {
		for (int y = 0; y < 18; y++) {
			for (int x = 1; x < 10; x++) {
				blockArray[y][x - 1] = blockArray[y][x]; // move value from
				// right column
				blockArray[y][x] = 0; // set right column value as 0
			}
		}
	}

	/**
	 * Shifts every row one column right, walking from column 8 down to 0 so no value is copied
	 * twice; column 0 becomes empty.
	 */
	private void MoveBlockRight() {
		for (int y = 0; y < 18; y++) {
			for (int x = 8; x >= 0; x--) {
				blockArray[y][x + 1] = blockArray[y][x]; // move value from left
				// column
				blockArray[y][x] = 0; // set left column value as 0
			}
		}
	}

	private void RotateBlockRight() {
		if (drawBlocks[CurrentBlock][CurrentBlockPossition][3][3] != -1) { // block
			// is
			// 4x4
			// size
			// drawBlocks[Block][Possition][Y][X]
			// check block
			for (int y = 0; y < 15; y++) {
				// Windows start at rows 0..14 and columns 0..6, so a 4 by 4 window always fits in
				// the 18 by 10 grid and no bounds check is needed.
				for (int x = 0; x < 7; x++) {
					boolean foundPossition = true;
					for (int yy = 0; yy < 4; yy++) { // look for matching
						// structure of tetri and what
						// is on 2D array
						for (int xx = 0; xx < 4; xx++) {
							// Comparing zeros as well means a window matches only where it holds
							// the whole piece, which is what lets the write below erase the old
							// cells.
							if (blockArray[y + yy][x + xx] != drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx]) {
								foundPossition = false;
							}
						}
					}

					if (foundPossition) { // if found correct possition
						if (CurrentBlockPossition < 3) { // make values lower or
							// higher
							CurrentBlockPossition++;
						} else {
							CurrentBlockPossition = 0;
						}
					}

					// Collision is tested against drawArray only; the piece's own old cells live
					// in blockArray, so they never block the turn.
					boolean Collision = false;
					// check colision
					for (int yy = 0; yy < 4; yy++) {
						for (int xx = 0; xx < 4; xx++) {
							if (drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx] >= 1) {
								if (drawArray[y + yy][x + xx] != 0) {
									Collision = true;
								}
							}
						}
					}

					// Writing all 16 cells replaces the old orientation in one pass, since the old
					// piece lay wholly inside this window.
					if (!Collision && foundPossition) { // if nothing catches
						// and found correct find new
						// tetri structure on block
						// array
						for (int yy = 0; yy < 4; yy++) {
							for (int xx = 0; xx < 4; xx++) {
								blockArray[y + yy][x + xx] = drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx];
							}
						}
					} else if (foundPossition) {
						// rotation blocked, keep the previous orientation
						CurrentBlockPossition = CurrentBlockPossition > 0 ? CurrentBlockPossition - 1 : 3;
					}
				}
			}
		} else { // block is 3x3 size
			// drawBlocks[Block][Possition][Y][X]
			// check block
			for (int y = 0; y < 16; y++) {
				// Three-by-three windows start at rows 0..15 and columns 0..7, again keeping the
				// window inside the grid; the template's fourth row and column hold no piece
				// cells, so they are skipped.
				for (int x = 0; x < 8; x++) {
					boolean foundPossition = true;
					for (int yy = 0; yy < 3; yy++) { // look for matching
						// structure of tetri and what
						// is on 2D array
						for (int xx = 0; xx < 3; xx++) {
							if (blockArray[y + yy][x + xx] != drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx]) {
								foundPossition = false;
							}
						}
					}

					if (foundPossition) { // if found correct possition
						if (CurrentBlockPossition < 3) { // make values lower or
							// higher
							CurrentBlockPossition++;
						} else {
							CurrentBlockPossition = 0;
						}
					}

					boolean Collision = false;
					// check colision
					for (int yy = 0; yy < 3; yy++) {
						for (int xx = 0; xx < 3; xx++) {
							if (drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx] >= 1) {
								if (drawArray[y + yy][x + xx] != 0) {
									Collision = true;
								}
							}
						}
					}

					if (!Collision && foundPossition) { // if nothing catches
						// and found correct find new
						// tetri structure on block
						// array
						for (int yy = 0; yy < 3; yy++) {
							for (int xx = 0; xx < 3; xx++) {
								blockArray[y + yy][x + xx] = drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx];
							}
						}
					} else if (foundPossition) {
						// rotation blocked, keep the previous orientation
						CurrentBlockPossition = CurrentBlockPossition > 0 ? CurrentBlockPossition - 1 : 3;
					}
				}
			}
		}
	}

	/**
	 * Same window search as RotateBlockRight, but steps the rotation index backwards, 0→3→2→1→0,
	 * and steps it forward again when the turn is blocked. Example: a T block (index 5) in
	 * rotation 0, whose window rows read 0 2 0, 2 2 2, 0 0 0, becomes rotation 3, reading 0 2 0, 2
	 * 2 0, 0 2 0, provided none of those four cells is settled in drawArray.
	 */
	private void RotateBlockLeft() {

		if (drawBlocks[CurrentBlock][CurrentBlockPossition][3][3] != -1) { // block
																			// is
																			// 4x4
																			// size
			// drawBlocks[Block][Possition][Y][X]
			// check block
			for (int y = 0; y < 15; y++) {
				for (int x = 0; x < 7; x++) {
					boolean foundPossition = true;
					for (int yy = 0; yy < 4; yy++) { // look for matching
						// structure of tetri and what
						// is on 2D array
						for (int xx = 0; xx < 4; xx++) {
							if (blockArray[y + yy][x + xx] != drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx]) {
								foundPossition = false;
							}
						}
					}

					boolean Collision = false;

					// The index changes before the collision test, which reads the new template;
					// the else branch below restores it when the turn is blocked.
					if (foundPossition) { // if found correct possition
						if (CurrentBlockPossition > 0) { // make values lower or
							// higher
							CurrentBlockPossition--;
						} else {
							CurrentBlockPossition = 3;
						}
					}

					// check colision
					for (int yy = 0; yy < 4; yy++) {
						for (int xx = 0; xx < 4; xx++) {
							if (drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx] != 0) {
								if (drawArray[y + yy][x + xx] != 0) {
									Collision = true;
								}
							}
						}
					}

					if (!Collision && foundPossition) { // if nothing catches
						// and found correct find
						// new tetri structure on
						// block array
						for (int yy = 0; yy < 4; yy++) {
							for (int xx = 0; xx < 4; xx++) {
								blockArray[y + yy][x + xx] = drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx];
							}
						}
					} else if (foundPossition) {
						// rotation blocked, keep the previous orientation
						CurrentBlockPossition = CurrentBlockPossition < 3 ? CurrentBlockPossition + 1 : 0;
					}
				}
			}
		} else { // block is 3x3 size
			// drawBlocks[Block][Possition][Y][X]
			// check block
			for (int y = 0; y < 16; y++) {
				for (int x = 0; x < 8; x++) {
					boolean foundPossition = true;
					for (int yy = 0; yy < 3; yy++) { // look for matching
						// structure of tetri and what
						// is on 2D array
						for (int xx = 0; xx < 3; xx++) {
							if (blockArray[y + yy][x + xx] != drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx]) {
								foundPossition = false;
							}
						}
					}

					boolean Collision = false;

					if (foundPossition) { // if found correct possition
						if (CurrentBlockPossition > 0) { // make values lower or
							// higher
							CurrentBlockPossition--;
						} else {
							CurrentBlockPossition = 3;
						}
					}

					// check colision
					for (int yy = 0; yy < 3; yy++) {
						for (int xx = 0; xx < 3; xx++) {
							if (drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx] != 0) {
								if (drawArray[y + yy][x + xx] != 0) {
									Collision = true;
								}
							}
						}
					}

					if (!Collision && foundPossition) { // if nothing catches
						// and found correct find
						// new tetri structure on
						// block array
						for (int yy = 0; yy < 3; yy++) {
							for (int xx = 0; xx < 3; xx++) {
								blockArray[y + yy][x + xx] = drawBlocks[CurrentBlock][CurrentBlockPossition][yy][xx];
							}
						}
					} else if (foundPossition) {
						// rotation blocked, keep the previous orientation
						CurrentBlockPossition = CurrentBlockPossition < 3 ? CurrentBlockPossition + 1 : 0;
					}

				}
			}
		}
	}

	/**
	 * Each piece code is added into drawArray, copying it into cells that were empty there;
	 * clearing blockArray leaves no falling piece until SpawnBlock writes the next one.
	 */
	private void ParseBlockArrayToDrawArray() {
		// adds the falling block to the settled board and clears blockArray

		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 18; y++) {
				drawArray[y][x] += blockArray[y][x];
				blockArray[y][x] = 0;
			}
		}
	}

	/**
	 * Removes every full row, counts them, updates lines and level, and adds the score for the
	 * number removed. Rows are scanned bottom to top, and after a removal the same row index is
	 * tested again because the row above has moved into it. Example: rows 16 and 17 full; row 17
	 * is removed, everything drops one, the old row 16 is now row 17 and is removed on the
	 * recheck, giving two lines.
	 */
	private void CheckForCompletedRows() {
		int LinesCleared = 0;

		for (int y = 17; y >= 0; y--) {
			boolean isComplete = true;
			for (int x = 0; x < 10; x++) {
				if (drawArray[y][x] == 0)
					isComplete = false;
			}
			if (isComplete) {
				// Each row from y up to row 1 takes the value of the row above it, and row 0
				// becomes empty.
				for (int yy = y; yy >= 0; yy--) {
					for (int x = 0; x < 10; x++) {
						drawArray[yy][x] = yy > 0 ? drawArray[yy - 1][x] : 0;
					}
				}
				
				LinesCleared++;
				lines++;
				if(startLevel + (lines / 10) <= 20)level = startLevel + (lines / 10);
				else level = 20;
				// Cancels the loop's y--, so the row that just moved down into y is tested next.
				y++;
			}
		}

		// Points per clear grow with the level: 40, 100, 300 or 1200 times (level + 1) for one to
		// four rows. Example: four rows at level 2 add 3 × 1200 = 3600; no rows adds nothing.
		switch (LinesCleared) {
		case 1:
			score += (level + 1) * 40;
			break;
		case 2:
			score += (level + 1) * 100;
			break;
		case 3:
			score += (level + 1) * 300;
			break;
		case 4:
			score += (level + 1) * 1200;
			break;
		}

	}

	/**
	 * Refills the bag only when it is missing or empty. Random values 0..6 are drawn and kept only
	 * when not yet present, until all seven are in, so each bag is a random order of the seven
	 * pieces and each piece comes once per bag.
	 */
	private void CheckTetriminoSpawnArray() {
		if (Tetrimino == null || Tetrimino.size() <= 0) {
			// refill
			Tetrimino = new ArrayList<Integer>();
			do {
				// Math.random() is below 1, so the cast gives 0..6, one value per drawBlocks
				// entry.
				int rand = (int) (Math.random() * 7);
				if (!Tetrimino.contains(rand))
					Tetrimino.add(rand);
			} while (Tetrimino.size() < 7);
		}
	}

	/**
	 * Makes the preview piece current, takes a new preview from the bag, and places the current
	 * template at columns 3..6, rows 0..3. Returns false without touching blockArray when any
	 * piece cell would land on a settled cell, which GoDown treats as game over; the preview has
	 * already advanced by then.
	 */
	private boolean SpawnBlock() {
		CheckTetriminoSpawnArray();
		// make new block
		CurrentBlock = NewBlock;
		CurrentBlockPossition = NewBlockPossition;
		// CheckTetriminoSpawnArray ran just above, so the bag holds at least one entry here.
		NewBlock = Tetrimino.get(0);
		Tetrimino.remove(0);
		NewBlockPossition = 0;
		// check for occupied places by block + tetri
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				if (drawBlocks[CurrentBlock][CurrentBlockPossition][y][x] >= 1) {
					// Template column x maps to board column x + 3, placing the 4-wide template in
					// the middle of the 10 columns.
					if (drawArray[y][x + 3] != 0) {
						// spawn fail
						// return false becouse game ends (loose condition
						// has been reached)
						return false;
					}
				}
			}
		}

		// if spawn was succeed make block spawn

		// set block array values (start column 3) from drawBlocks
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				// Only values of 0 or more are copied, so the −1 size marker never reaches
				// blockArray, while zeros are written too.
				if (drawBlocks[CurrentBlock][CurrentBlockPossition][y][x] >= 0)
					blockArray[y][x + 3] = drawBlocks[CurrentBlock][CurrentBlockPossition][y][x];
			}
		}
		return true;
	}

	/**
	 * Fills a rectangle given in layout units, converting each edge with GetRealPixelSize; note
	 * the parameter order top, bottom, left, right. A new Paint is made on every call.
	 */
	private void Rect(Canvas canvas, float Top, float Bottom, float Left,
			float Right, int Color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(GetRealPixelSize(DIP_W, dpWidth, Left),
				GetRealPixelSize(DIP_H, dpHeight, Top),
				GetRealPixelSize(DIP_W, dpWidth, Right),
				GetRealPixelSize(DIP_H, dpHeight, Bottom), paint);
	}

	/**
	 * Converts layout units to pixels: the screen is treated as 90 units wide and 160 tall, so a
	 * size becomes dp × units / 90 (or / 160), which applyDimension then multiplies by density.
	 * Example: on a 1920-pixel-tall screen, 115 units of height give 1920 × 115 / 160 = 1380
	 * pixels. An axis value other than DIP_H or DIP_W gives 0.
	 */
	private float GetRealPixelSize(int wH, float dpWH, double DIP) {
		float returnSize = 0;
		if (wH == DIP_H)
			returnSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					(float) (dpWH * (DIP / 160)),
					resources.getDisplayMetrics());
		else if (wH == DIP_W)
			returnSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					(float) (dpWH * (DIP / 90)),
					resources.getDisplayMetrics());
		else
			returnSize = 0;
		return returnSize;
	}

	/**
	 * Linear rescale of x from in_min..in_max to out_min..out_max, with no clamping. Example:
	 * column 1 of 10 across 4..53 gives 1 × 49 / 10 + 4 = 8.9, and x = 10 gives 53, the right
	 * edge.
	 */
	float map(float x, float in_min, float in_max, float out_min, float out_max) {
		return (x - in_min) * (out_max - out_min) / (in_max - in_min) + out_min;
	}
}
