package alpha.td.launchern.launcher.widget;

import android.view.View;

/**
 * Told which entry of a home-screen item's menu (ItemPopupMenu) was picked: the entry's action
 * id, the item's view and the menu's data (the DragObject of the long press that opened it).
 */
public interface MenuActionListener {
    void onMenuAction(int action, View view, Object data);
}
