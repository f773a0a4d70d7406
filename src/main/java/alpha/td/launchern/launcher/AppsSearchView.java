package alpha.td.launchern.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The app search over the home screen (Launcher.showAppSearch): typing filters the apps by title
 * (or its pinyin); a tap on a result starts the app, its locate button shows where it is; the
 * button next to the field (or the keyboard's search key) searches the web for the text.
 */
public class AppsSearchView extends LinearLayout {
    /** Guards allApps, which the filter copies on its own thread. */
    final Object lock = new Object();
    ArrayList allApps = new ArrayList();
    ArrayList filteredApps = new ArrayList();
    final LayoutInflater inflater;
    final Context hostContext;
    EditText searchEdit;
    /** Shown while the results can be located on the home screen (list rows with a locate button). */
    View modeIndicator;
    SearchResultAdapter resultAdapter;
    private ListView resultList;

    public AppsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        inflater = LayoutInflater.from(context);
    }

    /** A new search view over the parent, not yet added to it. */
    static AppsSearchView create(Launcher launcher, ViewGroup parent) {
        return (AppsSearchView) LayoutInflater.from(launcher).inflate(R.layout.apps_search_view, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchEdit = (EditText) findViewById(R.id.apps_search_input);
        modeIndicator = findViewById(R.id.apps_search_mode);
        resultList = (ListView) findViewById(R.id.apps_search_results);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        findViewById(R.id.apps_search_web).setOnClickListener(new SearchButtonClickListener(this));
        modeIndicator.setVisibility(hostContext instanceof Launcher ? VISIBLE : GONE);
    }

    /** The apps searched; all of them are listed until something is typed. */
    void setApps(ArrayList apps) {
        synchronized (lock) {
            allApps = new ArrayList(apps);
        }
        filteredApps = new ArrayList(apps);
        resultAdapter = new SearchResultAdapter(this);
        resultList.setAdapter(resultAdapter);
    }

    /** The field is emptied, so every app is listed again. */
    void reset() {
        searchEdit.setText("");
    }

    /** Opens the browser at url followed by the text (encoded); nothing happens for no text. */
    void searchWeb(String url, String text) {
        if (text == null || text.trim().length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + Uri.encode(text.trim())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentLauncher.start(hostContext, intent);
        dismiss();
    }

    /** Closes the search: the keyboard goes and the view leaves its parent. */
    void dismiss() {
        InputMethodManager imm = (InputMethodManager) hostContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    boolean isOpen() {
        return getParent() != null;
    }
}
