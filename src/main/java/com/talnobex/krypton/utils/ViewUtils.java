package com.talnobex.krypton.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.talnobex.krypton.base.LxApplication;

import java.util.List;

/**
 * View helpers: unit conversion, edit-text helpers and paging a reply into a list.
 */
public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Height in dp of a goods list's big image: the screen width minus 24dp, at 300:170. */
    public static int getFirstImageHeight() {
        return (LxApplication.getInstance().width_dp - 24) * 170 / 300;
    }

    /** The text as typed, not trimmed. */
    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    /** Sets the text and puts the cursor at its end. */
    public static void setEdText(EditText editText, String text) {
        editText.setText(text);
        setEdSelect(editText);
    }

    public static void setEdSelect(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /** Caps the input at max characters and shows "count/max" in numView. */
    public static void setEdTextNum(EditText editText, final TextView numView, final int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        numView.setText(editText.getText().length() + "/" + max);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                numView.setText(s.length() + "/" + max);
            }
        });
    }

    /** Shows the clear icon while the field has text; tapping it empties the field. */
    public static void setMobileClear(final EditText editText, final ImageView clearView) {
        clearView.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /** Colours the last occurrence of highlight inside text. */
    public static void setHighlightText(TextView textView, String text, String highlight, int colorRes) {
        SpannableString spannable = new SpannableString(text);
        int start = text.lastIndexOf(highlight);
        if (start >= 0) {
            int color = textView.getContext().getResources().getColor(colorRes);
            spannable.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    /** One line of text is centred, several lines are left-aligned (decided after layout). */
    public static void setTextGravity(final TextView textView) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setGravity(textView.getLineCount() > 1 ? Gravity.START : Gravity.CENTER_HORIZONTAL);
            }
        });
    }

    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /** Background alpha follows the scroll offset: 0 at the top, opaque from 255px down. */
    public static void setViewBackgroundAlpha(View view, int scrollY) {
        Drawable background = view.getBackground();
        if (background != null) {
            background.mutate().setAlpha(Math.max(0, Math.min(255, scrollY)));
        }
    }

    /**
     * Puts one page of a reply into list. page is the page number after it was advanced for the
     * request, so 2 (or less) means the first page: the list is replaced instead of extended. The
     * empty view shows while the list is empty, load-more stays on while pages still bring items,
     * and the refresh / load-more animations are finished.
     */
    public static void setListData(List<Object> listNew, List<Object> list, int page, View emptyView, RefreshLayout refreshLayout) {
        if (page <= 2) {
            list.clear();
        }
        boolean hasNew = listNew != null && !listNew.isEmpty();
        if (hasNew) {
            list.addAll(listNew);
        }
        if (emptyView != null) {
            emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(hasNew);
        }
    }
}
