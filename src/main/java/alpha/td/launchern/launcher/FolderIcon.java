/*
 * Builds and drives a launcher folder icon: a title, a preview image and a Folder panel created
 * alongside it. Static factories inflate a layout, size the preview from the device profile and an
 * optional per-folder scale, and load per-folder flags into the FolderInfo. They then bind the
 * Folder and register the icon as the FolderInfo's listener, so item and title changes repaint or
 * relabel it. During a drag, acceptDrop and onDrop gate the drop and show the ring animator.
 * onDropped and animateDropInto hand items to placeDraggedItem, which animates them into the icon
 * through the cached preview renderer.
 */
package alpha.td.launchern.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.IconDrawables;

import java.util.ArrayList;

public class FolderIcon extends LinearLayout implements FolderListener{
    
    /**
     * Ring animator shown under the icon while an item hovers over it. It is set by bind and by
     * every factory except createFromSettings.
     */
    FolderRingAnimator dropHelper = null;
    
    private Launcher launcher;
    /**
     * Cached renderer for the preview; null means getPreviewStyle builds a new one on its next
     * call.
     */
    private FolderPreviewRenderer previewStyle;
    private TouchFeedback touchFeedback;
    
    FolderInfo info;
    Folder folder;
    
    BubbleTextView titleView;
    ImageView previewView;
    /**
     * Added to the preview's measured height in dispatchDraw's fit check, and subtracted when the
     * preview is shrunk.
     */
    private int previewPadding;
    private int pendingIndex = -1;
    /**
     * When true, every dispatchDraw of a non-type-2 icon refills the preview slots, even if the
     * folder's state is 0.
     */
    boolean needsRedraw = false; 

    private PreviewItemState enterAnimator = new PreviewItemState(this);
    private PreviewItemState exitAnimator = new PreviewItemState(this);
    /**
     * A single instance, so onTouchEvent can cancel an earlier posting with removeCallbacks before
     * posting it again.
     */
    private final FolderIconUpdater previewUpdater = new FolderIconUpdater(this);
    
    /**
     * Holds items that placeDraggedItem moved into the folder in mode 0; a RemoveItemRunnable for
     * each is posted 400 ms later.
     */
    ArrayList pendingViews = new ArrayList();
    
    /**
     * Shared by all icons: set to true by onSaveInstanceState and resetSharedState, and cleared by
     * markRingSizesLoaded.
     */
    static boolean sSaveFlag = true;
    public static boolean sEnabled = false;

    /**
     * The tap animation in onTouchEvent plays on release only while this is false.
     */
    boolean canAnimate = true;
    
    public FolderIcon(Context context) {
        super(context);
        init();
    }
    
	public FolderIcon(Context context, AttributeSet attr) {
		super(context, attr);
        init();
	}
	
	/**
	 * Both constructors call this, so touch feedback exists whether the icon is inflated or built
	 * in code.
	 */
	private void init() {
	    touchFeedback = new TouchFeedback(this);
	}
	
