/*
 * Lists violation records fetched page by page and opens the payment screen for the row tapped.
 * input_page is the page the next call sends. It is raised right after the request is queued,
 * lowered on a failed reply, and reset to 1 on refresh. The screen stays registered on EventBus
 * while it is alive and closes itself when an event of type EVENT_FINISH_FINES_LIST arrives, so
 * another screen can dismiss it.
 */
package com.talnobex.krypton.ui.my;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterFinesList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.pay.PayActivity;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 处理违规列表
 */
public class FinesListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    private AdapterFinesList adapter;
    private JSONArray list_data = new JSONArray();
    private int input_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_recycler_view);
        setTitle("处理违规");

        // Guarded because EventBus throws if the same subscriber is registered twice; onDestroy
        // does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initRecyclerView();
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        // Any other event type that reaches this screen is ignored.
        if (event.getType().equals("EVENT_FINISH_FINES_LIST")) {
            finish();
        }
    }

    /**
     * 初始化 recyclerview
     */
    private void initRecyclerView() {
        adapter = new AdapterFinesList(this, list_data);
        // 初始化recyclerView
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Load-more starts off, and this class itself has no call that turns it back on.
        refreshLayout.setEnableLoadMore(false);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again at page 1; load-more below keeps the current counter.
                input_page = 1;
                getList();
            }
        });
        // 上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList();
            }
        });

        adapter.setInterfaceListener(new AdapterFinesList.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject json_data) {
                //交罚处理
                startActivity(PayActivity.class, "come_from", "2",
                        "id", JsonUtils.getJsonString(json_data, "id"),
                        "price", JsonUtils.getJsonString(json_data, "price"));
            }
        });
    }

    public void getList() {
        JSONObject input = new JSONObject();
        input.put("page", input_page);
        OkRequest.getInstance().request(this, WebUrl.MWP_FINES_LIST, input, new HttpInterface.onResult() {
            @Override
            public void onResult(int state_code, JSONObject json_data, String msg) {
                if (state_code == 0) {
                    // input_page is read as it stands when this reply runs.
                    ViewUtils.setListData(JsonUtils.getJsonArray(json_data, "list"), list_data, input_page, ll_empty_view, refreshLayout);
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed page is asked for again on the next load-more.
                    input_page--;
                    // Either indicator may be running, so both are stopped on failure.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });

        // Raised without waiting for the reply; the failure branch above lowers it again.
        input_page++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in onCreate, so the finished screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
