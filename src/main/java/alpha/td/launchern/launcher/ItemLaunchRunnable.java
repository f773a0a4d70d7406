/*
 * Deferred step that places a custom widget dropped on the workspace. For item type 5 it compares
 * the widget id with the CustomWidgetFactory ids. PHOTO_FRAME, CONTACT, FREE_STYLE and
 * ANALOG_CLOCK store the item in the launcher's pendingAddInfo and open a setup activity without
 * adding anything here. MEMORY_BOOST and every other id are added at once through
 * addCustomWidgetFromDrop.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.lowidget.clock.ClockSettingActivity;
import alpha.td.launchern.lowidget.freestyle.FreeStyleSelectStyleActivity;
import alpha.td.launchern.lowidget.locontact.ContactsSelectActivity;
import alpha.td.launchern.lowidget.rahmen.SelectRahmenActivity;

import android.content.Intent;

final class ItemLaunchRunnable implements Runnable {

    private final ItemInfo info;
    private final ShortcutItemInfo item;
    private final long cellY;
    private final long cellX;
    final Workspace workspace;

    ItemLaunchRunnable(Workspace workspace, ShortcutItemInfo shortcutItemInfo, ItemInfo itemInfo, long cellX, long cellY) {
        this.workspace = workspace;
        this.item = shortcutItemInfo;
        this.info = itemInfo;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public final void run() {
        int[] spanXY;
        switch (this.item.itemType) {
            case 5:
                // The span is read from info and is used only by the two direct-add paths.
                spanXY = new int[]{this.info.spanX, this.info.spanY};
                if (this.item.info.widgetId == CustomWidgetFactory.PHOTO_FRAME) {
                    // The item is stored on the launcher before the setup activity starts, so the
                    // launcher can still reach it after this runnable returns.
                    workspace.launcher.pendingAddInfo.item = this.item;
                    // A new widget id from AppHolder is cast to int and passed to the setup
                    // activity.
                    SelectRahmenActivity.launch(this.workspace.launcher, (int) AppHolder.getInstance().allocateWidgetId(), true);
                } else if (this.item.info.widgetId == CustomWidgetFactory.CONTACT) {
                    workspace.launcher.pendingAddInfo.item = this.item;
                    ContactsSelectActivity.startPicker(this.workspace.launcher, (int) AppHolder.getInstance().allocateWidgetId(), true, false);
                } else if (this.item.info.widgetId == CustomWidgetFactory.FREE_STYLE) {
                    workspace.launcher.pendingAddInfo.item = this.item;
                    FreeStyleSelectStyleActivity.startSelect(this.workspace.launcher, (int) AppHolder.getInstance().allocateWidgetId(), true);
                } else if (this.item.info.widgetId == CustomWidgetFactory.ANALOG_CLOCK) {
                    workspace.launcher.pendingAddInfo.item = this.item;
                    // The clock path passes the fixed value 101 rather than an allocated id.
                    ClockSettingActivity.launch(this.workspace.launcher, 101, true);
                } else if (this.item.info.widgetId == CustomWidgetFactory.MEMORY_BOOST) {
                    // The broadcast is sent before the widget is added, and the add then follows
                    // the same call as the default branch.
                    workspace.launcher.sendBroadcast(new Intent("alpha.td.launchern.ACTION_LO_BOOST_CLEAR_UPDATA"));
                    workspace.launcher.addCustomWidgetFromDrop(this.item, this.cellX, this.cellY, workspace.targetCell, spanXY);
                } else {
                    workspace.launcher.addCustomWidgetFromDrop(this.item, this.cellX, this.cellY, workspace.targetCell, spanXY);
                }
                return;
            default:
                // Any type other than 5 throws IllegalStateException.
                throw new IllegalStateException("Unknown item type: " + this.item.itemType);
        }
    }
}
