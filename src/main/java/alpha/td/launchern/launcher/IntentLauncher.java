package alpha.td.launchern.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Starts an activity in a new task. A missing or refused target shows a toast instead of
 * throwing.
 */
public final class IntentLauncher {

    public static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.string_7f0e0035, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(context, R.string.string_7f0e0035, Toast.LENGTH_SHORT).show();
        }
    }
}
