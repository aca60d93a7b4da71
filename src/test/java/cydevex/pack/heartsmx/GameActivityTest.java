/*
 * Drives GameActivity under Robolectric: the delayed reveal of the game layout, the surface
 * callbacks that start and stop the card thread, the exit confirmation and the reading of a saved
 * name and totals at start. Each test begins with no Singletone, so earlier tests leave nothing
 * behind.
 */
package cydevex.pack.heartsmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.appbrain.AppBrainBanner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Before
	public void newSingletone() {
		Singletone.instance = null;
	}

	/** Starts the game as the launcher does and lets its 3000 ms pass. */
	static GameActivity start() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Runs the main looper's queued work across three seconds of clock time, so posts delayed
		// by up to that long have run.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		return activity;
	}

	static ViewGroup layout(GameActivity activity) {
		// The layout is the content view's first child; its child 0 is the Panel and its child 1
		// holds the banner.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Panel panel(GameActivity activity) {
		return (Panel) layout(activity).getChildAt(0);
	}

	@Test
	public void startShowsThePanelAfterThreeSecondsAndItsSurfaceRunsTheThread() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ViewGroup layout = layout(activity);
		assertEquals(View.GONE, layout.getVisibility());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.VISIBLE, layout.getVisibility());
		assertTrue(((ViewGroup) layout.getChildAt(1)).getChildAt(0) instanceof AppBrainBanner);

		Panel panel = panel(activity);
		// The callbacks are called by hand through the fake holder, which lets the Panel's
		// surfaceCreated start its thread.
		for (SurfaceHolder.Callback callback : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(panel.getHolder());
		}
		CardThread thread = panel._thread;
		assertTrue(thread.isRunning() && thread.isAlive());
		for (SurfaceHolder.Callback callback : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(panel.getHolder());
		}
		// surfaceDestroyed clears the running flag and joins the thread, so by this point the
		// thread has ended.
		assertFalse(thread.isRunning() || thread.isAlive());
	}

	@Test
	public void backAsksBeforeLeavingAndOnlyYesLeaves() {
		GameActivity activity = start();
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure do you want to exit?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs what the click posted before checking whether the activity is finishing.
		shadowOf(getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startReadsBackTheSavedNameAndTotals() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Name1", 0).edit()
				.putString("UserName", "Ann").commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("pointsP21", 0).edit()
				.putInt("pointsP2770", 42).commit();
		GameActivity activity = start();
		Singletone s = Singletone.getClientInstance();
		assertEquals("Ann", s.UserName);
		// pointsP2 comes from its preferences file, while pointsP0 has nothing saved and reads 0.
		assertEquals(42, s.pointsP2);
		assertEquals(0, s.pointsP0);
		// With a name already saved, no name activity is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
