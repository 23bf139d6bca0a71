/*
 * Shows transaction records page by page: pull-to-refresh starts again at page 1, and load-more
 * asks for the next page. input_page holds the page the next request will send. getList raises it
 * as soon as the request is queued and lowers it again when a reply fails. A successful reply
 * passes the new list, the page number and both views to ViewUtils.setListData, then turns
 * load-more off once the rows held reach the server's pagination total.
 */
package com.talnobex.krypton.ui.my;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterFinanceList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 交易明细
 */
public class FinanceListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    private AdapterFinanceList adapter;
    private JSONArray list_data = new JSONArray();
    /**
     * Page number the next getList call sends; starts at 1.
     */
    private int input_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_recycler_view);
        setTitle("交易明细");

        initRecyclerView();
        getList();
    }

    private void initRecyclerView() {
        // 初始化适配器
        adapter = new AdapterFinanceList(this, list_data);
        // 初始化recyclerView
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // 下拉刷新 与 上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the call so that a refresh always asks for the first page;
                // load-more below leaves the counter as it is.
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
        JSONObject input = new JSONObject();
        input.put("page", input_page);
        OkRequest.getInstance().request(this, WebUrl.MWP_FINANCE_LIST, input, new HttpInterface.onResult() {
            @Override
            public void onResult(int state_code, JSONObject json_data, String msg) {
                if (state_code == 0) {
                    // input_page is read here as it stands when the reply runs, not as it was when
                    // the request was built.
                    ViewUtils.setListData(JsonUtils.getJsonArray(json_data, "list"), list_data, input_page, ll_empty_view, refreshLayout);
                    adapter.notifyDataSetChanged();

                    JSONObject pagination = JsonUtils.getJsonObject(json_data, "pagination");
                    // Example: with a total of 25 and 20 rows held, load-more stays on; once 25
                    // rows are held, it is switched off.
                    if(list_data.size() >= JsonUtils.getJsonInteger(pagination, "total")){
                        refreshLayout.setEnableLoadMore(false);
                    }else{
                        refreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    // A failed page is asked for again on the next load-more.
                    input_page--;
                    // Both indicators are stopped because either a refresh or a load-more may have
                    // started this request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });

        // This runs right after the request is queued and does not wait for the reply; a failed
        // reply steps it back.
        input_page++;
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
