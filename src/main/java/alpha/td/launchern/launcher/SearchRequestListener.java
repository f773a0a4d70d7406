package alpha.td.launchern.launcher;

/**
 * Receives the search requests of the home screen's search bar (tap on the bar or the search key).
 */
public interface SearchRequestListener {
    void onSearchRequested();
}
