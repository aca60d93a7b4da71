/*
 * Follows a first start with no saved name: the game asks for a name, the dialog's button stores
 * it in Singletone and in preferences and ends the activity, and the panel then shows it for
 * player 0.
 */
package cydevex.pack.heartsmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

@RunWith(RobolectricTestRunner.class)
public class EnterNameDialogActivityTest {

	@Test
	public void theNameIsAskedAtFirstStartSavedAndShownForPlayerZero() {
		Singletone.instance = null;
		GameActivity game = GameActivityTest.start();
		Intent asked = shadowOf(game).getNextStartedActivity();
		assertEquals(EnterNameDialogActivity.class.getName(), asked.getComponent().getClassName());

		EnterNameDialogActivity activity = Robolectric.buildActivity(EnterNameDialogActivity.class, asked)
				.setup().get();
		// The name dialog is expected to be the latest one shown; the test fills the box and
		// clicks the button as a user would.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.name_box)).setText("Ann");
		dialog.findViewById(R.id.button01).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("Ann", Singletone.getClientInstance().UserName);
		assertEquals("Ann", activity.getSharedPreferences("Name1", 0).getString("UserName", null));

		Panel panel = GameActivityTest.panel(game);
		// updatePhysics copies Singletone's name into player 0 on each frame, so one frame is
		// enough.
		panel.updatePhysics();
		assertEquals("Ann", panel.players[0].Name);
	}
}
