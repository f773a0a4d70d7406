package alpha.td.launchern.switchwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Icon of a switch tile. A tap toggles the switch; the switch is bound while the view is on
 * screen, so its receivers live exactly as long as the tile.
 */
public class SwitchViewImageView extends ImageView implements View.OnClickListener {
    private SwitchBase switchBase;
    private boolean bound;

    public SwitchViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setSwitch(SwitchBase switchBase) {
        unbindSwitch();
        this.switchBase = switchBase;
        if (getWindowToken() != null) {
            bindSwitch();
        }
    }

    @Override
    public void onClick(View v) {
        if (switchBase != null) {
            switchBase.toggle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindSwitch();
    }

    @Override
    protected void onDetachedFromWindow() {
        unbindSwitch();
        super.onDetachedFromWindow();
    }

    private void bindSwitch() {
        if (switchBase != null && !bound) {
            switchBase.bindIcon(this);
            bound = true;
        }
    }

    private void unbindSwitch() {
        if (switchBase != null && bound) {
            switchBase.unbind();
            bound = false;
        }
    }
}
