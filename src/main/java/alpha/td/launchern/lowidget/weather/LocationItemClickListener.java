/*
 * Handles a tap on a search result by building that row's key from the adapter, saving it through
 * LocationSearchDialog.saveLocation and closing the dialog.
 */
package alpha.td.launchern.lowidget.weather;

import android.view.View;
import android.widget.AdapterView;

final class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final LocationSearchDialog fragment;
    
    LocationItemClickListener(final LocationSearchDialog fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        final String locationKey = fragment.adapter.getLocationKey(n);
        // The fragment's context is null when the framework built it with the default constructor
        // rather than newInstance, so the activity's application context is used instead. With
        // neither, nothing is saved, but the dialog still closes.
        if (fragment.context == null && fragment.getActivity() != null) {
            fragment.context = fragment.getActivity().getApplicationContext();
        }
        if (fragment.context != null) {
            LocationSearchDialog.saveLocation(fragment.context, locationKey);
        }
        fragment.dismiss();
    }
}
