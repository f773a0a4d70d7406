/*
 * Binds a custom row of title, checkbox and icon from values stored through its setters, so
 * setText, setTextColor and setClickListener take effect only at the next bind, while setChecked
 * also updates an already bound checkbox. The icon shows only while the box is unchecked, and a
 * static flag shared by all instances records the checked state of the row bound last.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomSwitchPreference extends Preference {
    
    public CustomSwitchPreference(Context context) {
        super(context);
    }
    public CustomSwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onBindView(View view) {
        super.onBindView(view);
        try{
            // Binding assumes the root is a LinearLayout holding the three ids; any exception,
            // such as a failed cast or a missing view, is caught and stops binding at the step
            // where it occurred.
            container = (LinearLayout) view;
            titleView = (TextView) container.findViewById(2131559032);
            titleView.setText(text);
            titleView.setTextColor(textColor);
            
            checkBox = (CheckBox) container.findViewById(2131559033);
            checkBox.setOnCheckedChangeListener(checkedListener);
            checkBox.setOnClickListener(clickListener);
            checkBox.setChecked(checked);
            if (background != null) {
                // setBackground exists from API 16; older releases need the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16)
                    checkBox.setBackground(background);
                else
                	checkBox.setBackgroundDrawable(background);
            }
            this.iconView = (ImageView) container.findViewById(2131559031);
            // Example: checked true hides the icon with GONE, freeing its space, and sets
            // lastChecked true; unchecked shows it and sets lastChecked false.
            if (checkBox.isChecked()) {
            	this.iconView.setVisibility(View.GONE);
            	lastChecked = true;
            }else{
            	this.iconView.setVisibility(View.VISIBLE);
            	lastChecked = false;
            }
        } catch (Exception e){
        
        }
    }
    
    public final void setText(String text) {
        this.text = text;
    }
    
    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
    /**
     * The value is kept for later binds and, if a row is already bound, pushed into its checkbox
     * at once; icon visibility is only recomputed at the next bind.
     */
    public final void setChecked(boolean checked) {
    	this.checked = checked;
    	if (checkBox != null) {
    		checkBox.setChecked(checked);
    	}
    }
    
    public final void setTextColor(int color) {
        this.textColor = color;
    }
    
    private LinearLayout container;
    private TextView titleView;
    private CheckBox checkBox;
    private boolean checked;
    private ImageView iconView;
    private String text;
    private View.OnClickListener clickListener;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private Drawable background;
    private int textColor;
    /**
     * Static, so every instance shares it and it reflects whichever row was bound most recently.
     */
    private static boolean lastChecked=false;
}
