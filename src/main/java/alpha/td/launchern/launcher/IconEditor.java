package alpha.td.launchern.launcher;

import alpha.td.launchern.indexer.LetterIndexer;
import alpha.td.launchern.labels.LabelSplitter;
import alpha.td.launchern.labels.LabelStore;
import alpha.td.launchern.launcher.desktop.CustomIconStore;
import alpha.td.launchern.launcher.util.BitmapUtils;
import alpha.td.launchern.launcher.util.IoUtils;
import alpha.td.launchern.launcher.util.Slog;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dialogs for editing the title and icon of an item.
 */
public final class IconEditor {

    // Where the editor was opened from
    private TargetType source = TargetType.WORKSPACE;
    // Icon preview in the edit dialog
    ImageView iconView;
    // Edit dialog
    MaterialDialog dialog;
    // The launcher
    Launcher launcher;
    // Item view
    View itemView;
    // Title typed before choosing a new icon
    String newTitle;
    // Apply to all
    boolean applyToAll;
    // Custom bitmap
    Bitmap customBitmap;
    // Layout inflater
    LayoutInflater inflater;
    // Has custom icon
    boolean hasCustomIcon;
    // Original title
    String originalTitle;
    // Title changed
    boolean titleChanged;
    // Crop the picked image into a circle
    boolean resetRequested = false;
    // Use the picked image without the crop activity
    boolean useDirectCrop = false;
    // The item
    ItemInfo item;
    // Crop file path
    private String cropFilePath;
    // icon cache
    private IconCache iconCache;
    
    /**
     * Constructor
     * 
     * @param launcher
     * @param itemView
     * @param iconCache
     * @param source
     */
    public IconEditor(Launcher launcher, View itemView, IconCache iconCache, TargetType source) {
        this.launcher = launcher;
        this.itemView = itemView;
        this.source = source;
        // The inflater is fetched once here and is also used by IconChoiceAdapter to build its
        // rows.
        inflater = (LayoutInflater)this.launcher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.iconCache = iconCache;
    }
    
    /**
     * Show icon edit dialog.
     */
    public final void showEditor(ItemInfo item) {
        // No bitmap is passed, so a folder can only be edited here if a live custom bitmap from an
        // earlier pick is still held.
        showIconDialog(item, null);
    }
    
