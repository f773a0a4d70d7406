/*
 * Plain holder for a scroll position, offset and range, read and written directly.
 */
package alpha.td.launchern.launcher;

public final class ScrollMetrics {
    public int scrollPosition;
    public int scrollOffset;
    public int scrollRange;
}
