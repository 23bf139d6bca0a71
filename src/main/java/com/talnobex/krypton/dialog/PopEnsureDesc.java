/*
 * Shows a popup that slides up and lists a JSONArray of descriptions in a RecyclerView using
 * AdapterEnsureDescList. The constructor can fill the list right after setContentView because
 * onViewCreated binds recyclerViewDesc during that call. Clicks on btn_left, ll_dismiss and
 * ll_dismiss2 close the popup, while ll_content and ll_dismiss3 receive clicks only so that they
 * do not close it.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterEnsureDescList;
import com.talnobex.krypton.utils.ClickUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopEnsureDesc extends BasePopupWindow {
    @BindView(R.id.recyclerViewDesc)
    RecyclerView recyclerViewDesc;

    public PopEnsureDesc(Context context, JSONArray descList) {
        super(context);
        setContentView(R.layout.pop_ensure_desc);
        setOverlayMask(true);

        // recyclerViewDesc is already bound at this point, because setContentView calls
        // onViewCreated.
        AdapterEnsureDescList adapter = new AdapterEnsureDescList(context, descList);
        recyclerViewDesc.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewDesc.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.btn_left, R.id.ll_dismiss, R.id.ll_dismiss2, R.id.ll_dismiss3, R.id.ll_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
            case R.id.ll_dismiss:
            case R.id.ll_dismiss2:
                // A tap that ClickUtils.isFastClick() flags is ignored, and the popup stays open.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                dismiss();
                break;
            case R.id.ll_content:
            case R.id.ll_dismiss3:
                // 只拦截点击，不关闭弹窗
                ClickUtils.isFastClick();
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation(int i, int i1) {
        // Moves the content up from the given vertical offset over 300 ms; the dismiss animation
        // goes back the same distance.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, i1, 0);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int i, int i1) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,  0, i1);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    public void show() {
        showPopupWindow();
    }
}
