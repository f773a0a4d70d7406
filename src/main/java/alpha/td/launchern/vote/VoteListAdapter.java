/*
 * Supplies the rows of a vote's option list from the shared VoteBuilder state. Each row is drawn
 * with a radio button when the vote is single choice and with a check box otherwise. Clicks go
 * either to VoteRowClickListener, which calls selectSingle, or to VoteCheckListener, which toggles
 * one option. Both listeners edit the builder's options and its selected list, and getView reads
 * the flags back when it redraws.
 */
package alpha.td.launchern.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import alpha.td.launchern.R;

public final class VoteListAdapter extends BaseAdapter {
    public VoteListAdapter(VoteBuilder builder) {
        host = builder;
    }

    @Override
    public final int getCount() {
        return host.options.size();
    }

    @Override
    public final Object getItem(int position) {
        return host.options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (host.singleChoice) {
            if (convertView == null) {
                convertView = host.inflater.inflate(R.layout.vote_list_item_single, null, false);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.title);
            textView.setText(host.options.get(position).text);

            RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.check);
            radioButton.setChecked(host.options.get(position).selected);

            // A new listener is set on every bind, so a recycled row always carries its current
            // position.
            if (host.enabled) {
                convertView.setOnClickListener(new VoteRowClickListener(this, position));
            } else {
                // Disabled votes get no click listener, and the title is drawn in a greyed colour
                // instead.
                convertView.setEnabled(false);
                textView.setTextColor(host.context.getResources().getColor(R.color.task_background));
            }

        } else {

            if (convertView == null) {
                convertView = host.inflater.inflate(R.layout.vote_list_item, null, false);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.title);
            textView.setText(host.options.get(position).text);

            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check);
            checkBox.setChecked(host.options.get(position).selected);

            if (host.enabled) {
                convertView.setOnClickListener(new VoteCheckListener(this, checkBox, position));
            } else {
                convertView.setEnabled(false);
                textView.setTextColor(host.context.getResources().getColor(R.color.task_background));
            }
        }

        return convertView;
    }

    /**
     * Makes position the only selected entry, both in the selected list and in each option's flag,
     * then redraws through the builder's adapter if one is set. For example, choosing 2 out of
     * three options leaves selected = [2] and flags false, false, true.
     */
    protected final void selectSingle(int position) {
        host.selected.clear();
        host.selected.add(position);

        for (int i = 0; i < host.options.size(); i++) {
            host.options.get(i).selected = position == i;
        }

        if (host.adapter != null) {
            host.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared vote state that this adapter and its listeners read and write.
     */
    final VoteBuilder host;
}
