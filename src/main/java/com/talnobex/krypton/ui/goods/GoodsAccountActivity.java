/*
 * Lists the user's game accounts that can be put up for sale, and sends a tapped account either to
 * an H5 goods-creation page or to a warning dialog. onCreate registers with EventBus, sets up the
 * list through initRecyclerView, then calls getList. The reply reaches the UiHandler as message
 * 2146, which merges its "data" array into list_data through ViewUtils.setListData and refreshes
 * the adapter. The adapter and the item-click handler read the same list_data instance. The
 * confirm button opens a game picker that leads to the creation page without an account, and an
 * EVENT_FINISH_FINES_LIST event closes the screen.
 */
package com.talnobex.krypton.ui.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGoodsAccountList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopMoreGame;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsAccountActivity extends BaseActivity {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty_view) LinearLayout ll_empty_view;

    private AdapterGoodsAccountList adapter;
    /**
     * Shared by the adapter and the click handler and never reassigned, so a refresh has to change
     * this array in place for the list to show new rows.
     */
    private JSONArray list_data = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_account_list);
        setTitle("选择账号");

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must come before getList, because the reply path calls adapter.notifyDataSetChanged and
        // the adapter is only created here.
        initRecyclerView();

        getList();
    }

    @OnClick({R.id.btn_sure})
    public void onClick(View view){
        if(view.getId() == R.id.btn_sure){
            PopMoreGame pop = new PopMoreGame(mContext, LxKeys.GAME_TYPE_NORMAL);
            pop.show();

            // The picked game's "id" is appended as a path segment, so id "12" opens
            // H5_GOODS_CREATE + "/12" with no account attached.
            pop.setGameItemClickListener((sort_data) -> {
                String id = JsonUtils.getJsonString(sort_data , "id");

                WebJumpUtils.goH5(mContext, WebUrl.H5_GOODS_CREATE + "/" + id);
            });
        }
    }

    /**
     * 接收事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        // Other event types are ignored; only this one closes the screen.
        if (event.getType().equals("EVENT_FINISH_FINES_LIST")) {
            finish();
        }
    }

    private void initRecyclerView(){
        adapter = new AdapterGoodsAccountList(this, list_data);
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // No paging: pull-to-refresh calls getList again and fetches the whole list each time.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getList();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The touch position is used directly as an index into list_data, which only works
                // while the adapter shows exactly those rows in the same order.
                JSONObject jsonObject = JsonUtils.getJsonObject(list_data, position);

                // Only an "is_create" value of exactly "Y" allows creation; any other or missing
                // value shows the warning instead. For game_id "5", type "2" and id "9" the page
                // opened is H5_GOODS_CREATE + "/5?type=2&account_id=9".
                if("Y".equals(JsonUtils.getJsonString(jsonObject , "is_create"))){
                    String game_id = JsonUtils.getJsonString(jsonObject , "game_id");
                    String type = JsonUtils.getJsonString(jsonObject , "type");
                    String account_id = JsonUtils.getJsonString(jsonObject , "id");

                    WebJumpUtils.goH5(mContext, WebUrl.H5_GOODS_CREATE + "/" + game_id + "?type=" + type + "&account_id=" + account_id);
                }else{
                    PopWarming pop = new PopWarming(mContext, "提示");
                    pop.setDesc("该账号已申请过上架，请前往我的-我的出售进行操作。");
                    pop.setSureText("前往我的出售");
                    pop.setButtonType(1);
                    pop.setListener(new PopWarming.OnOperationListener() {
                        @Override
                        public void onSure() {
                            WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_LIST);
                        }

                        // Cancel takes no action of its own.
                        @Override
                        public void onCancel() {

                        }
                    });
                    pop.show();
                }
            }
        }));

    }

    /**
     * Receives the list request's reply; any message other than 2146 is ignored.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case 2146:
                    JSONObject obj = (JSONObject) msg.obj;

                    // A non-zero status leaves list_data and the adapter as they were, and this
                    // handler shows no message.
                    if(JsonUtils.getJsonInteger(obj , "status") == 0){
                        JSONArray jsonArray = JsonUtils.getJsonArray(obj , "data");
                        Logs.tag("list_temp  = " + jsonArray.size());
                        ViewUtils.setListData(jsonArray, list_data, 2, ll_empty_view, refreshLayout);
                        Logs.tag("list_data  = " + list_data.size());

                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    });

    public void getList(){
        JSONObject params = new JSONObject();
        // Sends empty parameters; the reply is delivered to handler above.
        LxRequest.getInstance().request(this, WebUrl.GOODS_MY_SELL ,params , handler , 1 , false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
