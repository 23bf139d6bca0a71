package com.talnobex.krypton.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterFilterNormal;
import com.talnobex.krypton.utils.RecyclerItemClickListener;

import razerdp.basepopup.BasePopupWindow;

/**
 * Business (category) drop-down under the goods list's filter bar: the categories' "title" as
 * chips, the current one highlighted. A tap reports the category's index; the caller closes the
 * popup.
 */
public class PopFilterCate extends BasePopupWindow {
    private AdapterFilterNormal adapter;
    private OnItemClickListener listener;

    public PopFilterCate(Context context, JSONArray list, int selection) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setBackgroundResource(R.color.color_white);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new AdapterFilterNormal(context, list);
        adapter.setSelection(selection);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelection(position);
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        }));
        setContentView(recyclerView);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setSelection(int selection) {
        adapter.setSelection(selection);
    }

    public void show(View anchor) {
        showPopupWindow(anchor);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
