package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.widget.LetterListener;

/**
 * A letter picked on the drawer's ruler scrolls the drawer to the first app with that letter.
 */
final class LetterScrollListener implements LetterListener {
    final AppsCustomizePagedView pagedView;

    LetterScrollListener(AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final void onLetterSelected(String letter) {
        this.pagedView.scrollToLetter(letter);
    }
}
