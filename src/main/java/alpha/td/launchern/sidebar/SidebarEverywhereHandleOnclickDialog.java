package alpha.td.launchern.sidebar;

import alpha.td.launchern.R;

import android.app.Activity;
import android.os.Bundle;

/**
 * Small chooser shown on a tap of the edge handle when the handle dialog is switched on: open the
 * sidebar or its settings.
 */
public class SidebarEverywhereHandleOnclickDialog extends Activity {
    /** Read by the handle so that a second tap does not stack another dialog. */
    public static boolean isOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOpen = true;
        setContentView(R.layout.sidebar_handle_onclick_dialog);
        HandleDialogClickListener listener = new HandleDialogClickListener(this);
        findViewById(R.id.sidebar_handle_dialog_open).setOnClickListener(listener);
        findViewById(R.id.sidebar_handle_dialog_settings).setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOpen = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOpen = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOpen = false;
    }
}
