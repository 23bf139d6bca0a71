/*
 * Shows a two-column grid of list items fetched page by page from the video-list endpoint, with
 * pull-to-refresh, load-more and an empty-state view. Pull-to-refresh and refresh() set the page
 * counter back to 1, while load-more keeps it. getList sends the request and advances the counter
 * straight away. The reply arrives on the UI handler, which merges the list into the shared
 * list_data array that the adapter renders, or steps the counter back when the status is non-zero.
 */
package com.talnobex.krypton.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterCheckList;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class FragmentCheck extends BaseFragment {

    private View view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    /**
     * Next page to request. Once getList has run it is one ahead of the page in flight, e.g. 2
     * after the first request for page 1.
     */
    private int input_page = 1;

    /**
     * Backing array shared with the adapter. The handler changes it in place and then tells the
     * adapter to redraw.
     */
    private JSONArray list_data = new JSONArray();
    private AdapterCheckList adapter;
    private OnTabChangeListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_check, container, false);
        ButterKnife.bind(this, view);
        // The grid and its adapter are set up before the first fetch, so the reply has a list and
        // adapter to fill.
        initView();
        return view;
    }

    private void initView() {
        initRecyclerView();
        getList();
    }

    @OnClick({R.id.iv_top, R.id.tv_release_game})
    public void click(View v) {
        if (v.getId() == R.id.iv_top) {
            // Repeated quick taps are dropped so the page opens only once.
            if (ClickUtils.isFastClick()) return;
            WebJumpUtils.goH5(mContext, WebUrl.H5_ORDER_FAST);
        }
    }

    private void initRecyclerView() {
        adapter = new AdapterCheckList(getActivity(), list_data);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over from page 1. Load-more below keeps the counter, so it asks
                // for the following page.
                input_page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList();
            }
        });
    }

    public void getList() {
        JSONObject object = new JSONObject();
        object.put("page", input_page);
        // The fastjson parameters are wrapped in a fastjson2 object for the request, and the reply
        // is delivered through handler.
        LxRequest.getInstance().request(getActivity(), WebUrl.VIDEO_LIST, new com.alibaba.fastjson2.JSONObject(object), handler,
                1, false);
        // The counter advances as soon as the request is sent, not when it succeeds.
        input_page++;
    }

    public void refresh() {
        input_page = 1;
        getList();
    }

    private Handler handler = new UiHandler<FragmentCheck>(this, msg -> {
        // Only messages whose what is 2146 are processed. Any other message is ignored.
        if (msg.what == 2146) {
            JSONObject obj = new JSONObject((com.alibaba.fastjson2.JSONObject) msg.obj);
            if (JsonUtils.getJsonInteger(obj, "status") == 0) {
                JSONArray data = JsonUtils.getJsonArray(JsonUtils.getJsonObject(obj, "data"), "list");
                // input_page is already one past the fetched page here, e.g. 2 when page 1 has
                // just arrived.
                ViewUtils.setListData(data, list_data, input_page, llEmptyView, refreshLayout);
                adapter.notifyDataSetChanged();
            } else {
                // A failed page is asked for again on the next load-more.
                input_page--;
                // Both indicators are stopped because the failed request may have come from either
                // a refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    });

    /**
     * Stores the listener that takes tab index changes.
     */
    public void setTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTabChangeListener {
        void onChange(int index);
    }
}
