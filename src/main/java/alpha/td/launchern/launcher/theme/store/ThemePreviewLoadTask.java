/*
 * Downloads a theme preview off the UI thread through ThemeConfigService. On completion, it sets
 * the result as the background of the target image view.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.theme.store.config.ThemeConfigService;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

public final class ThemePreviewLoadTask extends AsyncTask
{

    final ThemeGridAdapter owner;
    private ImageView target;

    public ThemePreviewLoadTask(ThemeGridAdapter adapter)
    {
        super();
        owner = adapter;
    }

    protected final Object doInBackground(Object params[])
    {
        String args[] = (String[])params;
        // params must be the URL followed by the package name.
        return ThemeConfigService.downloadThemePreview(args[0], args[1]);
    }

    protected final void onPostExecute(Object obj)
    {
        Bitmap bitmap = (Bitmap)obj;
        // Without a target set, the downloaded bitmap is not shown.
        if(target != null)
            target.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    public final void setTarget(ImageView imageview)
    {
        target = imageview;
    }
}
