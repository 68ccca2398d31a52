/*
 * Gives every screen one way to start another: openActivity and openActivityThenFinish both end in
 * jumpTo, which starts the target with a plain intent and finishes the current screen only when
 * asked.
 */
package com.beltavan.pdfconvert.ui.base;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public void openActivity(Class actClass) {
        openActivityThenFinish(actClass, false);
    }

    /**
     * 打开新的Activity且自己finish掉自己
     *
     * @param actClass 新的activity类
     * @param isFinish 是否finish自己
     */
    public void openActivityThenFinish(Class actClass, boolean isFinish) {
        jumpTo(actClass, isFinish);
    }

    /**
     * Starts actClass with no extras, then finishes this screen when finishCurrentAct is true.
     */
    public void jumpTo(Class actClass, boolean finishCurrentAct) {
        startActivity(new Intent(this, actClass));
        if (finishCurrentAct) {
            finish();
        }
    }
}
