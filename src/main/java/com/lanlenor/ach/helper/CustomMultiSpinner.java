package com.lanlenor.ach.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

/**
 * A spinner-like field for choosing several items of an adapter. A tap opens a dialog of check
 * boxes; the field shows the chosen items joined by ", " (nothing when none is chosen). Every
 * change of a box calls the listener with the selection flags in adapter order.
 */
public class CustomMultiSpinner extends AppCompatTextView {
    private ArrayAdapter<String> adapter;
    private boolean[] selected = new boolean[0];
    private CustomMultiSpinnerListener listener;
    private AlertDialog dialog;

    public interface CustomMultiSpinnerListener {
        /**
         * The array is the spinner's own: a listener may change it and hand it back through
         * setSelected.
         */
        void onItemsSelected(boolean[] selected);
    }

    public CustomMultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> showDialog());
    }

    public void setAdapter(ArrayAdapter<String> adapter, boolean selectAll, CustomMultiSpinnerListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        selected = new boolean[adapter.getCount()];
        Arrays.fill(selected, selectAll);
        refreshText();
    }

    /**
     * Takes the flags without calling the listener, and updates the open dialog's boxes.
     */
    public void setSelected(boolean[] selected) {
        System.arraycopy(selected, 0, this.selected, 0, Math.min(selected.length, this.selected.length));
        refreshText();
        if (dialog != null && dialog.isShowing()) {
            for (int i = 0; i < this.selected.length; i++) {
                dialog.getListView().setItemChecked(i, this.selected[i]);
            }
        }
    }

    private void showDialog() {
        if (adapter == null) {
            return;
        }
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i);
        }
        dialog = new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selected, (dialogInterface, which, isChecked) -> {
                    selected[which] = isChecked;
                    refreshText();
                    listener.onItemsSelected(selected);
                })
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void refreshText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(adapter.getItem(i));
            }
        }
        setText(text.toString());
    }
}
