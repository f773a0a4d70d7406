/*
 * Click handler shared by the keypad-style buttons. It maps each button id to a key code and
 * routes that code through Launcher.handleKeyCode, so tapping a button acts like pressing the
 * matching key. The clear-search button instead empties the search text and then runs the back
 * action.
 */
package alpha.td.launchern.launcher;

import android.view.KeyEvent;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final Launcher launcher;

    ButtonClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        // Views whose ids are not listed below fall through every case and are ignored.
        switch (view.getId()) {
            case R.id.app1:
                Launcher.handleKeyCode(launcher, KeyEvent.KEYCODE_1);
                break;
            case R.id.app2:
                Launcher.handleKeyCode(launcher, KeyEvent.KEYCODE_2);
                break;
            case R.id.app3:
                Launcher.handleKeyCode(launcher, KeyEvent.KEYCODE_3);
                break;
            case R.id.app4:
                Launcher.handleKeyCode(launcher, KeyEvent.KEYCODE_4);
                break;
            case R.id.app5:
                Launcher.handleKeyCode(launcher, KeyEvent.KEYCODE_5);
                break;
            case R.id.app6:
                Launcher.handleKeyCode(launcher, KeyEvent.KEYCODE_6);
                break;
            case R.id.app7:
                Launcher.handleKeyCode(launcher, KeyEvent.KEYCODE_7);
                break;
            case R.id.app8:
                Launcher.handleKeyCode(launcher, KeyEvent.KEYCODE_8);
                break;
            case R.id.app9:
                Launcher.handleKeyCode(launcher, KeyEvent.KEYCODE_9);
                break;
            // The field is emptied first, so back handling then runs with an empty search text.
            case R.id.clearSearchBtn:
                launcher.searchInput.setText("");
                launcher.onBackPressed();
                break;
            // The settings button is sent as key 0 rather than as a separate action, so
            // handleKeyCode decides what 0 opens.
            case R.id.settings:
                Launcher.handleKeyCode(launcher, KeyEvent.KEYCODE_0);
                break;
            // The delete button sends the DEL key code through the same path as the digit buttons.
            case R.id.delete:
                Launcher.handleKeyCode(launcher, KeyEvent.KEYCODE_DEL);
                break;
        }
    }
}
