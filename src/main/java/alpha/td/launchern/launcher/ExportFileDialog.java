/*
 * Positive-button callback that copies a backup, using the text typed into the edit text as the
 * backup name. On failure it shows an error toast.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.BackupFileUtils;
import alpha.td.launchern.launcher.util.StoragePaths;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;

final class ExportFileDialog extends MaterialDialog.ButtonCallback {
  private final Context context;
  private final EditText editText;
  
  ExportFileDialog(Context paramContext, EditText paramEditText) {
    context = paramContext;
    editText = paramEditText;
  }
  
  public final void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
    try {
      // The typed text is turned into a String to serve as the backup name.
      BackupFileUtils.copyBackup(context, "" + editText.getText());
    } catch (IOException e) {
      Toast.makeText(context, context.getString(2131624182), Toast.LENGTH_SHORT).show();
      BackupFileUtils.deleteFile(StoragePaths.getBackupDir() + "/" + editText.getText());
    } catch (Exception e) {
      Toast.makeText(context, context.getString(2131624182), Toast.LENGTH_SHORT).show();
      BackupFileUtils.deleteFile(StoragePaths.getBackupDir() + "/" + editText.getText());
    }
  }
}
