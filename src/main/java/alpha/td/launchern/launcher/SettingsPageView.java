package alpha.td.launchern.launcher;

/**
 * A page of the edit-mode and drawer paged views. Each page kind answers only what it knows; the
 * rest keeps these defaults.
 */
public interface SettingsPageView {
    /** Takes the page's items off, so the page can be filled again. */
    default void reset() {
    }

    /** How many items the page holds. */
    default int countItems() {
        return 0;
    }

    /** The page has come into view. */
    default void onShow() {
    }

    /** How many pages this page stands for (0 when it is a single plain page). */
    default int getPageCount() {
        return 0;
    }
}
