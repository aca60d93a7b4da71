/*
 * Shows a name prompt filled in with a given name; the OK button passes the edited text to the
 * caller's listener and then closes the dialog.
 */
package cydevex.pack.heartsmx;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Asks the user's name. The button hands the typed text to the ReadyListener and closes the
 * dialog.
 */
public class MyCustomDialog extends Dialog {

	public interface ReadyListener {
		public void ready(String name);
	}

	private String name;
	private ReadyListener readyListener;
	EditText etName;

	public MyCustomDialog(Context context, String name,
			ReadyListener readyListener) {
		super(context);
		// Only the starting text; typing in the box never updates this field.
		this.name = name;
		this.readyListener = readyListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);
		setTitle("Enter your name");
		etName = findViewById(R.id.name_box);
		etName.setText(name);
		Button buttonOK = findViewById(R.id.button01);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called before dismiss, so the listener runs while the dialog is still open;
				// readyListener must be non-null here.
				readyListener.ready(String.valueOf(etName.getText()));
				MyCustomDialog.this.dismiss();
			}
		});
	}
}