    /**
     * Show icon edit dialog for the item.
     * 
     * @param info
     */
    public final void showIconDialog(ItemInfo info, Bitmap bitmap) {
        // Bitmap should be set if folder.
        if (info instanceof FolderInfo && bitmap == null) {
            // A folder needs a preview bitmap. The last picked one is reused, and without a live
            // one no dialog opens at all.
            if (customBitmap != null && !customBitmap.isRecycled()) {
                bitmap = customBitmap;
            } else {
                return;
            }
        }
        // Info should be set first.
        this.item = info;
        // Edit dialog load up view from XML
        ViewGroup checkContentView = (ViewGroup)inflater.inflate(R.layout.icon_edit_dialog_view, null);
        final EditText titleEditText = (EditText)checkContentView.findViewById(R.id.icon_edit_title);
        CheckBox checkBox = (CheckBox)checkContentView.findViewById(R.id.edit_checkbox);
        // Hide checkbox if customize
        if (source == TargetType.APPS_CUSTOMIZE ||
        // If folder and not using custom icon
            (info instanceof FolderInfo && bitmap != null) || 
            // If shortcut and not target an intent.
            (info instanceof ShortcutInfo && info.createIntent().getComponent() == null)) {
            // A folder always has a bitmap by this point, so the checkbox is always hidden for
            // folders. It is also hidden for shortcuts whose intent has no component.
            checkBox.setVisibility(View.GONE);
        }
        // The state is restored before the listener is attached, so restoring applyToAll does not
        // fire the listener.
        checkBox.setChecked(applyToAll);
        checkBox.setOnCheckedChangeListener(new IconEditCheckListener(this));
        
        iconView = (ImageView)checkContentView.findViewById(R.id.icon_edit_image);
        // Clicking the preview stores the typed title in newTitle before the options open, so a
        // rebuilt dialog can restore it.
        iconView.setOnClickListener(new IconEditClickListener(this, titleEditText));
        // Now find the correct item and set text and icon.
        if (info instanceof ShortcutInfo) {
            ShortcutInfo lifo = (ShortcutInfo)info;
            // When the dialog is rebuilt after choosing an icon, the typed title and picked icon
            // are restored. This needs newTitle, which is set only by clicking the preview.
            if (hasCustomIcon && customBitmap != null && !customBitmap.isRecycled() && newTitle != null) {
                titleEditText.setText(newTitle);
                iconView.setImageBitmap(customBitmap);
            } else {
                titleEditText.setText(lifo.title);
                iconView.setImageBitmap(lifo.getIcon(iconCache));
            }
        } else if (info instanceof AppInfo) {
            AppInfo appInfo = (AppInfo)info;
            if (hasCustomIcon && customBitmap != null && !customBitmap.isRecycled() && newTitle != null) {
                titleEditText.setText(newTitle);
                iconView.setImageBitmap(customBitmap);
            } else {
                // Set title and icon
                titleEditText.setText(appInfo.title);
                // Apps show their held iconBitmap rather than asking the icon cache.
                iconView.setImageBitmap(appInfo.iconBitmap);
            }
        } else if (info instanceof FolderInfo) {
            FolderInfo fInfo = (FolderInfo)info;
            // A recycled bitmap cannot be drawn, so the image view is left as inflated.
            if (bitmap != null && !bitmap.isRecycled()) {
                iconView.setImageBitmap(bitmap);
            }
            titleEditText.setText(fInfo.title);
        }
        // Store original title by textview
        originalTitle = titleEditText.getText().toString();
        // Dialog
        MaterialDialog.Builder builder = new MaterialDialog.Builder(launcher);
        builder.title(R.string.icon_edit_title)
                .theme(Theme.LIGHT)
                .customView(checkContentView)
                .positiveText(R.string.icon_edit_ok)
                .negativeText(R.string.icon_edit_cancel)
                .callback(new IconEditDialogCallback(this, titleEditText))
                .cancelListener(new IconEditCancelListener(this));
        // The dialog is kept so that dismissDialog can close and rebuild it.
        this.dialog = builder.show();
    }
    
    /**
     * Show the dialog with the icon source options.
     */
    public final void showIconOptions() {
        // The order matters: IconEditMenuCallback switches on the row position, 0 icon_edit_reset,
        // 1 local_gallery, 2 icon_edit_camera, 3 icon_edit_shape, 4 icon_edit_theme.
        ArrayList<String> iconOptions = new ArrayList<String>(3);
        iconOptions.add(launcher.getString(R.string.icon_edit_reset));
        iconOptions.add(launcher.getString(R.string.local_gallery));
        iconOptions.add(launcher.getString(R.string.icon_edit_camera));
        iconOptions.add(launcher.getString(R.string.icon_edit_shape));
        iconOptions.add(launcher.getString(R.string.icon_edit_theme));
        IconChoiceAdapter choiceAdapter = new IconChoiceAdapter(this, launcher, iconOptions);
        MaterialDialog.Builder subMenuDialog = new MaterialDialog.Builder(launcher);
        subMenuDialog.theme(Theme.LIGHT).title(R.string.icon_edit_choose).adapter(choiceAdapter, new IconEditMenuCallback(this));
        // Clear the options of the previous choice
        resetRequested = false;
        useDirectCrop = false;
        // Dialog
        subMenuDialog.show();
    }
    
