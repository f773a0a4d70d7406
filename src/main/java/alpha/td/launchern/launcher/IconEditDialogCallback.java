package alpha.td.launchern.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Icon edit dialog submit callback.
 * 
 */
final class IconEditDialogCallback extends MaterialDialog.ButtonCallback {
    /** The IconEditor. */
    final IconEditor editor;
    /** Title textview label. */
    private final EditText text;
    
    /**
     * Create IconEditDialogCallback.
     * 
     * @param parent
     * @param mEditText
     */
    IconEditDialogCallback(IconEditor parent, EditText mEditText) {
        super();
        // Editor
        this.editor = parent;
        text = mEditText;
    }
    
    /** {@inheritDoc} */
    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // New title
        String newTitle = text.getText().toString();
        // Title altered
        editor.titleChanged = !editor.originalTitle.equals(newTitle);
        // titleChanged compares against originalTitle, which showIconDialog sets, so that must
        // have run first. The label store is rewritten only with applyToAll, before the flag is
        // cleared below.
        if (editor.item instanceof ShortcutInfo || editor.item instanceof AppInfo) {
            // Apply title and icon
            editor.applyTitle(newTitle);
            // Update the title labels too
            if (editor.applyToAll) {
                editor.updateTitleEntries(editor.item, newTitle);
            }
        } else if (editor.item instanceof FolderInfo) {
            if (editor.item != null) {
                // If contains changes
                if (editor.titleChanged || editor.hasCustomIcon) {
                    // Update folder view
                    if (editor.item instanceof FolderInfo) {
                        // Only update icon if custom set
                        if (editor.hasCustomIcon) {
                            // The folder preview gets 10 px of padding on each side and a mutable
                            // copy of the previewed bitmap.
                            Bitmap changedBitmap = ((BitmapDrawable)editor.iconView.getDrawable()).getBitmap().copy(
                                    Bitmap.Config.ARGB_8888, true);
                            // Folder Icon
                            ImageView fIcon = (ImageView)editor.itemView.findViewById(R.id.folder_preview);
                            fIcon.setPadding(10, 10, 10, 10);
                            fIcon.setImageBitmap(changedBitmap);
                        }
                        // Only update title if changed
                        if (editor.titleChanged) {
                            editor.item.title = newTitle;
                            ((FolderIcon)editor.itemView).setTitle(newTitle);
                            ((FolderIcon)editor.itemView).folder.titleView.setText(newTitle);
                        }
                    }
                    ContentValues values = new ContentValues();
                    // Title
                    if (editor.titleChanged) {
                        values.put("title", newTitle);
                    }
                    // Icon
                    if (editor.hasCustomIcon) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable)editor.iconView.getDrawable();
                        if (bitmapDrawable != null) {
                            Bitmap changedBitmap = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                            byte[] bmArray = ItemInfo.bitmapToBytes(changedBitmap);
                            // Not apply to all and bmArray not null
                            if (!editor.applyToAll && bmArray != null) {
                                // iconType 2 keeps the bytes in this folder's row and marks it as
                                // custom. With applyToAll, or when no bytes were produced, the
                                // folder drops its custom icon.
                                values.put("iconType", 2);
                                values.put("icon", bmArray);
                                // Update folder icon properties
                                ((FolderInfo)editor.item).usesCustomIcon = true;
                                ((FolderInfo)editor.item).customBitmap = changedBitmap;
                            } else {
                                // Restore icon type to use default icon.
                                values.put("iconType", "iconResource");
                                // Update folder icon properties
                                ((FolderInfo)editor.item).usesCustomIcon = false;
                            }
                        }
                    }
                    // Update title and icon to launcher
                    LauncherModel.updateItemInDatabase(editor.launcher, values, editor.item);
                }
            }
        }
        // Set apply to all to false to prevent state retained
        editor.applyToAll = false;
        // The launcher is notified only after the item and its row were updated.
        editor.launcher.onIconEditFinished();
    }
    
    /** {@inheritDoc} */
    @Override
    public final void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        // Clear when cancel or back clicked
        if (editor.customBitmap != null) {
            // Clearing customBitmap and newTitle makes a later dialog show the item's own title
            // and icon again.
            editor.customBitmap = null;
        }
        // Clear title
        editor.newTitle = null;
        // Set apply to all to false to prevent state retained
        editor.applyToAll = false;
        editor.launcher.onIconEditFinished();
    }
}
