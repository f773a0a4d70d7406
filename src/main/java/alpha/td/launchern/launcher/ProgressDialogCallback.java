package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.FontHelper;

import com.afollestad.materialdialogs.MaterialDialog;

final class ProgressDialogCallback extends com.afollestad.materialdialogs.k {
    final ProgressDialogClickListener progressDialogClick;
    private final FontHelper progressTask;
    
    ProgressDialogCallback(ProgressDialogClickListener progressDialogClickListener, FontHelper fontHelper) {
        super();
        progressDialogClick = progressDialogClickListener;
        progressTask = fontHelper;
    }

    @Override
    public final void b(MaterialDialog dialog) {
        // Whenever b is called, fontHelper is cancelled after the base behaviour runs.
        super.b(dialog);
        progressTask.cancel();
    }
}
