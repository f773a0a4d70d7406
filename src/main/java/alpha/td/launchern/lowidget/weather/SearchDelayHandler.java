/*
 * Runs the delayed search for LocationSearchDialog. When the debounce message arrives, it copies
 * the current query into a bundle and restarts loader 0, which replaces any earlier search.
 */
package alpha.td.launchern.lowidget.weather;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class SearchDelayHandler extends Handler {
    final LocationSearchDialog fragment;
    
    SearchDelayHandler(final LocationSearchDialog fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        final Bundle arguments = new Bundle();
        arguments.putString("query", fragment.query);
        try {
            fragment.getLoaderManager().restartLoader(0, arguments, fragment);
        }
        catch (Exception ex) {}
    }
}
