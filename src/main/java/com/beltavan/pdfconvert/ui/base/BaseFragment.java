/*
 * Gives pager fragments a root view that is created once and cached, and turns visibility hints
 * into onVisible and onInvisible callbacks for subclasses. onCreateView builds the view through
 * createContentView and then replays the current hint, so a page already marked visible gets
 * onVisible as soon as its view exists. The context saved in onAttach(Context) feeds
 * launchActivity, and the open helpers route through it.
 */
package com.beltavan.pdfconvert.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

    public Activity activity;
    public View rootView;
    public Context context;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is handed back unchanged, so createContentView
        // runs at most once per fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = createContentView(inflater, container, savedInstanceState);
        // Now that rootView is set, re-applying the current hint lets setUserVisibleHint fire
        // onVisible for a page that became visible before its view existed.
        setUserVisibleHint(getUserVisibleHint());

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean lastVisibleToUser = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // This skips the call before the view exists and while the page stays hidden. As a result,
        // onVisible fires on every true hint, even a repeated one, while onInvisible fires only on
        // a change from visible to hidden.
        if (rootView == null || (!lastVisibleToUser && !isVisibleToUser)) {
            return;
        }
        if (isVisibleToUser) {

            onVisible();
        } else {
            onInvisible();
        }
    }

    public abstract void onVisible();

    public abstract void onInvisible();

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
                                              Bundle savedInstanceState);


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    public void launchActivity(Class actClass, int type, Object content, boolean finishCurrentAct) {
        Intent intent = new Intent(this.context, actClass);
        // A type of -1 adds no TYPE extra. A null, empty-string or non-Serializable content adds
        // no CONTENT extra.
        if (type != -1){
            intent.putExtra("TYPE", type);
        }
        if (content instanceof String) {
            if (!TextUtils.isEmpty((String) content)) {
                intent.putExtra("CONTENT", (String) content);
            }
        } else if (content instanceof Serializable) {
            intent.putExtra("CONTENT", (Serializable) content);
        }
        startActivity(intent);
        // The current screen is finished after startActivity only when the attached context is an
        // Activity.
        if (finishCurrentAct && this.context instanceof Activity) {
            ((Activity) this.context).finish();
        }
    }

    public abstract String getPageName();

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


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
        launchActivity(actClass, -1, null, isFinish);
    }


}
