package alpha.td.launchern.launcher;

import alpha.td.launchern.indexer.LetterIndexer;
import alpha.td.launchern.launcher.widget.RulerView;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * Updates the alphabet ruler with the letter range visible in the app list while scrolling.
 */
final class RulerScrollListener extends RecyclerView.OnScrollListener {
    final AllAppsView host;

    RulerScrollListener(AllAppsView host) {
        this.host = host;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Skips empty lists and lists that are not ready, so the first and last children exist.
        if (host.recyclerView != null && host.recyclerView.getChildCount() > 0 && host.recyclerView.isReady()) {
            final RulerView ruler = host.rulerView;
            try {
                if (ruler != null) {
                    // A first or last child that is not a BubbleTextView leaves its label empty.
                    String topLabel = "";
                    final View firstChild = recyclerView.getChildAt(0);
                    if (firstChild instanceof BubbleTextView) {
                        ItemInfo info = (ItemInfo) firstChild.getTag();
                        topLabel = (String) info.title;
                    }
                    String bottomLabel = "";
                    final View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    if (lastChild instanceof BubbleTextView) {
                        ItemInfo info2 = (ItemInfo) lastChild.getTag();
                        bottomLabel = (String) info2.title;
                    }
                    String startLetter = LetterIndexer.getInstance().getLetter(topLabel);
                    String endLetter = LetterIndexer.getInstance().getLetter(bottomLabel);
                    // Falls back to "a" when the top letter is empty or is not before the bottom
                    // letter. For example, top "m" and bottom "c" give the range "a" to "c".
                    if (TextUtils.isEmpty(startLetter)) {
                        startLetter = "a";
                    } else if (!TextUtils.isEmpty(endLetter) && startLetter.charAt(0) >= endLetter.charAt(0)) {
                        startLetter = "a";
                    }
                    host.rulerView.setAlpha(1.0f);
                    host.rulerView.setHighlightRange(startLetter, endLetter);
                }
            } catch (Exception e) {
                // Any failure, such as a title that is not a String, is logged and swallowed so
                // scrolling continues.
                e.printStackTrace();
            }
        }
    }
}
