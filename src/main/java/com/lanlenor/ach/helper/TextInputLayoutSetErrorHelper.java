/*
 * Shows or clears an error on a Material TextInputLayout and hides that error once the user edits
 * the paired field.
 */
package com.lanlenor.ach.helper;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class TextInputLayoutSetErrorHelper {
    /**
     * A null message clears the text and turns error mode off, and any non-null message turns it
     * on and shows the text.
     */
    public static void setError(TextInputLayout textInputLayout, String message) {
        if(message != null) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(message);
        }
        else {
            textInputLayout.setErrorEnabled(false);
            textInputLayout.setError(null);
        }
    }

    public static void addEdtxOnChangeListeners(final TextInputLayout textInputLayout,
                                                TextInputEditText editText) {
        // Each call adds a new watcher, so calling it twice on the same field registers two.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The getError check skips layout work while no error is shown, and after the
                // first keystroke clears an error it stays cleared until setError is called again.
                if(textInputLayout.getError() != null) {
                    textInputLayout.setErrorEnabled(false);
                    textInputLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
}
