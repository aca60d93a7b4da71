/*
 * Hosts the name-entry dialog, opened with an empty initial value; its ready callback stores the
 * name through the singleton and finishes the activity only if that call throws nothing. Pausing
 * or pressing Back also finishes the activity.
 */
package cydevex.pack.heartsmx;

import android.app.Activity;
import android.os.Bundle;

public class EnterNameDialogActivity extends Activity {

	Singletone s = Singletone.getClientInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		MyCustomDialog myDialog = new MyCustomDialog(this, "",
				new OnReadyListener());
		myDialog.show();

	}

	@Override
	protected void onPause() {
		super.onPause();

		finish();

	}

	private class OnReadyListener implements MyCustomDialog.ReadyListener {
		@Override
		public void ready(String name) {
			boolean didItWork = true;
			try {
				s.updateUserName(name);

			} catch (Exception e) {
				didItWork = false;
			} finally {
				if (didItWork) {
					finish();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		finish();
	}
}
