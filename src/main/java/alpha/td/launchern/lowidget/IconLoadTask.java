/*
 * Downloads one pick icon off the main thread and shows it in an image view. Callers set the view,
 * then execute with the icon URL, the package name and "true" or "false" for the icon-changed
 * flag.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.launcher.theme.store.config.AppPicksConfigService;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

public final class IconLoadTask extends AsyncTask {
    private ImageView imageView;
    final PicksAdapter adapter;

    protected final Object doInBackground(Object... objArr) {
        String[] uri = (String[]) objArr;
        // The flag is true only for the exact string "true"; anything else, including null, passes
        // false.
        return AppPicksConfigService.downloadPickIcon(uri[0], uri[1], TextUtils.equals(uri[2], "true"));
    }

    protected final void onPostExecute(Object obj) {
        Bitmap bm = (Bitmap) obj;
        if (this.imageView != null) {
            this.imageView.setImageBitmap(bm);
        }
    }

    public IconLoadTask(PicksAdapter picksAdapter) {
        this.adapter = picksAdapter;
    }

    public final void setImageView(ImageView iv) {
        this.imageView = iv;
    }
}
