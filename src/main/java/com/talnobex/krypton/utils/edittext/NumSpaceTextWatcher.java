package com.talnobex.krypton.utils.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Formats a card number as it is typed: digits in groups of groupSize separated by one space
 * ("6222 0212 3456"). clearView (may be null) shows while there is text. Once the number has 16 or
 * more digits the listener gets the digits without spaces.
 */
public class NumSpaceTextWatcher implements TextWatcher {

    private static final int CARD_MIN_LENGTH = 16;

    private final EditText editText;
    private final int groupSize;
    private final View clearView;
    private final OnCardNoListener listener;
    private String lastCardNo = "";

    public NumSpaceTextWatcher(EditText editText, int groupSize, View clearView, OnCardNoListener listener) {
        this.editText = editText;
        this.groupSize = groupSize;
        this.clearView = clearView;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String digits = text.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % groupSize == 0) formatted.append(' ');
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(text)) {
            // Setting the text calls this watcher again, which then finds nothing to change.
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            return;
        }
        if (clearView != null) {
            clearView.setVisibility(digits.length() > 0 ? View.VISIBLE : View.GONE);
        }
        if (listener != null && digits.length() >= CARD_MIN_LENGTH && !digits.equals(lastCardNo)) {
            lastCardNo = digits;
            listener.onCardNo(digits);
        }
    }

    public interface OnCardNoListener {
        void onCardNo(String cardNo);
    }
}
