/*
 * Full-screen, non-cancelable dialog shown while a file converts: it plays an animated drawable
 * through Fresco and shows a message, which defaults to a fixed text. The constructor runs
 * initView before setMessage, so the message view exists when the text is set. The close view
 * dismisses the dialog and also finishes the owning activity.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;

public class FileConvertDialog extends Dialog {
    public TextView messageView;
    public SimpleDraweeView imageView;
    public View closeView;
    public Activity activity;

    /**
     * 图像加载监听器
     */
    public ControllerListener controllerListener = new AutoPlayAnimationListener(this);

    public FileConvertDialog(Activity activity) {
        this(activity, "文件转换中");
    }

    public FileConvertDialog(Activity activity, String message) {
        super(activity, R.style.Theme_dialog);
        this.activity = activity;
        // The back key and outside touches do not close it; the close view is the way out.
        this.setCancelable(false);
        initView();
        this.setMessage(message);

        // Applied after setContentView so the window fills the screen instead of wrapping its
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void initView() {
        setContentView(R.layout.file_progress);

        imageView = findViewById(R.id.progress_image);
        closeView = findViewById(R.id.container_close);
        // Closing also ends the activity, so leaving the dialog leaves the screen that started the
        // conversion.
        closeView.setOnClickListener(v -> {
            dismiss();
            activity.finish();
        });
        PipelineDraweeControllerBuilder builder = Fresco
                .newDraweeControllerBuilder().setUri(Uri
                        .parse("res://"+MyApplication.getInstance().getPackageName()+"/"+R.drawable.progress_gif));

        builder.setControllerListener(controllerListener);
        DraweeController controller = builder.build();

        imageView.setController(controller);

        messageView = findViewById(R.id.text_title);
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setMessage(String message) {
        // Guarded because only initView assigns messageView.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

}
