/*
 * Shows a transparent popup at the top of the screen that lists hot questions in a vertical
 * RecyclerView. The constructor builds the view, attaches an adapter over list_data and sends one
 * request for the list at once. On status 0 the response's data array replaces list_data's
 * contents and the adapter redraws; otherwise the server message appears as a short toast. show
 * displays it with a slide-up.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterHotIssue;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;

import razerdp.basepopup.BasePopupWindow;

public class PopHotIssue extends BasePopupWindow {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter is given this same array, so the callback refills it in place, and
     * notifyDataSetChanged then shows the new rows.
     */
    JSONArray list_data = new JSONArray();

    public PopHotIssue(Context context) {
        super(context);
        // setContentView comes before recyclerView is used, because the field is only assigned
        // when onViewCreated binds the inflated layout.
        setContentView(R.layout.popup_hot_issue);
        // With no mask and a transparent background, the screen behind stays visible around the
        // list.
        setOverlayNavigationBar(false);
        setOverlayMask(false);
        setBackgroundColor(Color.TRANSPARENT);
        setPopupGravity(Gravity.TOP);

        AdapterHotIssue adapterHotIssue = new AdapterHotIssue(context, list_data);
        recyclerView.setAdapter(adapterHotIssue);
        recyclerView.setLayoutManager(new XLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The request starts at construction with null parameters, so each new instance fetches
        // afresh. The list stays empty until the response arrives.
        LxRequest.getInstance().request(context, WebUrl.CHAT_HOT_ISSUE, null,
                new InterfaceLxResultBack() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        int flag = JsonUtils.getJsonInteger(jsonObject, "status");
                        if (flag == 0) {
                            // Clearing before addAll replaces the rows instead of appending to
                            // them.
                            list_data.clear();
                            list_data.addAll(JsonUtils.getJsonArray(jsonObject, "data"));
                            adapterHotIssue.notifyDataSetChanged();
                        } else {
                            ToastUtils.toastShort(JsonUtils.getJsonString(jsonObject, "message"));
                        }
                    }
                });


    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }


    /**
     * Slides in from h pixels below over 300 ms; the dismiss animation reverses the path.
     */
    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, h,
                Animation.ABSOLUTE, 0);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, h);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    public void show() {
        showPopupWindow();
    }


    private OnOrderListener listener;

    public interface OnOrderListener {
        void onSelect(int order);
    }

    public void setListener(OnOrderListener listener) {
        this.listener = listener;
    }
}
