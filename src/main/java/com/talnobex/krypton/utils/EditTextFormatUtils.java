package com.talnobex.krypton.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input formatting for edit texts.
 */
public class EditTextFormatUtils {

    /** Drops any whitespace as it is typed (accounts, passwords). */
    public static void StringWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String clean = text.replaceAll("\\s", "");
                if (!clean.equals(text)) {
                    editText.setText(clean);
                    editText.setSelection(clean.length());
                }
            }
        });
    }

    /**
     * Keeps the field a price: digits with at most 2 decimals, a leading "." becomes "0.", and a
     * leading 0 is not followed by another digit.
     */
    public static void checkPriceNumber(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String price = text;
                if (price.startsWith(".")) {
                    price = "0" + price;
                }
                int dot = price.indexOf('.');
                if (dot >= 0 && price.length() - dot - 1 > 2) {
                    price = price.substring(0, dot + 3);
                }
                if (price.length() > 1 && price.startsWith("0") && price.charAt(1) != '.') {
                    price = price.substring(1);
                }
                if (!price.equals(text)) {
                    editText.setText(price);
                    editText.setSelection(price.length());
                }
            }
        });
    }
}
