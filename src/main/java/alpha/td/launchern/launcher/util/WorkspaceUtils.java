package alpha.td.launchern.launcher.util;

import alpha.td.launchern.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.lang.reflect.Field;

/**
 * Static helpers for system UI flags and the screenshot dialog.
 */
public final class WorkspaceUtils {

    /**
     * Determine the right translucent system UI flag. Finding it and forcing it to be set.
     *
     * @param view The view used to get the flag.
     * @return The flag that was applied, or -1 if none was found.
     */
    public static int applySystemUiTransparency(final View view) {
        // Stays -1 in these cases: no known library is present, the field is missing or not an
        // int, or anything throws.
        int uiOptions = -1;
        try {
            // The vendor is detected from the shared library names. The break below makes the
            // first matching name win.
            final String[] names = view.getContext().getPackageManager().getSystemSharedLibraryNames();
            String libTransparentBackground = null;
            for (int k = 0; k < names.length; ++k) {
                final String name = names[k];
                if ("touchwiz".equals(name)) {
                    libTransparentBackground = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                } else if (name.startsWith("com.sonyericsson.navigationbar")) {
                    libTransparentBackground = "SYSTEM_UI_FLAG_TRANSPARENT";
                } else if (name.startsWith("com.htc.")) {
                    libTransparentBackground = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                }
                if (libTransparentBackground != null) {
                    break;
                }
            }
            if (null != libTransparentBackground) {
                // The flag is looked up by name through reflection. If View has no such field,
                // NoSuchFieldException leaves the result at -1.
                final Field field = View.class.getDeclaredField(libTransparentBackground);
                // Only primitive int fields are used. getInt(null) reads the static value.
                if (field.getType() == Integer.TYPE) {
                    final int flag = field.getInt(null);
                    // setSystemUiVisibility replaces the whole visibility flag set with this
                    // single flag.
                    view.setSystemUiVisibility(flag);
                    uiOptions = flag;
                }
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
            // Any other exception also yields -1, so this method never throws to its caller.
        }
        return uiOptions;
    }


    /**
     * Build the dialog and show it once; the first element of the flag array records that it was shown.
     *
     * @param context      The context used to build the dialog.
     * @param showHasShown Holder of the flag telling whether the dialog has been shown.
     */
    public static void showDialog(final Context context, boolean[] showHasShown) {
        // showHasShown must have at least one element. Only element 0 is read and written.
        final MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT);
        mBuilder.title(R.string.screenshot_dialog_title);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewGroup holder = (ViewGroup) inflater.inflate(R.layout.dialog_screenshot_mode, null);
        final ImageView tvServiceUri = (ImageView) holder.findViewById(R.id.ico);
        mBuilder.customView(holder);
        mBuilder.negativeText(R.string.ok);
        mBuilder.positiveText(R.string.more);
        final MaterialDialog diaolog = mBuilder.show();
        // The negative button only dismisses the dialog.
        diaolog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new DismissClickListener(diaolog));
        tvServiceUri.setOnLongClickListener(new LongClickListener(context, diaolog));
        diaolog.setOnDismissListener(new DismissListener(showHasShown));
        // The dialog is built on every call but shown only while the flag is false. The flag is
        // then set, so later calls build it without showing it.
        if (!showHasShown[0]) {
            diaolog.show();
            showHasShown[0] = true;
        }
        // Started on every call, whether or not the dialog was shown.
        new DialogCheckThread(diaolog).start();
    }

}
