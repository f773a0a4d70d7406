package alpha.td.launchern.launcher;

import android.view.View;

final class SearchLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    SearchLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Search starts with the application context. Returning false reports the long click as
        // not consumed.
        DesktopSearchActivity.startSearch(launcher.getApplicationContext());
        return false;
    }
}
