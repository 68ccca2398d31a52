/*
 * Starts an Alipay payment off the main thread and returns the raw result through the caller's
 * Handler, where PayResult can parse it.
 */
package app.download.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 */
public class PayUtils {

    /**
     * Alipay's pay call blocks until the user leaves the cashier, so it runs on its own thread;
     * its raw answer goes to handler as message 1.
     */
    public static void pay(Activity activity, Handler handler, String orderInfo) {
        new Thread(() -> {
            PayTask payTask = new PayTask(activity);
            // The second argument is the SDK's flag for showing its loading view.
            String result = payTask.pay(orderInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            // The handler decides which thread gets the answer; a handler made on the main looper
            // receives it there.
            handler.sendMessage(msg);
        }).start();
    }
}
