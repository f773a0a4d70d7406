/*
 * Caches a search result row's icon and label views; the holder is stored as the row's tag.
 */
package alpha.td.launchern.launcher;

import android.widget.ImageView;
import android.widget.TextView;

final class ResultViewHolder {
	ImageView icon;
	TextView label;
}
