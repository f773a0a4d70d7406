package alpha.td.launchern.launcher.hide;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
    final ChoseCustomItemActivity activity;

    CancelClickListener(ChoseCustomItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 is RESULT_CANCELED, so the caller receives no data.
        activity.setResult(0);
        activity.finish();
    }
}
