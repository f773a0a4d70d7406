package alpha.td.launchern.launcher;

/**
 * Told when the introduction of the sidebar (blurfilter.TeachingView) is closed.
 */
public interface TeachingListener {
    void onTeachingEnd(boolean dismissed);
}
