/*
 * Callback that receives the Panel when a game finishes.
 */
package cydevex.pack.heartsmx;

public interface onGameFinishedListener {
	public void onGameFinished(Panel pannel);

}
