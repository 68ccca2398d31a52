/*
 * Timer task that drives the countdown on the login screen's get-code button and is scheduled once
 * per second by GetCodeCallback. Each tick lowers secondsLeft on the timer thread, then relabels
 * or resets the button on the UI thread.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.activity.LoginActivity;

import app.download.ResourceUtil;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public int secondsLeft = 60;
    public final GetCodeCallback codeCallback;

    public CountdownTask(GetCodeCallback getCodeCallback) {
        codeCallback = getCodeCallback;
    }

    @Override
    public void run() {
        // With the start value 60, the first tick runs at once and shows 59s, the 60th tick shows
        // 0s, and the 61st tick reaches -1 and resets the button.
        secondsLeft--;
        codeCallback.activity.runOnUiThread(() -> {
            if (secondsLeft < 0) {
                LoginActivity.callResetGetCodeButton(codeCallback.activity);
                return;
            }
            if (codeCallback.activity.tvGetCode != null) {
                codeCallback.activity.tvGetCode.setTextColor(ResourceUtil.getColor(codeCallback.activity, R.color.txt_grey));
                codeCallback.activity.tvGetCode.setText("倒计时" + secondsLeft + "s");
            }
        });
    }
}
