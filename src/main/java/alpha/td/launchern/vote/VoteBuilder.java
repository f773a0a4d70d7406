/*
 * Builds one vote from a JSON definition and wires it into a page view. The constructor reads the
 * enabled flag and creates a two-line, 200-character input in a padded footer. It then parses the
 * title, the allowed selection count and the option texts, and shuffles the options. bind fills a
 * page's title, list and buttons and hands the list to VoteListAdapter. The click listeners read
 * options, selected, input and enabled, and sendFinish posts message 1000 to the given Handler.
 */
package alpha.td.launchern.vote;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VoteBuilder
{

	String voteId;
	Context context;

	List<VoteOption> options;
	/**
	 * Indices into options, not the options themselves; SubmitClickListener maps each index back
	 * to its text.
	 */
	List<Integer> selected;
	/**
	 * True only when vote_select_num is exactly 1; a missing value parses as 0, which gives false.
	 */
	boolean singleChoice;
	int selectNum;
	String title;
	LayoutInflater inflater;

	boolean enabled;
	private Handler handler;

	EditText input;
	private LinearLayout footer;
	VoteListAdapter adapter;

	VoteBuilder(Context context, String config, String voteId, Handler handler) {
		options = new ArrayList();
		selected = new ArrayList();
		try
		{
			this.context = context;
			this.voteId = voteId;
			this.handler = handler;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			enabled = SettingsPrefs.isVoteEnabled(
					this.context, this.voteId);
			input = new EditText(this.context);
			input.setLines(2);
			input.setFilters(new InputFilter[]
			{ new android.text.InputFilter.LengthFilter(200) });
			input.setHint(this.context.getString(R.string.vote_paras_options_extra_tips));
			input.setTextSize(16F);
			// When the stored flag is off the input is disabled, and SubmitClickListener also
			// skips clearing the flag.
			if (!enabled) {
				input.setEnabled(false);
			}
			footer = new LinearLayout(this.context);
			android.widget.LinearLayout.LayoutParams lytParams = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int padding = this.context.getResources().getDimensionPixelOffset(
					R.dimen.theme_dim_1);
			footer.setPadding(padding, padding, padding, padding);
			footer.addView(input, lytParams);
			// parse runs last. If it throws, the exception is swallowed and the vote shows what
			// was read, with context, handler and footer set.
			parse(config);
			singleChoice = selectNum == 1;
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Expects {"vote_title":..., "vote_select_num":n, "vote":{"value":[...]}}. A missing vote
	 * object or value array throws NullPointerException, which the constructor catches.
	 */
	private void parse(String config) throws JSONException {
		JSONObject json = new JSONObject(config);
		title = json.optString("vote_title");
		selectNum = json.optInt("vote_select_num");
		JSONObject voteObj = json.optJSONObject("vote");
		JSONArray optionArr = voteObj.optJSONArray("value");
		for (int i = 0; i < optionArr.length(); i++)
		{
			options.add(new VoteOption(this, optionArr.optString(i)));
		}
		// Options come out in a new random order on each build.
		Collections.shuffle(options);
	}

	/**
	 * Call once per vote: the footer is a single view and can sit in only one list.
	 */
	public final void bind(View rootView) {
		TextView titleView = (TextView) rootView
				.findViewById(R.id.vote_title);
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		ListView listView = (ListView) rootView
				.findViewById(R.id.vote_list);
		final Button submitBtn = (Button) rootView
				.findViewById(R.id.vote_submit);
		final Button cancelBtn = (Button) rootView.findViewById(R.id.cancel);

		submitBtn.setOnClickListener(new SubmitClickListener(this));
		cancelBtn.setOnClickListener(new CancelClickListener(this));
		listView.addFooterView(footer);
		adapter = new VoteListAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Posts to the Handler given at construction; VoteHandler finishes the activity on code 1000.
	 */
	protected final void sendFinish() {
		Message message = handler.obtainMessage();
		message.what = 1000;
		message.sendToTarget();
	}
}
