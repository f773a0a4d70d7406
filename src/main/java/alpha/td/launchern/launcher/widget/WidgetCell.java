/*
 * A list cell that shows a widget or shortcut preview with a title and a size label. The bind
 * methods fill in the text and keep the IconLoader; loadPreview then asks that loader for a
 * preview, passing itself, and keeps the returned handle so later calls don't start a second
 * request. clearContent cancels the request and blanks the views so the cell can be reused. A bind
 * call must come before loadPreview, because the loader is null until then.
 */
package alpha.td.launchern.launcher.widget;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherAppWidgetProviderInfo;
import alpha.td.launchern.launcher.IconLoader;
import alpha.td.launchern.launcher.PreviewLoadHandle;
import alpha.td.launchern.launcher.DeviceProfile;
import alpha.td.launchern.launcher.AppHolder;
import alpha.td.launchern.launcher.TouchHandler;
import alpha.td.launchern.launcher.appwidget.WidgetInfoProvider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WidgetCell extends LinearLayout implements View.OnLayoutChangeListener {

    private Object item;
    private WidgetImageView imageView;
    private TextView titleView;
    private TextView subtitleView;

    private Launcher launcher;
    private PreviewLoadHandle pendingLoad;
    private IconLoader iconLoader;
    private int previewHeight;
    int cellWidth;
    private String sizeFormat;
    private TouchHandler touchHandler;

    public WidgetCell(Context context) {
        this(context, null);
    }

    public WidgetCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final Resources resources = context.getResources();
        // The context must be the Launcher activity itself; any other context makes this cast
        // throw.
        launcher = (Launcher) context;
        touchHandler = new TouchHandler(this);

        sizeFormat = resources.getString(R.string.generic_size_label);

        // Previews are sized from the grid: a cellSize of 100 gives cellWidth 260 and
        // previewHeight 208.
        cellWidth = (int) (Launcher.getGridProfile().cellSize * 2.6f);
        previewHeight = (int) (cellWidth * 0.8f);

        setWillNotDraw(false);
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views are found only after inflation; every method below assumes they exist.
        imageView = (WidgetImageView) findViewById(R.id.widget_preview);
        titleView = (TextView) findViewById(R.id.widget_title);
        subtitleView = (TextView) findViewById(R.id.widget_dims);
    }

    public final void clearContent() {
        imageView.animate().cancel();
        imageView.setBitmap(null);
        titleView.setText(null);
        subtitleView.setText(null);
        // Drops the handle as well as cancelling it, so the next loadPreview issues a fresh
        // request.
        if (pendingLoad != null) {
            pendingLoad.cancel();
            pendingLoad = null;
        }
    }

    public final void bindAppWidget(LauncherAppWidgetProviderInfo info, IconLoader iconLoader) {
        final DeviceProfile profile = AppHolder.getInstance().getProfileHolder().getDeviceProfile();

        item = info;
        titleView.setText(WidgetInfoProvider.getInstance(getContext()).loadLabel(info));

        // Spans are limited to the grid size
        final int hSpan = Math.min(info.getSpanX(launcher), (int) profile.numColumns);
        final int vSpan = Math.min(info.getSpanY(launcher), (int) profile.numRows);

        subtitleView.setText(String.format(sizeFormat, hSpan, vSpan));

        this.iconLoader = iconLoader;
    }

    public final void bindResolveInfo(PackageManager pm, ResolveInfo info, IconLoader iconLoader) {
        item = info;
        CharSequence label;
        label = info.loadLabel(pm);
        titleView.setText(label);
        // Shortcut entries from ResolveInfo are always labelled as 1x1.
        subtitleView.setText(String.format(sizeFormat, 1, 1));
        this.iconLoader = iconLoader;
    }

    public final void setPreview(final Bitmap preview) {
        // A null preview is ignored; otherwise the image fades in from fully transparent over 90
        // ms.
        if (preview != null) {
            imageView.setBitmap(preview);
            imageView.setAlpha(0f);
            imageView.animate().alpha(1f).setDuration(90);
        }
    }

    public final void loadPreview() {
        if (pendingLoad == null) {
            // The request is for a square previewHeight by previewHeight.
            final int[] spans = {previewHeight, previewHeight};
            pendingLoad = iconLoader.requestPreview(item, spans[0], spans[1], this);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Runs only once: the listener removes itself before loading, so later layout passes do
        // not request again.
        removeOnLayoutChangeListener(this);
        loadPreview();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Super runs first so the usual press and click handling still happens; the TouchHandler's
        // result takes over whenever it reports the event handled.
        final boolean handled = super.onTouchEvent(event);
        if (touchHandler.handleTouchEvent(event)) {
            return true;
        }
        return handled;
    }

}
