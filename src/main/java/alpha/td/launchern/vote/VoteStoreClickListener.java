/*
 * On click, opens the store page for a fixed package name through PremiumChecker.openStore, using
 * the VoteActivity given at construction as the Context.
 */
package alpha.td.launchern.vote;

import android.content.Context;
import android.view.View;

import alpha.td.launchern.launcher.util.PremiumChecker;

final class VoteStoreClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        PremiumChecker.openStore((Context) activity, "com.afast.launcher");
    }

    VoteStoreClickListener(VoteActivity activity) {
        this.activity = activity;
    }

    final VoteActivity activity;
}
