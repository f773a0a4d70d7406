package alpha.td.launchern.launcher;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Icon choice adapter
 * 
 */
final class IconChoiceAdapter extends ArrayAdapter<String> {
    /** The IconEditor. */
    final IconEditor editor;
    /** Layout of an item */
    int itemLayoutRes = R.layout.base_dialog_item;
    
    /**
     * Create IconChoiceAdapter.
     * @param editorValue Editor
     * @param context Context
     * @param itemList List of items
     */
    public IconChoiceAdapter(IconEditor editorValue, Context context, List<String> itemList) {
        super(context, R.layout.base_dialog_item, itemList);
        // Editor value
        editor = editorValue;
    }
    
    /** {@inheritDoc} */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Rows are inflated without a parent and reused through convertView.
            view = editor.inflater.inflate(itemLayoutRes, null);
        }
        // Set title
        TextView title = (TextView)view;
        if (title != null) {
            // The row layout's root must be a TextView for the cast above.
            title.setText(getItem(position));
        }
        // The text colour is forced to black on every row, new or reused.
        title.setTextColor(Color.BLACK);
        return view;
    }
}