    /**
     * Decode the picked image, or the cropped file if no uri is given, and preview it.
     * @param uri
     */
    public final void applyIconFromUri(Uri uri) {
        // Result bitmap
        Bitmap cbitmap = null;
        // A uri means an image to decode directly. Without one, the file at cropFilePath written
        // by the crop step is read instead.
        if (uri != null) {
            Slog.log("change_icon", "change_icon_01");
            // Decode to icon size
            int dimens = (int)launcher.getResources().getDimension(R.dimen.app_icon_size);
            cbitmap = BitmapUtils.decodeSampled(uri.getPath(), dimens, dimens);
            if (cbitmap != null) {
                Slog.log("change_icon", "change_icon_02");
                // Generate a bitmap like shortcut
                cbitmap = IconUtils.createIconBitmap(cbitmap, launcher);
            } else {
                Slog.log("change_icon", "change_icon_03");
            }
        } else {
            Slog.log("change_icon", "change_icon_04");
            cbitmap = BitmapUtils.decodeFile(cropFilePath);
        }
        // A failed decode and a missing crop file both end here with a toast, and the preview is
        // left unchanged.
        if (cbitmap == null) {
            Slog.log("change_icon", "change_icon_05");
            Toast.makeText(launcher, R.string.icon_edit_fail_invalid, Toast.LENGTH_SHORT).show();
        } else {
            // With resetRequested the result is rounded. If rounding returns null, the preview
            // stays as it was and no message is shown.
            if (resetRequested) {
                Bitmap bola = BitmapUtils.toCircle(cbitmap);
                if (bola != null) {
                    setPreviewBitmap(bola);
                }
            } else {
                setPreviewBitmap(cbitmap);
            }
        }
    }
    
    /**
     * Apply icon using bytes
     * @param byteArray
     */
    public final void applyIconBytes(byte[] byteArray) {
        // Bytes to bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        // decodeByteArray returns null on undecodable data and setPreviewBitmap ignores null, so
        // bad bytes change nothing. byteArray itself must not be null.
        setPreviewBitmap(bitmap);
    }
    
