package lanravia.tetris;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

public class MainActivity extends Activity {

	CanvasView canvasView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is created and wired up here; touches, pause and resume are only forwarded to
		// it.
		canvasView = new CanvasView(this);
		// SetActivity loads the sprites, fonts and music and starts the game, so it runs before
		// the view can draw.
		canvasView.SetActivity(this);
		setContentView(canvasView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only presses and releases are forwarded, in screen pixels; a move would count as a
		// second press.
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			canvasView.sendMove(event.getX(), event.getY(), action == MotionEvent.ACTION_UP);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwarding the pause puts the game in its paused state and stops the music.
		canvasView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		canvasView.onResume();
	}
}
