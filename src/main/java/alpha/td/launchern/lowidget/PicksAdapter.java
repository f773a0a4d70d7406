/*
 * Backs the all-picks list. Each row shows one pick's icon, title and summary, but when the
 * activity has top items, row 0 is instead a paged view of them. Counts and items are read
 * straight from the activity's items and topItems lists, so the activity must rebuild those before
 * the list redraws. Icons already on disk are decoded once per package and cached, missing ones
 * are fetched by IconLoadTask, and any failure shows a fixed fallback resource.
 */
package alpha.td.launchern.lowidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.util.BitmapUtils;
import alpha.td.launchern.launcher.util.StoragePaths;

public final class PicksAdapter extends BaseAdapter {
    private PickItem currentItem;
    /**
     * Maps package name to a one-slot Bitmap array holding the decoded icon, so a row recreated on
     * scroll reuses the earlier decode.
     */
    private HashMap bitmapCache = new HashMap<>();
    final PicksShowAllActivity activity;

    public PicksAdapter(PicksShowAllActivity activity, Context context) {
        this.activity = activity;
        // getView inflates its rows through this inflater stored on the activity.
        this.activity.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return this.activity.items.size();
    }

    public final Object getItem(int i) {
        // Position 0 returns the whole topItems list when top items exist, matching the pager row
        // that getView builds there; every other position returns a PickItem.
        return (this.activity.topItems.size() <= 0 || i != 0) ? this.activity.items.get(i) : this.activity.topItems;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        View convertView;
        if (this.activity.topItems.size() <= 0 || position != 0) {
            this.currentItem = (PickItem) this.activity.items.get(position);
            // A new row is inflated on each call; the recycled view passed in is not reused.
            convertView = this.activity.layoutInflater.inflate(R.layout.lochanger_show_more_apps_item, parent, false);
            ImageView iv = (ImageView) convertView.findViewById(R.id.lochanger_show_more_apps_item_image);
            if (iv != null) {
                PickItem item = this.currentItem;
                try {
                    if (StoragePaths.fileExists(item.iconPath)) {
                        try {
                            Bitmap bitmap = loadBitmap(item.packageName, item.iconPath);
                            // A file that exists but does not decode is deleted, so the next
                            // getView for this item takes the URL branch if the item has a URL.
                            if (bitmap == null) {
                                iv.setImageResource(2130903040);
                                StoragePaths.deleteFile(item.iconPath);
                            } else {
                                iv.setImageBitmap(bitmap);
                            }
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            iv.setImageResource(2130903040);
                        }
                    } else if (item.iconUrl != null) {
                        IconLoadTask task = new IconLoadTask(this);
                        task.setImageView(iv);
                        // The task outlives this call and sets the bitmap on iv when it finishes.
                        task.execute(new String[]{item.iconUrl, item.packageName, new StringBuilder(String.valueOf(item.iconChanged)).toString()});
                    } else {
                        iv.setImageResource(2130903040);
                    }
                } catch (OutOfMemoryError oom) {
                    System.gc();
                    iv.setImageResource(2130903040);
                } catch (Exception e2) {
                    iv.setImageResource(2130903040);
                }
            }
            TextView titleText = (TextView) convertView.findViewById(R.id.widget_title);
            TextView summaryText = (TextView) convertView.findViewById(R.id.pickview_summary);
            titleText.setText(this.currentItem.title);
            summaryText.setText(this.currentItem.summary);
            // The tag carries the item to PicksItemClickListener, which reads it back on click.
            convertView.setTag(this.currentItem);
            convertView.setOnClickListener(new PicksItemClickListener(this));
        } else {
            PicksShowAllActivity picksShowAllActivity = this.activity;
            // The pager opens on topTagCount modulo the number of top items: a count of 5 with 2
            // top items opens on page 1. The new view is also stored on the activity.
            PicksFirstView picksFirstView = new PicksFirstView(this.activity, parent, this.activity.topItems, this.activity.topTagCount % this.activity.topItems.size(), this.activity.screenWidth, this.activity.screenHeight, this.activity.createSwitchMode);
            convertView = picksFirstView;
            picksShowAllActivity.firstView = picksFirstView;
        }
        return convertView;
    }

    private Bitmap loadBitmap(String key, String path) {
        Bitmap[] tmpBitmaps = (Bitmap[]) this.bitmapCache.get(key);
        if (tmpBitmaps == null) {
            tmpBitmaps = new Bitmap[1];
            this.bitmapCache.put(key, tmpBitmaps);
        }
        // A null slot means the icon is not decoded yet or the last decode failed, so a failed
        // file is tried again on the next call.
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
}
