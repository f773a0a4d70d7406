/*
 * Keeps the row view last bound in onBindView so that setWidgetView can swap a caller's view into
 * that row's standard widget frame, and calls an optional BindCallback after each getView. Because
 * super.getView binds the row before the callback runs, setWidgetView called from the callback
 * targets the freshly bound view; called before any bind, it does nothing.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomPreference extends Preference 
{
    private BindCallback callback;
    /**
     * Most recently bound row; null until the first bind.
     */
    private View view;
    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View row = super.getView(convertView, parent);
        if (callback != null)
        callback.onRebind();
        return row;
    }
    
    @Override
    protected void onBindView(View view) {
        this.view = view;
        super.onBindView(view);
    }
    
    public final void setWidgetView(View view) {
        // Put the view into the widget frame of the bound preference layout
        if (this.view != null) {
            ViewGroup widgetFrame = (ViewGroup) this.view.findViewById(android.R.id.widget_frame);
            if (widgetFrame != null) {
                widgetFrame.setVisibility(View.VISIBLE);
                // The widget is given a square whose side is this dimension resource's pixel size.
                int size = this.getContext().getResources()
                        .getDimensionPixelOffset(2131427530);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
                int widgetFrameChildCount = widgetFrame.getChildCount();
                // Existing children are removed first, so repeated calls replace the widget
                // instead of stacking views.
                if (widgetFrameChildCount > 0) {
                    widgetFrame.removeViews(0, widgetFrameChildCount);
                }
                widgetFrame.addView(view, layoutParams);
            }
        }
    }
    
    public final void setBindCallback(BindCallback callback) {
        this.callback = callback;
    }
}
