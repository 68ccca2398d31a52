/*
 * Radio group listener for FileTypeDialog: on a new check it closes the dialog, records the
 * checked button's position in the dialog's id list, and passes the button's text and tag to the
 * dialog's listener if one is set.
 */
package ui.dialog;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public class FileTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final FileTypeDialog dialog;

    public FileTypeCheckedListener(FileTypeDialog dialog){

        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        dialog.dismiss();
        // Storing the index lets show mark the same button the next time the dialog opens.
        dialog.selectedIndex = FileTypeDialog.getCheckedIds(dialog).indexOf(checkedId);
        if (FileTypeDialog.getListener(dialog) != null) {
            RadioButton rbSelect = dialog.findViewById(checkedId);
            // The button's tag must be a String, or the cast fails.
            FileTypeDialog.getListener(dialog).onFileTypeChecked(rbSelect.getText().toString(), (String)rbSelect.getTag());
        }
    }
}
