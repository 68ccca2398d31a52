/*
 * Click listener that dismisses the given CommonDialog, for a dialog's cancel view.
 */
package ui.dialog;

import android.view.View;

import com.beltavan.pdfconvert.ui.dialog.CommonDialog;

public class CancelClickListener  implements View.OnClickListener{

    public final CommonDialog dialog;

    public CancelClickListener( CommonDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }
}
