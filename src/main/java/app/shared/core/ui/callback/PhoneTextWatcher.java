/*
 * Shows or hides LoginActivity's clear button for the phone field from the field's length on each
 * edit; the other two TextWatcher callbacks do nothing.
 */
package app.shared.core.ui.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.beltavan.pdfconvert.ui.activity.LoginActivity;

/**
 * Shows the phone field's clear button while the field holds text.
 */
public class PhoneTextWatcher implements TextWatcher {

    public final LoginActivity activity;

    public PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // GONE rather than INVISIBLE frees the button's space when the field is empty.
        // imgLoginPhoneCancel must be bound before the first edit arrives.
        activity.imgLoginPhoneCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
