package alpha.td.launchern.sidebar.ui;

/**
 * Asked on touch down; false stops the touched row from being dragged.
 */
public interface Swipeable {
    boolean canSwipe();

    /**
     * The rows at these adapter positions (highest first) were swiped away; the owner removes
     * them from the adapter.
     */
    void onDismiss(HorizontalListView listView, int[] positions);
}
