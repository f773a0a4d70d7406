/*
 * Shows the top picks as swipeable pages with a row of dot indicators under them. The constructor
 * builds one page per item, then one dot per page, then gives the pages to the pager and opens it
 * on the given index; the dots must come after the pages because they are counted from them. While
 * the pages are built, each preview image is sized to a fraction of the screen, and the last
 * computed height sets the height of the whole view. Icons are decoded once per package from disk
 * or fetched by PicksIconLoadTask, with a fixed fallback image on any failure.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.DimenUtil;
import alpha.td.launchern.slidingmenu.PagerPageAdapter;
import alpha.td.launchern.launcher.util.BitmapUtils;
import alpha.td.launchern.launcher.util.StoragePaths;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PicksFirstView extends LinearLayout {
    private int screenWidth;
    private ArrayList items;
    /**
     * Index of the page to open on; it also picks which dot is drawn as selected.
     */
    private int selectedIndex = 0;
    private int screenHeight;
    int maxItemHeight;
    /**
     * Height of the last page's preview image. buildPageViews sets it, and the constructor reads
     * it once to set the layout height.
     */
    private int pageHeight;
    private ViewPager viewPager;
    Context context;
    private ArrayList pageViews;
    LinearLayout indicatorLayout;
    private LayoutInflater layoutInflater;
    /**
     * Package name to a one-slot Bitmap array, local to this view, so an icon file is decoded
     * again only after a failed decode.
     */
    private HashMap bitmapCache;

    /**
     * The XML constructor only keeps the context; it sets up no pages, dots or pager adapter.
     */
    public PicksFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PicksFirstView(Context context, ViewGroup parent, ArrayList items, int selectedIndex, int screenWidth, int screenHeight, int maxItemHeight) {
        super(context);
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.maxItemHeight = maxItemHeight;
        bitmapCache = new HashMap();
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // With attach set to true, the pager layout is placed inside this view, and the returned
        // layout is this view itself.
        View layout = layoutInflater.inflate(R.layout.lochanger_pickview, this, true);
        viewPager = (ViewPager) layout.findViewById(R.id.pager);
        indicatorLayout = (LinearLayout) layout.findViewById(R.id.pager_indicator);
        buildPageViews(parent);
        buildIndicators();
        viewPager.setAdapter(new PagerPageAdapter(this.pageViews));
        viewPager.setCurrentItem(this.selectedIndex);
        // Swap the pager's private scroller for a custom one
        try {
            // If the field is missing or cannot be set, the exceptions are ignored and the pager
            // keeps its own scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new PicksScroller(this, viewPager.getContext()));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {}
        viewPager.setOnPageChangeListener(new PicksPageListener(this));
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // The height is 101dp plus the preview height. On a 1080px-wide portrait phone with no
        // margins and a 200x100 icon, the preview is 202px high, so the view is 202px plus 101dp
        // converted to pixels.
        params.height = DimenUtil.dpToPx(101.0f, this.context.getResources().getDisplayMetrics()) + this.pageHeight;
        layout.setLayoutParams(params);
    }

    public final void setSelectedPage(int index) {
        this.selectedIndex = index;
        // Animates the pager to the page. getSelectedPage reads the pager itself, so it also
        // reflects swipes.
        this.viewPager.setCurrentItem(this.selectedIndex, true);
    }

    public final int getSelectedPage() {
        return this.viewPager.getCurrentItem();
    }

    private void buildPageViews(final ViewGroup parent) {
        if (this.pageViews == null) {
            this.pageViews = new ArrayList();
        } else {
            this.pageViews.clear();
        }
        boolean isXLarge = context.getResources().getBoolean(R.bool.is_xlarge);
        boolean isSw600dp = context.getResources().getBoolean(R.bool.is_sw600dp);
        // Large and sw600dp screens give the preview 28.125% of the usable length; other screens
        // give it 37.5%.
        float imageWidthRatio = (isXLarge || isSw600dp) ? 0.28125f : 0.375f;
        Iterator i$ = this.items.iterator();
        while (i$.hasNext()) {
            PickItem item = (PickItem) i$.next();
            // Pages take their layout params from the list's parent but are not attached to it
            // here.
            View pager = layoutInflater.inflate(R.layout.lochanger_pickview_page, parent, false);
            ImageView previewImage = (ImageView) pager.findViewById(R.id.pickview_preview);
            if (previewImage != null) {
                try {
                    if (StoragePaths.fileExists(item.iconPath)) {
                        try {
                            Bitmap bitmap = loadBitmap(item.packageName, item.iconPath);
                            if (bitmap == null) {
                                previewImage.setImageResource(2130903040);
                                // An undecodable file is dropped so that a later build can fetch
                                // it by URL.
                                StoragePaths.deleteFile(item.iconPath);
                            } else {
                                previewImage.setImageBitmap(bitmap);
                            }
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            previewImage.setImageResource(2130903040);
                        }
                    } else if (item.iconUrl != null) {
                        // The downloaded icon arrives after the sizing below, so it is shown at
                        // the size computed from the fallback image.
                        PicksIconLoadTask task = new PicksIconLoadTask(this);
                        task.setIconView(previewImage);
                        task.execute(new String[]{item.iconUrl, item.packageName, new StringBuilder(String.valueOf(item.iconChanged)).toString()});
                    } else {
                        previewImage.setImageResource(2130903040);
                    }
                } catch (OutOfMemoryError e2) {
                    System.gc();
                    previewImage.setImageResource(2130903040);
                } catch (Exception e3) {
                    previewImage.setImageResource(2130903040);
                }
            }
            Drawable bmp = previewImage.getDrawable();
            // A pending download leaves no drawable yet, so the fallback resource's intrinsic size
            // sets the aspect ratio.
            if (bmp == null) {
                bmp = getResources().getDrawable(2130903040);
            }
            int bmp_width = bmp.getIntrinsicWidth();
            int bmp_height = bmp.getIntrinsicHeight();
            LayoutParams layoutParams = (LayoutParams) previewImage.getLayoutParams();
            // Portrait or square screens size from the width minus the left and right margins;
            // landscape sizes from the height minus the top and bottom margins, using the same
            // ratio.
            if (this.screenWidth <= this.screenHeight) {
                int imageWidth = (int) ((((float) (this.screenWidth - layoutParams.leftMargin)) - ((float) layoutParams.rightMargin)) * imageWidthRatio);
                // Keeps the drawable's aspect ratio with integer division: a 200x100 drawable at
                // width 405 gives 100*405/200 = 202.
                int imageHeight = (bmp_height * imageWidth) / bmp_width;
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                // Overwritten for each item, so the last page's height is the one used for the
                // whole view.
                this.pageHeight = imageHeight;
                previewImage.setLayoutParams(layoutParams);
            } else {
                int imageWidth2 = (int) ((((float) (this.screenHeight - layoutParams.topMargin)) - ((float) layoutParams.bottomMargin)) * imageWidthRatio);
                int imageHeight2 = (bmp_height * imageWidth2) / bmp_width;
                layoutParams.width = imageWidth2;
                layoutParams.height = imageHeight2;
                this.pageHeight = imageHeight2;
                previewImage.setLayoutParams(layoutParams);
            }
            TextView titleText = (TextView) pager.findViewById(R.id.widget_title);
            TextView summaryText = (TextView) pager.findViewById(R.id.pickview_summary);
            titleText.setText(item.title);
            summaryText.setText(item.summary);
            pager.setTag(item);
            // The tag carries the item for the page's click listener.
            pager.setOnClickListener(new PicksPageClickListener(this));
            this.pageViews.add(pager);
        }
    }

    /**
     * Returns the cached icon for the key or decodes the file. A failed decode deletes the file
     * and leaves the slot null, so the next call decodes again.
     */
    private Bitmap loadBitmap(String key, String path) {
        Bitmap[] tmpBitmaps = (Bitmap[]) this.bitmapCache.get(key);
        if (tmpBitmaps == null) {
            tmpBitmaps = new Bitmap[1];
            this.bitmapCache.put(key, tmpBitmaps);
        }
        if (tmpBitmaps[0] == null) {
            tmpBitmaps[0] = BitmapUtils.decodeFile(path);
            if (tmpBitmaps[0] == null) {
                try {
                    new File(path).delete();
                } catch (Exception e) {}
            }
        }
        return tmpBitmaps[0];
    }

    private void buildIndicators() {
        // Adds one dot per built page, so this must run after buildPageViews; only the dot at
        // selectedIndex gets the selected image.
        for (int i = 0; i < this.pageViews.size(); i++) {
            ImageView imageView = new ImageView(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.pager_indicator_margin);
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.pager_indicator_margin);
            this.indicatorLayout.addView(imageView, layoutParams);
            if (i == this.selectedIndex) {
                imageView.setImageResource(R.drawable.indicator_selected_item);
            } else {
                imageView.setImageResource(R.drawable.indicator_normal_item);
            }
        }
    }
}
