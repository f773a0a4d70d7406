/*
 * Maps changes in GSM signal strength to one of the launcher's signal icons, stores the chosen
 * resource on the launcher and shows it.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

final class SignalStrengthListener extends PhoneStateListener {
    final Launcher launcher;

    SignalStrengthListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // converts the GSM signal level (ASU) to dBm
        int asu = signalStrength.getGsmSignalStrength();
        // ASU 99 maps to -113, the same as ASU 0; otherwise each ASU step adds 2 dBm, so ASU 10
        // gives -93 dBm.
        int dbm = asu == 99 ? -113 : -113 + asu * 2;
        // The bands are: above -84 is strongest, then -84 to -94, then -95 to -101, and -102 or
        // below is weakest; for example, -93 selects signal_g3.
        if (dbm > -84) {
            launcher.signalIconRes = R.drawable.signal_g4;
        } else if (dbm <= -84 && dbm > -95) {
            launcher.signalIconRes = R.drawable.signal_g3;
        } else if (dbm <= -95 && dbm > -102) {
            launcher.signalIconRes = R.drawable.signal_g2;
        } else if (dbm <= -102) {
            launcher.signalIconRes = R.drawable.signal_g;
        }

        String operatorName = ((TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        // A missing or empty operator name overrides the chosen band with the no-signal icon.
        if (operatorName == null || operatorName.length() == 0 || dbm == 0) {
            launcher.signalIconRes = R.drawable.signal_null;
        }

        launcher.signalIcon.setImageResource(launcher.signalIconRes);
    }
}
