/*
 * Base class for callers of ApiClient: onSuccess is required and the other callbacks have
 * defaults. A refusal shows the server's message as a toast, a failure is only logged, and
 * onFinish and onProgress do nothing unless a subclass overrides them.
 */
package app.api;

import com.beltavan.pdfconvert.MyApplication;

import app.download.Logger;
import app.download.ToastHelper;

/**
 * Receives one server call's outcome on the main thread: onSuccess for an accepted answer,
 * showError for a refused one, onError for a failed request, then onFinish in every case.
 * onProgress reports the percent sent while uploading. The answer is read as the type argument
 * of the subclass (e.g. {@code extends ResultSubscriber<BaseBean<LoginBean>>}).
 */
public abstract class ResultSubscriber<T> {

    public abstract void onSuccess(T t);

    public void showError(String msg) {
        ToastHelper.showToast(MyApplication.getInstance(), msg);
    }

    public void onError(Throwable e) {
        Logger.logErrorQuiet("请求失败：" + e);
    }

    public void onFinish() {
    }

    public void onProgress(int progress) {
    }
}
