package alpha.td.launchern.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog without title that shows one view, such as the option list of a store theme.
 */
public class AppInfo extends Dialog {

	public AppInfo(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** The view fills the dialog; its layout params exist once this returns. */
	public void setContent(View content) {
		setContentView(content);
	}
}
