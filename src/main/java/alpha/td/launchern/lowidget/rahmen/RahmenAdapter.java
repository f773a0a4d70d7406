/*
 * Grid adapter that reads the activity's items list directly, so count and items always follow
 * that list. Each cell shows its item's drawable and size text and carries the RahmenItem as its
 * view tag, which RahmenItemClickListener reads on tap.
 */
package alpha.td.launchern.lowidget.rahmen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 選択するテーマのアダプタ
 */
final class RahmenAdapter extends BaseAdapter {
	
	final SelectRahmenActivity activity;
	
	RahmenAdapter(SelectRahmenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return this.activity.items.size();
	}
	@Override
	public final Object getItem(int position) {
		return this.activity.items.get(position);
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View frame = convertView;
		if(frame == null){
			frame = LayoutInflater.from(activity).inflate(R.layout.rahmen_item_layout, parent, false);
			frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Fixed 100 dp cell height converted to pixels, e.g. density 2.0 gives 200 px. It is
			// set only on freshly inflated views, and recycled views keep it.
			frame.getLayoutParams().height = (int)(100 * this.activity.density);
		}
		RahmenItem item = (RahmenItem) this.activity.items.get(position);
		ImageView imageView = (ImageView) frame.findViewById(R.id.rahmen_item_image_view);
		imageView.setImageResource(item.getResourceId());
		TextView textView = (TextView) frame.findViewById(R.id.rahmen_item_size_text_view);
		textView.setText(item.getSize());

		// The tag is reset on every bind, including recycled views, so it always matches the
		// current position.
		frame.setTag(item);
		return frame;
	}
}
