/*
 * Crops an image from the launching intent's data for use as a wallpaper. onCreate decodes the
 * image, downsampled on devices whose DeviceMetrics.totalMemory is below a threshold, into a
 * CropImageView locked to twice the screen width by the screen height, and attaches listeners that
 * each receive this activity. scaleToScreen scales a bitmap to the screen height.
 * saveWallpaperImage copies an image and writes a PNG of it through ThemeFileHelper unless the
 * file already exists.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.cropper.CropImageView;
import alpha.td.launchern.launcher.theme.store.config.DeviceMetrics;
import alpha.td.launchern.launcher.theme.store.storage.ThemeFileHelper;

import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

public class WallpaperCropperActivity extends Activity {
    WallpaperManager wallpaperManager;

    CropImageView cropView;
    RadioGroup modeGroup;
    Bitmap bitmap = null;
    CropHandler cropHandler;
    private String imagePath;
    Uri imageUri;

    /**
     * onCreate attaches modeChangeListener to the mode group, cropClickListener to the adjust
     * button, wallpaperClickListener to the commit image and cancelClickListener to the cancel
     * image.
     */
    private RadioGroup.OnCheckedChangeListener modeChangeListener = new CropRatioCheckListener(this);
    private View.OnClickListener cropClickListener = new CropApplyClickListener(this);
    private View.OnClickListener wallpaperClickListener = new CropCancelClickListener(this);
    private View.OnClickListener cancelClickListener = new CropRefreshClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968790);
        cropHandler = new CropHandler(this);
        wallpaperManager=WallpaperManager.getInstance(WallpaperCropperActivity.this);
        // Lookup the Views in the layout
        cropView = (CropImageView) findViewById(2131559008);
        ImageView btnCommit = (ImageView) findViewById(2131559009);
        ImageView btnCancel = (ImageView) findViewById(2131559010);

        try {
            Intent intent = getIntent();
            imageUri = intent.getData();
            imagePath = ThemeFileHelper.getPath(this, imageUri);
            // On low-memory devices decode a downsampled bitmap no larger than the screen
            if (DeviceMetrics.totalMemory == null) DeviceMetrics.load(this);
            if (DeviceMetrics.totalMemory < 1000000) {
                int SAMPLE = 1;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                int width = options.outWidth;
                int height = options.outHeight;
                if (width > DeviceMetrics.widthPixels || height > DeviceMetrics.heightPixels) {
                    // Integer division: a 3000 by 2000 image on a 1080 by 1920 screen gives max(2,
                    // 1) = 2, so the image decodes at 1500 by 1000.
                    SAMPLE = Math.max(width / DeviceMetrics.widthPixels,
                            height / DeviceMetrics.heightPixels);
                }
                options.inSampleSize = SAMPLE;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(imagePath, options);
            } else {
                bitmap = BitmapFactory.decodeFile(imagePath);
            }
        } catch (Exception e) {
            // finish does not return from onCreate, so the steps below still run, with bitmap left
            // null.
            finish();
        }
        if (bitmap == null) {
            // A null bitmap shows a toast and is still passed to the crop view.
            Toast.makeText(getApplicationContext(), 2131624838, Toast.LENGTH_SHORT).show();
        }
        cropView.setBitmap(bitmap);
        cropView.lockAspectRatio();
        // Crop area spans two screens in width
        cropView.setAspectRatio(2 * DeviceMetrics.widthPixels, DeviceMetrics.heightPixels);
        cropView.refreshCropWindow();

        modeGroup = (RadioGroup) findViewById(2131559005);
        modeGroup.setOnCheckedChangeListener(modeChangeListener);

        Button btnAdjust = (Button) findViewById(2131559004);
        btnAdjust.setOnClickListener(cropClickListener);
        btnCommit.setOnClickListener(wallpaperClickListener);
        btnCancel.setOnClickListener(cancelClickListener);
    }

    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    public static Bitmap scaleToScreen(Bitmap b) {
        if (b == null)
            return null;
        float scale = 0;
            // The scale is the bitmap height over the screen height: a 2000 by 3840 bitmap on a
            // 1920-pixel-tall screen gives 2 and becomes 1000 by 1920, without filtering.
            scale = (b.getHeight() * 1.0f) / DeviceMetrics.heightPixels;
        Bitmap result = null;
        int targetWidth = (int) (b.getWidth() / scale);
        int targetHeight = (int) (b.getHeight() / scale);
        result = Bitmap.createScaledBitmap(b, targetWidth, targetHeight, false);
        return result;
    }
    /**
     * Names keep the leading slash: "/dir/beach.jpg" gives imagePath "/beach.jpg" and saves
     * "/beach.png". A name with no '.' after its last '/' is used whole.
     */
    public static boolean saveWallpaperImage(final Context context, final Uri uri, boolean isForWallpaperSet) {
        // True only when the copy and the PNG were written during this call.
        boolean isPresetSet = false;
        if (uri != null) {
            String path = ThemeFileHelper.getPath(context, uri);

            if (path != null) {
                boolean result;
                int startIndex = path.lastIndexOf("/");
                int endIndex = path.lastIndexOf(".");
                // No dot after the last slash makes the name run to the end of the path.
                if (endIndex < startIndex) {
                    endIndex = path.length();
                }
                String wallpaperName = path.substring(startIndex, endIndex);
                String imagePath = path.substring(startIndex);
                // The flag picks the wallpaper store or the image store for both the existence
                // check and the save.
                if (isForWallpaperSet) {
                    result = ThemeFileHelper.wallpaperExists(imagePath);
                } else {
                    result = ThemeFileHelper.imageExists(imagePath);
                }
                // An existing file skips both writes, and the method returns false.
                if (!result) {
                    Bitmap bitmap = ThemeFileHelper.decodeBitmap(path);
                    ThemeFileHelper.copyImage(context, uri, imagePath, isForWallpaperSet);
                    ThemeFileHelper.saveBitmap(bitmap, wallpaperName + ".png", isForWallpaperSet);
                    isPresetSet = true;
                }
            }
        }
        return isPresetSet;
    }
}
