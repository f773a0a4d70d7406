/*
 * Builds its layout in code, then loads every launchable app and its label once, in label order.
 * Each edit of the text rebuilds the shown list from those labels, keeping the matched apps and
 * the adapter's rows in the same order, so a tapped position leads back to its app. The keyboard's
 * search action goes the other way and hands the text to a web search. Apps installed while the
 * screen is open do not show until it is created again.
 */
package alpha.td.launchern.launcher;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The launcher's own search screen: typing lists the installed apps whose label contains the
 * text, a tap starts the app, and the keyboard's search action searches the web for the text.
 */
public class DesktopSearchActivity extends Activity
        implements TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private EditText queryView;
    private ArrayAdapter<String> adapter;
    /** All launchable activities, sorted by label; labels[i] belongs to apps[i]. */
    private final ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
    /**
     * Labels are read once here, so each keystroke only compares strings and never asks the
     * package manager again.
     */
    private final ArrayList<String> labels = new ArrayList<String>();
    /** The apps shown, in list order. */
    private final ArrayList<ResolveInfo> matches = new ArrayList<ResolveInfo>();

    /**
     * Opens the search screen in a new task, so an application context may start it.
     */
    public static void startSearch(Context context) {
        Intent intent = new Intent(context, DesktopSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        queryView = new EditText(this);
        queryView.setSingleLine(true);
        queryView.setHint(android.R.string.search_go);
        // The keyboard shows a search key, whose press reaches onEditorAction with this action id.
        queryView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryView.addTextChangedListener(this);
        queryView.setOnEditorActionListener(this);
        content.addView(queryView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Zero height with weight 1 gives the list all the height left under the text field.
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(content);
        loadApps();
        queryView.requestFocus();
    }

    private void loadApps() {
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
        // Sorted by display label, so the shown matches come out in alphabetical order too.
        Collections.sort(found, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo info : found) {
            apps.add(info);
            // Added in the same pass as the app, so labels.get(i) always names apps.get(i).
            labels.add(String.valueOf(info.loadLabel(pm)));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * An empty query shows nothing; otherwise every app whose label contains the query, ignoring
     * case.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Trimmed and lower-cased in the default locale, the same one the labels use below: " Cam
        // " becomes "cam" and matches "Camera". A text of only spaces becomes empty.
        String query = editable.toString().trim().toLowerCase(Locale.getDefault());
        // Both are cleared together; they must stay the same length and order for onItemClick.
        matches.clear();
        adapter.clear();
        if (query.length() == 0) {
            return;
        }
        for (int i = 0; i < apps.size(); i++) {
            if (labels.get(i).toLowerCase(Locale.getDefault()).contains(query)) {
                matches.add(apps.get(i));
                adapter.add(labels.get(i));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes matches because afterTextChanged fills it and the adapter side
        // by side.
        ResolveInfo info = matches.get(position);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An explicit launch of the resolved activity, the same main and launcher intent the apps
        // were found with.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // Lets an app that already has a task come back to it in its launch state, as from the
        // home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        IntentLauncher.start(this, intent);
        // The search screen closes once an app has been started.
        finish();
    }

    /**
     * The search action (or Enter) searches the web for the typed text; an empty text does
     * nothing.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A hardware Enter arrives with a key event; only its key-down counts, so the key-up does
        // not search a second time.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
            // Other actions return false so the text field handles them itself.
            return false;
        }
        String query = view.getText().toString().trim();
        if (query.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, query);
            IntentLauncher.start(this, intent);
            finish();
        }
        // Consumed even when the text is empty, so the screen stays open with nothing started.
        return true;
    }
}
