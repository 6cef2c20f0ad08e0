/*
 * Robolectric tests for the Tetris game that drive MainActivity only through touch events and
 * main-looper time, then read CanvasView's fields. The 18 by 10 grid blockArray holds the falling
 * piece and drawArray the settled cells. Many tests first write a board straight into these
 * fields, then run one drop-timer period with tick() so the piece lands on that board. Drawing is
 * checked through the Canvas shadow's description, which names each drawable drawn.
 */
package lanravia.tetris;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// layout points (90 x 160) inside the touch zones of InputsGamePlaying and sendMove
	static final float[] LEFT = { 6, 127 }, RIGHT = { 27, 127 }, ROTATE_LEFT = { 62, 130 },
			ROTATE_RIGHT = { 81, 126 }, DOWN = { 16, 138 }, PAUSE = { 41, 149 }, BOARD = { 30, 60 };

	ActivityController<MainActivity> controller;
	MainActivity activity;
	CanvasView view;

	@Before
	public void setUp() {
		// an hour-long track, so that looping never spins the looper
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = activity.canvasView;
		// With ASSERT, any MediaPlayer call made in a state that does not allow it fails the test
		// instead of being ignored.
		shadowOf(view.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
	}

	@Test
	public void launchPlaysAPieceInTheSpawnFrameWithMusicAndTheFreeVersionPanel() {
		assertEquals(view.GS_PLAYING, view.GameState);
		// The spawned piece has four cells, all inside rows 0 to 3 and columns 3 to 6.
		assertEquals(4, cells(view.blockArray));
		for (int y = 0; y < 18; y++)
			for (int x = 0; x < 10; x++)
				if (view.blockArray[y][x] != 0)
					assertTrue(y <= 3 && x >= 3 && x <= 6);
		assertTrue(view.mp.isPlaying());
		assertTrue(view.mp.isLooping());
		String drawn = draw();
		assertTrue(drawn.contains("drawable/sprite_freeversion"));
		// The free panel draws no digit sprites.
		assertFalse(drawn.contains("drawable/f"));
	}

	@Test
	public void gravityMovesOneRowAtTheLevelSpeedThenLandsAndDealsFromTheBag() {
		int[][] start = copy(view.blockArray);
		// Waits one millisecond at a time for the first gravity step, so the later checks measure
		// from that step.
		while (Arrays.deepEquals(start, view.blockArray))
			idle(1);
		assertShiftedDown(start, view.blockArray);
		int[][] oneDown = copy(view.blockArray);
		// After the first step, 886 ms leave the piece where it is and the 887th ms moves it one
		// more row.
		idle(886);
		assertArrayEquals(oneDown, view.blockArray);
		idle(1);
		assertShiftedDown(oneDown, view.blockArray);

		List<Integer> bag = new ArrayList<>(view.Tetrimino);
		int next = view.NewBlock;
		// The piece has landed once its four cells appear in drawArray. The previous NewBlock
		// becomes CurrentBlock, and the bag's head becomes NewBlock and leaves the bag.
		while (cells(view.drawArray) == 0)
			tick();
		assertEquals(4, cells(view.drawArray));
		assertEquals(next, view.CurrentBlock);
		assertEquals((int) bag.get(0), view.NewBlock);
		assertEquals(bag.subList(1, bag.size()), view.Tetrimino);

		// An empty bag is refilled with seven different pieces at the next landing. One goes
		// straight to NewBlock, leaving six.
		view.Tetrimino.clear();
		while (cells(view.drawArray) == 4)
			tick();
		HashSet<Integer> dealt = new HashSet<>(view.Tetrimino);
		dealt.add(view.NewBlock);
		assertEquals(6, view.Tetrimino.size());
		assertEquals(7, dealt.size());
	}

	@Test
	public void leftAndRightMoveOneColumnUntilAWallOrASettledCell() {
		int[][] start = copy(view.blockArray);
		tap(LEFT);
		assertShiftedLeft(start, view.blockArray);
		// Ten more taps reach the wall from any spawn column.
		for (int i = 0; i < 10; i++)
			tap(LEFT);
		int[][] atWall = copy(view.blockArray);
		assertTrue(column(0) > 0);
		tap(LEFT);
		assertArrayEquals(atWall, view.blockArray);

		tap(RIGHT);
		int[][] moved = copy(view.blockArray);
		assertShiftedLeft(moved, atWall);
		int right = 9;
		// Finds the rightmost occupied column. Filling the next column in every settled row blocks
		// the right move wherever the piece sits.
		while (column(right) == 0)
			right--;
		for (int[] row : view.drawArray)
			row[right + 1] = 1;
		tap(RIGHT);
		assertArrayEquals(moved, view.blockArray);
	}

	@Test
	public void rotationTurnsThePieceAndABlockedTurnLeavesIt() {
		place(5, 0, 0); // T
		tap(ROTATE_RIGHT);
		assertEquals(1, view.CurrentBlockPossition);
		assertFrame(view.drawBlocks[5][1]);
		tap(ROTATE_LEFT);
		assertEquals(0, view.CurrentBlockPossition);
		assertFrame(view.drawBlocks[5][0]);

		view.drawArray[2][4] = 1; // under the stem that both turns would put there
		int[][] before = copy(view.blockArray);
		tap(ROTATE_RIGHT);
		tap(ROTATE_LEFT);
		assertEquals(0, view.CurrentBlockPossition);
		assertArrayEquals(before, view.blockArray);
	}

	@Test
	public void downMovesOneRowAndALongPressDropsToTheBottom() throws InterruptedException {
		int[][] start = copy(view.blockArray);
		tap(DOWN);
		assertShiftedDown(start, view.blockArray);

		touch(DOWN, MotionEvent.ACTION_DOWN);
		// The press lasts 260 ms of real time, since Thread.sleep does not advance the looper
		// clock. Afterwards the piece rests on row 17 with all four cells.
		Thread.sleep(260);
		touch(DOWN, MotionEvent.ACTION_UP);
		assertTrue(Arrays.stream(view.blockArray[17]).anyMatch(c -> c != 0));
		assertEquals(4, cells(view.blockArray));
	}

	@Test
	public void clearedLinesScoreByCountAndLevelAndRaiseTheLevelEveryTenLines() {
		int[] points = { 40, 100, 300, 1200 };
		view.lines = 9; // the tenth line raises the level before the score is counted
		for (int count = 1; count <= 4; count++) {
			clearBoard();
			// A marker cell above the filled rows shows that remaining rows shift down by the
			// number cleared.
			view.drawArray[13][0] = 7;
			for (int y = 18 - count; y < 18; y++)
				for (int x = 0; x < 10; x++)
					view.drawArray[y][x] = x == 5 ? 0 : 1;
			place(0, 1, 14); // upright I in column 5
			int lines = view.lines, score = view.score;
			tick();
			assertEquals(lines + count, view.lines);
			assertEquals(1, view.level);
			// Level 1 doubles the points. The level stays 1 across the loop, as lines go 10, 12,
			// 15 and 19.
			assertEquals(2 * points[count - 1], view.score - score);
			assertEquals(7, view.drawArray[13 + count][0]);
			assertEquals(1 + 4 - count, cells(view.drawArray));
		}
	}

	@Test
	public void thePauseZoneAndTheActivityGoingAwayPauseTheGameAndClosingItEndsTheDropTimerAndMusic() {
		tap(PAUSE);
		assertEquals(view.GS_PAUSED, view.GameState);
		assertFalse(view.mp.isPlaying());
		int[][] paused = copy(view.blockArray);
		idle(3000);
		assertArrayEquals(paused, view.blockArray);

		tap(PAUSE);
		assertEquals(view.GS_PLAYING, view.GameState);
		assertTrue(view.mp.isPlaying());
		tick();
		assertShiftedDown(paused, view.blockArray);

		controller.pause();
		assertEquals(view.GS_PAUSED, view.GameState);
		assertFalse(view.mp.isPlaying());

		controller.stop().destroy();
		idle(0);
		// A zero next-task time means destroy left nothing queued on the main looper, so the drop
		// timer is gone.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(view.mp).getState());
	}

	@Test
	public void gameOverStopsTheMusicAndTheNextTouchStartsANewGameWithMusicFromTheStart() {
		view.score = 500;
		view.lines = 7;
		// Filling rows 0 to 3 of columns 3 to 6 leaves no room for the next piece to spawn.
		for (int y = 0; y < 4; y++)
			for (int x = 3; x < 7; x++)
				view.drawArray[y][x] = 1;
		place(3, 0, 16); // square at the bottom
		tick();
		assertEquals(view.GS_GAMEOVER, view.GameState);
		assertFalse(view.mp.isPlaying());
		assertTrue(draw().contains("drawable/sprite_gameover"));

		tap(BOARD);
		assertEquals(view.GS_PLAYING, view.GameState);
		assertEquals(0, cells(view.drawArray));
		assertEquals(0, view.score);
		assertEquals(0, view.lines);
		assertTrue(view.mp.isPlaying());
		// Lets queued work run before the track position is read, so a restart must rewind the
		// music.
		idle(0);
		assertEquals(0, view.mp.getCurrentPosition());
	}

	@Test
	public void thePaidVersionDrawsTheScorePanelDigitsAndNextPiece() {
		view.PayedVersion = true;
		view.startLevel = 3;
		// Runs SetActivity again so the paid flag and start level take effect in a fresh game.
		view.SetActivity(activity);
		idle(100);
		assertEquals(3, view.level);
		String drawn = draw();
		assertTrue(drawn.contains("drawable/sprite_score"));
		// lines 0000, level 03 and score 000000
		assertEquals(12, drawn.split("drawable/f", -1).length - 1);
		assertTrue(drawn.contains("drawable/f3"));
		assertFalse(drawn.contains("drawable/f6"));
		// four cells of the falling piece and four of the next one
		assertEquals(8, drawn.split("drawable/sprite_[a-z0-9]+ scaled to 17", -1).length - 1);
	}

	@Test
	public void theLevelStaysWithinTheTwentyLevelSpeeds() {
		view.startLevel = 5;
		// The 160th line would give level 16 from lines alone. The test sets startLevel 5 and
		// checks that the level is 20.
		view.lines = 159;
		for (int x = 0; x < 10; x++)
			view.drawArray[17][x] = x == 4 || x == 5 ? 0 : 1;
		place(3, 0, 16);
		tick();
		assertEquals(160, view.lines);
		assertEquals(20, view.level);
		// One line at level 20 scores 40 * (20 + 1).
		assertEquals(21 * 40, view.score);
		tick();
		assertEquals(20, view.level);
	}

	@Test
	public void theTopTwoRowsAreClearedAndShiftedLikeTheOthers() {
		// Clearing row 17 must also move the marker in row 1 down to row 2.
		view.drawArray[1][0] = 7;
		for (int x = 0; x < 10; x++)
			view.drawArray[17][x] = x == 4 || x == 5 ? 0 : 1;
		place(3, 0, 16);
		tick();
		assertEquals(7, view.drawArray[2][0]);
		assertEquals(0, view.drawArray[1][0]);

		clearBoard();
		view.drawArray[0][0] = 7;
		Arrays.fill(view.drawArray[1], 1);
		place(3, 0, 16);
		tick();
		// The first part's line plus the full row 1 make two. The cell in row 0 shifts into row 1.
		assertEquals(2, view.lines);
		assertEquals(7, view.drawArray[1][0]);
		assertEquals(0, view.drawArray[0][0]);
	}

	@Test
	public void aPieceSpawnsBesideASettledCellOutsideItsShape() {
		// The settled cell lies inside the spawn frame but on a cell the T's shape leaves empty,
		// so the T must still spawn.
		view.drawArray[3][6] = 1; // where a 3x3 piece keeps its -1 marker
		view.NewBlock = 5;
		place(3, 0, 16);
		tick();
		assertEquals(view.GS_PLAYING, view.GameState);
		assertEquals(5, view.CurrentBlock);
	}

	// Puts a piece of the given block and orientation into the frame at columns 3 to 6 from row top.
	void place(int block, int possition, int top) {
		// Math.max turns the shape tables' -1 entries into empty cells. Rows below 18 are cut off,
		// so a piece can sit low on the board.
		for (int[] row : view.blockArray)
			Arrays.fill(row, 0);
		view.CurrentBlock = block;
		view.CurrentBlockPossition = possition;
		for (int y = 0; y < 4 && top + y < 18; y++)
			for (int x = 0; x < 4; x++)
				view.blockArray[top + y][x + 3] = Math.max(0, view.drawBlocks[block][possition][y][x]);
	}

	void clearBoard() {
		for (int[] row : view.drawArray)
			Arrays.fill(row, 0);
	}

	// the 3x3 frame at rows 0 to 2, columns 3 to 5
	void assertFrame(int[][] frame) {
		// Compares only the first three columns of the shape, as the T fits a 3x3 frame.
		for (int y = 0; y < 3; y++)
			assertArrayEquals(Arrays.copyOf(frame[y], 3), Arrays.copyOfRange(view.blockArray[y], 3, 6));
	}

	void assertShiftedLeft(int[][] before, int[][] after) {
		for (int y = 0; y < 18; y++)
			assertArrayEquals(Arrays.copyOfRange(before[y], 1, 10), Arrays.copyOfRange(after[y], 0, 9));
	}

	void assertShiftedDown(int[][] before, int[][] after) {
		// After one step down the top row is empty, and each row equals the one above it before
		// the step.
		assertEquals(0, cells(new int[][] { after[0] }));
		for (int y = 0; y < 17; y++)
			assertArrayEquals(before[y], after[y + 1]);
	}

	// one run of the drop timer at the current level
	void tick() {
		// Adds 1 ms so the looper passes the timer's due time instead of stopping on it.
		idle((long) (16.742005692281936 * view.LevelSpeed[view.level]) + 1);
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void tap(float[] point) {
		touch(point, MotionEvent.ACTION_DOWN);
		touch(point, MotionEvent.ACTION_UP);
	}

	/**
	 * Scales a point from the 90 by 160 layout to pixels. On a view 900 pixels wide, x 6 becomes
	 * 60.
	 */
	void touch(float[] point, int action) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point[0] * view.Width / 90,
				point[1] * view.Height / 160, 0));
	}

	String draw() {
		Canvas canvas = new Canvas();
		view.onDraw(canvas);
		return shadowOf(canvas).getDescription();
	}

	int column(int x) {
		int count = 0;
		for (int[] row : view.blockArray)
			count += row[x] != 0 ? 1 : 0;
		return count;
	}

	static int cells(int[][] board) {
		return (int) Arrays.stream(board).flatMapToInt(Arrays::stream).filter(c -> c != 0).count();
	}

	static int[][] copy(int[][] board) {
		// Clones each row, so a snapshot does not change when the game later writes to the board.
		return Arrays.stream(board).map(int[]::clone).toArray(int[][]::new);
	}
}
