/*
 * Checks the end-of-hand score dialog through what it shows, what it saves to SharedPreferences
 * and what it leaves in Singletone: carried totals, shooting the moon and the end at 100 points.
 * Each test starts from a new Singletone and builds four players named P0 to P3 who hold the given
 * hand points.
 */
package cydevex.pack.heartsmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class DialogSpadesTest {

	Context app = RuntimeEnvironment.getApplication();
	Singletone s;
	DialogSpades dialog;

	@Before
	public void newSingletone() {
		// Dropping the shared instance makes getClientInstance build a fresh one, so totals left
		// by one test don't leak into the next.
		Singletone.instance = null;
		s = Singletone.getClientInstance();
		s.myContext = app;
		Singletone.setScreenSizePanel(800, 480);
	}

	/** Shows the dialog for a hand with these points and returns its texts, one space between. */
	private String show(int... points) {
		Player[] players = new Player[4];
		for (int i = 0; i < 4; i++) {
			players[i] = new Player("P" + i);
			players[i].points = points[i];
		}
		dialog = new DialogSpades(app, players, null, 1, "");
		dialog.show();
		StringBuilder texts = new StringBuilder();
		// Walks the dialog's whole view tree, so the string holds every non-empty TextView,
		// buttons included, in tree order.
		collect(dialog.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			texts.append(' ').append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private int saved(int player) {
		// Reads the total the dialog saved for that player; -1 means nothing was written.
		return app.getSharedPreferences("pointsP" + player + "1", 0).getInt("pointsP" + player + "770", -1);
	}

	private Button continueButton(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button button = continueButton(((ViewGroup) view).getChildAt(i));
			if (button != null) {
				return button;
			}
		}
		return null;
	}

	@Test
	public void theHandsPointsAndTheTotalsAreShownAndSavedAndContinueDeals() {
		s.pointsP1 = 10;
		// P1 enters with a carried total of 10, so its expected total is 10 + 8 = 18; the others
		// start at 0 and keep their hand points.
		String texts = show(5, 8, 13, 0);
		assertTrue(texts, texts.contains("Points P0 5 P1 8 P2 13 P3 0 Final summary Points P0 5 P1 18 P2 13 P3 0"));
		assertEquals(18, saved(1));
		assertEquals(13, saved(2));
		continueButton(dialog.getWindow().getDecorView()).performClick();
		assertTrue(s.startNewGame);
		assertFalse(dialog.isShowing());
		assertEquals(18, s.pointsP1);
	}

	@Test
	public void shootingTheMoonGivesTheOthers26() {
		// P1 took all 26, so the test expects P1 to score 0 and each other player 26.
		String texts = show(0, 26, 0, 0);
		assertTrue(texts, texts.contains("P0 26 P1 0 P2 26 P3 26 Final summary Points P0 26 P1 0 P2 26 P3 26"));
	}

	@Test
	public void aTotalOf100NamesTheLoserAndTheTotalsGoBackToZeroAndAreSaved() {
		s.pointsP2 = 95;
		// P2 goes from 95 to 95 + 5 = 100, which the test expects to name P2 as the loser and to
		// bring the totals back to zero.
		String texts = show(6, 0, 5, 15);
		assertTrue(texts, texts.endsWith("P2 loose!"));
		dialog.onBackPressed();
		assertTrue(s.startNewGame);
		assertEquals(0, s.pointsP2 + s.pointsP0 + s.pointsP3);
		assertEquals(0, saved(2));
		assertEquals(0, saved(3));
	}
}
