/*
 * Exercises Panel's rules and flow directly: a full hand played by touch, and hand-built tricks
 * that check leading, following, breaking hearts, taking a trick and refused touches. Tests set
 * Panel's fields and hands themselves and call updatePhysics and play by hand.
 */
package cydevex.pack.heartsmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

	/**
	 * Each suit's first card, suit * 13 as Panel numbers them: C + 0 is the two of clubs and S +
	 * 10 the queen of spades.
	 */
	static final int C = 0, D = 13, S = 26, H = 39;
	Panel panel;

	@Before
	public void startTheGame() {
		Singletone.instance = null;
		panel = GameActivityTest.panel(GameActivityTest.start());
	}

	private void touch(int index) {
		// One pixel inside the top-left corner of the card at that index; later cards cover only
		// the right part of earlier ones, so this point hits that card.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				panel.handLeft(index) + 1, panel.handTop() + 1, 0));
	}

	/**
	 * Replaces only this player's cards; the other players keep what was dealt.
	 */
	private void hand(int player, Integer... cards) {
		panel.players[player].cards = new ArrayList<Integer>(Arrays.asList(cards));
	}

	@Test
	public void aWholeHandIsPlayedByTouchScoredAndTheNextDealt() {
		for (int frame = 0; !panel.handOver; frame++) {
			// Stops a hand that never ends instead of looping forever.
			assertTrue(frame < 5000);
			ArrayList<Integer> cards = panel.players[0].cards;
			if (panel.turn == 0 && panel.cardsOnTable < 4) {
				int i = 0;
				while (!panel.legal(0, cards.get(i))) {
					i++;
				}
				int card = cards.get(i);
				touch(i);
				assertEquals(card, panel.trick[0]);
				assertFalse(cards.contains(card));
			} else {
				panel.updatePhysics();
				panel.onDraw(new Canvas(Bitmap.createBitmap(panel.getWidth(), panel.getHeight(),
						Bitmap.Config.ARGB_8888)));
			}
		}
		int taken = 0;
		for (Player player : panel.players) {
			assertEquals(0, player.cards.size());
			taken += player.points;
		}
		// Thirteen hearts at 1 each plus 13 for the queen of spades, so each hand gives out 26.
		assertEquals(26, taken);
		// takeTrick posts the score dialog, so the looper must run before the dialog is shown.
		shadowOf(getMainLooper()).idle();
		DialogSpades dialog = (DialogSpades) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.onBackPressed();
		panel.updatePhysics();
		assertFalse(panel.handOver);
		assertEquals(13, panel.players[0].cards.size());
	}

	@Test
	public void theTwoOfClubsLeadsTheFirstTrickAndSuitIsFollowed() {
		hand(0, C + 5, D + 3);
		hand(1, C + 0, D + 9);
		hand(2, D + 1, H + 4);
		panel.leader = panel.turn = 1;
		// No trick has been taken yet, so only the two of clubs may lead.
		assertFalse(panel.legal(1, D + 9));
		assertTrue(panel.legal(1, C + 0));
		panel.play(1, C + 0);
		// Player 2 holds no club, so a heart is allowed and breaks hearts.
		assertTrue(panel.legal(2, H + 4));
		panel.play(2, H + 4);
		assertTrue(panel.heartsBroken);
		assertFalse(panel.legal(0, D + 3));
		assertTrue(panel.legal(0, C + 5));
	}

	@Test
	public void heartsAreNotLedBeforeTheyAreBrokenUnlessOnlyHeartsAreHeld() {
		panel.tricksTaken = 1;
		hand(0, C + 5, H + 3);
		assertFalse(panel.legal(0, H + 3));
		hand(0, H + 5, H + 3);
		assertTrue(panel.legal(0, H + 3));
		hand(0, C + 5, H + 3);
		panel.heartsBroken = true;
		assertTrue(panel.legal(0, H + 3));
	}

	@Test
	public void theHighestCardOfTheLedSuitTakesTheTrickItsPointsAndTheLead() {
		panel.tricksTaken = 1;
		panel.leader = 1;
		panel.trick = new int[] { H + 12, D + 3, S + 10, D + 11 };
		panel.cardsOnTable = 4;
		panel.wait = 0;
		panel.updatePhysics();
		// Player 1 led diamonds and D + 11 is the highest diamond. The off-suit ace of hearts
		// earns 1 and the queen of spades 13, for 14 in all.
		assertEquals(14, panel.players[3].points);
		assertEquals(0, panel.players[0].points);
		assertEquals(3, panel.leader);
		assertEquals(3, panel.turn);
		assertEquals(0, panel.cardsOnTable);
	}

	@Test
	public void aForbiddenTouchOrOneOutOfTurnChangesNothing() {
		panel.tricksTaken = 1;
		panel.leader = 3;
		panel.trick = new int[] { -1, -1, -1, S + 2 };
		panel.cardsOnTable = 1;
		panel.turn = 0;
		hand(0, C + 5, S + 7);
		// Spades were led and player 0 holds S + 7, so the club at index 0 is refused.
		touch(0);
		assertEquals(2, panel.players[0].cards.size());
		assertEquals(-1, panel.trick[0]);

		panel.turn = 1;
		touch(1);
		assertEquals(2, panel.players[0].cards.size());
		panel.turn = 0;
		touch(1);
		assertEquals(S + 7, panel.trick[0]);
	}
}
