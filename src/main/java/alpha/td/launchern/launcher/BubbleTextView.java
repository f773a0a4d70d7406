package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An item's icon with its label below: an app on a page, in the dock or in the drawer. The tag
 * is the item. The label can be hidden (it keeps its place) and casts a shadow so it stays
 * readable on the wallpaper.
 */
public class BubbleTextView extends TextView {

    /** Container id of the desktop pages. */
    private static final long CONTAINER_DESKTOP = -100L;
    private static final int DEFAULT_SHADOW_COLOR = 0xCC000000;

    private int labelColor;
    private boolean labelHidden;
    private boolean shadowEnabled = true;
    private int shadowColor = DEFAULT_SHADOW_COLOR;
    private final float shadowRadius;
    private final float shadowOffsetY;
    private boolean editMode;
    private Drawable editBadge;
    /** False while TextView's constructor runs, before the fields above are set. */
    private boolean ready;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        shadowRadius = 2.0f * density;
        shadowOffsetY = 1.0f * density;
        if (attrs == null) {
            // Made in code: the look the app_icon layout gives.
            setGravity(Gravity.CENTER_HORIZONTAL);
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.END);
            setTextColor(Color.WHITE);
            setTextSize(12.0f);
        }
        labelColor = getCurrentTextColor();
        setCompoundDrawablePadding((int) (4.0f * density));
        ready = true;
        applyLabelStyle();
    }

    /**
     * Shows an app of the drawer or of the settings preview. mode "isDesktop" uses the desktop
     * icon scale and label settings, "isDrawer" the drawer ones; any other mode the plain icon
     * size and the current label colour.
     */
    public void applyFromAppInfo(AppInfo info, String mode) {
        int kind = 0;
        if ("isDesktop".equals(mode)) {
            kind = 1;
        } else if ("isDrawer".equals(mode)) {
            kind = 2;
        }
        setTopIcon(IconUtils.applyIconStyle(getContext(), info.iconBitmap), kind);
        setText(info.title);
        setTag(info);
        Context context = getContext();
        if (kind == 1) {
            labelColor = SettingsPrefs.getDesktopLabelColor(context);
            labelHidden = SettingsPrefs.isDesktopLabelHidden(context);
            shadowEnabled = SettingsPrefs.isLabelShadowEnabled(context);
        } else if (kind == 2) {
            labelColor = SettingsPrefs.getDrawerLabelColor(context);
            labelHidden = false;
            // The drawer's light background needs no shadow.
            shadowEnabled = false;
        }
        applyLabelStyle();
    }

    /**
     * Shows a workspace item (page or dock): icon on top, title below, the item as tag. Desktop
     * items follow the desktop icon scale; labels follow the desktop label settings.
     */
    public void applyFromDragItem(DragItem item) {
        applyFromDragItem(item, null);
    }

    /**
     * Shows an edited shortcut. A null icon cache means the application's.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        applyFromDragItem(info, iconCache);
    }

    private void applyFromDragItem(DragItem item, IconCache iconCache) {
        if (iconCache == null) {
            iconCache = AppHolder.getInstance().getIconCache();
        }
        boolean desktop = item.container == CONTAINER_DESKTOP;
        setTopIcon(IconUtils.applyIconStyle(getContext(), item.getIcon(iconCache)), desktop ? 1 : 0);
        setText(item.title);
        setTag(item);
        Context context = getContext();
        labelColor = SettingsPrefs.getDesktopLabelColor(context);
        labelHidden = desktop && SettingsPrefs.isDesktopLabelHidden(context);
        shadowEnabled = SettingsPrefs.isLabelShadowEnabled(context);
        applyLabelStyle();
    }

    /**
     * Sets the icon, at the plain icon size, and the label.
     */
    public void applyIconAndTitle(Bitmap icon, String title) {
        setTopIcon(icon, 0);
        setText(title);
    }

    /**
     * Replaces the icon and the label after an edit; the new icon keeps the size of the old.
     */
    public void updateIconAndTitle(Bitmap icon, String title) {
        Drawable old = getCompoundDrawables()[1];
        if (old != null && icon != null) {
            Drawable drawable = new BitmapDrawable(getResources(), icon);
            drawable.setBounds(old.getBounds());
            setCompoundDrawables(null, drawable, null, null);
        } else {
            setTopIcon(icon, 0);
        }
        setText(title);
    }

    /**
     * kind: 1 desktop icon scale, 2 drawer icon scale, other values none. A missing bitmap shows
     * the system's default app icon.
     */
    private void setTopIcon(Bitmap bitmap, int kind) {
        Drawable icon;
        if (bitmap != null) {
            icon = IconUtils.createIconDrawable(getContext(), bitmap, kind);
        } else {
            icon = getContext().getPackageManager().getDefaultActivityIcon();
            IconUtils.resizeIcon(getContext(), icon, kind);
        }
        setCompoundDrawables(null, icon, null, null);
    }

    /**
     * A hidden label keeps its place, so icons stay aligned with and without labels.
     */
    public void setLabelVisible(boolean visible) {
        labelHidden = !visible;
        applyLabelStyle();
    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        applyLabelStyle();
    }

    public void setShadowsEnabled(boolean enabled) {
        setShadowEnabled(enabled);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        applyLabelStyle();
    }

    @Override
    public void setTextColor(int color) {
        if (!ready) {
            super.setTextColor(color);
            return;
        }
        labelColor = color;
        applyLabelStyle();
    }

    private void applyLabelStyle() {
        super.setTextColor(labelHidden ? Color.TRANSPARENT : labelColor);
        if (shadowEnabled && !labelHidden) {
            setShadowLayer(shadowRadius, 0.0f, shadowOffsetY, shadowColor);
        } else {
            setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * In edit mode the badge, if any, is drawn at the top right corner.
     */
    public void setEditMode(boolean editMode, Drawable badge) {
        this.editMode = editMode;
        this.editBadge = badge;
        invalidate();
    }

    /**
     * In a cell taller than its content, icon and label are centred vertically.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            Drawable icon = getCompoundDrawables()[1];
            int iconHeight = icon != null ? icon.getBounds().height() + getCompoundDrawablePadding() : 0;
            int content = iconHeight + getLineHeight();
            int top = Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - content) / 2);
            if (top != getPaddingTop()) {
                setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editMode && editBadge != null) {
            int size = editBadge.getIntrinsicWidth() > 0 ? editBadge.getIntrinsicWidth() : getWidth() / 4;
            int right = getScrollX() + getWidth() - getPaddingRight();
            int top = getScrollY() + getPaddingTop() / 2;
            editBadge.setBounds(right - size, top, right, top + size);
            editBadge.draw(canvas);
        }
    }
}
