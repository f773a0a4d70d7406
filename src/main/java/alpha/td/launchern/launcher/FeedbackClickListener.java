/*
 * Click handler that starts the feedback client's MainActivity, passing this app's package name,
 * version name and version code as extras, then dismisses the dialog it was given.
 */
package alpha.td.launchern.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.example.feedback_client.MainActivity;

final class FeedbackClickListener implements View.OnClickListener {
  private final Activity activity;
  private final Dialog dialog;

  FeedbackClickListener(Activity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    Context context = activity;
    String pkg = activity.getPackageName();
    try{
        // Both values come from this app's own package info; the version code is sent as a string.
        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        String versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode);
        Intent intent = new Intent("feedback.intent.openactivity");
        intent.setClass(context,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("product_name", pkg);
        intent.putExtra("product_version", versionName);
        intent.putExtra("product_version_code", versionCode);
        context.startActivity(intent);
    }catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
    }

    dialog.dismiss();
  }
}
