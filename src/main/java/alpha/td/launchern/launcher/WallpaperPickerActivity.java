package alpha.td.launchern.launcher;

import alpha.td.launchern.wallpaper.LOLiveWallpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

/**
 * The wallpaper picker (answers SET_WALLPAPER). A strip lists the app's own wallpapers, then the
 * ones the user set before (saved in the files directory, newest first); the selected one is shown
 * above it. The app's wallpapers can be panned and zoomed, and "set wallpaper" sets the visible
 * part (and saves it to the user's list); a saved one is set as it is. A long press on a saved one
 * offers to delete it.
 */
public class WallpaperPickerActivity extends WallpaperCropActivity
        implements View.OnClickListener, View.OnLongClickListener, DialogInterface.OnClickListener {
    private static final int TILE_WIDTH_DP = 56;
    private static final int TILE_HEIGHT_DP = 84;

    private LinearLayout list;
    private SavedWallpapers savedWallpapers;
    private WallpaperAction selected;
    private WallpaperAction pendingDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker);
        cropView = (CropView) findViewById(R.id.wallpaper_crop_view);
        list = (LinearLayout) findViewById(R.id.wallpaper_list);
        findViewById(R.id.wallpaper_set).setOnClickListener(this);
        loadWallpapers();
    }

    public SavedWallpapers getSavedWallpapers() {
        return savedWallpapers;
    }

    /** Sets the saved wallpaper fileName (a name in the files directory) and closes the picker. */
    public void applyWallpaper(String fileName) {
        new WallpaperApplyTask(this, null, fileName).execute();
    }

    /** Sets the part of the picture visible in the crop view, saving it first, and closes. */
    void cropAndApplyWallpaper() {
        Bitmap crop = cropView.getCroppedBitmap();
        if (crop != null) {
            new WallpaperApplyTask(this, crop, null).execute();
        }
    }

    /** Builds the strip again from the app's wallpapers and the saved files; selects the first. */
    private void loadWallpapers() {
        list.removeAllViews();
        for (Object entry : LOLiveWallpaper.createWallpaperList()) {
            alpha.td.launchern.wallpaper.WallpaperItem builtIn = (alpha.td.launchern.wallpaper.WallpaperItem) entry;
            addTile(new BuiltInWallpaper(builtIn.iconRes), getResources().getDrawable(builtIn.iconRes),
                    getString(builtIn.titleRes));
        }
        savedWallpapers = new SavedWallpapers(getFilesDir());
        for (int i = 0; i < savedWallpapers.size(); i++) {
            Drawable thumbnail = loadThumbnail(new File(getFilesDir(), savedWallpapers.getFileName(i)));
            addTile(new WallpaperItem(i, thumbnail), thumbnail, getString(R.string.wallpaper_saved));
        }
        select(list.getChildAt(0));
    }

    private void addTile(WallpaperAction action, Drawable thumbnail, String description) {
        ImageView tile = new ImageView(this);
        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(3 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Math.round(TILE_WIDTH_DP * density),
                Math.round(TILE_HEIGHT_DP * density));
        params.setMargins(padding, padding, padding, padding);
        tile.setLayoutParams(params);
        tile.setPadding(padding, padding, padding, padding);
        tile.setBackgroundResource(R.drawable.wallpaper_tile_frame);
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.setImageDrawable(thumbnail);
        tile.setContentDescription(description);
        tile.setTag(action);
        tile.setOnClickListener(this);
        tile.setOnLongClickListener(this);
        list.addView(tile);
    }

    /** The picture scaled down to about twice the tile height. */
    private Drawable loadThumbnail(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int limit = Math.round(2 * TILE_HEIGHT_DP * getResources().getDisplayMetrics().density);
        int sampleSize = 1;
        while (options.outHeight / sampleSize > limit) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return new BitmapDrawable(getResources(), BitmapFactory.decodeFile(file.getAbsolutePath(), options));
    }

    private void select(View tile) {
        WallpaperAction action = (WallpaperAction) tile.getTag();
        if (action.isSelectable()) {
            for (int i = 0; i < list.getChildCount(); i++) {
                list.getChildAt(i).setSelected(list.getChildAt(i) == tile);
            }
            selected = action;
        }
        action.onClick(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wallpaper_set) {
            if (selected != null) {
                selected.onSave(this);
            }
        } else {
            select(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        WallpaperAction action = (WallpaperAction) v.getTag();
        if (!action.isUserWallpaper()) {
            return false;
        }
        pendingDelete = action;
        new AlertDialog.Builder(this).setMessage(R.string.wallpaper_delete_question)
                .setPositiveButton(R.string.wallpaper_delete, this)
                .setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }

    /** The delete dialog's confirm button. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        pendingDelete.onDelete(this);
        pendingDelete = null;
        loadWallpapers();
    }
}
