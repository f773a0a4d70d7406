/*
 * Backs the location search list with LocationInfo results and always reports at least one row.
 * When the list is empty, position 0 becomes a placeholder whose key is the empty string, which
 * saveLocation treats as a request for automatic location mode.
 */
package alpha.td.launchern.lowidget.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class LocationListAdapter extends BaseAdapter {
    final LocationSearchDialog fragment;
    private List locations;
    
    private LocationListAdapter(final LocationSearchDialog fragment) {
        this.locations = new ArrayList();
        this.fragment = fragment;
    }
    
    /**
     * The byte argument is unused; this overload only forwards to the private constructor.
     */
    LocationListAdapter(final LocationSearchDialog fragment, final byte ignored) {
        this(fragment);
    }
    
    /**
     * A null list is replaced by an empty one, so the size checks below never see null; the list
     * view is then told to redraw.
     */
    public final void setLocations(final List list) {
        List locations;
        if (list == null) {
            locations = new ArrayList();
        }
        else {
            locations = list;
        }
        this.locations = locations;
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        // Example: zero results give a count of 1 (the placeholder), and three results give 3.
        return Math.max(1, this.locations.size());
    }
    
    @Override
    public final Object getItem(final int n) {
        return (n == 0 && this.locations.size() == 0) ? null : this.locations.get(n);
    }
    
    public final String getLocationKey(final int n) {
        String string;
        if (n == 0 && this.locations.size() == 0) {
            string = "";
        }
        else {
            final LocationInfo locationInfo = (LocationInfo) this.locations.get(n);
            // Joins name and region with a comma. saveLocation later keeps the part before the
            // first comma as the location id and the next part as the display name.
            string = locationInfo.name + "," + locationInfo.region;
        }
        return string;
    }
    
    @Override
    public final long getItemId(final int n) {
        // The placeholder returns -1. Real rows use the name's hash code, so two rows with equal
        // names share an id.
        return (n == 0 && this.locations.size() == 0) ? -1L : ((LocationInfo) this.locations.get(n)).name.hashCode();
    }
    
    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        View inflate;
        // Reuses the recycled row when the list supplies one, and inflates a new row otherwise.
        if ((inflate = view) == null) {
            inflate = LayoutInflater.from(this.fragment.getActivity()).inflate(2130968893, viewGroup, false);
        }
        if (n == 0 && this.locations.size() == 0) {
            ((TextView)inflate.findViewById(android.R.id.text1)).setText(2131624469);
            ((TextView)inflate.findViewById(android.R.id.text2)).setText(2131624470);
        }
        else {
            final LocationInfo locationInfo = (LocationInfo) this.locations.get(n);
            ((TextView)inflate.findViewById(android.R.id.text1)).setText(locationInfo.region);
            ((TextView)inflate.findViewById(android.R.id.text2)).setText(locationInfo.country);
        }
        return inflate;
    }
}
