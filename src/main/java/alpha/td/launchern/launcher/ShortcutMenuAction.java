/*
 * Runs the action chosen from an item's popup menu on the workspace. onMenuAction first derives a
 * package name from the item held at construction, then switches on the sort code. Codes 101, 103
 * and 106 open app details, start an uninstall or share text for that package. 102 removes the
 * item, 104 adds a widget resize frame, and 105 opens an editor or icon dialog. 107 opens a
 * gesture dialog behind a premium key, and 108 and 109 open widget settings. The data argument is
 * cast to DragObject before any code is checked.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.launcher.widget.MenuActionListener;
import alpha.td.launchern.lowidget.clock.ClockSettingActivity;
import alpha.td.launchern.lowidget.freestyle.FreeStyleSettingActivity;
import alpha.td.launchern.vote.VoteActivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

final class ShortcutMenuAction implements MenuActionListener {
   /**
    * View the menu was opened for. Code 105 uses it for the editor and icon lookup, while 102 and
    * 104 use the view passed to onMenuAction instead.
    */
   private final View view;
   /**
    * Item the menu acts on. It can be null for 102, which then falls back to the drag object's
    * dragInfo.
    */
   private final ItemInfo info;
   final Workspace workspace;

   ShortcutMenuAction(Workspace workspace, ItemInfo itemInfo, View view) {
      this.workspace = workspace;
      this.info = itemInfo;
      this.view = view;
   }

   @Override
   public final void onMenuAction(int sort, View view, Object data) {
      DragObject dragObject = (DragObject) data;

      // The package is taken from whichever item type carries a component. Any other type, or an
      // exception while reading it, leaves it null, and then 101, 103 and 106 do nothing.
      String packageName;
      try {
         if(this.info instanceof AppInfo) {
            packageName = ((AppInfo)this.info).componentName.getPackageName();
         } else if(this.info instanceof DragItem) {
            packageName = ((DragItem)this.info).getPackageName();
         } else if(this.info instanceof PendingAddItemInfo) {
            packageName = ((PendingAddItemInfo)this.info).componentName.getPackageName();
         } else {
            packageName = null;
         }
      } catch (Exception e) {
         packageName = null;
      }

      switch(sort) {
         case 101:
            if(packageName != null) {
               Launcher launcher = this.workspace.launcher;
               Intent intent = new Intent();
               // From API 9 the standard application-details settings action is used with a
               // package URI. Older releases target the settings app's details activity and pass
               // the package as extras.
               if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                  intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                  intent.setData(Uri.fromParts("package", packageName, null));
               } else {
                  intent.setAction("android.intent.action.VIEW");
                  intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails"));
                  intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                  intent.putExtra("pkg", packageName);
               }

               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               IntentLauncher.start(launcher, intent);
               if(this.info.container != LauncherModel.CONTAINER_DESKTOP && this.info.container == LauncherModel.CONTAINER_HOTSEAT) {
               }
            }
            break;
         case 102:
            // A dock folder with saved dock items opens edit mode instead of being deleted.
            // Otherwise the view is removed from its layout and the record is deleted.
            if(!this.openEditModeIfNotEmpty(this.info)) {
               CellLayout layout = this.workspace.getParentCellLayoutForView(view);
               if(layout != null) {
                  layout.removeView(view);
               }

               // A view that is also a drop target is unregistered from the drag controller, so it
               // stops receiving drops once removed.
               if(view instanceof DropTarget) {
                  this.workspace.dragController.removeDropTarget((DropTarget)view);
               }

               Launcher launcher = this.workspace.launcher;
               ItemInfo item = this.info;
               if(item == null) {
                  item = (ItemInfo)dragObject.dragInfo;
               }

               // The drag object decides which deletion runs, not the item. Plain items only lose
               // their database record. Folders are also removed from the launcher. Widgets are
               // removed from the launcher and deleted, and a WidgetDeleteThread is started with
               // their widget id.
               if(DeleteDropTarget.isWorkspaceItem(dragObject)) {
                  LauncherModel.deleteItemFromDatabase(launcher, item);
               } else if(DeleteDropTarget.isWorkspaceFolder(dragObject)) {
                  FolderInfo folderInfo = (FolderInfo)item;
                  Launcher.removeFolder(folderInfo);
                  LauncherModel.deleteFolderFromDatabase(launcher, folderInfo);
               } else if(DeleteDropTarget.isWorkspaceWidget(dragObject)) {
                  launcher.removeAppWidget((LauncherAppWidgetInfo)item);
                  LauncherModel.deleteItemFromDatabase(launcher, item);
                  LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo)item;
                  LauncherAppWidgetHost host = launcher.getAppWidgetHost();
                  // The delete thread starts only when the launcher has a widget host.
                  if(host != null) {
                     WidgetDeleteThread task = new WidgetDeleteThread(launcher, "deleteAppWidgetId", widgetInfo.appWidgetId);
                     task.start();
                  }
               }

               if(item != null && item.itemType != 2 && item.itemType != -4 && item.container != LauncherModel.CONTAINER_DESKTOP && item.container == LauncherModel.CONTAINER_HOTSEAT) {
               }
            }
            break;
         case 103:
            if(packageName != null) {
               Launcher launcher = this.workspace.launcher;
               // Starts the system uninstall flow through a DELETE intent with a package URI.
               Intent intent = new Intent("android.intent.action.DELETE", Uri.parse("package:" + packageName));
               IntentLauncher.start(launcher, intent);
               // For either of the two listed package names, VoteActivity is opened as well.
               if("alpha.td.launchern".equals(packageName) || packageName.equals("com.s.launcher")) {
                  VoteActivity.launch(this.workspace.launcher);
               }

               if(this.info.container != LauncherModel.CONTAINER_DESKTOP && this.info.container == LauncherModel.CONTAINER_HOTSEAT) {
               }
            }
            break;
         case 104:
            // Only these two widget view types get a resize frame, placed on the current cell
            // layout; other views are ignored.
            if(view instanceof LauncherAppWidgetHostView) {
               this.workspace.launcher.getDragLayer().addResizeFrame((LauncherAppWidgetHostView)view, this.workspace.getCurrentCellLayout());
            } else if(view instanceof BaseWidgetView) {
               this.workspace.launcher.getDragLayer().addWidgetResizeFrame((BaseWidgetView)view, this.workspace.getCurrentCellLayout());
            }
            break;
         case 105: {
            // Items other than types 2 and -4 open the full item editor on this.view. Types 2 and
            // -4 go on to the icon dialog, which needs a bitmap.
            if(this.info.itemType != 2 && this.info.itemType != -4) {
               this.workspace.launcher.createItemEditor(this.view, TargetType.WORKSPACE).showEditor(this.info);
               if(this.info.container != LauncherModel.CONTAINER_DESKTOP && this.info.container == LauncherModel.CONTAINER_HOTSEAT) {
               }
               break;
            }

            Bitmap bitmap = null;
            // Here this.info must be a FolderInfo. A custom icon takes priority over every other
            // source.
            if(((FolderInfo)this.info).hasCustomIcon) {
               bitmap = ((FolderInfo)this.info).customBitmap;
            } else if(this.info.itemType == 2) {
               // With the style icon, the folder icon style setting picks the drawable: values 1
               // to 5 each map to their own drawable and any other value to a default.
               if(((FolderInfo)this.info).useStyleIcon) {
                  Drawable drawable;
                  switch(SettingsPrefs.getFolderIconStyle(this.workspace.launcher)) {
                  case 1:
                     drawable = this.workspace.launcher.getResources().getDrawable(2130837761);
                     break;
                  case 2:
                     drawable = this.workspace.launcher.getResources().getDrawable(2130837762);
                     break;
                  case 3:
                     drawable = this.workspace.launcher.getResources().getDrawable(2130837763);
                     break;
                  case 4:
                     drawable = this.workspace.launcher.getResources().getDrawable(2130837764);
                     break;
                  case 5:
                     drawable = this.workspace.launcher.getResources().getDrawable(2130837765);
                     break;
                  default:
                     drawable = this.workspace.launcher.getResources().getDrawable(2130837766);
                  }

                  // The drawable must be a BitmapDrawable for its bitmap to be read.
                  bitmap = drawable != null ? ((BitmapDrawable)drawable).getBitmap() : null;
               } else if(this.view instanceof FolderIcon) {
                  Drawable drawable = ((FolderIcon)this.view).getIconDrawable(this.workspace.launcher);
                  if(drawable != null) {
                     bitmap = ((FastBitmapDrawable)drawable).getBitmap();
                  }
               }
            } else if(this.info.itemType == -4) {
               // Type -4 takes the image currently shown in a child view of this.view.
               Drawable drawable = ((ImageView)this.view.findViewById(2131558750)).getDrawable();
               if(drawable != null) {
                  bitmap = ((BitmapDrawable)drawable).getBitmap();
               }
            }

            // The icon dialog opens only for a bitmap that exists and has not been recycled;
            // otherwise 105 does nothing.
            if(bitmap != null && !bitmap.isRecycled()) {
               this.workspace.launcher.createItemEditor(this.view, TargetType.WORKSPACE).showIconDialog(this.info, bitmap);
            }
            break;
         }
         case 106:
            if(packageName != null) {
               // The title stays null for items without one, and String.format then writes it as
               // the text null.
               Object title = null;
               if(this.info instanceof AppInfo) {
                  title = ((AppInfo)this.info).title;
               } else if(this.info instanceof DragItem) {
                  title = ((DragItem)this.info).title;
               }

               Context context = this.workspace.launcher;
               // Builds a plain-text SEND intent whose subject and body come from string
               // resources, with the body formatted from the title and package name. It is shown
               // through a chooser.
               Intent intent = new Intent("android.intent.action.SEND");
               intent.setType("text/plain");
               intent.putExtra("android.intent.extra.SUBJECT", context.getString(2131624148));
               intent.putExtra("android.intent.extra.TEXT", String.format(context.getString(2131624149), title, packageName));
               IntentLauncher.start(context, Intent.createChooser(intent, context.getString(2131624150)));
               if(this.info.container != LauncherModel.CONTAINER_DESKTOP && this.info.container == LauncherModel.CONTAINER_HOTSEAT) {
               }
            }
            break;
         case 107:
            // Without the premium key only the upgrade prompt shows. With the key, the event is
            // tracked and the gesture dialog for the item opens.
            if(!PremiumChecker.hasPremiumKey(this.workspace.launcher, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY")) {
               PremiumChecker.showUpgradePrompt(this.workspace.launcher);
            } else {
               LauncherSetting.trackEvent("Launcher.Workspace", "Gestures");
               this.workspace.launcher.createGestureDialog(this.info).show();
            }

            if(this.info.itemType != 2 && this.info.itemType != -4 && this.info.container != LauncherModel.CONTAINER_HOTSEAT && this.info.container == LauncherModel.CONTAINER_DESKTOP) {
            }
            break;
         case 108: {
            // Codes 108 and 109 need dragObject.dragInfo to be a LauncherAppWidgetInfo and act
            // only when its appWidgetId equals the matching custom widget constant. Code 108
            // passes the item's id, cast to int, to the settings screen.
            LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo)dragObject.dragInfo;
            if(widgetInfo != null && widgetInfo.appWidgetId == CustomWidgetFactory.FREE_STYLE) {
               FreeStyleSettingActivity.launch(this.workspace.launcher, (int)widgetInfo.id);
            }
            break;
         }
         case 109: {
            LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo)dragObject.dragInfo;
            if(widgetInfo != null && widgetInfo.appWidgetId == CustomWidgetFactory.ANALOG_CLOCK) {
               // Code 109 passes the fixed value 102 and false to the clock settings.
               ClockSettingActivity.launch(this.workspace.launcher, 102, false);
            }
            break;
         }
      }

   }

   /**
    * Returns true, after opening edit mode, only for a FolderInfo of type -4 whose saved dock list
    * has at least one non-null entry. A null, empty or all-null list returns false, so the caller
    * deletes as usual.
    */
   private boolean openEditModeIfNotEmpty(ItemInfo itemInfo) {
      boolean ret = false;
      if(itemInfo instanceof FolderInfo && itemInfo.itemType == -4) {

         // The saved dock items are read from settings and turned into a list by
         // PremiumChecker.toItemList.
         ArrayList dockData = PremiumChecker.toItemList(SettingsPrefs.getDockItems(this.workspace.launcher));
         boolean isDockEmpty = false;
         if (dockData == null) {
            isDockEmpty = true;
         } else if (!dockData.isEmpty()) {
            boolean isEmpty = true;
            // The loop stops at the first non-null entry: e.g. [null, item] is not empty, while
            // [null, null] is.
            for (int i = 0; i < dockData.size(); i++) {
               if (dockData.get(i) != null) {
                  isEmpty = false;
                  break;
               }
            }
            if (isEmpty) {
               isDockEmpty = true;
            }
         } else {
            isDockEmpty = true;
         }

         if (!isDockEmpty) {
            ret = true;
            EditModePagedView.show(this.workspace.launcher);
         }
      }

      return ret;
   }
}
