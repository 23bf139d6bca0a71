/*
 * Shows a title collapsed to a few lines with expand and collapse controls, switching between a
 * collapsed CollapsibleTextView and a full TextView that hold the same string. setText fills both,
 * then after layout reads the collapsed line count to decide whether the expand control appears.
 * onClick flips which title and control is visible, while very long titles open a dialog instead.
 * Long-pressing either title passes the shown string to a copy helper.
 */
package com.talnobex.krypton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.dialog.PopGoodsBuyRule;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxUtils;

/**
 * 支持展开收起的textview
 */
public class CollapsibleView extends LinearLayout implements View.OnClickListener {
    private CollapsibleTextView tv_title;
    private TextView tv_title_all;
    private LinearLayout ll_open_text;
    private LinearLayout ll_close_text;
    private TextView tv_tag_can_bp;

    /**
     * lineCount is written only by the callback posted in setText, so it stays 0 until that
     * callback runs; maxLineCount is the count above which the expand control shows.
     */
    private int lineCount;
    private int maxLineCount = 2;

    private Context mContext;

    private String subTitle;

    public CollapsibleView(Context context) {
        this(context, null);
    }

    public CollapsibleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.include_layout_collapsible, this);
        mContext = context;
        tv_tag_can_bp = (TextView) this.findViewById(R.id.tv_tag_can_bp);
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
        if (id == R.id.ll_open_text) {
            // Titles measuring more than 10 lines open in a PopGoodsBuyRule dialog with its button
            // hidden, and the inline views stay as they were.
            if (lineCount > 10) {
                PopGoodsBuyRule confirmDialog = new PopGoodsBuyRule(mContext);
                confirmDialog.setBtnVisibility(false);
                confirmDialog.setRuleContent("商品标题", subTitle);
                confirmDialog.show();
                return;
            }
            // Expanded state shows the full text and the collapse control and hides the collapsed
            // text and the expand control; the close branch reverses all four.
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
        setText(title, false);
    }

    public void setText(String title, boolean showTagTwo) {
        String sub_title = title;
        // Only this branch touches the tag's visibility, so a later call with false leaves it as
        // it was; the padded string is what gets stored, shown and copied.
        if (showTagTwo) {
            sub_title = "　　　　" + title;
            tv_tag_can_bp.setVisibility(View.VISIBLE);
        }
        subTitle = sub_title;
        tv_title.setFullString(sub_title);
        tv_title_all.setText(sub_title);
        try {
            // getLineCount needs a laid-out view, so the check runs after layout; with
            // maxLineCount 2, a 3-line title shows the expand control and a 2-line one hides it.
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
                // Each call replaces both long-click listeners, which capture this call's string;
                // returning false leaves the long click unconsumed.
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