    /**
     * Full construction for a folder on the workspace, ending with the icon registered as the
     * listener of folderInfo.
     */
    public static FolderIcon createFromInfo(Launcher launcher,
            ViewGroup parent, FolderInfo folderInfo) {
        final LayoutInflater inflater = LayoutInflater.from(launcher);
        FolderIcon folderIcon = (FolderIcon) inflater.inflate(
                R.layout.folder_icon, parent, false);
        folderIcon.setClipToPadding(false);
        folderIcon.titleView = (BubbleTextView) folderIcon.findViewById(R.id.folder_title_view);
        folderIcon.titleView.setText(folderInfo.title);

        final DeviceProfile profile =
                AppHolder.getInstance().getProvider().getProfile();
        // A text size of zero turns off the title's shadows and leaves its size and typeface as
        // inflated.
        if (profile.iconTextSize == 0) {
            folderIcon.titleView.setShadowsEnabled(false);
        } else {
            folderIcon.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    profile.iconTextSize);
            folderIcon.titleView.setShadowColor(Launcher.titleShadowColor);
            if (profile.titleTypeface != null) {
                folderIcon.titleView.setTypeface(profile.titleTypeface,
                        profile.titleTypefaceStyle);
            }
        }
        folderIcon.previewView = (ImageView) folderIcon.findViewById(R.id.folder_preview_view);
        final LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) folderIcon.previewView.getLayoutParams();
        lp.topMargin = profile.iconTopMargin;
        // The preview side is truncated to an int. For example, iconSize 48 with a scale of 1.1
        // gives 52.8, which becomes 52 px.
        float scale = 1.0f;
        if(launcher.iconScaleEnabled)
        	scale = FolderIcon.getIconScale(launcher, folderInfo);
        lp.width  = (int)(profile.iconSize * scale);
        lp.height = (int)(profile.iconSize * scale);
        
        String size = String.valueOf(profile.iconSize);
        String padding = String.valueOf(lp.height);
        
        // The flags are read by folder id before applyIcon runs, because applyIcon and
        // getIconDrawable branch on customIcon.
        folderInfo.customIcon = FolderInfo.readCustomIcon(launcher, folderInfo.id);
        folderInfo.locked = FolderInfo.readLocked(launcher, folderInfo.id);
        folderInfo.sorted = FolderInfo.readSorted(launcher, folderInfo.id);
        folderInfo.hiddenPreview = FolderInfo.readHiddenPreview(launcher, folderInfo.id);
        
        // The tag lets the launcher, as click listener, find the FolderInfo behind a tapped icon.
        folderIcon.setTag(folderInfo);
        folderIcon.setOnClickListener(launcher);
        folderIcon.info = folderInfo;
        folderIcon.launcher = launcher;

        // Any failure while formatting the description is swallowed, and the content description
        // is left as it was.
        try{
            folderIcon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo.title));
        } catch (Exception e){}
        
        Folder folder = Folder.create(launcher);
        int theme = SettingsPrefs.getFolderTheme(launcher);
        // A theme of -1 leaves the Folder's own theme unchanged.
        if(theme != -1)
            folder.setTheme(theme);
        
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(folderIcon);
        folderInfo.onAddedToWorkspace();
        folder.bindInfo(folderInfo);
        folderIcon.folder = folder;
        
        // This runs after the folder is bound, because for a non-custom icon getIconDrawable reads
        // the folder's first item view.
        folderIcon.applyIcon(folderInfo, false);
        
        folderIcon.dropHelper = new FolderRingAnimator(launcher, folderIcon);
        
        folderInfo.addListener(folderIcon);
        return folderIcon;
    }
    
    /**
     * A lighter build: it sets no tag, info, click listener, ring animator or listener
     * registration, so info and dropHelper stay null until bind is called. The title color comes
     * from settings.
     */
    public static FolderIcon createFromSettings(Launcher launcher, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(launcher);
        FolderIcon folderIcon = (FolderIcon) inflater.inflate(
                R.layout.folder_icon, parent, false);
        folderIcon.setClipToPadding(false);
        folderIcon.titleView = (BubbleTextView) folderIcon.findViewById(R.id.folder_title_view);
        int titleColor = SettingsPrefs.getTitleColor(launcher);
        folderIcon.titleView.setTextColor(titleColor);

        final DeviceProfile profile =
                AppHolder.getInstance().getProvider().getProfile();
        if (profile.iconTextSize == 0) {
            folderIcon.titleView.setShadowsEnabled(false);
        } else {
            folderIcon.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    profile.iconTextSize);
            folderIcon.titleView.setShadowColor(Launcher.titleShadowColor);
            if (profile.titleTypeface != null) {
                folderIcon.titleView.setTypeface(profile.titleTypeface,
                        profile.titleTypefaceStyle);
            }
        }
        folderIcon.previewView = (ImageView) folderIcon.findViewById(R.id.folder_preview_view);
        Folder folder = Folder.create(launcher);
        int theme = SettingsPrefs.getFolderTheme(launcher);
        if(theme != -1)
            folder.setTheme(theme);
        
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(folderIcon);
        
        folderIcon.folder = folder;
        
        return folderIcon;
    }
    
    /**
     * Binds an existing icon, with folder, titleView and previewView already set, to folderInfo.
     * It repeats createFromInfo's steps but reuses the current Folder through setInfo instead of
     * creating a new one. Each call builds a new ring animator and adds this icon as a listener
     * again.
     */
    public final void bind(FolderInfo folderInfo, Launcher launcher) {
    	titleView.setText(folderInfo.title);
    	

        final DeviceProfile profile =
                AppHolder.getInstance().getProvider().getProfile();
        final LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) previewView.getLayoutParams();
        lp.topMargin = profile.iconTopMargin;
        float scale = 1.0f;
        if(launcher.iconScaleEnabled)
        	scale = FolderIcon.getIconScale(launcher, folderInfo);
        lp.width  = (int)(profile.iconSize * scale);
        lp.height = (int)(profile.iconSize * scale);
        
        String size = String.valueOf(profile.iconSize);
        String padding = String.valueOf(lp.height);
        
        folderInfo.customIcon = FolderInfo.readCustomIcon(launcher, folderInfo.id);
        folderInfo.locked = FolderInfo.readLocked(launcher, folderInfo.id);
        folderInfo.sorted = FolderInfo.readSorted(launcher, folderInfo.id);
        folderInfo.hiddenPreview = FolderInfo.readHiddenPreview(launcher, folderInfo.id);
        
        setTag(folderInfo);
        setOnClickListener(launcher);
        info = folderInfo;
        this.launcher = launcher;

        try{
            setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo.title));
        } catch (Exception e){}
        
        int theme = SettingsPrefs.getFolderTheme(launcher);
        if(theme != -1)
            folder.setTheme(theme);
        
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(this);
        folderInfo.onAddedToWorkspace();
        folder.setInfo(folderInfo);
        
        applyIcon(folderInfo, false);
        
        dropHelper = new FolderRingAnimator(launcher, this);
        
        folderInfo.addListener(this);
        
        this.invalidate();
    }
    
    /**
     * Builds the storage-folder variant. applyIcon gets storageFolder true, so unless a custom
     * bitmap exists the icon shows the storage_folder drawable. That branch never touches the
     * folder, so applyIcon can run before the Folder is created. Per-folder flags are not read
     * here.
     */
    static FolderIcon createDefault(Launcher launcher,
            ViewGroup parent, FolderInfo folderInfo) {
        final LayoutInflater inflater = LayoutInflater.from(launcher);
        FolderIcon folderIcon = (FolderIcon) inflater.inflate(
                R.layout.folder_icon, parent, false);
        folderIcon.setClipToPadding(false);
        folderIcon.titleView = (BubbleTextView) folderIcon.findViewById(R.id.folder_title_view);
        folderIcon.titleView.setText(folderInfo.title);
        folderIcon.previewView = (ImageView) folderIcon.findViewById(R.id.folder_preview_view);
        final DeviceProfile profile =
                AppHolder.getInstance().getProvider().getProfile();
        final LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) folderIcon.previewView.getLayoutParams();
        lp.topMargin = profile.iconTopMargin;
        float scale = 1.0f;
        if(launcher.iconScaleEnabled)
        	scale = FolderIcon.getIconScale(launcher, folderInfo);
        lp.width  = (int)(profile.iconSize * scale);
        lp.height = (int)(profile.iconSize * scale);
        folderIcon.setTag(folderInfo);
        folderIcon.setOnClickListener(launcher);
        folderIcon.info = folderInfo;
        folderIcon.launcher = launcher;

        try{
            folderIcon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo.title));
        } catch (Exception e){}

        folderIcon.applyIcon(folderInfo, true);

        Folder folder = Folder.create(launcher);
        int theme = SettingsPrefs.getFolderTheme(launcher);
        if(theme != -1)
            folder.setTheme(theme);
        
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(folderIcon);
        folderInfo.onAddedToWorkspace();
        folder.bindInfo(folderInfo);
        folderIcon.folder = folder;
        
        folderIcon.dropHelper = new FolderRingAnimator(launcher, folderIcon);
        folderInfo.addListener(folderIcon);
        return folderIcon;
    }
    
    /**
     * Inflates folder_icon_preview, whose layout holds up to four preview slots. After the Folder
     * is bound, updatePreview fills those slots from the folder's item views.
     */
    static FolderIcon createPreview(Launcher launcher, ViewGroup parent, FolderInfo folderInfo) {
        final LayoutInflater inflater = LayoutInflater.from(launcher);
        FolderIcon folderIcon = (FolderIcon) inflater.inflate(
                R.layout.folder_icon_preview, parent, false);
        folderIcon.setClipToPadding(false);
        folderIcon.titleView = (BubbleTextView) folderIcon.findViewById(R.id.folder_title_view);
        folderIcon.setTag(folderInfo);
        folderIcon.info = folderInfo;
        folderIcon.launcher = launcher;
        try{
            folderIcon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo.title));
        } catch (Exception e){}
        
        Folder folder = Folder.create(launcher);
        int theme = SettingsPrefs.getFolderTheme(launcher);
        if(theme != -1)
            folder.setTheme(theme);
        
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(folderIcon);
        folderInfo.onAddedToWorkspace(); 
        folder.bindInfo(folderInfo);
        folderIcon.folder = folder;

        folderIcon.dropHelper = new FolderRingAnimator(launcher, folderIcon);
        
        folderInfo.addListener(folderIcon);
        
        updatePreview(launcher, folderIcon);
        return folderIcon;
    }
    
    /**
     * Pairs slot i with the folder's item view i, using each item's top compound drawable. Slots
     * missing from the layout are skipped. For example, six items and four slots show the first
     * four; two items fill slots 0 and 1 and clear slots 2 and 3.
     */
    private static void updatePreview(Launcher launcher, FolderIcon folderIcon) {
        ImageView preview0 = (ImageView) folderIcon.findViewById(R.id.preview0);
        ImageView preview1 = (ImageView) folderIcon.findViewById(R.id.preview1);
        ImageView preview2 = (ImageView) folderIcon.findViewById(R.id.preview2);
        ImageView preview3 = (ImageView) folderIcon.findViewById(R.id.preview3);

        Folder folder = folderIcon.folder;
        ArrayList items = folder.getItemViews();

        ArrayList previews = new ArrayList();
        if (preview0 != null) previews.add(preview0);
        if (preview1 != null) previews.add(preview1);
        if (preview2 != null) previews.add(preview2);
        if (preview3 != null) previews.add(preview3);
        int size = Math.min(items.size(), previews.size());
        
        int i = 0;
        for (; i < size; i++) {
            ImageView p = (ImageView) previews.get(i);
            TextView item = (TextView) items.get(i);

            p.setImageDrawable(item.getCompoundDrawables()[1]);
            // The slot takes the item's tag, so the launcher's click handler treats a tap on the
            // slot as a tap on that item.
            p.setTag(item.getTag());
            p.setOnClickListener(launcher);
            p.setOnTouchListener(new PressAnimationTouchListener(launcher));
        }
        
        if (i < previews.size()) {
            for (; i < previews.size(); i++) {
                ImageView p = (ImageView) previews.get(i);
                // Clearing the image, tag and listeners keeps an emptied slot from still launching
                // an item that was removed.
                p.setImageDrawable(null);
                p.setTag(null);
                p.setOnClickListener(null);
                p.setOnTouchListener(null);
            }
        }
    }
    
    @Override
	protected Parcelable onSaveInstanceState() {
		// Any icon saving its state marks the shared ring-size flag so the sizes are loaded again.
		sSaveFlag = true;
		return super.onSaveInstanceState();
	}
    
    final Folder getFolder() {
        return folder;
    }
    
    final FolderInfo getInfo() {
        return info;
    }
    
    /**
     * see if the given item can be dropped on to this folder icon
     */
    private boolean canDrop(ItemInfo item) {
        int itemType = item.itemType;
        
        // Only item types 0 and 1 qualify. The folder must not be full, the item must not be this
        // folder's own info, the info must not be busy, and this folder's own type must not be -4.
        return ((itemType == 0 || itemType == 1) 
                && !folder.isFull()) && item != info && !info.busy && info.itemType != -4;
    }
    
    public final boolean acceptDrop(Object dragInfo) {
        final ItemInfo item = (ItemInfo) dragInfo;
        // dragInfo is cast to ItemInfo, so it must be one. A busy folder panel also refuses the
        // drop.
        return !folder.isBusy() && canDrop(item);
    }
    
    public final void removeItem(DragItem dragItem) {
        info.removeItem(dragItem);
    }
    
    public final void onDrop(Object dragInfo) {
        if (folder.isBusy()) return;
        final ItemInfo item = (ItemInfo) dragInfo;
        // The same checks as acceptDrop run again, so a drop that arrives without acceptDrop still
        // respects them.
        if (!canDrop(item)) return;

        // A type -2 icon shows its pressed state instead of the ring; clearDragState undoes either
        // one.
        if(info.itemType == -2){
            
            setPressed(true);
        } else {
        
            CellLayout.LayoutParams lp =
                    (CellLayout.LayoutParams) this.getLayoutParams();
            // The code casts the grandparent to CellLayout, so the icon must sit in a container
            // held directly by a CellLayout.
            CellLayout cl = (CellLayout) getParent().getParent();
    
            dropHelper.setOffset(lp.cellX, lp.cellY);
            dropHelper.setCellLayout(cl);
            dropHelper.animateShow();
    
            // The CellLayout is given the animator, which has already been placed at this icon's
            // cell, so it can draw the ring.
            cl.setFolderRingAnimator(dropHelper);
        }
    }
    
    public final void animateDropInto(DragItem item, View icon, DragItem origItem, DragView drag, Rect rect, float scaleQ, Runnable handle) {
        Drawable drawable = ((TextView) icon).getCompoundDrawables()[1];
        // The renderer is laid out using the dragged icon's drawable width and its view width
        // before the drop animation plays.
        measurePreview(drawable.getIntrinsicWidth(), icon.getMeasuredWidth());
        
        animateDrawable(drawable, 350, null);
        
        removeItem(item);
        // The original item is placed at rank 1, and handle is passed on to the renderer's target
        // animation.
        placeDraggedItem(origItem, drag, rect, scaleQ, 1,
                handle);
    }
    
    public final void animateHover(View icon, Runnable handle) {
        Drawable drawable = ((TextView) icon).getCompoundDrawables()[1];
        measurePreview(drawable.getIntrinsicWidth(), icon.getMeasuredWidth());
        
        // This is a shorter 200 ms version of the drop animation; handle runs when it ends.
        animateDrawable(drawable, 200, handle);
    }
    
    public final void clearDragState() {
        dropHelper.animateHide();
        
        if(info.itemType == -2){
            
            setPressed(false);
        }
    }
    
    /**
     * Both grid coordinates are reset to -1 before the item moves. With a drag view, the item
     * animates from the drag view's on-screen rect to rect. When rect is null, it animates to this
     * icon's own rect, and the scale from getScaleForView replaces the one passed in. Without a
     * drag view, the item is only removed from info.
     */
    private void placeDraggedItem(DragItem origItem, DragView drag, Rect rect,float scale,
            int newRank, Runnable handle) {
        
        origItem.cellX = -1;
        origItem.cellY = -1;

        if (drag != null) {
            DragLayer dragLayer = launcher.getDragLayer();
            Rect spos = new Rect();
            dragLayer.getDragViewRect(drag, spos);

            Rect epos;
            if (rect != null) {
                epos = rect;
            } else {
                epos = new Rect();
                scale = dragLayer.getScaleForView(this, epos);
            }
            final FolderPreviewRenderer style = getPreviewStyle();
            style.animateToTarget(dragLayer, drag, spos, epos, scale, newRank, handle);
            
            // Only in folder mode 0 does the item move into the Folder now, with its pending
            // cleanup posted 400 ms later.
            if(folder.mode == 0){
                removeItem(origItem);
                pendingViews.add(origItem);
                folder.addDraggedItem(origItem);
    
                postDelayed(new RemoveItemRunnable(this, origItem), 400);
            }
        } else {
            removeItem(origItem);
        }
    }
    
    public final void onDropped(DragObject dragObject) {
        DragItem item;
        if (dragObject.dragInfo instanceof AppInfo) {
            // An AppInfo is first turned into a DragItem, so placeDraggedItem always receives a
            // DragItem.
            item = ((AppInfo) dragObject.dragInfo).createDragItem();
        } else {
            item = (DragItem) dragObject.dragInfo;
        }
        folder.prepareDrop();
        // The rank is the current item count, so the new item goes to the end: a folder with 3
        // items gives rank 3.
        placeDraggedItem(item, dragObject.dragView, null, 1f, info.contents.size(), dragObject.completion);
    }
    
    private void measurePreview(int iconSize, int viewSize) {
        getPreviewStyle().layout(iconSize, viewSize);
    }
    
    /**
     * Shrinks the preview when the icon is too short to fit it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        
        if(previewView != null){
            final int previewSize = previewView.getMeasuredHeight();

            if (!(this.getParent() instanceof GridView) &&
                    (getMeasuredHeight() < (previewSize + previewPadding))) {
                final LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams)
                        previewView.getLayoutParams();
                // Example: a measured height of 80 with a preview of 96 and padding 0 sets the
                // preview to 80 by 80. Icons inside a GridView are never resized.
                lp.width =  getMeasuredHeight() - previewPadding;
                lp.height = lp.width;
                previewView.setLayoutParams(lp);
            }
        }
        super.dispatchDraw(canvas);
        
        // Type 2 icons have the renderer draw over the children; every other type refreshes the
        // preview slots instead.
        if(info.itemType == 2){
            FolderPreviewRenderer style = getPreviewStyle();
            style.draw(canvas);
        } else {
            
            if(folder == null)
                return;
            
            if(folder.getState() != 0 || needsRedraw){
                updatePreview(launcher, this);
            }
        }
    }
    
    private void animateDrawable(Drawable d, int duration, Runnable handle) {
        // The listener runs handle, which may be null, when the renderer's animation ends.
        RunOnAnimationEndListener listener = new RunOnAnimationEndListener(this, handle);
        getPreviewStyle().animateDrawable(d, duration, listener);
    }

    public final void setIconVisible(boolean visible) {
        // A type -2 icon always hides its title, whatever visible is. INVISIBLE keeps the title's
        // layout space.
        if(visible && info.itemType != -2) 
            titleView.setVisibility(View.VISIBLE);
        else
            titleView.setVisibility(View.INVISIBLE);
    }

    public final boolean isIconVisible() {
        return titleView.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onDismissed() {
        // Only type -2 icons refill their preview slots when the folder closes; every icon then
        // redraws and lays out again.
        if(info.itemType == -2) 
            updatePreview(launcher, this);
        this.invalidate();
        this.requestLayout();
    }

    @Override
    public final void onItemRemoved(DragItem item) {
        this.invalidate();
        this.requestLayout();
    }

    @Override
    public final void onItemUpdated(DragItem item, boolean theme) {
        this.invalidate();
        this.requestLayout();
    }
    
    @Override
    public final void onTitleChanged(CharSequence title) {
        titleView.setText(title.toString());
        try{
              setContentDescription(String.format(getContext().getString(R.string.folder_name_format), title));
          } catch (Exception e){}
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handles the event first, so click and long-press behavior is unchanged,
        // and its result is returned.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchFeedback.onPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                
                if (!canAnimate) {
                    
                    Animation tapAnim = AnimationUtils.loadAnimation(getContext(),
                            R.anim.folder_icon_tap);
                    // Fill-after keeps the animation's final frame until endTapAnimation clears
                    // it.
                    tapAnim.setFillAfter(true);
                    
                    FolderIconUpdater updatePreviewRunnable =
                            previewUpdater;
                    
                    // The context must be an Activity. Removing any pending update before posting
                    // a new one leaves at most one preview update queued, 100 ms after the latest
                    // tap.
                    startAnimation(tapAnim);
                    ((Activity)getContext()).getWindow().getDecorView().
                        getHandler().removeCallbacks(updatePreviewRunnable);
                    ((Activity)getContext()).getWindow().getDecorView().
                        getHandler().postDelayed(updatePreviewRunnable, 100);
                    
                }
                
                touchFeedback.onRelease();
                break;
        }
        return result;
    }
    
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        // Ends the press feedback here too, because a cancelled long press may arrive without an
        // up event.
        touchFeedback.onRelease();
    }
    
    public final void refreshInfo(FolderInfo folderInfo) {
        // This always uses the non-storage path, so a storage-folder icon would switch to the
        // regular drawable.
        applyIcon(folderInfo, false);
    }
    
    private void applyIcon(FolderInfo folderInfo, boolean storageFolder) {
        
        Drawable drawable;
        // The default padding is 10 px. A custom icon uses 0 for styles 1 to 4 and 5 for any other
        // style, while a non-custom icon keeps 10.
        int padding = 10;
        
        // A custom bitmap wins over both the storage drawable and the style-based icon.
        if(folderInfo.hasCustomBitmap){
            drawable = new BitmapDrawable(folderInfo.customBitmap);
        } else {
            if(!storageFolder){
                drawable = getIconDrawable(launcher);
                if(info.customIcon)
                    switch(SettingsPrefs.getIconStyle(launcher)){
                        case 1:
                            padding = 0;
                            break;
                        case 2:
                            padding = 0;
                            break;
                        case 3:
                            padding = 0;
                            break;
                        case 4:
                            padding = 0;
                            break;
                        default:
                            padding = 5;
                            break;
                    }
            }
            else {
                drawable = getResources().getDrawable(R.drawable.storage_folder);
            }
        }
        
        // Any failure while setting the padding or the image is ignored, and the previous image
        // stays.
        try{
        previewView.setPadding(padding, padding, padding, padding);
        previewView.setImageDrawable(drawable);
        } catch (Exception e) {}
    }
    
    public final Drawable getIconDrawable(Context context) {
        
        // A custom icon maps styles 1 to 6 to fixed drawables; any other style falls through and
        // returns null. A non-custom icon needs at least one item view in the folder, because it
        // reads the top drawable of item 0.
        if(info.customIcon){
            
            switch(SettingsPrefs.getIconStyle(context)){
                case 1: {
                    Resources resources = getResources();
                    // Called only for its effect: it builds or rebuilds the cached renderer for
                    // the current style.
                    getPreviewStyle();
                    return resources.getDrawable(R.drawable.ic_app_drawer);
                }
                case 2:
                    return getResources().getDrawable(R.drawable.avd_hide_app_show_white_24);
                case 3:
                    return getResources().getDrawable(R.drawable.ic_hide_app_show_white);
                case 4:
                    return getResources().getDrawable(R.drawable.avd_app_drawer_white_24);
                case 5:
                    return IconDrawables.getDefaultIcon(getResources());
                case 6:
                    return getResources().getDrawable(R.drawable.avd_search_view_two_white_24);
            }
            
        } else {
            return ((TextView)folder.getItemViews().get(0)).getCompoundDrawables()[1];
        }
        
        return null;
    }
    
    /**
     * The renderer is cached. It is rebuilt only when none exists yet, or when a custom icon's
     * style differs from the preference. After any other preference change, call
     * resetPreviewStyle to force a rebuild.
     */
    private FolderPreviewRenderer getPreviewStyle() {
        int style = SettingsPrefs.getPreviewStyle(launcher);
        
        if(previewStyle == null || (previewStyle.getStyle() != style && info.customIcon))
            previewStyle = FolderPreviewRenderer.create(style, this, info.customIcon);
        
        // FolderPreviewRenderer.create may return null for a style, and the icon cannot draw
        // without a renderer.
        if(previewStyle == null)
            throw new RuntimeException("FolderPreviewStyleProvider is null");
        
        return previewStyle;
    }
    
    public final void resetPreviewStyle(){
        previewStyle = null;
    }
    
    public static float getIconScale(Context context, FolderInfo info){
        return getScaleForMode(context, info.previewMode);
    }
    
    /**
     * Mode -200 uses the large scale from settings, mode -100 the small one, and every other mode
     * 1.0. For example, mode -100 with a small scale of 0.8 shrinks a 48 px preview to 38 px.
     */
    public static float getScaleForMode(Context context, int mode){
        float scale = 1.0f;
        
        switch(mode){
            case -200:
                scale = SettingsPrefs.getLargeIconScale(context);
                break;
            case -100:
                scale = SettingsPrefs.getSmallIconScale(context);
                break;
        }
        return scale;
    }
    
    public final void setTitleColor(int color){
        if(titleView != null)
            titleView.setTextColor(color);
    }

    /** The folder's name under its icon. */
    public final void setTitle(String title){
        if(titleView != null)
            titleView.setText(title);
    }
    
    public static void placeholder(){}

    /**
     * The next ring loads the ring sizes again (RecentAppsAdapter, before it makes folder icons).
     */
    static void resetSharedState() {
        sSaveFlag = true;
    }

    /**
     * The ring sizes were loaded (FolderRingAnimator): later rings keep them.
     */
    static void markRingSizesLoaded() {
        sSaveFlag = false;
    }

    /**
     * The tap animation has played: the icon shows its preview again, as it is now.
     */
    static void endTapAnimation(FolderIcon icon) {
        icon.clearAnimation();
        icon.invalidate();
    }
}
