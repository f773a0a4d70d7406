package alpha.td.launchern.sidebar.ui;

/**
 * Asked on touch down; false stops the touched row from being dragged.
 */
public interface Swipeable {
    boolean canSwipe();
}
