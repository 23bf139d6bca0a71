/*
 * Shows a paged list of system notifications and turns a tap on one into navigation. onCreate sets
 * the layout, posts an event on the default EventBus, sets the title, wires the list and asks for
 * the first page. getList sends the current page number and moves input_page forward at once. When
 * the reply comes, it hands the returned list to ViewUtils.setListData and redraws, or steps the
 * page back on failure. Pull-to-refresh resets the page to 1, while load more reuses the advanced
 * page. Each tap reads jump and value from the item and picks a web page, a screen or a request.
 */
package com.talnobex.krypton.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterSystemMsgList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.goods.GoodsPosterActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.FinanceListActivity;
import com.talnobex.krypton.ui.my.FinesListActivity;
import com.talnobex.krypton.ui.my.WalletActivity;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

public class MessageSystemActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    /**
     * Passed to the adapter at creation and to setListData on each successful reply; the field is
     * never reassigned, so both work on one array.
     */
    private JSONArray list_data = new JSONArray();
    private AdapterSystemMsgList adapter;
    /**
     * Page to request next, starting at 1; getList advances it as soon as a request is sent.
     */
    private int input_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_recycler_view);
        // Posts an IEvent named EVENT_FINISH_PUSH_ACTIVITY with an empty second argument to the
        // default bus, before any of this screen's views are wired.
        EventBus.getDefault().post(new IEvent("EVENT_FINISH_PUSH_ACTIVITY", ""));
        setTitle("系统通知");
        // The list and its listeners must exist before getList, since the reply handler uses
        // adapter and refreshLayout.
        initRecyclerView();
        getList();
    }


    //初始化RecyclerView
    private void initRecyclerView() {
        adapter = new AdapterSystemMsgList(this, list_data);
        // Vertical and not reversed, so the first item of list_data sits at the top.
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Every tap first reports a click with the item's title and id, then branches on jump.
        // Depending on the branch, value serves as an id, a path part, a full address or a
        // category.
        adapter.setInterfaceListener(new AdapterSystemMsgList.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject jsonObject) {
                String title = JsonUtils.getJsonString(jsonObject, "title");
                String id = JsonUtils.getJsonString(jsonObject, "id");
                String value = JsonUtils.getJsonString(jsonObject, "value");
                String jump = JsonUtils.getJsonString(jsonObject, "jump");
                TjUtils.get().reportClick(mContext, "普通点击", "系统通知", "查看详情", "", "", title, id,
                        "", "系统通知", "消息页", "", "", "", "");
                // Some branches append value straight to the base URL, while bid and service
                // detail put a slash before it. With jump bid_detail and value 123, the page
                // opened is H5_BID_DETAIL + "/123".
                if ("estimate_detail".equals(jump)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_RESULT_NORMAL + value);
                } else if ("estimate_high_detail".equals(jump)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_RESULT_HIGH + value);
                } else if ("goods_picture".equals(jump)) {

                    JSONObject params = new JSONObject();
                    params.put("id", value);
                    // This branch asks the server for the goods status first and opens the poster
                    // screen only if the request succeeds and status is 8. Any other code or
                    // status ends the tap silently.
                    OkRequest.getInstance().request(weak.get(), WebUrl.MWP_GOODS_GET_STATUS, params, new HttpInterface.onResult() {
                        @Override
                        public void onResult(int code, JSONObject data, String msg) {
                            if (code == 0 && JsonUtils.getJsonInteger(data, "status") == 8) {
                                Intent intent = new Intent(mContext, GoodsPosterActivity.class);
                                intent.putExtra("goods_id", value);
                                startActivity(intent);
                            }

                        }
                    });

                } else if ("bid_detail".equals(jump)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_BID_DETAIL + "/" + value);
                } else if ("bid_recycle_detail".equals(jump)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_BID_DETAIL_NEW + "/" + value);
                } else if ("my_goods".equals(jump)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_GOODS_SELL);
                } else if ("fines".equals(jump)) {
                    Intent intent = new Intent(mContext, FinesListActivity.class);
                    startActivity(intent);
                } else if ("h5".equals(jump)) {
                    // For h5, value is the whole address and title is passed along; the other goH5
                    // calls build on a fixed base from WebUrl.
                    WebJumpUtils.goH5(mContext, value, title, true);
                } else if ("bargain_from_me".equals(jump)) {
                    //我发起的议价
                    WebJumpUtils.goH5(mContext, WebUrl.H5_BARGAIN_LIST_BUYER);
                } else if ("bargain_to_me".equals(jump)) {
                    //我收到的议价
                    WebJumpUtils.goH5(mContext, WebUrl.H5_BARGAIN_LIST_SELLER);
                } else if ("my_goods_fail".equals(jump)) {
                    //我的申请失败商品
                    WebJumpUtils.goH5(mContext, WebUrl.H5_GOODS_SELL+"?goods_status=2");
                } else if ("my_goods_upper".equals(jump)) {
                    //我的上架中
                    WebJumpUtils.goH5(mContext, WebUrl.H5_GOODS_SELL+"?goods_status=8");
                } else if ("my_goods_under".equals(jump)) {
                    //我的下架中
                    WebJumpUtils.goH5(mContext, WebUrl.H5_GOODS_SELL+"?goods_status=4");
                } else if ("order_sale_detail".equals(jump)) {
                    //商品售后单详情
                    WebJumpUtils.goH5(mContext, WebUrl.H5_SERVICE_DETAIL + "/" + value+"?type=goods");
                } else if ("middle_sale_detail".equals(jump)) {
                    //外网售后单详情
                    WebJumpUtils.goH5(mContext, WebUrl.H5_SERVICE_DETAIL + "/" + value+"?type=middle");
                } else if ("buy_order_detail".equals(jump)) {
                    //购买订单详情
                    WebJumpUtils.goH5(mContext, WebUrl.H5_ORDER_DETAIL + value+"?type=buy");
                } else if ("sell_order_detail".equals(jump)) {
                    //售卖订单详情
                    WebJumpUtils.goH5(mContext, WebUrl.H5_ORDER_DETAIL + value+"?type=sell");
                } else if ("business_list".equals(jump)) {
                    Intent intent = new Intent(mContext, FinanceListActivity.class);
                    startActivity(intent);
                } else if ("goods_detail".equals(jump)) {
                    //我的商品详情
                    startActivity(GoodsDetailActivity.class, "goods_id", value);
                } else if ("wallet".equals(jump)) {
                    startActivity(WalletActivity.class);
                } else if ("high_team".equals(jump)) {
                    JSONObject teamParams = new JSONObject();
                    teamParams.put("tid", value);
                    // high_team and order_team run the same two steps: a team-info request with
                    // tid, then, only on success, dispatchKf with the same value as im_tid. This
                    // listener overrides only onSuccess, so nothing here handles a failed request.
                    LxRequest.getInstance().requestIm(mContext, WebUrl.RECENT_TEAM_INFO, teamParams, new InterfaceLxResultBack() {
                        @Override
                        public void onSuccess(JSONObject result_data) {
                            JSONObject params = new JSONObject();
                            params.put("im_tid", value);
                            LxRequest.getInstance().dispatchKf(mContext, params);
                        }
                    });
                } else if ("high_appraise".equals(jump)) {
                    // Only a stored isAppraiser of exactly Y opens the list; any other value, a
                    // missing one included, shows the toast.
                    if ("Y".equals(LxStorageUtils.getUserInfo(mContext, "isAppraiser"))) {
                        WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_ORDER_LIST);
                    } else {
                        ToastUtils.toastShort("您目前已经不是鉴定师了");
                    }
                } else if ("order_team".equals(jump)) {
                    JSONObject teamParams = new JSONObject();
                    teamParams.put("tid", value);
                    LxRequest.getInstance().requestIm(mContext, WebUrl.RECENT_TEAM_INFO, teamParams, new InterfaceLxResultBack() {
                        @Override
                        public void onSuccess(JSONObject result_data) {
                            JSONObject params = new JSONObject();
                            params.put("im_tid", value);
                            LxRequest.getInstance().dispatchKf(mContext, params);

                        }
                    });
                } else if ("my_sell_order".equals(jump)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_ORDER_SELL_LIST);
                } else if ("my_buy_order".equals(jump)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_ORDER_BUY_LIST);
                } else if ("violation_handle".equals(jump)) {
                    startActivity(FinesListActivity.class);
                } else if ("game".equals(jump)) {
                    KjsUtils.goCategory(mContext, value);
                } else if ("home".equals(jump)) {
                    // jump itself becomes go_type, so MainActivity gets home, estimate_home or
                    // estimate unchanged.
                    startActivity(MainActivity.class, "go_type", jump);
                } else if("estimate_home".equals(jump) || "estimate".equals(jump)) {
                    startActivity(MainActivity.class, "go_type", jump);
                } else if("question_list".equals(jump)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_QUICK_LIST);
                } else {
                    // An unknown jump gets the toast only when StringUtil.isNotNull accepts it;
                    // otherwise the tap ends after the click report.
                    if(StringUtil.isNotNull(jump)) {
                        ToastUtils.toastShort("暂不支持此功能！");
                    }
                }
            }
        });
        //刷新方法
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes this request ask for the first page again, just like the
                // load in onCreate.
                input_page = 1;
                getList();
            }
        });

        //加载更多方法
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // input_page is not changed here because it already holds the next page after the
                // previous getList advanced it. For example, it holds 3 after pages 1 and 2 have
                // loaded.
                getList();
            }
        });
    }

    /**
     * Returns before the reply arrives, and the page sent is input_page as it was on entry. A
     * failure after sending page 3 therefore moves the counter from 4 back to 3.
     */
    public void getList() {
        JSONObject params = new JSONObject();
        params.put("page", input_page);
        OkRequest.getInstance().request(this, WebUrl.MWP_MESSAGE_SYSTEM_LIST, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String msg) {
                if (code == 0) {
                    // input_page is read when the reply arrives, after getList has already raised
                    // it, so setListData sees the page number plus one; for example, the first
                    // load of page 1 passes 2.
                    ViewUtils.setListData(JsonUtils.getJsonArray(data, "list"), list_data, input_page, ll_empty_view, refreshLayout);
                    // The adapter is redrawn in full after every successful page, whether the
                    // request came from a refresh or a load more.
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed request leaves the list as it is, ends the refresh state and steps
                    // the page counter back.
                    input_page--;
                    // Both finish calls run because this path does not know whether a refresh or a
                    // load more started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // Runs before the reply; a failed reply steps it back, so the next load more asks again.
        input_page++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view each time the screen comes to the front, not only on first open.
        TjUtils.get().reportPageView(mContext, "系统通知", "消息", "", "", "", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores this screen's title with TjUtils each time the screen is paused.
        TjUtils.get().setActivityLastInterReferDetail("系统通知");
    }
}
