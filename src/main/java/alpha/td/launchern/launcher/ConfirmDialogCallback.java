package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.BackupFileUtils;

import android.os.Handler;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;

final class ConfirmDialogCallback extends MaterialDialog.ButtonCallback {
  final ItemSelectDialog parent;
  
  ConfirmDialogCallback(ItemSelectDialog paramItemSelectDialog) {
    parent = paramItemSelectDialog;
  }
  
  public final void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
    try {
      // Restores the selected backup, then kills the process one second later. Any failure shows a
      // toast and skips the kill.
      BackupFileUtils.restoreBackup(parent.setting, parent.setting.backupNames[parent.selectedIndex]);
      new Handler().postDelayed(new ProcessKillRunnable(this), 1000L);
    }
    catch (IOException localIOException)
    {
      Toast.makeText(parent.setting, 2131624182, Toast.LENGTH_SHORT).show();
    }
    catch (Exception localException)
    {
      Toast.makeText(parent.setting, 2131624182, Toast.LENGTH_SHORT).show();
    }
    // The dialog is dismissed whether or not the restore succeeded.
    LauncherSetting.confirmDialog.dismiss();
  }
}
