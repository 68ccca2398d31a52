/*
 * Dialog of radio buttons for choosing a file type, with the chosen one marked by a check icon at
 * its right end. initView builds the ordered list of button ids and attaches
 * FileTypeCheckedListener, which stores the picked index in selectedIndex and reports text and tag
 * through OnFileTypeCheckListener. show clears every icon and redraws it on the button at
 * selectedIndex, so the mark follows the last choice across openings.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;

import app.download.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class FileTypeDialog  extends Dialog {

    /**
     * 选中索引
     */
    public int selectedIndex = 0;
    /**
     * Button ids in display order; selectedIndex is a position in this list.
     */
    public List<Integer> checkedIds;
    public Drawable checkedDrawable;
    public OnFileTypeCheckListener listener;

    /**
     * Static accessors read by FileTypeCheckedListener.
     */
    public static List getCheckedIds(FileTypeDialog dialog){
        return dialog.checkedIds;
    }
    public static OnFileTypeCheckListener getListener(FileTypeDialog dialog){
        return dialog.listener;
    }

    public FileTypeDialog(Activity activity) {
        super(activity, R.style.processDialog);

        // The layout must be set before initView, which looks its views up.
        this.setContentView(R.layout.dialog_filetypes);

        initView();
    }

    @Override
    public void show() {
        // Marks the selected type, and only it, each time the dialog opens.
        for (int id : checkedIds) {
            ((RadioButton) findViewById(id)).setCompoundDrawables(null, null, null, null);
        }
        // selectedIndex must be a valid position in checkedIds here.
        RadioButton btn = findViewById(checkedIds.get(selectedIndex));

        btn.setCompoundDrawables(null, null ,checkedDrawable, null);

        super.show();
    }

    public final void initView() {
        // 初始化类型id列表
        checkedIds = new ArrayList<>();
        checkedIds.add(R.id.file_type_all);
        checkedIds.add(R.id.file_type_excel);
        checkedIds.add(R.id.file_type_ppt);
        checkedIds.add(R.id.file_type_word);
        checkedIds.add(R.id.file_type_png);
        checkedIds.add(R.id.file_type_jpg);
        checkedIds.add(R.id.file_type_bmp);
        checkedIds.add(R.id.file_type_tif);
        checkedIds.add(R.id.file_type_txt);
        checkedIds.add(R.id.file_type_html);
        // 初始化选择框布局容器
        RadioGroup radios = findViewById(R.id.file_type_group);

        checkedDrawable = ResourceUtil.getDrawable(MyApplication.getInstance(), R.drawable.icon_check);
        // Bounds are needed because setCompoundDrawables, unlike its WithIntrinsicBounds form,
        // draws nothing without them.
        checkedDrawable.setBounds(0,0,checkedDrawable.getMinimumWidth(),checkedDrawable.getMinimumHeight());

        // Marks the initial selection, position 0 (the all-types button), before the first show.
        final RadioButton btn = findViewById(checkedIds.get(selectedIndex));

        btn.setCompoundDrawables(null, null ,checkedDrawable, null);

        radios.setOnCheckedChangeListener(new FileTypeCheckedListener(this));
    }

    /**
     * set OnFileTypeCheckListener listener
     *
     * @param listener
     */
    public void setOnFileTypeCheckListener(OnFileTypeCheckListener listener) {
        this.listener = listener;
    }

    //回调接口
    public interface OnFileTypeCheckListener {
        /**
         * onFileTypeChecked
         *
         * @param text selected text
         * @param tag selected tag
         */
        void onFileTypeChecked(String text, String tag);
    }
}
