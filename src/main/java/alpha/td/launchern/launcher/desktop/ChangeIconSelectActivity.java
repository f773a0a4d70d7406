/*
 * Shows an icon pack's icons in an auto-fitting grid and returns the tapped one as PNG bytes.
 * onCreate loads the pack's Resources and fills iconIds from its drawable list. The adapter and
 * onItemClick both read those ids and that Resources object, so both must be ready before the grid
 * is shown. An unknown package finishes the activity without setting a result.
 */
package alpha.td.launchern.launcher.desktop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Lists the icons of an icon pack (extra "package_name"; its res/xml/drawable.xml names them in
 * &lt;item drawable="..."/&gt; rows) and returns the tapped one as PNG bytes in EXTRA_ICON.
 */
public class ChangeIconSelectActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_ICON = "icon";

    /**
     * Drawable ids in the pack, in list order with repeats dropped; a grid position indexes this
     * list.
     */
    private final ArrayList<Integer> iconIds = new ArrayList<Integer>();
    private Resources packResources;
    private int iconSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra("package_name");
        setTitle(getIntent().getStringExtra("app_name"));
        // 56 dp in pixels is the returned bitmap's side, and grid cells are one and a half times
        // it; at a density of 1.0 that is 56 px and 84 px.
        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        try {
            packResources = getPackageManager().getResourcesForApplication(packageName);
            loadIconIds(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            finish();
            return;
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(iconSize * 3 / 2);
        grid.setAdapter(new IconAdapter());
        grid.setOnItemClickListener(this);
        setContentView(grid);
    }

    private void loadIconIds(String packageName) {
        // Looks up res/xml/drawable.xml in the pack; an id of 0 means there is none, which leaves
        // the grid empty.
        int xmlId = packResources.getIdentifier("drawable", "xml", packageName);
        if (xmlId == 0) {
            return;
        }
        XmlResourceParser parser = packResources.getXml(xmlId);
        try {
            // Walks every event to the end of the document, resolving the drawable attribute of
            // each item start tag to a drawable id in the pack; names that resolve to nothing are
            // skipped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "drawable");
                    int id = name == null ? 0 : packResources.getIdentifier(name, "drawable", packageName);
                    // contains compares Integer values, so a name listed twice adds only one cell.
                    if (id != 0 && !iconIds.contains(Integer.valueOf(id))) {
                        iconIds.add(Integer.valueOf(id));
                    }
                }
            }
        } catch (Exception e) {
            // A broken list keeps the icons read so far.
        } finally {
            parser.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redraws the chosen drawable into an iconSize square, so the result has a fixed size
        // whatever the pack's own size; PNG is lossless, so the quality of 100 does not change the
        // output.
        Drawable drawable = packResources.getDrawable(iconIds.get(position).intValue());
        Bitmap icon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(new Canvas(icon));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ICON, bytes.toByteArray()));
        finish();
    }

    private final class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return iconIds.size();
        }

        @Override
        public Object getItem(int position) {
            return iconIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return iconIds.get(position).intValue();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled ImageView when given one; each cell is a square of 1.5 times
            // iconSize, and the drawable is centred and scaled down only if it does not fit.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            view.setLayoutParams(new GridView.LayoutParams(iconSize * 3 / 2, iconSize * 3 / 2));
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setImageDrawable(packResources.getDrawable(iconIds.get(position).intValue()));
            return view;
        }
    }
}
