/*
 * Non-cancelable dialog with a message and a spinner image that turns endlessly. The rotation is
 * built once during construction; show starts it on the image, and hide and dismiss clear it so it
 * stops while the dialog is not visible.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavan.pdfconvert.R;

public class LoadingSpinnerDialog extends Dialog {
    public TextView messageView;
    public ImageView spinnerView;

    /**
     * 持有动画对象
     */
    public RotateAnimation rotateAnimation;

    public LoadingSpinnerDialog(Activity activity,String message) {
        super(activity, R.style.Theme_dialog);
        this.setCancelable(false);
        initView();
        this.setMessage(message);
    }

    public void initView() {
        setContentView(R.layout.loading_spinner);

        spinnerView = findViewById(R.id.spinner_image);
        messageView = findViewById(R.id.text_title);

        initAnimation();
    }

    /**
     * 初始化旋转动画
     * 在创建弹框的时候就直接初始化这个动画
     */
    public final void initAnimation() {
        // Rotates 0 to 360 degrees around the image's centre, half of its own width and height.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 3 seconds, restarted forever; with the linear interpolator that is a
        // steady 120 degrees per second.
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        // 匀速变换
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void show() {
        // Null-guarded because only initView assigns the view.
        if (spinnerView != null) {
            spinnerView.startAnimation(rotateAnimation);
        }
        super.show();
    }

    @Override
    public void hide() {
        if (spinnerView != null) {
            spinnerView.clearAnimation();
        }
        super.hide();
    }

    @Override
    public void dismiss() {
        if (spinnerView != null) {
            spinnerView.clearAnimation();
        }
        super.dismiss();
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
