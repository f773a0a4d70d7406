/*
 * Lets the user search for a weather location. Text changes are debounced through
 * SearchDelayHandler, which restarts a WeatherLoader; its results fill a LocationListAdapter shown
 * inside a MaterialDialog. Tapping a row goes to LocationItemClickListener, which calls
 * saveLocation to write the choice to shared preferences and start a WeatherSaveTask. The adapter
 * is created once the fragment is added, and it is bound to the list whenever both exist.
 */
package alpha.td.launchern.lowidget.weather;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.util.List;

public final class LocationSearchDialog extends DialogFragment implements LoaderManager.LoaderCallbacks, TextWatcher
{
    private ListView listView;
    /**
     * Set only by newInstance; an instance created through the default constructor starts with
     * null here.
     */
    public Context context;
    private Handler searchHandler;
    /**
     * Latest search text, written on every change and read by SearchDelayHandler when its delayed
     * message fires.
     */
    String query;
    LocationListAdapter adapter;
    public MaterialDialog dialog;
    
    public LocationSearchDialog()
    {
        searchHandler = new SearchDelayHandler(this);
    }
    
    @Override
    public final void onLoadFinished(final Loader loader, final Object o) {
        // A null result becomes an empty list in the adapter, which then shows its single
        // placeholder row.
        adapter.setLocations((List)o);
    }
    
    public static LocationSearchDialog newInstance(final Context context) {
        final LocationSearchDialog instance = new LocationSearchDialog();
        instance.context = context;
        return instance;
    }
    
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.updateAdapter();
    }
    
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The layout is inflated against a Holo Light themed context, so its views get that
        // styling inside the dialog.
        final View inflate = LayoutInflater.from(new ContextThemeWrapper(this.getActivity(), android.R.style.Theme_Holo_Light)).inflate(2130968891, null);
        ((TextView)inflate.findViewById(2131559321)).addTextChangedListener(this);
        this.listView = (ListView)inflate.findViewById(android.R.id.list);
        this.listView.setOnItemClickListener(new LocationItemClickListener(this));
        // Called here as well as in onAttach because the list view exists only from this point, so
        // the adapter can be bound only now.
        this.updateAdapter();
        (this.dialog = new MaterialDialog.Builder(this.getActivity()).theme(Theme.LIGHT).customView(inflate).show()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return this.dialog;
    }
    
    public static void saveLocation(final Context context, final String s) {
        // Split into at most three parts. Example: "2459115,New York, New York" yields id
        // "2459115" and name "New York", and the rest is ignored. "" yields a single empty part
        // and takes the else branch, which switches on automatic location search.
        final String[] split = s.split(",", 3);
        if (!TextUtils.isEmpty(s) && s.indexOf(44) >= 0) {
            // Each preference write commits synchronously before the next one. A WeatherSaveTask
            // with no view then runs on the thread pool to fetch weather for the new setting.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_weather_auto_search_mode", false).commit();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("key_weather_location_id", split[0]).commit();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("key_weather_location_name", split[1]).commit();
            new WeatherSaveTask(context, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
        }
        else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_weather_auto_search_mode", true).commit();
            new WeatherSaveTask(context, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
        }
    }
    
    /**
     * Creates the adapter only once the fragment is added, and binds it only when the list view
     * exists, so calls made before either simply do nothing.
     */
    private void updateAdapter() {
        if (this.isAdded() && this.adapter == null) {
            this.adapter = new LocationListAdapter(this, (byte)0);
        }
        if (this.adapter != null && this.listView != null) {
            this.listView.setAdapter(this.adapter);
        }
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        // Changes after the first one inside the window only update query and do not push the
        // search back. A search therefore runs at most once per 500 ms burst, using whatever text
        // is current when it fires.
        this.query = charSequence.toString();
        // Debounce: start the search 500 ms after the first change
        if (!this.searchHandler.hasMessages(0)) {
            this.searchHandler.sendMessageDelayed(this.searchHandler.obtainMessage(0), 500L);
        }
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
    }
    
    @Override
    public final Loader onCreateLoader(final int n, final Bundle bundle) {
        // The bundle comes from SearchDelayHandler and holds the text under "query".
        return new WeatherLoader(bundle.getString("query"), this.getActivity());
    }
    
    @Override
    public final void onLoaderReset(final Loader loader) {
        // Clears the list back to the placeholder row when the loader is reset.
        this.adapter.setLocations(null);
    }
}
