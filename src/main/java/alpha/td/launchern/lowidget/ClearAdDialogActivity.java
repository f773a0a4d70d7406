package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;
import alpha.td.launchern.ad.AdRequest;
import alpha.td.launchern.ad.BatMobiAdService;
import alpha.td.launchern.cleanupwidget.MemoryInfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The clean-result popup of the memory bar's clean: its ring goes around once, then shows the
 * percent of memory in use and how much that clean freed (EXTRA_FREED_MB, in MB). After every
 * tenth clean an ad offer, when there is one, slides in under the result (AdAnimationEndListener).
 */
public class ClearAdDialogActivity extends Activity {
    /** The MB that the memory bar's clean freed (AdProgressTicker). */
    static final String EXTRA_FREED_MB = "freed_mb";
    /** Cleans shown since the process started. */
    static int cleanCount;
    /** Which of the stored offers the next ad card shows. */
    private static int adIndex;

    RelativeLayout adLayout;
    ViewGroup rootLayout;
    View resultView;
    private LoadingCircle loadingCircle;
    private ClearAdCircle resultCircle;
    private TextView percentText;
    private TextView resultText;
    private String resultMessage;
    private AdRequest ad;
    private boolean resultShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_ad_dialog);
        setFinishOnTouchOutside(true);
        rootLayout = (ViewGroup) findViewById(R.id.clear_ad_root);
        resultView = findViewById(R.id.clear_ad_result);
        loadingCircle = (LoadingCircle) findViewById(R.id.clear_ad_loading);
        resultCircle = (ClearAdCircle) findViewById(R.id.clear_ad_circle);
        percentText = (TextView) findViewById(R.id.clear_ad_percent);
        resultText = (TextView) findViewById(R.id.clear_ad_text);
        loadingCircle.animateTo(100f, 800L).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showResult();
            }
        });
    }

    /** The ring went round: it runs up to the memory in use, then the text shows. */
    private void showResult() {
        if (resultShown || isFinishing()) {
            return;
        }
        resultShown = true;
        long total = MemoryInfo.getTotalMemory();
        long available = MemoryInfo.getAvailableMemory(this);
        int freedMb = getIntent().getIntExtra(EXTRA_FREED_MB, 0);
        int usedPercent = total > 0 ? Math.round((total - available) * 100f / total) : 0;
        if (freedMb > 0) {
            resultMessage = getString(R.string.launcher_cleanmem_success, freedMb);
        } else {
            resultMessage = getString(R.string.toast_no_need_clean);
        }
        loadingCircle.setVisibility(View.GONE);
        resultCircle.setVisibility(View.VISIBLE);
        percentText.setText(usedPercent + "%");
        ValueAnimator result = resultCircle.animateTo(usedPercent, 600L);
        result.addListener(new AdAnimationEndListener(this));
    }

    /** The ring has reached the memory in use: the freed amount shows and the clean counts. */
    static void handleAnimationEnd(ClearAdDialogActivity activity) {
        activity.resultText.setText(activity.resultMessage);
        cleanCount++;
    }

    /** Whether a stored ad offer can be shown; it is the one bindAdView shows. */
    static boolean hasAdToShow(ClearAdDialogActivity activity) {
        ArrayList offers = BatMobiAdService.getAdList(activity);
        if (offers == null || offers.isEmpty()) {
            return false;
        }
        activity.ad = (AdRequest) offers.get(adIndex % offers.size());
        return true;
    }

    /** The next ad card shows the next offer. */
    static void markAdShown() {
        adIndex++;
    }

    /** Fills the ad card: the offer's image, and a touch that opens the offer. */
    static void bindAdView(ClearAdDialogActivity activity) {
        AdRequest offer = activity.ad;
        new AdImageLoadTask(activity).execute(new String[] { offer.iconUrl, offer.placementId });
        HashMap clickParams = new HashMap();
        clickParams.put("click_callback_url", offer.url);
        activity.adLayout.setOnTouchListener(
                new AdTouchListener(activity, offer.placementId, offer.title, offer.packageName, clickParams));
    }
}
