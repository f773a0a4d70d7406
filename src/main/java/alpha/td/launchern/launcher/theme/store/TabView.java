/*
 * Base FrameLayout for the theme tab pages. It gives empty hooks that subclasses override:
 * initialize once after construction, load on start, pause on stop, release on destroy, plus
 * reload, setCurrentTheme and handleActivityResult. The base versions do nothing.
 */
package alpha.td.launchern.launcher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {
	public TabView(Context paramContext) {
		super(paramContext);
	}

	public TabView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public TabView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	protected void initialize(Bundle savedInstanceState) {
	}

	protected void load() {
	}

	protected void release() {
	}

	protected void pause() {
	}

	protected void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	public void setCurrentTheme(String currentTheme) {
	}

	public void reload() {
	}
}
