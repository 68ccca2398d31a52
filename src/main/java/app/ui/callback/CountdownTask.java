package app.ui.callback;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.activity.LoginActivity;

import app.download.ResourceUtil;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public int secondsLeft = 60;
    public final GetCodeCallback outer;

    public CountdownTask(GetCodeCallback getCodeCallback) {
        outer = getCodeCallback;
    }

    @Override
    public void run() {
        secondsLeft--;
        outer.activity.runOnUiThread(() -> {
            if (secondsLeft < 0) {
                LoginActivity.callResetGetCodeButton(outer.activity);
                return;
            }
            if (outer.activity.tvGetCode != null) {
                outer.activity.tvGetCode.setTextColor(ResourceUtil.getColor(outer.activity, R.color.txt_grey));
                outer.activity.tvGetCode.setText("倒计时" + secondsLeft + "s");
            }
        });
    }
}
