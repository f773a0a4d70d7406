/*
 * Searches locations in the background by passing its query to LocationCache.searchLocations. It
 * caches the last result list and hands it to the loader manager only while started.
 */
package alpha.td.launchern.lowidget.weather;

import android.content.AsyncTaskLoader;
import android.content.Context;

import java.util.List;

final class WeatherLoader extends AsyncTaskLoader {
    private List results;
    private String query;
    
    @Override
    public final void deliverResult(final Object o) {
        // Every result, including one from a finished background load, goes through setResults, so
        // it is cached even when the loader is stopped.
        this.setResults((List)o);
    }
    
    @Override
    public final Object loadInBackground() {
        return LocationCache.searchLocations(this.query);
    }
    
    public WeatherLoader(final String query, final Context context) {
        super(context);
        this.query = query;
    }
    
    private void setResults(final List results) {
        this.results = results;
        if (this.isStarted()) {
            super.deliverResult(results);
        }
    }
    
    @Override
    protected final void onStartLoading() {
        // A cached list is redelivered at once. A new search runs only when there is no cache or
        // the content was marked as changed.
        if (this.results != null) {
            this.setResults(this.results);
        }
        if (this.takeContentChanged() || this.results == null) {
            this.forceLoad();
        }
    }
    
    @Override
    protected final void onStopLoading() {
        this.cancelLoad();
    }
    
    @Override
    protected final void onReset() {
        super.onReset();
        this.cancelLoad();
    }
}
