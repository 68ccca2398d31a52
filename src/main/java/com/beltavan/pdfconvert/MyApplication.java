/*
 * Sets up the whole process and holds state shared across it. onCreate publishes the instance for
 * static access, then starts Fresco and the logger. The instance also keeps the pending WeChat
 * sign-in callback and starts or stops the file scan service for any activity.
 */
package com.beltavan.pdfconvert;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beltavan.pdfconvert.ui.service.FileScanService;
import com.beltavan.pdfconvert.wxapi.WXEntryActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import app.download.Logger;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until the application object has been
     * created.
     */
    public static MyApplication instance;

    /**
     * The WeChat sign-in listener waiting for WXEntryActivity; it clears it once the answer is
     * handed on.
     */
    public WXEntryActivity.AuthCallback wxCallBack;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any library set-up, so getInstance already works while Fresco and Logger
        // start.
        instance = this;
        // Fresco's SoLoader.init fails where the app has no native library folder (Robolectric);
        // test mode makes that call a no-op and leaves library loading to System.loadLibrary.
        SoLoader.setInTestMode();
        Fresco.initialize(this);
        // The first use of Logger runs its set-up.
        Logger.logDebug("MyApplication onCreate");
    }

    public WXEntryActivity.AuthCallback getWxCallBack() {
        return wxCallBack;
    }

    /**
     * This overwrites any callback that was already waiting, so only one WeChat sign-in can be
     * pending at a time.
     */
    public void setWxCallBack(WXEntryActivity.AuthCallback wxCallBack) {
        this.wxCallBack = wxCallBack;
    }

    public void startScanService(Activity activity) {
        // If the service is already running, Android sends it another start request instead of a
        // second copy; stopScanService stops it with a matching intent.
        activity.startService(new Intent(activity, FileScanService.class));
    }

    public void stopScanService(Activity activity) {
        activity.stopService(new Intent(activity, FileScanService.class));
    }
}