    /**
     * Reset the item to its default icon and kill the process shortly after.
     */
    void resetIcon() {
        // Values
        ContentValues values = new ContentValues();
        // The row is switched back to the default icon type before the process is ended, so the
        // change is stored first.
        if (item instanceof ShortcutInfo) {
            ComponentName componentName = item.createIntent().getComponent();
            String className = "";
            String packageName = "";
            // Update icon type to launcher
            values.put("iconType", 0);
            LauncherModel.updateItemInDatabase(launcher, values, item);
            // Remove cache for shortcut with intent.
            if (componentName != null) {
                packageName = componentName.getPackageName();
                className = componentName.getClassName();
            }
            // Shortcuts without a component clear the customization stored under empty package and
            // class names.
            CustomIconStore.getInstance(launcher).removeCustomization(packageName, className);
        } else if (item instanceof FolderInfo) {
            // Update icon type to launcher
            values.put("iconType", 0);
            LauncherModel.updateItemInDatabase(launcher, values, item);
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The process ends 200 ms later.
        Handler mHandler = new Handler();
        Runnable mRefresh = new ProcessKiller(this);
        mHandler.postDelayed(mRefresh, 200);
    }
    
    /**
     * Set preview bitmap
     * @param cbitmap
     */
    private void setPreviewBitmap(Bitmap cbitmap) {
        // Null bitmaps and other item types are ignored, leaving hasCustomIcon and customBitmap
        // untouched.
        if (cbitmap != null && (item instanceof ShortcutInfo || item instanceof AppInfo || item instanceof FolderInfo)) {
            // Set icon
            iconView.setImageBitmap(cbitmap);
            // Apply custom icon
            hasCustomIcon = true;
            customBitmap = cbitmap;
        }
    }
    
    /**
     * Apply the edited title and icon to the item and, if requested, to all matching items.
     * 
     * @param title
     */
    public final void applyTitle(String title) {
        // Nothing to apply
        if (item == null || (!titleChanged && !hasCustomIcon && !applyToAll)) {
            // Cancelled or unchanged edits return here before anything is written.
            return;
        }
        // Changed bitmap
        Bitmap changedBitmap = null;
        // Update database of target item
        if (item instanceof ShortcutInfo) {
            // The preview must hold a BitmapDrawable, which setImageBitmap provides. The item gets
            // a mutable ARGB_8888 copy, not the previewed bitmap itself.
            if (hasCustomIcon || applyToAll) {
                ShortcutInfo shortcutInfo = (ShortcutInfo)item;
                // Copy of the previewed icon
                changedBitmap = ((BitmapDrawable)iconView.getDrawable()).getBitmap()
                        .copy(Bitmap.Config.ARGB_8888, true);
                // Set the icon of the item
                shortcutInfo.setIcon(changedBitmap);
            }
            // Update the item view
            if (itemView != null && itemView instanceof BubbleTextView) {
                // Title and database are only updated when the item is shown by a BubbleTextView.
                // Otherwise only the icon set above changes.
                item.title = title;
                // Update text view and bubble text.
                ((BubbleTextView)itemView).applyFromShortcutInfo((ShortcutInfo)item, null);
                // Values
                ContentValues values = new ContentValues();
                // Shortcut info
                ShortcutInfo shortcutInfo = (ShortcutInfo)item;
                // Package name
                String packageName = shortcutInfo.getPackageName();
                // Class name
                String className = shortcutInfo.getClassName();
                // Save component name,classname,title changes to cache
                boolean isSaved = CustomIconStore.getInstance(launcher).saveTitle(packageName, className, title);
                // Shortcut without a component
                if (packageName.equals("") && className.equals("")) {
                    // A shortcut without a component still counts as saved when its data uri names
                    // this package, by scheme or host, or uses the tel scheme.
                    Uri targetIntentUri = shortcutInfo.createIntent().getData();
                    // Own shortcuts and phone calls
                    boolean isCallOrApp = false;
                    // Target intent not null
                    if (targetIntentUri != null) {
                        String scheme = targetIntentUri.getScheme();
                        String packageUri = targetIntentUri.getHost();
                        // Targets our own package
                        if (TextUtils.equals(scheme, launcher.getPackageName())
                                || TextUtils.equals(packageUri, launcher.getPackageName())) {
                            isCallOrApp = true;
                        } else
                        // Phone call
                        if (TextUtils.equals(scheme, "tel")) {
                            isCallOrApp = true;
                        }
                    }
                    if (isCallOrApp) {
                        isSaved = true;
                    }
                }
                // Title
                if (isSaved && titleChanged || applyToAll) {
                    // && binds tighter than ||, so applyToAll alone is enough to write the title,
                    // and likewise the icon below.
                    values.put("title", title);
                }
                // Icon
                if (isSaved && hasCustomIcon || applyToAll) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable)iconView.getDrawable();
                    if (bitmapDrawable != null) {
                        Bitmap bitmap = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        // Force update cache if from apps customize
                        if (applyToAll || source == TargetType.APPS_CUSTOMIZE) {
                            // The icon store is written only for apply-to-all or edits from the
                            // apps drawer. A single workspace edit keeps the icon in its own row.
                            CustomIconStore.saveIcon(bitmap, packageName, className);
                        }
                        byte[] bmArray = ItemInfo.bitmapToBytes(bitmap);
                        // Not apply to all and bmArray not null
                        if (!applyToAll && bmArray != null) {
                            // iconType 1 with the bytes applies to this row alone. With
                            // applyToAll, or when no bytes were produced, every matching row gets
                            // iconType 0 instead.
                            values.put("iconType", 1);
                            values.put("icon", bmArray);
                        } else {
                            // Restore icon type to use default icon.
                            values.put("iconType", 0);
                            List<View> allItemViews = launcher.getWorkspace().getViewsForIntent(item.createIntent());
                            for (int i = 0; i < allItemViews.size(); i++) {
                                // Views whose tag is not a ShortcutInfo throw on the cast and are
                                // skipped.
                                try {
                                    // Shortcut info of item
                                    ShortcutInfo sInfo = (ShortcutInfo)allItemViews.get(i).getTag();
                                    // Update title and icon to launcher
                                    LauncherModel.updateItemInDatabase(launcher, values, sInfo);
                                } catch (Exception ex) {
                                    continue;
                                }
                            }
                        }
                    }
                }
                // Update title and icon to launcher only for just one
                LauncherModel.updateItemInDatabase(launcher, values, item);
                // Disable edit mode
                if (((BubbleTextView)itemView).isEditMode()) {
                    ((BubbleTextView)itemView).setEditMode(false, null);
                }
            }
        } else if (item instanceof AppInfo) {
            if (hasCustomIcon || applyToAll) {
                changedBitmap = ((BitmapDrawable)iconView.getDrawable()).getBitmap()
                        .copy(Bitmap.Config.ARGB_8888, true);
            }
            // The title and, when set, the icon are stored under the app's component.
            applyIconToComponent(((AppInfo)item).componentName.getPackageName(),
                    ((AppInfo)item).componentName.getClassName(), title);
        }
        // Package,classname,title changes
        ComponentName cn = item.createIntent().getComponent();
        // Apply changes for all matching items
        if ((applyToAll && item instanceof ShortcutInfo) || item instanceof AppInfo) {
            // Update title and cropped bitmap to cache for all same shortcut items
            iconCache.updateEntry(cn, changedBitmap, title);
            // Update changes to all matching, not only shortcut
            List<View> allViews = launcher.getWorkspace().getViewsForIntent(item.createIntent());
            // Apply changes
            for (int i = 0; i < allViews.size(); i++) {
                // Only apply to bubble text views
                if (allViews.get(i) == null || !(allViews.get(i) instanceof BubbleTextView)) {
                    continue;
                }
                ((BubbleTextView)allViews.get(i)).updateIconAndTitle(changedBitmap, title);
            }
        }
        // Update apps customize info
        if (applyToAll || source == TargetType.APPS_CUSTOMIZE) {
            // changedBitmap is null when an app got no new icon and applyToAll is off. cn is null
            // for a shortcut without a component.
            launcher.getAppsCustomizeContent().updateAppIcon(cn, changedBitmap, title);
            launcher.refreshApps();
        }
    }
    
    /**
     * Update the stored title labels of the item's package.
     * 
     * @param matchingItem
     * @param newTitle
     */
    void updateTitleEntries(ItemInfo matchingItem, String newTitle) {
        // Package name
        String packageName = null;
        // Set package name
        if (matchingItem instanceof ShortcutInfo) {
            // Only shortcuts and apps have a package. Any other item leaves packageName null.
            packageName = ((ShortcutInfo)matchingItem).getPackageName();
        } else if (matchingItem instanceof AppInfo) {
            packageName = ((AppInfo)matchingItem).componentName.getPackageName();
        }
        // Remove the labels stored for the package
        LabelStore.open(launcher);
        // Existing labels are removed for the whole package before the new title's labels are
        // added.
        LabelStore.removePackage(packageName);
        // Letter index of the new title
        matchingItem.altText = LetterIndexer.getInstance().toLetters(newTitle);
        // Update labels
        ArrayList<String> eachLabel = LabelSplitter.split(matchingItem.altText.toString()
                .trim());
        // One label row is added for each part LabelSplitter returns from the trimmed letter
        // index. The store is opened again before each add.
        for (int i = 0; i < eachLabel.size(); i++) {
            // Update title and label
            LabelStore.open(launcher);
            LabelStore.addLabel(newTitle, packageName, eachLabel.get(i));
        }
    }
    
    /**
     * Apply bitmap and title to component name.
     * 
     * @param packageName
     * @param className
     * @param newTitle
     */
    private void applyIconToComponent(String packageName, String className, String newTitle) {
        // Save title changes
        boolean isSaved = CustomIconStore.getInstance(launcher).saveTitle(packageName, className, newTitle);
        // Nothing is saved without a component
        if (packageName.equals("") && className.equals("")) {
            // Without a component, the icon is written only when applyToAll is set.
            isSaved = false;
        }
        // Values
        ContentValues values = new ContentValues();
        // Update bitmap
        if ((isSaved && hasCustomIcon) || applyToAll) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)iconView.getDrawable();
            if (bitmapDrawable != null) {
                // Bitmap of edit dialog
                Bitmap bitmap = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                // Unlike the shortcut path, the icon store is always written here, and every
                // matching workspace row is set to iconType 0.
                CustomIconStore.saveIcon(bitmap, packageName, className);
                // Restore icon type to use default icon.
                values.put("iconType", 0);
                List<View> allItemViews = launcher.getWorkspace().getViewsForIntent(item.createIntent());
                for (int i = 0; i < allItemViews.size(); i++) {
                    // Views whose tag is not a ShortcutInfo fail the cast and are skipped.
                    try {
                        // Shortcutinfo of item
                        ShortcutInfo sInfo = (ShortcutInfo)allItemViews.get(i).getTag();
                        // Update title and icon to launcher
                        LauncherModel.updateItemInDatabase(launcher, values, sInfo);
                    } catch (Exception ex) {
                        continue;
                    }
                }
            }
        }
    }
    
    /**
     * Dismiss all dialogs related and reload main dialog.
     */
    public final void dismissDialog() {
        // Only a showing dialog is rebuilt. Folders get no bitmap here and depend on customBitmap
        // still being live.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            showIconDialog(item, null);
        }
    }
    
    /**
     * Crop the picked image, directly or through a crop activity.
     */
    public final void cropIcon(Uri uri) {
        SimpleDateFormat dateFormat = null;
        // The file name carries the time down to the second, so two crops started within the same
        // second share one file.
        dateFormat = new SimpleDateFormat("yyyy-MM-ddHH-mm-ss", Locale.SIMPLIFIED_CHINESE);
        // Dir
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/IMLauncher/.cropicon";
        cropFilePath = dirPath + "/lolauncher_" + dateFormat.format(new Date()) + ".png";
        // Make dir
        File dir = new File(dirPath);
        // The result of mkdirs is not checked. A failure shows up as FileNotFoundException when
        // the file is opened below.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Direct mode decodes, shapes and writes the image here. Otherwise a crop activity writes
        // cropFilePath.
        if (useDirectCrop) {
            // Temp bitmap
            Bitmap cbitmap = null;
            // Stream to cropped file
            FileOutputStream cropFileOutputStream = null;
            try {
                // Decode to icon size
                int dimens = (int)launcher.getResources().getDimension(R.dimen.app_icon_size);
                // Image column path
                String path = null;
                if (uri != null) {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    // A media uri is resolved to a file path through the DATA column. If the query
                    // gives no cursor, the uri's own path is used.
                    Cursor cursor = launcher.getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null) {
                        try {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            path = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                    } else {
                        path = uri.getPath();
                    }
                }
                cbitmap = BitmapUtils.decodeSampled(path, dimens, dimens);
                // Generate a bitmap like shortcut
                if (cbitmap != null) {
                    cbitmap = IconUtils.createIconBitmap(cbitmap, launcher);
                }
                // The output file is opened even when decoding failed, which leaves an empty file;
                // the preview then stays unchanged.
                cropFileOutputStream = new FileOutputStream(cropFilePath);
                // Write bitmap
                if (cbitmap != null) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    cbitmap.compress(Bitmap.CompressFormat.PNG, 100, cropFileOutputStream);
                }
                cropFileOutputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Close stream
                IoUtils.closeQuietly(cropFileOutputStream);
            }
            // Apply cropped image
            setPreviewBitmap(cbitmap);
        } else {
            // Image to crop
            Uri imageUri = uri;
            // Crop intent
            Intent cintent = new Intent("com.android.camera.action.CROP");
            // The crop is a 1:1 square scaled to the icon dimension and written as PNG.
            cintent.setDataAndType(imageUri, "image/*");
            // Crop square
            cintent.putExtra("crop", "true");
            cintent.putExtra("aspectX", 1);
            cintent.putExtra("aspectY", 1);
            int dimens = (int)launcher.getResources().getDimension(R.dimen.app_icon_size);
            // Output size
            cintent.putExtra("outputX", dimens);
            cintent.putExtra("outputY", dimens);
            cintent.putExtra("scale", true);
            // Temp file name
            File tempOutputFile = new File(cropFilePath);
            // The crop activity writes here, and applyIconFromUri reads this file when it is
            // called without a uri.
            cintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempOutputFile));
            // Output png type
            cintent.putExtra("outputFormat", "PNG");
            if (launcher instanceof Launcher) {
                // Request code 15 marks this crop result when it returns to the launcher.
                IconUtils.startActivityForResultSafely(launcher, cintent, 15);
            }
        }
    }
}
