/*
 * Shows a title collapsed to a few lines with an expand control, switching between a collapsed
 * CollapsibleTextView and a full TextView that hold the same string. setText fills both, then
 * after layout reads the collapsed line count to show or hide the expand control. onClick flips
 * which title and control is visible, and long-pressing either title passes the string to a copy
 * helper.
 */
package com.talnobex.krypton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxUtils;

/**
 * 支持展开收起的textview
 */
public class CollapsibleViewHigh extends LinearLayout implements View.OnClickListener {
    private CollapsibleTextView tv_title;
    private TextView tv_title_all;
    private LinearLayout ll_open_text;
    private LinearLayout ll_close_text;

    /**
     * lineCount is written only by the callback posted in setText, so it is 0 until that callback
     * runs; maxLineCount is the line count the collapsed title may reach before the expand control
     * appears.
     */
    private int lineCount;
    private int maxLineCount = 2;

    private Context mContext;

    private String subTitle;

    public CollapsibleViewHigh(Context context) {
        this(context, null);
    }

    public CollapsibleViewHigh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleViewHigh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.include_layout_collapsible_high, this);
        mContext = context;
        ll_open_text = (LinearLayout) this.findViewById(R.id.ll_open_text);
        ll_close_text = (LinearLayout) this.findViewById(R.id.ll_close_text);
        tv_title = (CollapsibleTextView) this.findViewById(R.id.tv_title);
        tv_title_all = (TextView) this.findViewById(R.id.tv_title_all);
        ll_open_text.setOnClickListener(this);
        ll_close_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Expanding shows the full text and the collapse control and hides the collapsed text and
        // the expand control; collapsing reverses all four.
        if (id == R.id.ll_open_text) {
            tv_title_all.setVisibility(VISIBLE);
            tv_title.setVisibility(GONE);
            ll_open_text.setVisibility(GONE);
            ll_close_text.setVisibility(VISIBLE);
        } else if (id == R.id.ll_close_text) {
            tv_title_all.setVisibility(GONE);
            tv_title.setVisibility(VISIBLE);
            ll_open_text.setVisibility(VISIBLE);
            ll_close_text.setVisibility(GONE);
        }
    }

    public void setText(String title) {
        String sub_title = title;
        subTitle = sub_title;
        tv_title.setFullString(sub_title);
        tv_title_all.setText(sub_title);
        try {
            // The count is read after layout, since getLineCount needs a laid-out view; with
            // maxLineCount 2, three lines show the expand control and two or fewer hide it.
            tv_title.post(() -> {
                lineCount = tv_title.getLineCount();
                if (lineCount > maxLineCount) {
                    ll_open_text.setVisibility(View.VISIBLE);
                } else {
                    ll_open_text.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            Logs.error(e);
        }
        try {
            Context tempContext = tv_title.getContext();
            if (tempContext != null) {
                String finalSub_title = sub_title;
                // Both listeners are replaced on each setText and capture its string, so a long
                // press copies the latest title; returning false leaves the event unconsumed.
                tv_title.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LxUtils.copyContent(tempContext, finalSub_title, "");
                        return false;
                    }
                });
                tv_title_all.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LxUtils.copyContent(tempContext, finalSub_title, "");
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            Logs.error(e);
        }
    }

}
