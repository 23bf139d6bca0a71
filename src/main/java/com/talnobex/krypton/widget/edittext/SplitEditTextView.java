package com.talnobex.krypton.widget.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Code input drawn as a row of boxes, one digit per box. When the last box is filled the
 * OnInputListener gets onInputFinished with the whole code.
 */
public class SplitEditTextView extends AppCompatEditText {
    private static final int CONTENT_NUMBER = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float boxSpace;
    private boolean cursorVisible = true;
    private OnInputListener onInputListener;

    public SplitEditTextView(Context context) {
        this(context, null);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        boxSpace = 10 * density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#DDDDDD"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        setBackground(null);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CONTENT_NUMBER)});
        setLongClickable(false);
        setTextIsSelectable(false);
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    @Override
    public void setCursorVisible(boolean visible) {
        super.setCursorVisible(visible);
        cursorVisible = visible;
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onInputListener == null) {
            return;
        }
        String input = text.toString();
        onInputListener.onInputChanged(input);
        if (input.length() == CONTENT_NUMBER) {
            onInputListener.onInputFinished(input);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Input always goes to the end, box after box.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float boxWidth = (getWidth() - boxSpace * (CONTENT_NUMBER - 1)) / CONTENT_NUMBER;
        float height = getHeight();
        String text = getText() == null ? "" : getText().toString();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = height / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < CONTENT_NUMBER; i++) {
            float left = i * (boxWidth + boxSpace);
            boxPaint.setColor(Color.parseColor(i == text.length() ? "#5468FF" : "#DDDDDD"));
            canvas.drawRect(left, boxPaint.getStrokeWidth(), left + boxWidth, height - boxPaint.getStrokeWidth(), boxPaint);
            if (i < text.length()) {
                canvas.drawText(text.substring(i, i + 1), left + boxWidth / 2, baseline, textPaint);
            } else if (i == text.length() && cursorVisible && isFocused()) {
                float x = left + boxWidth / 2;
                canvas.drawLine(x, height / 4, x, height * 3 / 4, textPaint);
            }
        }
    }
}
