package com.talnobex.krypton.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView of the collapsible blocks: it shows the text within the lines its layout allows, while
 * getLineCount() reports the lines of the full string, so the owner can tell whether to offer
 * "expand".
 */
public class CollapsibleTextView extends AppCompatTextView {
    private String fullString = "";

    public CollapsibleTextView(Context context) {
        super(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFullString(String fullString) {
        this.fullString = fullString == null ? "" : fullString;
        setText(this.fullString);
    }

    @Override
    public int getLineCount() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return super.getLineCount();
        }
        StaticLayout layout = StaticLayout.Builder.obtain(fullString, 0, fullString.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        return layout.getLineCount();
    }
}
