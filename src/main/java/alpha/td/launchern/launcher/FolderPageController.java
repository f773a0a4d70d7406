package alpha.td.launchern.launcher;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows folders as their icons on pages, ordered by title: each page is a row in pagesView with
 * up to perPage icons. One folder can be pointed out with a short pulse of its icon.
 */
final class FolderPageController {
    final Launcher launcher;
    final ViewGroup pagesView;
    private final int perPage;

    FolderPageController(Launcher launcher, ViewGroup pagesView, int perPage) {
        this.launcher = launcher;
        this.pagesView = pagesView;
        this.perPage = Math.max(1, perPage);
    }

    void bind(ArrayList<FolderInfo> folders) {
        ArrayList<FolderInfo> sorted = new ArrayList<FolderInfo>(folders);
        Collections.sort(sorted, new FolderPageTitleComparator(this));
        pagesView.removeAllViews();
        ViewGroup page = null;
        for (int i = 0; i < sorted.size(); i++) {
            if (i % perPage == 0) {
                page = new LinearLayout(launcher);
                pagesView.addView(page);
            }
            FolderInfo folder = sorted.get(i);
            if (!folder.contents.isEmpty()) {
                page.addView(FolderIcon.createFromInfo(launcher, page, folder));
            }
        }
    }

    /**
     * The folder's icon grows and shrinks once, after the pages are laid out.
     */
    void pulse(FolderInfo folder) {
        pagesView.post(new PulseAnimationRunnable(this, folder));
    }
}
