/*
 * Grid adapter for theme entries. It inflates a compact or full cell and fills in the name, the
 * new or hot badge, the current-theme mark and a preview image. Preview sources are tried in this
 * order: a drawable from the theme's own package, a preview file on disk decoded once, an
 * asynchronous download from previewUrl, and otherwise a fixed fallback background. Decoded
 * bitmaps live in a one-slot cache per package that both decoders share. release empties the
 * entries and drops the list, after which getCount returns 0.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.R;
import alpha.td.launchern.launcher.theme.store.model.AppEntry;
import alpha.td.launchern.launcher.util.BitmapUtils;
import alpha.td.launchern.launcher.util.StoragePaths;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ThemeGridAdapter extends BaseAdapter
{

    /**
     * Drawable names tried in this order when a theme package names no preview through its
     * theme_preview1 string. The first name that resolves wins.
     */
    public static final String PREVIEW_NAMES[] = {
        "theme_preview1", "theme_preview", "preview", "preview1", "themepreview"
    };
    /**
     * Set only by markCompact and never cleared. When a cell is inflated, it selects the compact
     * item layout.
     */
    private boolean compact;
    private Context context;
    protected LayoutInflater inflater;
    /**
     * Maps a package name to a one-element Bitmap array. That array is the shared slot written by
     * both loadPackagePreview and decodeCachedPreview.
     */
    private HashMap bitmapCache;
    private List items;
    private Resources resources;

    public final Object getItem(int i)
    {
        return (AppEntry)items.get(i);
    }

    public ThemeGridAdapter(Context ctx, List list)
    {
        compact = false;
        context = ctx;
        // resources is set only on a small screen, and getView reads it only in that case.
        if(ThemeTabActivity.isSmallScreen)
            resources = context.getResources();
        bitmapCache = new HashMap();
        items = list;
        inflater = (LayoutInflater)ctx.getSystemService("layout_inflater");
    }

    public final void markCompact()
    {
        compact = true;
    }

    /**
     * Returns 0 once release has set the list to null.
     */
    public final int getCount()
    {
        int i = 0;
        if(items != null)
            i = items.size();
        return i;
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View itemView;
        // A recycled cell is reused without checking its layout, so switching to compact only
        // affects cells inflated afterwards.
        if(view != null)
        {
            itemView = view;
        } else
        {
            View inflated;
            if(compact)
            {
                View compactView = inflater.inflate(R.layout.theme_compact_item, viewgroup, false);
                if(ThemeTabActivity.isSmallScreen)
                {
                    FrameLayout previewFrame = (FrameLayout)compactView.findViewById(R.id.preview_layout);
                    android.view.ViewGroup.LayoutParams layoutparams = previewFrame.getLayoutParams();
                    layoutparams.width = resources.getDimensionPixelSize(R.dimen.theme_compact_preview_width);
                    layoutparams.height = resources.getDimensionPixelSize(R.dimen.theme_compact_preview_height);
                    previewFrame.setLayoutParams(layoutparams);
                }
                inflated = compactView;
            } else
            {
                View gridView = inflater.inflate(R.layout.theme_grid_item, viewgroup, false);
                if(ThemeTabActivity.isSmallScreen)
                {
                    FrameLayout previewFrame = (FrameLayout)gridView.findViewById(R.id.preview_layout);
                    android.view.ViewGroup.LayoutParams layoutparams = previewFrame.getLayoutParams();
                    layoutparams.width = resources.getDimensionPixelSize(R.dimen.grid_theme_preview_width);
                    layoutparams.height = resources.getDimensionPixelSize(R.dimen.grid_theme_preview_height);
                    previewFrame.setLayoutParams(layoutparams);
                }
                inflated = gridView;
            }
            itemView = inflated;
        }
        AppEntry appEntry = (AppEntry)items.get(i);
        TextView nameView = (TextView)itemView.findViewById(R.id.theme_name);
        ImageView previewView = (ImageView)itemView.findViewById(R.id.theme_preview);
        ImageView currentMark = (ImageView)itemView.findViewById(R.id.current_theme);
        try
        {
            // A null result means the package gave no usable preview, and only then are the other
            // sources tried.
            Bitmap bitmap = loadPackagePreview(appEntry.packageName);
            if(bitmap == null)
            {
                // A file at iconPath takes priority over downloading from previewUrl.
                if(StoragePaths.fileExists(appEntry.iconPath))
                    try
                    {
                        Bitmap fileBitmap = decodeCachedPreview(i, appEntry.iconPath);
                        if(fileBitmap == null)
                        {
                            // An undecodable file is deleted, so the next bind falls through to
                            // previewUrl or the fallback.
                            previewView.setBackgroundResource(2131361927);
                            StoragePaths.deleteFile(appEntry.iconPath);
                        } else
                        {
                            previewView.setBackgroundDrawable(new BitmapDrawable(fileBitmap));
                        }
                    }
                    catch(OutOfMemoryError oom)
                    {
                        System.gc();
                        previewView.setBackgroundResource(2131361927);
                    }
                else
                if(appEntry.previewUrl != null)
                {
                    previewView.setBackgroundResource(2131361927);
                    ThemePreviewLoadTask themepreviewloadtask = new ThemePreviewLoadTask(this);
                    themepreviewloadtask.setTarget(previewView);
                    themepreviewloadtask.execute(new String[] {
                        appEntry.previewUrl, appEntry.packageName
                    });
                } else
                {
                    previewView.setBackgroundResource(2131361927);
                }
            } else
            {
                previewView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
        catch(OutOfMemoryError oom)
        {
            System.gc();
            previewView.setBackgroundResource(2131361927);
        }
        catch(Exception exception)
        {
            previewView.setBackgroundResource(2131361927);
        }
        nameView.setText(appEntry.themeName);
        int tag = appEntry.hotTag;
        View newBadge = itemView.findViewById(R.id.theme_new);
        View hotBadge = itemView.findViewById(R.id.theme_hot);
        // hotTag 1 shows only the new badge, 2 only the hot badge, and any other value neither.
        switch(tag)
        {
        case 1:
            newBadge.setVisibility(View.VISIBLE);
            hotBadge.setVisibility(View.GONE);
            break;

        case 2:
            newBadge.setVisibility(View.GONE);
            hotBadge.setVisibility(View.VISIBLE);
            break;

        default:
            newBadge.setVisibility(View.GONE);
            hotBadge.setVisibility(View.GONE);
            break;
        }
        itemView.setTag(appEntry.packageName);
        if(appEntry.current)
        {
            currentMark.setVisibility(View.VISIBLE);
            currentMark.setImageResource(R.drawable.ic_live_img_today_live_list_icon_select);
        } else
        {
            currentMark.setVisibility(View.GONE);
        }
        return itemView;
    }

    /**
     * The list passed to the constructor is cleared in place, so any other holder of that list
     * also sees it empty.
     */
    public final void release()
    {
        context = null;
        inflater = null;
        AppEntry appEntry;
        // hotTag is reset in the loop's update clause, after each entry's other fields are
        // cleared.
        for(Iterator iterator = items.iterator(); iterator.hasNext(); appEntry.hotTag = 0)
        {
            appEntry = (AppEntry)iterator.next();
            appEntry.themeName = null;
            appEntry.packageName = null;
            appEntry.iconPath = null;
            appEntry.current = false;
        }

        items.clear();
        items = null;
    }

    /**
     * Decodes the preview file at path s for the entry at position i into that package's cache
     * slot. Later calls, including loadPackagePreview, then return it without decoding again. A
     * null decode deletes the file and leaves the slot empty, so the next call tries again.
     */
    private Bitmap decodeCachedPreview(int i, String s)
    {
        String pkgName = ((AppEntry)items.get(i)).packageName;
        Bitmap cached[] = (Bitmap[])bitmapCache.get(pkgName);
        if(cached == null)
        {
            cached = new Bitmap[1];
            bitmapCache.put(pkgName, cached);
        }
        if(cached[0] != null)
            return cached[0];
        cached[0] = BitmapUtils.decodeSampled(s, 360, 640);
        if(cached[0] == null)
            try
            {
                (new File(s)).delete();
            }
            catch(Exception exception) { }
        return cached[0];
    }

    /**
     * Falls back to this adapter's own context when the package is not found, so resource lookups
     * then run against that context instead.
     */
    private Context packageContextOf(String s)
    {
        try
        {
            // Flag 2 is Context.CONTEXT_IGNORE_SECURITY.
            return context.createPackageContext(s, 2);
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            return context;
        }
    }

    /**
     * Returns the cached preview for package s, or decodes one from that package's resources into
     * a new or empty cache slot. The names native and the androidL package resolve to drawables
     * named under this adapter's package. Any other package uses the value of its theme_preview1
     * string as a drawable name, then tries PREVIEW_NAMES in order.
     */
    private Bitmap loadPackagePreview(String s)
    {
        Bitmap cached[] = (Bitmap[])bitmapCache.get(s);
        Context packageContext;
        if(cached == null)
        {
            // After release, no slot is created and null is returned.
            if(items == null)
                return null;
            packageContext = packageContextOf(s);
            if(packageContext == null)
                return null;
            cached = new Bitmap[1];
            bitmapCache.put(s, cached);
        } else
        if(cached[0] == null)
        {
            packageContext = packageContextOf(s);
        } else
        {
            // A filled slot needs no context, because its bitmap is returned directly below.
            packageContext = null;
        }
        if(cached[0] == null)
        {
            Resources packageResources = packageContext.getResources();
            int i;
            if(s.equals("native"))
            {
                // getIdentifier returns 0 when no resource matches the name.
                i = packageResources.getIdentifier("theme_preview_native", "drawable", context.getPackageName());
            } else
            if(s.equals("alpha.td.launchern.androidL"))
            {
                i = packageResources.getIdentifier("theme_preview_android_l", "drawable", context.getPackageName());
            } else
            {
                Resources themeResources = packageContext.getResources();
                // If that string holds a name X, the drawable X is looked up. A missing string or
                // drawable leaves i at 0.
                int j = themeResources.getIdentifier("theme_preview1", "string", packageContext.getPackageName());
                if(j > 0)
                    i = themeResources.getIdentifier(themeResources.getString(j), "drawable", packageContext.getPackageName());
                else
                    i = 0;
                if(i == 0)
                {
                    // Stops at the first name with a positive id. If none match, i keeps the last
                    // lookup's result.
                    for(int k = 0; k < PREVIEW_NAMES.length; k++)
                    {
                        i = themeResources.getIdentifier(PREVIEW_NAMES[k], "drawable", packageContext.getPackageName());
                        if(i > 0)
                            break;
                    }

                }
            }
            // Two-pass decode. The first pass reads only the bounds into options, and
            // computeSampleScale derives from them the sample size used for the real decode.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(packageResources, i, options);
            options.inSampleSize = (int)BitmapUtils.computeSampleScale(options);
            options.inJustDecodeBounds = false;
            // A null decode leaves the slot empty, so the next call retries.
            cached[0] = BitmapFactory.decodeResource(packageResources, i, options);
        }
        return cached[0];
    }


}
