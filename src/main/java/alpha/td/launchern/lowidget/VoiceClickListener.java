/*
 * Handles a tap on the search widget's voice button by giving haptic feedback and then calling the
 * owner's startVoiceSearch.
 */
package alpha.td.launchern.lowidget;

import android.view.HapticFeedbackConstants;
import android.view.View;

final class VoiceClickListener
    implements android.view.View.OnClickListener
{

    final SearchWidgetView owner;

    VoiceClickListener(SearchWidgetView searchwidgetview)
    {
        super();
        owner = searchwidgetview;
    }

    @Override
    public final void onClick(View view)
    {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        owner.startVoiceSearch();
    }
}
