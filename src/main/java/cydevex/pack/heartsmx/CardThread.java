package cydevex.pack.heartsmx;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Thread that drives the game loop for a Panel, drawing one frame per pass while running.
 */
@SuppressLint("WrongCall")
class CardThread extends Thread {

	private volatile boolean _run = false;
	private Panel _panel;
	Singletone s = Singletone.getClientInstance();

	public CardThread(Panel panel) {
		_panel = panel;
	}

	public void setRunning(boolean run) {
		_run = run;
	}

	public boolean isRunning() {
		return _run;
	}

	public SurfaceHolder getSurfaceHolder() {
		return _panel.getHolder();
	}

	@Override
	public void run() {
		Canvas c;
		// Loops until setRunning(false). Each pass locks the surface, then updates and draws once
		// unless the game is paused.
		while (_run) {
			c = null;
			try {
				// lockCanvas can return null while the surface is not ready, so the finally block
				// only posts a non-null canvas.
				c = _panel.getHolder().lockCanvas(null);
				synchronized (_panel.getHolder()) {
					try {
						if(s.gamePaused==false)
						{
						_panel.updatePhysics();
						_panel.onDraw(c);
						}
					} catch (Exception e) {
					}

				}
			} finally {
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (c != null) {
					_panel.getHolder().unlockCanvasAndPost(c);
				}
			}
		}
	}
}
