/*
 * Handles the login reply. When the reply carries account data, it stores the data through
 * Preferences.saveLogin and then fills the mine fragment's level, name, validitys and ID views.
 * The avatar is loaded only when a photo URL is present, so an empty URL leaves the current image
 * in place. A reply with null data changes nothing.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.LoginBean;
import com.beltavan.pdfconvert.ui.fragment.MineFragment;

import app.api.ResultSubscriber;
import app.download.Preferences;

public class LoginCallback extends ResultSubscriber<BaseBean<LoginBean>> {

    public final MineFragment fragment;

    public LoginCallback(MineFragment f) {
        this.fragment = f;
    }

    @Override
    public void onSuccess(BaseBean<LoginBean> result) {
        LoginBean accountInfo = result.getData();
        if (accountInfo != null) {
            Preferences.saveLogin(accountInfo);
            fragment.tvMineLevel.setText(accountInfo.getGrade());
            fragment.tvMineName.setText(accountInfo.getUsername());
            fragment.tvMineUseNum.setText(accountInfo.getValiditys());
            fragment.tvMineNum.setText("ID：" + accountInfo.getId());
            if (!TextUtils.isEmpty(accountInfo.getPhoto())) {

                // Glide.with given the application ties the load to the application's lifecycle
                // instead of the fragment's.
                Glide.with(MyApplication.getInstance()).load(accountInfo.getPhoto()).into(fragment.imgAvatar);
            }
        }
    }

}
