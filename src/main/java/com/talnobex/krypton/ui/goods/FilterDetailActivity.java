/*
 * Collects a goods filter in a right-hand drawer and posts the result as one EventBus event.
 * onCreate reads the earlier area/server choice, the property list and the earlier price and flag
 * choices from intent extras. It builds grid adapters, restores those selections and opens the
 * drawer after a short delay; closing the drawer finishes the activity. A price is held in one of
 * two ways: as a preset index into list_price, with input_price_start/end, or as typed text in the
 * *_input fields, and choosing one clears the other. OnClick toggles the Y/N flags, resets
 * everything, or builds and posts the filter object and then finishes.
 */
package com.talnobex.krypton.ui.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterFilterDetail;
import com.talnobex.krypton.adapter.AdapterFilterNormal;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.JsonConstants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FilterDetailActivity extends BaseActivity {

    @BindView(R.id.drawerLayout) DrawerLayout drawer_layout;          //侧滑布局

    @BindView(R.id.rv_price) RecyclerView rv_price;              //价格选择
    @BindView(R.id.rv_detail) RecyclerView rv_detail;              //属性值选择
    @BindView(R.id.ed_price_start) EditText ed_price_start;         //价格开始输入框
    @BindView(R.id.ed_price_end) EditText ed_price_end;           //价格结束输入框
    @BindView(R.id.tv_indemnity) TextView tv_indemnity;           //是否赔付-是
    @BindView(R.id.tv_indemnity_no) TextView tv_indemnity_no;        //是否赔付-否
    @BindView(R.id.tv_is_great_yes) TextView tv_is_great_yes;        //是否包赚-是
    @BindView(R.id.tv_is_great_no) TextView tv_is_great_no;         //是否包赚-否
    @BindView(R.id.rv_area) RecyclerView rv_area;                      //大区列表
    @BindView(R.id.rv_server) RecyclerView rv_server;                   //分区列表
    @BindView(R.id.tv_server) TextView tv_server;                     //分区标题

    private AdapterFilterNormal adapter_price;      //价格适配器
    /**
     * Preset price ranges; each item is read for "price_start" and "price_end", and its position
     * is what index_price points at.
     */
    private JSONArray list_price = new JSONArray();     //价格列表

    private AdapterFilterDetail adapter_detail;         //属性值适配器
    /**
     * This uses fastjson2 types, unlike the other lists. The same array object is given to the
     * detail adapter, cleared in place by clearDetail and put as-is under "property" on confirm,
     * so the selections stored in it are what gets sent.
     */
    private com.alibaba.fastjson2.JSONArray list_data = new com.alibaba.fastjson2.JSONArray();      //属性列表

    private String game_id = "";                        //游戏id
    private String come_from = "";                      //区分是搜索还是大厅

    private JSONObject object_filter_price = new JSONObject();      //用户之前选择的价格
    private String input_price_start = "";                      //价格区间-开始(JSON配置)
    private String input_price_end = "";                        //价格区间-结束(JSON配置)
    /**
     * Text typed into the two boxes, kept in step by the text watchers; on confirm it takes
     * priority over a preset.
     */
    private String input_price_start_input = "";                //价格区间-开始(手动输入)
    private String input_price_end_input = "";                  //价格区间-结束(手动输入)
    /**
     * -1 means no preset price is selected.
     */
    private int index_price = -1;                               //价格区间索引

    /**
     * "Y", "N" or "" for no preference; OnClick cycles between these and initIndemnityOrGreat
     * draws them.
     */
    private String input_is_indemnity = "";                     //是否保赔
    private String input_is_great = "";                         //是否包赚
    /**
     * Empty until restored or picked; setAreaSelect calls equals on it, so it must not be null.
     */
    private String input_area_id = "";                          //选择的大区
    private String input_server_id = "";                        //选择的分区

    private AdapterFilterNormal adapterFilterArea;               //大区选择
    private AdapterFilterNormal adapterFilterServer;              //分区选择
    private JSONArray list_area = new JSONArray();              //大区列表
    private JSONArray list_server = new JSONArray();            //分区列表

    private JSONObject object_filter_server = new JSONObject();     //用户之前选择的分区
    /**
     * -1 means no server is selected; setServerDetail compares against it to toggle a selection
     * off.
     */
    private int index_server = -1;                              //分区选择索引

    /**
     * Also carries the delayed Runnable that opens the drawer in initDrawLayout.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case 2146:
                    JSONObject result = (JSONObject) msg.obj;
                    JsonUtils.getJsonInteger(result, "status");
                    break;
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filrter_detail);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setBarTextColor(this, true, true);

        // The area/server setup runs before initView, and both read their data from the same
        // intent.
        initViewServer();
        initView();
    }

    //初始化区服
    private void initViewServer() {
        //大区、分区列表
        list_area = JSONArray.parseArray(JsonUtils.parseJsonArray(LxUtils.getIntentString(getIntent(), "init_data_server")).toString());
        //获取之前区服的选择
        object_filter_server = JSONObject.parseObject(JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(), "object_filter_server")).toString());
        input_area_id = JsonUtils.getJsonString(object_filter_server, "area_id");
        input_server_id = JsonUtils.getJsonString(object_filter_server, "server_id");

        // Both adapters must exist before setAreaSelect and setServerSelect, because setAreaDetail
        // also resets adapterFilterServer's selection.
        initArea();
        initServer();
        initDrawLayout();

        //匹配区服
        setAreaSelect();
        setServerSelect();
    }

    //初始化
    private void initView() {
        come_from = LxUtils.getIntentString(getIntent(), "come_from");
        game_id = LxUtils.getIntentString(getIntent(), "game_id");

        input_is_indemnity = LxUtils.getIntentString(getIntent(), "is_indemnity");
        input_is_great = LxUtils.getIntentString(getIntent(), "is_great");
        // Shared with the detail adapter and sent back unchanged in structure under "property".
        list_data = JsonUtils.parseJsonArray(LxUtils.getIntentString(getIntent(), "init_data"));

        //初始化价格、详细属性等
        initPrice();
        initDetail();

        //初始化是否包赚、保赔
        initIndemnityOrGreat("indemnity");
        initIndemnityOrGreat("great");

        //获取之前的选择
        object_filter_price = JSONObject.parseObject(JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(), "object_filter_price")).toString());
        //匹配选择
        index_price = JsonUtils.getJsonInteger(object_filter_price, "index_price", -1);
        if (index_price != -1) {
            setPrice(index_price, true);
        } else {
            input_price_start_input = JsonUtils.getJsonString(object_filter_price, "price_start");
            input_price_end_input = JsonUtils.getJsonString(object_filter_price, "price_end");

            //保存数据，不清空
            ed_price_start.setText(input_price_start_input);
            ed_price_end.setText(input_price_end_input);
        }

        initDrawLayout();
    }

    /**
     * Areas are shown in a three-column grid. Tapping one selects it and drops the previously
     * chosen server.
     */
    private void initArea() {
        adapterFilterArea = new AdapterFilterNormal(mContext, list_area);
        rv_area.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_area.setAdapter(adapterFilterArea);

        rv_area.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setAreaDetail(position);
                // Cleared after setAreaDetail because the tapped area's server list replaces the
                // old one.
                input_server_id = "";
            }
        }));
    }

    /**
     * Selects an area and loads its servers. A position of -1 is turned into 0, so a failed match
     * or a reset shows the first area. The new server list has no server selected.
     */
    private void setAreaDetail(int position) {
        position = position == -1 ? 0 : position;

        JSONObject server = JsonUtils.getJsonObject(list_area, position);
        adapterFilterArea.setSelection(position);
        input_area_id = JsonUtils.getJsonString(server, "id");

        // list_server is refilled in place instead of replaced, because adapterFilterServer holds
        // this same array object.
        list_server.clear();
        list_server.addAll(JsonUtils.getJsonArray(server, "servers"));
        // The server heading is hidden when the area has no servers.
        if (list_server.size() == 0) {
            tv_server.setVisibility(View.GONE);
        } else {
            tv_server.setVisibility(View.VISIBLE);
        }

        index_server = -1;
        adapterFilterServer.setSelection(-1);
        adapterFilterServer.notifyDataSetChanged();
    }

    private void initServer() {
        adapterFilterServer = new AdapterFilterNormal(mContext, list_server);
        rv_server.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_server.setAdapter(adapterFilterServer);

        rv_server.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setServerDetail(position);
            }
        }));
    }

    /**
     * Tapping the server that is already selected clears the selection. For example, with
     * index_server=1, a tap on 1 gives -1 and a tap on 2 gives 2. input_server_id is then read at
     * the resulting index.
     */
    private void setServerDetail(int position) {
        if (index_server == position) {
            position = -1;
        }
        index_server = position;

        adapterFilterServer.setSelection(position);
        JSONObject server = JsonUtils.getJsonObject(list_server, index_server);
        input_server_id = JsonUtils.getJsonString(server, "id");
    }

    //匹配大区选择
    private void setAreaSelect() {
        // Scans every area without stopping early, so with duplicate ids the last match wins. If
        // nothing matches, -1 is passed on and setAreaDetail selects area 0.
        int position = -1;
        for (int i = 0; i < list_area.size(); i++) {
            JSONObject object_area = JsonUtils.getJsonObject(list_area, i);
            String id_area = JsonUtils.getJsonString(object_area, "id");
            if (input_area_id.equals(id_area)) {
                position = i;
            }
        }
        setAreaDetail(position);
    }

    //匹配分区选择
    private void setServerSelect() {
        // Searches only the servers of the area just chosen by setAreaSelect. Because index_server
        // was reset to -1 there, a match selects it and no match leaves nothing selected.
        int position = -1;
        for (int i = 0; i < list_server.size(); i++) {
            JSONObject object_server = JsonUtils.getJsonObject(list_server, i);
            String id_server = JsonUtils.getJsonString(object_server, "id");
            if (input_server_id.equals(id_server)) {
                position = i;
            }
        }
        setServerDetail(position);
    }

    @OnClick({R.id.btn_confirm, R.id.btn_reset, R.id.tv_indemnity, R.id.tv_indemnity_no,
            R.id.tv_is_great_no, R.id.tv_is_great_yes, R.id.iv_great_question})
    public void OnClick(View v) {
        switch (v.getId()) {
            // Each flag button toggles its own letter. For example, "Y" then a tap on "no" gives
            // "N", and a second tap on "no" gives "".
            case R.id.tv_indemnity:     //是否赔付-1
                if (input_is_indemnity.equals("Y")) {
                    input_is_indemnity = "";
                } else {
                    input_is_indemnity = "Y";
                }
                initIndemnityOrGreat("indemnity");
                break;
            case R.id.tv_indemnity_no:     //是否赔付-2
                if (input_is_indemnity.equals("N")) {
                    input_is_indemnity = "";
                } else {
                    input_is_indemnity = "N";
                }
                initIndemnityOrGreat("indemnity");
                break;

            case R.id.tv_is_great_no:     //是否包赚-1
                if (input_is_great.equals("N")) {
                    input_is_great = "";
                } else {
                    input_is_great = "N";
                }
                initIndemnityOrGreat("great");
                break;
            case R.id.tv_is_great_yes:     //是否包赚-2
                if (input_is_great.equals("Y")) {
                    input_is_great = "";
                } else {
                    input_is_great = "Y";
                }
                initIndemnityOrGreat("great");
                break;
            case R.id.iv_great_question:     //包赚解决方案
                // Only the help link, reset and confirm are guarded against fast repeat clicks;
                // the flag toggles are not.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_HELP_DETAIL + "140", "解决方案", true);
                break;

            case R.id.btn_reset:    //重置
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Clears the price, the property selections and both flags, then redraws the flag
                // buttons.
                clearPrice();
                clearDetail();

                input_is_indemnity = "";
                input_is_great = "";
                initIndemnityOrGreat("indemnity");
                initIndemnityOrGreat("great");

                //大区、分区选择
                setAreaDetail(0);
                input_server_id = "";
                input_area_id = "";


                break;
            case R.id.btn_confirm:      //确定
                if (ClickUtils.isFastClick()) {
                    return;
                }

                JSONObject sendObject = new JSONObject();

                // Typed text wins over a preset. With start "100" and end "", the result is
                // price_start "100", price_end "" and index_price -1. Otherwise the selected
                // preset's bounds and index are sent, and if neither is set both bounds are empty.
                JSONObject send_price = new JSONObject();
                Map<String, Integer> map_key_process = new HashMap<>();
                if (StringUtil.isNotNull(input_price_start_input) || StringUtil.isNotNull(input_price_end_input)) {
                    send_price.put("price_start", input_price_start_input);
                    send_price.put("price_end", input_price_end_input);
                    send_price.put("index_price", -1);

                    //选择了价格
                    map_key_process.put(game_id + "_price", 1);
                } else if (index_price != -1) {
                    send_price.put("price_start", input_price_start);
                    send_price.put("price_end", input_price_end);
                    send_price.put("index_price", index_price);

                    //选择了价格
                    map_key_process.put(game_id + "_price", 1);
                } else {
                    send_price.put("price_start", "");
                    send_price.put("price_end", "");
                    send_price.put("index_price", -1);
                }

                sendObject.put("game_id", game_id);
                // The same list_data that the detail adapter edits.
                sendObject.put("property", list_data);
                sendObject.put("price", send_price);
                sendObject.put("is_indemnity", input_is_indemnity);
                sendObject.put("is_great", input_is_great);
                sendObject.put("area_id", input_area_id);
                sendObject.put("server_id", input_server_id);

                // Only come_from "home" selects event_filter_detail; any other value, including
                // "", posts the search event.
                String event = "event_filter_detail_search";
                if (come_from.equals("home")) {
                    event = "event_filter_detail";
                }
                // The receiver gets a single IEvent carrying the whole filter object, and then the
                // activity closes.
                EventBus.getDefault().post(new IEvent(event, sendObject));

                finish();
                break;
        }
    }

    //重置属性值
    private void clearDetail() {
        // "number" properties have their val_start and val_end range emptied. All other properties
        // have every val entry marked is_select=false. list_data is changed in place, and the
        // adapter is then notified.
        for (int i = 0; i < list_data.size(); i++) {
            com.alibaba.fastjson2.JSONObject jsonProperty = JsonUtils.getJsonObject(list_data, i);

            String new_type = JsonUtils.getJsonString(jsonProperty, "new_type");
            if (new_type.equals("number")) {
                jsonProperty.put("val_start", "");
                jsonProperty.put("val_end", "");
            } else {
                com.alibaba.fastjson2.JSONArray list_property = JsonUtils.getJsonArray(jsonProperty, "val");
                for (int j = 0; j < list_property.size(); j++) {
                    com.alibaba.fastjson2.JSONObject jsonVal = JsonUtils.getJsonObject(list_property, j);
                    jsonVal.put("is_select", false);
                }
            }
        }

        adapter_detail.notifyDataSetChanged();
    }

    //重置价格
    private void clearPrice() {
        // Clears both price modes and the boxes. The empty setText calls fire the watchers, which
        // only store "".
        index_price = -1;
        adapter_price.setSelection(index_price);
        input_price_start = "";
        input_price_end = "";

        input_price_start_input = "";
        input_price_end_input = "";
        ed_price_start.setText("");
        ed_price_end.setText("");
    }

    //选择价格
    private void setPrice(int position, boolean is_first) {
        // Tapping the selected preset again deselects it unless is_first is set. Choosing a preset
        // empties the typed fields and boxes. The watchers see empty text and do not reset
        // index_price, so the preset stays selected.
        if (index_price == position && !is_first) {
            position = -1;
        }
        index_price = position;
        adapter_price.setSelection(index_price);

        if (index_price == -1) {
            input_price_start = "";
            input_price_end = "";
        } else {
            JSONObject object_price = JsonUtils.getJsonObject(list_price, index_price);
            input_price_start = JsonUtils.getJsonString(object_price, "price_start");
            input_price_end = JsonUtils.getJsonString(object_price, "price_end");

            //清空手动输入的价格
            input_price_start_input = "";
            input_price_end_input = "";
            ed_price_start.setText("");
            ed_price_end.setText("");
        }
    }

    //绘制是否保赔、包赚
    private void initIndemnityOrGreat(String type) {
        // The shown callers pass only "indemnity" or "great", which picks the button pair and the
        // flag to draw.
        TextView tv_select_y = null;
        TextView tv_select_n = null;
        String input_select = "";

        if ("indemnity".equals(type)) {
            tv_select_y = tv_indemnity;
            tv_select_n = tv_indemnity_no;
            input_select = input_is_indemnity;
        } else if ("great".equals(type)) {
            tv_select_y = tv_is_great_yes;
            tv_select_n = tv_is_great_no;
            input_select = input_is_great;
        }

        // The active side gets the bordered background and app color, and the other side gets the
        // plain style. With "" both are plain.
        if ("Y".equals(input_select)) {
            tv_select_y.setBackgroundResource(R.drawable.shape_border_blue_10_r8);
            tv_select_y.setTextColor(mContext.getResources().getColor(R.color.app_color));
            tv_select_n.setBackgroundResource(R.drawable.shape_bg_color_bg_r6);
            tv_select_n.setTextColor(mContext.getResources().getColor(R.color.color1));
        } else if ("N".equals(input_select)) {
            tv_select_y.setBackgroundResource(R.drawable.shape_bg_color_bg_r6);
            tv_select_y.setTextColor(mContext.getResources().getColor(R.color.color1));
            tv_select_n.setBackgroundResource(R.drawable.shape_border_blue_10_r8);
            tv_select_n.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            tv_select_y.setBackgroundResource(R.drawable.shape_bg_color_bg_r6);
            tv_select_y.setTextColor(mContext.getResources().getColor(R.color.color1));
            tv_select_n.setBackgroundResource(R.drawable.shape_bg_color_bg_r6);
            tv_select_n.setTextColor(mContext.getResources().getColor(R.color.color1));
        }
    }

    //初始化价格
    private void initPrice() {
        //初始化价格
        list_price = JSONArray.parseArray(JsonUtils.parseJsonArray(JsonConstants.PRICE_FILTER).toString());
        adapter_price = new AdapterFilterNormal(mContext, list_price);
        rv_price.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_price.setAdapter(adapter_price);

        rv_price.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setPrice(position, false);
            }
        }));

        //价格输入框自动结束选择
        ed_price_start.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing non-empty text drops any preset. Deleting down to empty only updates the
                // field.
                input_price_start_input = s.toString();

                if (StringUtil.isNotNull(input_price_start_input)) {
                    index_price = -1;
                    adapter_price.setSelection(index_price);
                    input_price_start = "";
                    input_price_end = "";
                }
            }
        });
        ed_price_end.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                input_price_end_input = s.toString();

                // Mirrors the start box: non-empty text in the end box also clears the preset and
                // its bounds.
                if (StringUtil.isNotNull(input_price_end_input)) {
                    index_price = -1;
                    adapter_price.setSelection(index_price);
                    input_price_start = "";
                    input_price_end = "";
                }
            }
        });
    }

    //初始化属性值
    private void initDetail() {
        // The adapter shares list_data, so clearDetail only has to call notifyDataSetChanged.
        adapter_detail = new AdapterFilterDetail(mContext, list_data);
        rv_detail.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_detail.setAdapter(adapter_detail);
    }

    //初始化布局
    private void initDrawLayout() {
        // The lock mode stops swipe gestures from opening the drawer; it is opened from code
        // below.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer ends the activity without posting an event, so leaving the
                // panel discards unconfirmed changes.
                finish();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        //拉出侧滑栏
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawer_layout.openDrawer(Gravity.RIGHT);
            }
        }, 50);
    }

    @Override
    public void finish() {
        // The transition is overridden right after super.finish so the exit uses these animations.
        super.finish();

        //添加动画
        overridePendingTransition(R.anim.animal_activity_bottom_silent, R.anim.out_to_right);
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
