/*
 * Shows themes that are not installed yet in a compact grid tab and opens a theme's store listing
 * when it is clicked. parseThemes reads the theme JSON from ThemeConfigService, falling back to a
 * raw resource bundled with the app when that read throws. It keeps only entries whose package is
 * not installed. load builds the adapter over the themes list once; reload refills the same list
 * and notifies the adapter, and release clears both.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.theme.store.config.ThemeConfigService;
import alpha.td.launchern.launcher.theme.store.model.AppEntry;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener {
    private GridView gridView;

    /**
     * Limits load to one build; release sets it to false as well, so a load after release does
     * nothing.
     */
    private boolean firstLoad = true;
    private List themes;
    private ThemeGridAdapter adapter;

    private Context context;

    public ThemeOnlineView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public ThemeOnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    public ThemeOnlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initView();
    }

    private void initView() {
        LayoutInflater.from(this.context).inflate(2130968871,
                this, true);
    }

    @Override
    protected final void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        this.gridView = (GridView) this.findViewById(2131558807);
        this.gridView.setOnItemClickListener(this);
    }

    @Override
    protected final void load() {
        super.load();
        if (this.firstLoad) {
            this.loadThemeList();
            if (adapter != null)
                adapter.release();
            adapter = new ThemeGridAdapter(this.context, themes);
            adapter.markCompact();
            this.gridView.setNumColumns(this.context.getResources().getInteger(
                    2131492918));
            this.gridView.setAdapter(adapter);
            this.firstLoad = false;
        }
    }

    @Override
    protected final void pause() {
        super.pause();
    }

    @Override
    protected final void release() {
        super.release();
        this.firstLoad = false;
        this.themes.clear();
        this.adapter.release();
    }

    @Override
    public final void reload()
    {
        this.loadThemeList();
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    private void loadThemeList() {
        if (this.themes != null) {
            this.themes.clear();
        } else {
            this.themes = new ArrayList();
        }

        this.parseThemes();
    }

    /**
     * Never reset, so positions keep counting across reloads: three themes on the first load get 0
     * to 2, and the same three after a reload get 3 to 5.
     */
    private int nextPosition = 0;

    /**
     * Reads the whole raw resource into a buffer sized by available() and decodes it with the
     * platform default charset. Returns null when the read gives no bytes or an IOException
     * occurs.
     */
    private String readFallbackConfig() {
        String json = null;
        InputStream is = null;
        try {
            is = this.getResources().openRawResource(
                    2131230723);

            int size = is.available();

            // Read the entire resource into a local byte buffer.
            byte[] buffer = new byte[size];
            // Only the bytes this read actually returned are decoded.
            size = is.read(buffer);
            if (size > 0) {
                // Convert the buffer into a string.
                json = new String(buffer, 0, size).trim();
            }

        } catch (IOException ex) {
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {

            }
        }

        return json;
    }

    /**
     * Expects a JSON object whose "themes" array holds one object per theme. Missing keys give
     * empty strings or 0 through the opt methods, and a parse error stops the loop but keeps the
     * themes added so far.
     */
    private void parseThemes() {
        String json = null;
        try {
            json = ThemeConfigService.readConfigFile();
        } catch (Exception ignored) {
           // The fallback is used only when reading the config throws; a null result from the read
           // skips parsing and leaves the list empty.
           json = this.readFallbackConfig();
        }
            if (json != null) {

                try {
                    JSONObject theme = new JSONObject(json);
                    JSONArray arr = theme.getJSONArray("themes");

                    for (int i = 0; i < arr.length(); ++i) {
                        JSONObject item = arr.getJSONObject(i);
                        AppEntry ae = new AppEntry();
                        ae.packageName = item.optString("package_name");
                        // Picks the Chinese or English theme name by the device locale.
                        ae.themeName = PremiumChecker.isChineseLocale()?
                                item.optString("theme_name_cn"):
                                item.optString("theme_name_en");

                        ae.iconPath = ThemeConfigService.getIconPath(ae.packageName);
                        ae.previewUrl = item.optString("theme_preview");
                        ae.hotTag = item.optInt("new_hot_tag");
                        // Installed packages are left out, and only kept entries take a position.
                        if(!PremiumChecker.isPackageInstalled(this.context, ae.packageName)) {
                            ae.position = this.nextPosition++;
                            this.themes.add(ae);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The clicked position indexes themes directly, matching the order in which parseThemes
        // added entries.
        AppEntry item = (AppEntry) this.themes.get(position);
        PremiumChecker.openInMarket(this.context, item.packageName);

        StringBuilder sb = new StringBuilder();
        sb.append("onLineTab_position: ").append(position);
    }
}
