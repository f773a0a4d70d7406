package alpha.td.launchern.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The open form of a folder: its title, which can be edited, over the grid of its items. It opens
 * in the drag layer over the home screen (Launcher.openFolder). A tap on an item starts it; a long
 * press drags it out with the workspace's drag code, and the folder closes for that drag. When an
 * item has left and one is left, the folder gives way to that item.
 */
public class Folder extends LinearLayout implements DragSource, DropTarget, DragController.DragListener,
        FolderListener, TextView.OnEditorActionListener {
    static final int STATE_CLOSED = 0;
    static final int STATE_OPEN = 2;
    /** Theme 1 is light; any other theme the dark default. */
    static final int THEME_LIGHT = 1;
    private static final int COLOR_DARK = 0xF0263238;
    private static final int COLOR_LIGHT = 0xF0ECEFF1;
    /** The title field: a little lighter than the dark panel, a little darker than the light one. */
    private static final int TITLE_COLOR_DARK = 0x33FFFFFF;
    private static final int TITLE_COLOR_LIGHT = 0x1F000000;
    private static final int MAX_ITEMS = 16;
    private static final int OPEN_DURATION = 150;

    final Launcher launcher;
    FolderInfo info;
    FolderIcon folderIcon;
    FolderContent content;
    EditText titleView;
    /** The folder was hidden with its menu (FolderActionListener). */
    boolean hidden;
    /** 0: items dropped on the icon join the folder (FolderIcon.placeDraggedItem). */
    int mode;
    private DragController dragController;
    private int state = STATE_CLOSED;
    private int textColor = Color.WHITE;
    /** A drag of one of its items runs: item changes are settled when it ends. */
    private boolean followingDrag;
    /** An item left during that drag. */
    private boolean itemsChanged;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) context;
    }

    /**
     * A new, empty folder view; the folder previews are laid out from the sizes loaded here.
     */
    static Folder create(Launcher launcher) {
        FolderRingMetrics.load(launcher);
        return (Folder) LayoutInflater.from(launcher).inflate(R.layout.folder, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (FolderContent) findViewById(R.id.folder_content);
        titleView = (EditText) findViewById(R.id.folder_name);
        titleView.setOnEditorActionListener(this);
    }

    public FolderInfo getInfo() {
        return info;
    }

    void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    void setFolderIcon(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    /**
     * THEME_LIGHT gives dark text on a light panel, the other themes light text on a dark panel.
     */
    void setTheme(int theme) {
        boolean light = theme == THEME_LIGHT;
        setBackgroundColor(light ? COLOR_LIGHT : COLOR_DARK);
        textColor = light ? 0xFF212121 : Color.WHITE;
        titleView.setTextColor(textColor);
        titleView.setBackgroundColor(light ? TITLE_COLOR_LIGHT : TITLE_COLOR_DARK);
        for (View view : content.getItemViews()) {
            ((TextView) view).setTextColor(textColor);
        }
    }

    /**
     * Shows the folder's title and items: in the order of their cells, packed into the first
     * cells.
     */
    void bindInfo(FolderInfo folderInfo) {
        boolean newInfo = info != folderInfo;
        info = folderInfo;
        titleView.setText(folderInfo.title);
        if (newInfo) {
            folderInfo.addListener(this);
        }
        bindItems();
    }

    /**
     * The view shows another folder (or the same one again).
     */
    void setInfo(FolderInfo folderInfo) {
        bindInfo(folderInfo);
    }

    private void bindItems() {
        content.clearItems();
        ArrayList<DragItem> items = new ArrayList<DragItem>(info.contents);
        Collections.sort(items, new ItemPositionComparator(this, FolderContent.COLUMNS));
        for (DragItem item : items) {
            addItemView(item, getItemCount());
        }
    }

    private View addItemView(DragItem item, int rank) {
        BubbleTextView view = new BubbleTextView(launcher);
        view.applyFromDragItem(item);
        view.setTextColor(textColor);
        view.setOnClickListener(launcher);
        view.setOnLongClickListener(launcher);
        view.setOnKeyListener(new FolderKeyListener());
        int rows = rank / FolderContent.COLUMNS + 1;
        if (rows > content.getCountY()) {
            content.setGridSize(FolderContent.COLUMNS, rows);
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(rank % FolderContent.COLUMNS,
                rank / FolderContent.COLUMNS, 1, 1);
        content.addViewToCellLayout(view, -1, (int) item.id, lp, true);
        content.updateLayout();
        return view;
    }

    private View findItemView(Object item) {
        for (View view : content.getItemViews()) {
            if (view.getTag() == item) {
                return view;
            }
        }
        return null;
    }

    void refresh() {
        bindItems();
        if (folderIcon != null) {
            folderIcon.invalidate();
        }
    }

    int getItemCount() {
        return content.getChildContainer().getChildCount();
    }

    /**
     * The item views in the order the items are shown.
     */
    ArrayList<View> getItemViews() {
        return content.getItemViews();
    }

    int getState() {
        return state;
    }

    boolean isFull() {
        return info.contents.size() >= MAX_ITEMS;
    }

    boolean isBusy() {
        return info != null && info.busy;
    }

    /**
     * An item is about to be dropped on the folder's icon: an open folder closes, so the icon
     * shows it arrive.
     */
    void prepareDrop() {
        if (state != STATE_CLOSED) {
            closeFolder();
        }
    }

    /**
     * Puts a dropped item into the next cell and saves it there; its view stays hidden until
     * showItem, when the dropped picture has arrived.
     */
    void addDraggedItem(DragItem item) {
        int rank = info.contents.size();
        int cellX = rank % FolderContent.COLUMNS;
        int cellY = rank / FolderContent.COLUMNS;
        if (item.id == -1L) {
            LauncherModel.addItemToDatabase(launcher, item, info.id, 0L, cellX, cellY);
        } else {
            LauncherModel.moveItemInDatabase(launcher, item, info.id, 0L, cellX, cellY);
        }
        info.add(item);
        View view = findItemView(item);
        if (view != null) {
            view.setVisibility(INVISIBLE);
        }
    }

    void showItem(DragItem item) {
        View view = findItemView(item);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
        if (folderIcon != null) {
            folderIcon.invalidate();
        }
    }

    // ---- opening and closing ----

    /**
     * Called once the folder is in the drag layer: it takes drops and hears of drags while open.
     */
    void animateOpen() {
        info.opened = true;
        titleView.setText(info.title);
        if (dragController != null) {
            dragController.addDropTarget(this);
            dragController.addDragListener(this);
        }
        setAlpha(0.0f);
        setScaleX(0.9f);
        setScaleY(0.9f);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(OPEN_DURATION)
                .withEndAction(new FolderLayerResetRunnable(this));
        onFolderReady();
    }

    void onFolderReady() {
        state = STATE_OPEN;
    }

    /**
     * Saves an edited title and takes the folder out of the drag layer. A drag running from it
     * is still followed until it ends.
     */
    public void closeFolder() {
        if (info != null) {
            commitTitle();
            info.opened = false;
        }
        animate().cancel();
        setAlpha(1.0f);
        setScaleX(1.0f);
        setScaleY(1.0f);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        state = STATE_CLOSED;
        if (dragController != null) {
            dragController.removeDropTarget(this);
            if (!followingDrag) {
                dragController.removeDragListener(this);
            }
        }
        if (launcher.openFolder == this) {
            launcher.openFolder = null;
        }
    }

    // ---- the title ----

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            commitTitle();
            titleView.clearFocus();
            InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(titleView.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    /**
     * A title that differs from the folder's is saved and shown under the icon.
     */
    private void commitTitle() {
        String title = titleView.getText().toString();
        if (title.equals(info.title == null ? "" : info.title.toString())) {
            return;
        }
        info.title = title;
        ContentValues values = new ContentValues();
        values.put("title", title);
        LauncherModel.updateItemInDatabase(launcher, values, info);
        if (folderIcon != null) {
            folderIcon.onTitleChanged(title);
        }
    }

    // ---- the items (FolderListener) ----

    @Override
    public void onTitleChanged(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * An item added to the folder gets its view in the next cell.
     */
    @Override
    public void onItemUpdated(DragItem item, boolean animate) {
        if (info.contents.contains(item) && findItemView(item) == null) {
            addItemView(item, getItemCount());
        }
    }

    /**
     * An item taken out of the folder loses its view; the folder packs the rest and, with one
     * item left, gives way to it (once a drag of its items has ended).
     */
    @Override
    public void onItemRemoved(DragItem item) {
        View view = findItemView(item);
        if (view == null) {
            return;
        }
        content.removeView(view);
        if (followingDrag) {
            itemsChanged = true;
        } else {
            itemsLeft();
        }
    }

    @Override
    public void onDismissed() {
    }

    /**
     * After items left: the others close up and are saved at their cells; a folder on a page or
     * in the dock with one item left (or none) is replaced by that item.
     */
    private void itemsLeft() {
        content.updateLayout();
        for (DragItem item : info.contents) {
            LauncherModel.moveItemInDatabase(launcher, item, info.id, 0L, item.cellX, item.cellY);
        }
        if (info.contents.size() <= 1 && (info.container == LauncherModel.CONTAINER_DESKTOP || info.container == LauncherModel.CONTAINER_HOTSEAT)) {
            replaceFolderWithFinalItem();
        }
        if (folderIcon != null) {
            folderIcon.invalidate();
        }
    }

    /**
     * The last item goes to the folder's cell and the folder is deleted.
     */
    private void replaceFolderWithFinalItem() {
        closeFolder();
        if (folderIcon != null) {
            CellLayout layout = launcher.workspace.getParentCellLayout(folderIcon);
            if (layout != null) {
                layout.removeView(folderIcon);
            }
        }
        DragItem last = info.contents.isEmpty() ? null : info.contents.get(0);
        if (last != null) {
            // Out of the list first, so deleting the folder's rows leaves its row alone.
            info.contents.remove(last);
            content.clearItems();
            LauncherModel.moveItemInDatabase(launcher, last, info.container, info.screen, info.cellX, info.cellY);
        }
        LauncherModel.deleteFolderFromDatabase(launcher, info);
        if (last != null) {
            ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
            items.add(last);
            launcher.bindItems(items, 0, 1, false);
        }
    }

    // ---- drags of its items (DragController.DragListener and DragSource) ----

    /**
     * A drag of one of its items runs over the home screen: the folder closes for it.
     */
    @Override
    public void onDragStart(DragSource source, Object dragInfo, int dragAction) {
        if (info != null && info.contents.contains(dragInfo)) {
            onDragStart(0, 0, dragAction);
        }
    }

    @Override
    public boolean onDragStart(int x, int y, int dragAction) {
        followingDrag = true;
        closeFolder();
        return true;
    }

    @Override
    public boolean isDragEnabled() {
        return !info.locked;
    }

    @Override
    public void onDragMove() {
    }

    /**
     * Items whose view the drop took elsewhere (a page, the dock, another folder, removal) leave
     * the folder; their views look like home screen icons again.
     */
    @Override
    public void onDragEnd() {
        if (dragController != null && state == STATE_CLOSED) {
            dragController.removeDragListener(this);
        }
        if (!followingDrag) {
            return;
        }
        followingDrag = false;
        boolean changed = itemsChanged;
        itemsChanged = false;
        ArrayList<DragItem> gone = new ArrayList<DragItem>();
        for (DragItem item : info.contents) {
            if (findItemView(item) == null) {
                gone.add(item);
            }
        }
        for (DragItem item : gone) {
            info.removeItem(item);
            View view = launcher.findItemView(item);
            if (view instanceof BubbleTextView) {
                ((BubbleTextView) view).applyFromDragItem(item);
            }
        }
        if (changed || !gone.isEmpty()) {
            itemsLeft();
        }
    }

    // ---- drops on the open folder (DropTarget) ----

    /**
     * An app or shortcut dropped on the open folder joins it; its view leaves the page or dock.
     */
    @Override
    public void onDrop(View source, DragObject dragObject, boolean accessibleDrag, boolean isFlingToDelete) {
        DragItem item;
        if (dragObject.dragInfo instanceof AppInfo) {
            item = ((AppInfo) dragObject.dragInfo).createDragItem();
        } else if (dragObject.dragInfo instanceof DragItem) {
            item = (DragItem) dragObject.dragInfo;
        } else {
            return;
        }
        if (info.contents.contains(item)) {
            return;
        }
        launcher.removeItemView(item);
        addDraggedItem(item);
        showItem(item);
    }

    @Override
    public void onDragExit() {
    }

    @Override
    public boolean isDropEnabled() {
        return state != STATE_CLOSED && !isFull();
    }
}
