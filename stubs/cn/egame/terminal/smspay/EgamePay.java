// Stand-in for the SMS billing SDK, which no registry serves: it sends no SMS and answers every
// request unpaid, with payFailed, on the activity's UI thread. It never calls paySuccess.
package cn.egame.terminal.smspay;

import android.app.Activity;

public class EgamePay {
    /** The code that payFailed carries: no billing service is here. */
    public static final int ERROR_NO_SERVICE = -1;

    public static void pay(final Activity activity, final String alias, final EgamePayListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.payFailed(alias, ERROR_NO_SERVICE);
            }
        });
    }
}
