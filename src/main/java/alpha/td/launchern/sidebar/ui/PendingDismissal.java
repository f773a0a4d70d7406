package alpha.td.launchern.sidebar.ui;

import android.view.View;

/**
 * A row that has slid out and waits, with the other rows of its batch, to be reported as
 * dismissed. Sorted by position, highest first.
 */
final class PendingDismissal implements Comparable<PendingDismissal> {
    final SwipeDismissTouchListener owner;
    final int position;
    final View view;

    PendingDismissal(SwipeDismissTouchListener owner, int position, View view) {
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    @Override
    public final int compareTo(PendingDismissal other) {
        return other.position - position;
    }
}
