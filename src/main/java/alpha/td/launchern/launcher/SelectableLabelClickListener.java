package alpha.td.launchern.launcher;

import android.view.View;
import android.widget.TextView;

final class SelectableLabelClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final TextView label;

    SelectableLabelClickListener(Launcher launcher, TextView label) {
        this.launcher = launcher;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        // Clicking an already selected view does nothing. The label is shown only when the
        // launcher state is not 0.
        if (!v.isSelected()) {
            v.setSelected(true);
            if (launcher.state != 0) {
                label.setVisibility(View.VISIBLE);
            }
            launcher.workspace.onLabelSelected();
        }
    }
}
