/*
 * Base for the strategies that draw a folder icon's preview and animate items into it. The static
 * create method picks a concrete subclass from the folder's info and a style index. Each subclass
 * implements layout, draw, the animations and getStyle against the shared folderIcon reference.
 */
package alpha.td.launchern.launcher;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class FolderPreviewRenderer {
    protected FolderIcon folderIcon;

    /**
     * Built-in and pinned folders get CoverFolderPreview whatever the other arguments are.
     * Otherwise paramBoolean false gives ClassicFolderPreview. When it is true, paramInt 0 to 5
     * picks StackFolderPreview, FanFolderPreview, GridFolderPreview4, GridFolderPreview6,
     * LineFolderPreview or CoverFolderPreview, and any other value falls back to
     * StackFolderPreview. For example, a plain folder with paramInt 3 and paramBoolean true gets
     * GridFolderPreview6.
     */
    public static FolderPreviewRenderer create(int paramInt, FolderIcon icon, boolean paramBoolean) {


        FolderPreviewRenderer renderer;

        if (icon.folder.info.builtIn)
            renderer = new CoverFolderPreview(icon, (byte) 0);
        else if (icon.folder.info.pinned)
            renderer = new CoverFolderPreview(icon, (byte) 0);
        else if (paramBoolean) {
            switch (paramInt) {
                case 0:
                    renderer = new StackFolderPreview(icon, (byte) 0);
                    break;
                case 1:
                    renderer = new FanFolderPreview(icon, (byte) 0);
                    break;
                case 2:
                    renderer = new GridFolderPreview4(icon, (byte) 0);
                    break;
                case 3:
                    renderer = new GridFolderPreview6(icon, (byte) 0);
                    break;
                case 4:
                    renderer = new LineFolderPreview(icon, (byte) 0);
                    break;
                case 5:
                    renderer = new CoverFolderPreview(icon, (byte) 0);
                    break;
                default:
                    renderer = new StackFolderPreview(icon, (byte) 0);
            }
        } else {
            renderer = new ClassicFolderPreview(icon, (byte) 0);
        }

        return renderer;
    }

    protected FolderPreviewRenderer(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    /**
     * Calls layout with the drawable's intrinsic width as the first argument and the icon's
     * measured width as the second; the drawable's height is not read. The icon must already be
     * measured, or the second argument is 0.
     */
    protected final void applyDrawableSize(Drawable drawable) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int width = this.folderIcon.getMeasuredWidth();
        this.layout(intrinsicWidth, width);
    }

    public abstract void layout(int width, int height);

    public abstract void animateToTarget(DragLayer dragLayer, DragView dragView, Rect from, Rect to, float ratio, int duration, Runnable endAction);

    public abstract void draw(Canvas canvas);

    public abstract void animateDrawable(Drawable drawable, int paramInt, AnimatorListenerAdapter listener);

    public abstract int getStyle();
}
