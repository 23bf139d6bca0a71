/*
 * Shows a vertical list backed by an image adapter over a JSON array. initView gives the adapter a
 * fresh, empty array and attaches a row-tap listener whose handler does nothing. The screen
 * inflates activity_environment and binds only that layout's RecyclerView.
 */
package com.talnobex.krypton.ui.demo;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterImageList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.widget.XLinearLayoutManager;

public class ImageTestActivity extends BaseActivity {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private AdapterImageList adapter;
    private JSONArray list_url = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);
        initView();
    }

    private void initView() {
        setTitle("图片测试");

        // Replaces the array created at the field, so the adapter built next holds this same
        // instance as list_url.
        list_url = new JSONArray();

        adapter = new AdapterImageList(mContext,list_url);
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            // Tap handler is empty, so selecting a row has no effect.
            @Override
            public void onItemClick(View view, int position) {
            }
        }));
    }
}
