/*
 * Runs a goods filter panel whose starting state comes from fragment arguments: the origin, the
 * game, a saved channel/area/server/security selection, the price choice and two option lists,
 * passed as JSON text. The channel, area and server grids form a cascade in which each click
 * refills the next list and clears the lower choices. Price is either a preset from a fixed JSON
 * list or a typed range, and the two exclude each other. Property lists arrive later through a
 * sticky EventBus event. Confirm merges all state into one JSONObject and posts it on EventBus,
 * and every scroll change is posted too.
 */
package com.talnobex.krypton.ui.goods;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterFilterDetail;
import com.talnobex.krypton.adapter.AdapterFilterDetailChild;
import com.talnobex.krypton.adapter.AdapterFilterNormal;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.JsonConstants;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetSystemInfoCallback;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.FilterUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.SoftKeyBoardListener;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentFilterGoods extends BaseFragment {


    public interface OnInterfaceListener {

        void onClick(View parentView);
    }


    /**
     * Views are injected by ButterKnife in onCreateView, so none of them may be touched before
     * bind runs.
     */
    @BindView(R.id.rv_channel)
    RecyclerView rv_channel;
    @BindView(R.id.rv_detail_first)
    RecyclerView rv_detail_first;
    @BindView(R.id.rv_detail)
    RecyclerView rv_detail;
    @BindView(R.id.rv_others)
    RecyclerView rv_others;
    @BindView(R.id.rv_price)
    RecyclerView rv_price;
    @BindView(R.id.tv_slogan_top)
    TextView tv_slogan_top;
    /**
     * Price presets parsed from JsonConstants.PRICE_FILTER in initPrice; a preset index refers to
     * this array.
     */
    private JSONArray list_price = new JSONArray();
    /**
     * The two property lists are refilled in place by onEvent: items before the first
     * "property-search" entry go to the first list, and that entry and all later ones go to the
     * second.
     */
    private JSONArray list_data_property_first = new JSONArray();
    private JSONArray list_data_property = new JSONArray();
    /**
     * Both lists are replaced by parsed argument JSON in initView before their adapters are
     * created, so the adapters hold these new instances.
     */
    private JSONArray list_data_myself = new JSONArray();
    private JSONArray list_data_other = new JSONArray();
    private String input_game_id = "";
    private String input_game_name = "";
    /**
     * Analytics labels passed to the detail adapters and the search reports; they are set in
     * initView before any adapter is built.
     */
    private String tj_page_name = "";
    private String tj_page_module = "";

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ns_view)
    NestedScrollView ns_view;

    @BindView(R.id.ll_area_server)
    LinearLayout ll_area_server;
    @BindView(R.id.rv_detail_other)
    RecyclerView rv_detail_other;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.tv_no_search)
    TextView tv_no_search;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.btn_reset)
    TextView btn_reset;
    @BindView(R.id.ll_others)
    LinearLayout ll_others;
    @BindView(R.id.iv_search_clear)
    ImageView iv_search_clear;
    private String come_from = "";

    /**
     * The price state holds two sources. index_price with input_price_start/end is a preset (-1
     * means none), and the *_input fields are the typed bounds. Confirm gives the typed bounds
     * precedence.
     */
    private JSONObject object_filter_price = new JSONObject();
    private String input_price_start = "";
    private String input_price_end = "";
    private String input_price_start_input = "";
    private String input_price_end_input = "";
    private int index_price = -1;
    private String input_area_id = "";
    private String input_channel_id = "";
    private String input_server_id = "";
    private String input_channel_name = "";
    private String input_area_name = "";
    private String input_server_name = "";

    @BindView(R.id.rv_area)
    RecyclerView rv_area;
    @BindView(R.id.rv_server)
    RecyclerView rv_server;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_server)
    TextView tv_server;
    @BindView(R.id.rv_security)
    RecyclerView rv_security;
    @BindView(R.id.ed_price_start)
    EditText ed_price_start;
    @BindView(R.id.ed_price_end)
    EditText ed_price_end;
    private AdapterFilterDetailChild adapter_others;
    private AdapterFilterDetail adapter_detail_security;
    /**
     * Saved channel/area/server/security selection parsed from arguments; its ids seed the input_*
     * fields below before the cascade is replayed.
     */
    private JSONObject object_filter_server = new JSONObject();
    private JSONArray list_securityProperty_select = new JSONArray();
    /**
     * Selected server position, or -1; setServerDetail compares against it to toggle a tapped
     * server off.
     */
    private int index_server = -1;
    private AdapterFilterNormal adapterFilterChannel;
    private AdapterFilterNormal adapterFilterArea;
    private AdapterFilterNormal adapterFilterServer;
    private AdapterFilterNormal adapter_price;
    private AdapterFilterDetail adapter_detail_first;
    private AdapterFilterDetail adapter_detail;
    private AdapterFilterDetail adapter_detail_other;
    /**
     * The channel, area, server and security lists keep one instance each, because their adapters
     * hold the reference; they are only cleared and refilled.
     */
    private JSONArray list_channel = new JSONArray();
    private JSONArray list_area = new JSONArray();
    private JSONArray list_server = new JSONArray();
    private JSONArray list_security = new JSONArray();
    /**
     * Search text after trim; the confirm payload reads the edit text directly instead.
     */
    private String input_keyword = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bind must come before initView, because initView reads and hides the injected views.
        View view = inflater.inflate(R.layout.fragment_filter_goods_detail_copy, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // getArguments() must be non-null, and come_from must be non-null too, because the equals
        // calls below dereference it.
        come_from = getArguments().getString("come_from");
        input_game_id = getArguments().getString("game_id");
        input_game_name = getArguments().getString("game_name");
        // Any origin containing "search" gets the search-page label, e.g. "search_game" or
        // "search_no_game"; every other origin, null included, gets the home label.
        if (StringUtil.isNotNull(come_from) && come_from.contains("search")) {
            tj_page_name = "搜索结果页-商品列表-筛选";
            tj_page_module = "购买流程";
        } else {
            tj_page_name = "首页-筛选";
            tj_page_module = "购买流程";
        }

        // The general origins hide every section shown here. "search_no_game" keeps only the
        // slogan, price and other options. Every remaining origin shows all sections. The search
        // row is controlled separately by onEvent.
        if (come_from.equals("home_general") || come_from.equals("search_general")) {

            tv_slogan_top.setVisibility(View.GONE);
            ll_area_server.setVisibility(View.GONE);
            rv_price.setVisibility(View.GONE);
            ll_others.setVisibility(View.GONE);
            rv_security.setVisibility(View.GONE);
            rv_detail_first.setVisibility(View.GONE);
            rv_detail.setVisibility(View.GONE);
            rv_detail_other.setVisibility(View.GONE);
        } else {
            if (come_from.equals("search_no_game")) {
                tv_slogan_top.setVisibility(View.VISIBLE);
                ll_area_server.setVisibility(View.GONE);
                rv_price.setVisibility(View.VISIBLE);
                ll_others.setVisibility(View.VISIBLE);
                rv_security.setVisibility(View.GONE);
                rv_detail_first.setVisibility(View.GONE);
                rv_detail.setVisibility(View.GONE);
                rv_detail_other.setVisibility(View.GONE);
            } else {
                tv_slogan_top.setVisibility(View.GONE);
                ll_area_server.setVisibility(View.VISIBLE);
                rv_price.setVisibility(View.VISIBLE);
                ll_others.setVisibility(View.VISIBLE);
                rv_security.setVisibility(View.VISIBLE);
                rv_detail_first.setVisibility(View.VISIBLE);
                rv_detail.setVisibility(View.VISIBLE);
                rv_detail_other.setVisibility(View.VISIBLE);
            }

        }

        // These reassignments must happen before initOthers and initDetailOther, which hand these
        // exact instances to their adapters.
        list_data_other = JsonUtils.parseJsonArray(getArguments().getString("init_data_other"));
        list_data_myself = JsonUtils.parseJsonArray(getArguments().getString("init_data_my_self"));

        // initViewServer runs first and replays the saved cascade. initPrice must come before the
        // price restore below, because setPrice uses adapter_price and list_price.
        initViewServer();
        initPrice();
        initOthers();
        initDetail();
        initDetailOther();
        // A saved preset index is reselected with isDefault true so the toggle rule in setPrice
        // cannot turn it off. Otherwise the typed bounds go back into the fields, and their
        // watchers store the same text again.
        object_filter_price = JsonUtils.parseJsonObject(getArguments().getString("init_data_price"));
        int defaultPrice = JsonUtils.getJsonInteger(object_filter_price, "index_price", -1);
        index_price = defaultPrice;
        if (defaultPrice != -1) {
            setPrice(index_price, true);
        } else {
            input_price_start_input = JsonUtils.getJsonString(object_filter_price, "price_start");
            input_price_end_input = JsonUtils.getJsonString(object_filter_price, "price_end");
            ed_price_start.setText(input_price_start_input);
            ed_price_end.setText(input_price_end_input);
        }
        initEmptyView();
        initScrollView();
        // Registration happens after all adapters exist, so the sticky event that EventBus
        // delivers on register only fills lists whose adapters are already built.
        // Variables.isDestroyFilter stays false while this instance is registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            Variables.isDestroyFilter = false;
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Splits the incoming property array at the first "property-search" marker. With displays
     * [RADIO, CHECKBOX, property-search, TABS], the first list gets 2 items and the search list
     * gets 2. The search row appears only when a marker exists, and then its keyword filtering
     * covers the second list only.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        if (event.getType().equals("EVENT_FILTER_INIT_DATA")) {
            // Assumes the payload of this event type is a JSONArray; events of other types are
            // ignored.
            JSONArray list = (JSONArray) event.getObject();
            boolean isShowSearch = false;
            ll_search.setVisibility(View.GONE);
            list_data_property_first.clear();
            list_data_property.clear();
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = JsonUtils.getJsonObject(list, i);
                String display = JsonUtils.getJsonString(object, "display");
                if (display.equals("property-search")) {
                    isShowSearch = true;
                }
                if (isShowSearch) {
                    list_data_property.add(object);
                } else {
                    list_data_property_first.add(object);
                }
            }
            if (isShowSearch) {
                ll_search.setVisibility(View.VISIBLE);
                initSearchEditView();
            }
            // Removing the sticky event keeps it from being delivered again to a filter registered
            // later.
            if (event != null) {
                EventBus.getDefault().removeStickyEvent(event);
            }
        }

    }

    /**
     * Matches case-insensitively as a substring on synonyms, then alias, then title, and returns
     * on the first hit. alias is compared as the array's JSON text, so the keyword is matched
     * against any part of that serialized text.
     */
    private boolean isContains(JSONObject itemObject, String kw) {
        String synonyms = JsonUtils.getJsonString(itemObject, "synonyms");
        if (synonyms.toLowerCase().contains(kw.toLowerCase())) {
            return true;
        }
        String alias = JsonUtils.getJsonArray(itemObject, "alias").toString();
        if (alias.toLowerCase().contains(kw.toLowerCase())) {
            return true;
        }
        String title = JsonUtils.getJsonString(itemObject, "title");
        if (title.toLowerCase().contains(kw.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * All structured inputs travel as JSON strings in the Bundle and are parsed again in initView
     * and initViewServer; scrolly restores the panel's previous scroll offset.
     */
    public static FragmentFilterGoods newInstance(String come_from, String game_id,
                                                  String game_name,
                                                  String init_data_server,
                                                  String object_filter_server,
                                                  String init_data_my_self,
                                                  String init_data_other,
                                                  String init_data_price,
                                                  String search_kw,
                                                  int scrolly
    ) {
        FragmentFilterGoods newFragment = new FragmentFilterGoods();
        Bundle bundle = new Bundle();
        bundle.putString("come_from", come_from);
        bundle.putString("game_id", game_id);
        bundle.putString("game_name", game_name);
        bundle.putString("init_data_server", init_data_server);
        bundle.putString("object_filter_server", object_filter_server);
        bundle.putString("init_data_my_self", init_data_my_self);
        bundle.putString("init_data_other", init_data_other);
        bundle.putString("init_data_price", init_data_price);
        bundle.putString("search_kw", search_kw);
        bundle.putInt("scroll_y", scrolly);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Applies the search box text to the search-section properties. An empty keyword clears the
     * adapter's keyword, puts the reset label back, and hides the clear icon and the no-result
     * hint.
     */
    private void setFilterOriKw() {
        input_keyword = ed_search.getText().toString().trim();
        if (StringUtil.isNull(input_keyword)) {
            adapter_detail.setKw("");
            btn_reset.setText("重置");
            iv_search_clear.setVisibility(View.GONE);
            tv_no_search.setVisibility(View.GONE);
            return;
        }
        tv_no_search.setText("没有搜到包含“" + input_keyword + "”的筛选项名称");
        iv_search_clear.setVisibility(View.VISIBLE);
        btn_reset.setText("清空搜索");
        // Scrolls the search row toward the top before the filtered options are shown.
        calculateDistanceFromTop();
        boolean isContains = false;
        for (int i = 0; i < list_data_property.size(); i++) {
            JSONObject itemObject = JsonUtils.getJsonObject(list_data_property, i);
            String display = JsonUtils.getJsonString(itemObject, "display");

            // Only CHECKBOX, RADIO and TABS properties get is_show flags; properties of any other
            // display type keep whatever flags they already have.
            if (display.equals("CHECKBOX") || display.equals("RADIO")) {
                JSONArray options = JsonUtils.getJsonArray(itemObject, "options");
                boolean itemait = false;
                for (int j = 0; j < options.size(); j++) {
                    JSONObject optionitemObject = JsonUtils.getJsonObject(options, j);
                    if (isContains(optionitemObject, input_keyword)) {
                        optionitemObject.put("is_show", true);
                        itemait = true;
                        isContains = true;
                    } else {
                        optionitemObject.put("is_show", false);
                    }
                }
                // A property is shown only if at least one of its options matched. For example,
                // with the keyword "red" and options titled "Red" and "Blue", the first option is
                // shown, the second is hidden, and the property is shown.
                itemObject.put("is_show", itemait);
            } else if (display.equals("TABS")) {
                JSONArray groups = JsonUtils.getJsonArray(itemObject, "groups");
                boolean isShowGroup = false;
                for (int k = 0; k < groups.size(); k++) {
                    JSONObject groupsItem = JsonUtils.getJsonObject(groups, k);
                    JSONArray options = JsonUtils.getJsonArray(groupsItem, "options");
                    boolean itemait = false;
                    for (int m = 0; m < options.size(); m++) {
                        JSONObject optionitem = JsonUtils.getJsonObject(options, m);
                        if (isContains(optionitem, input_keyword)) {
                            optionitem.put("is_show", true);
                            itemait = true;
                            isContains = true;
                        } else {
                            optionitem.put("is_show", false);
                        }
                    }
                    groupsItem.put("is_show", itemait);
                    // A group is shown only when one of its options matched, and the TABS property
                    // is shown when any group was.
                    if (itemait) {
                        isShowGroup = true;
                    }
                }
                itemObject.put("is_show", isShowGroup);
            }
        }
        // The is_show flags were written onto the same objects this adapter holds, and the keyword
        // is passed alongside them.
        adapter_detail.setKw(input_keyword);
        // isContains is true if any option in any searched property matched; otherwise the
        // no-result hint becomes visible.
        if (isContains) {
            tv_no_search.setVisibility(View.GONE);
        } else {
            tv_no_search.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Tapping the empty content area passes the host to SoftKeyBoardListener; the cast requires
     * the context to be an Activity.
     */
    private void initEmptyView() {
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyBoardListener.get().isSoftShowing((Activity) getContext());
            }
        });
    }

    /**
     * The saved offset is applied after a 100 ms delay, so the content has been laid out before
     * scrollTo runs.
     */
    private void initScrollView() {
        int scrolly = getArguments().getInt("scroll_y");
        if (scrolly > 0) {
            ns_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ns_view.scrollTo(0, scrolly);
                }
            }, 100);
        }
        ns_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The key combines the origin and the game, e.g. "event_filter_detail_SCROLL_Y_12"
                // for home_goods and game "12", so the host can store the offset and pass it back
                // as scroll_y.
                EventBus.getDefault().post(new IEvent(getEventKey() + "_SCROLL_Y_" + input_game_id, scrollY));
            }
        });
    }

    /**
     * Runs from onEvent when a search marker arrives. Each text change reports the search and then
     * re-runs setFilterOriKw.
     */
    private void initSearchEditView() {
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                TjUtils.get().reportPageSearch(getContext(), ed_search.getText().toString().trim(),
                        tj_page_name, "", null,
                        tj_page_name, tj_page_module, "",
                        input_game_name, input_game_id, "");
                setFilterOriKw();
            }
        });
        ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    TjUtils.get().reportClick(getContext(), "普通点击", "搜索框", "搜索框",
                            "", "筛选栏", "筛选", "",
                            input_game_name, tj_page_name, tj_page_module, "", "", "", "");
                }
            }
        });
        // Setting the restored keyword fires the watcher above, so the saved search is applied
        // right away.
        input_keyword = getArguments().getString("search_kw");
        if (StringUtil.isNotNull(input_keyword)) {
            ed_search.setText(input_keyword);
        }
    }


    /**
     * Aims to leave the search row 300 px below the top of the viewport. With a row top of 800 it
     * scrolls to 500; with a top of 450 the target 150 is not above 200, so it does not scroll.
     */
    public void calculateDistanceFromTop() {
        try {
            int targetTop = ll_search.getTop();
            int gap = 300;
            int currentTop = ns_view.getScrollY();
            int realTop = targetTop - gap;

            if (realTop != currentTop && realTop > 200) {
                ns_view.smoothScrollTo(0, realTop);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }


    /**
     * Adapters are created before any selection is applied, because onChannelClick touches the
     * area, server and security adapters. The selections are then replayed channel, area, server,
     * security, since each stage's list is filled by the stage before it.
     */
    private void initViewServer() {
        list_channel = JsonUtils.parseJsonArray(getArguments().getString("init_data_server"));
        Logs.tag("list_channel", list_channel);
        object_filter_server = JsonUtils.parseJsonObject(getArguments().getString("object_filter_server"));
        input_channel_id = JsonUtils.getJsonString(object_filter_server, "gameChannel");
        input_area_id = JsonUtils.getJsonString(object_filter_server, "areaId");
        input_area_name = JsonUtils.getJsonString(object_filter_server, "areaName");
        input_server_id = JsonUtils.getJsonString(object_filter_server, "serverId");
        input_server_name = JsonUtils.getJsonString(object_filter_server, "serverName");
        list_securityProperty_select = JsonUtils.getJsonArray(object_filter_server, "securityProperty");
        initChannel();
        initArea();
        initServer();
        initSecurity();
        setChannelSelect();
        setAreaSelect();
        setServerSelect();
        setSecurityPropertySelect();
    }

    /**
     * Marks an option selected when its "vuids" string is in the saved list; options that do not
     * match are left as they are. An empty saved list returns early.
     */
    private void setSecurityPropertySelect() {
        if (JsonUtils.isListNull(list_securityProperty_select)) {
            return;
        }
        for (int i = 0; i < list_security.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(list_security, i);
            JSONArray options = JsonUtils.getJsonArray(jsonObject, "options");
            for (int j = 0; j < options.size(); j++) {
                JSONObject jsonObject1 = JsonUtils.getJsonObject(options, j);
                if (list_securityProperty_select.contains(JsonUtils.getJsonString(jsonObject1, "vuids"))) {
                    jsonObject1.put("is_select", true);
                }
            }
        }

        adapter_detail_security.notifyDataSetChanged();
    }

    private void initSecurity() {
        // Security options are listed vertically and refilled from the chosen channel's
        // securityFilter.
        adapter_detail_security = new AdapterFilterDetail(getContext(), list_security, input_game_id, input_game_name, tj_page_name, tj_page_module);
        rv_security.setLayoutManager(new XLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_security.setAdapter(adapter_detail_security);
    }


    private void initChannel() {
        adapterFilterChannel = new AdapterFilterNormal(getContext(), list_channel);
        rv_channel.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_channel.setAdapter(adapterFilterChannel);
        // A user tap clears the area and server ids after the cascade. onChannelClick itself
        // leaves them alone, so the initial replay keeps the saved ids that setAreaSelect and
        // setServerSelect look up.
        rv_channel.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onChannelClick(position);
                input_area_id = "";
                input_area_name = "";
                input_server_id = "";
                input_server_name = "";
            }
        }));
    }

    private void initArea() {
        adapterFilterArea = new AdapterFilterNormal(getContext(), list_area);
        rv_area.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_area.setAdapter(adapterFilterArea);
        // In the same way, only a user tap clears the saved server id; the replay path through
        // setAreaSelect keeps it for setServerSelect.
        rv_area.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onAreaClick(position);
                input_server_id = "";
                input_server_name = "";
            }
        }));
    }

    /**
     * -1 is mapped to 0, and entry 0 is treated as having no areas. Any channel change empties the
     * server list and selection, resets the area selection to -1, and replaces the security list
     * with this channel's securityFilter.
     */
    private void onChannelClick(int position) {
        position = position == -1 ? 0 : position;
        JSONObject object = JsonUtils.getJsonObject(list_channel, position);
        adapterFilterChannel.setSelection(position);
        input_channel_id = JsonUtils.getJsonString(object, "code");
        input_channel_name = JsonUtils.getJsonString(object, "title");
        if (position != 0) {
            list_area.clear();
            list_area.addAll(JsonUtils.getJsonArray(object, "areaFilters"));
        } else {
            list_area.clear();
        }
        tv_area.setVisibility(JsonUtils.isListNull(list_area) ? View.GONE : View.VISIBLE);
        adapterFilterArea.setSelection(-1);
        adapterFilterArea.notifyDataSetChanged();
        list_server.clear();
        tv_server.setVisibility(View.GONE);
        index_server = -1;
        adapterFilterServer.setSelection(-1);
        adapterFilterServer.notifyDataSetChanged();
        list_security.clear();
        list_security.addAll(JsonUtils.getJsonArray(object, "securityFilter"));
        adapter_detail_security.notifyDataSetChanged();
    }

    /**
     * Unlike the server grid, this does not toggle: tapping the selected area selects it again. -1
     * clears the area ids and the servers; any other value loads that area's serverFilters.
     */
    private void onAreaClick(int position) {
        adapterFilterArea.setSelection(position);
        if (position == -1) {
            input_area_id = "";
            input_area_name = "";
            list_server.clear();
        } else {
            JSONObject object = JsonUtils.getJsonObject(list_area, position);
            input_area_id = JsonUtils.getJsonString(object, "id");
            input_area_name = JsonUtils.getJsonString(object, "title");
            list_server.clear();
            list_server.addAll(JsonUtils.getJsonArray(object, "serverFilters"));
        }
        tv_server.setVisibility(JsonUtils.isListNull(list_server) ? View.GONE : View.VISIBLE);
        index_server = -1;
        adapterFilterServer.setSelection(-1);
        adapterFilterServer.notifyDataSetChanged();
    }

    private void initServer() {
        adapterFilterServer = new AdapterFilterNormal(getContext(), list_server);
        rv_server.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_server.setAdapter(adapterFilterServer);
        rv_server.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setServerDetail(position);
            }
        }));
    }

    /**
     * Tapping the selected server again deselects it. For example, with index_server 2, a tap on 2
     * sets position to -1. The ids are then read from list_server at the final position.
     */
    private void setServerDetail(int position) {
        if (index_server == position) {
            position = -1;
        }
        index_server = position;
        adapterFilterServer.setSelection(position);
        JSONObject object = JsonUtils.getJsonObject(list_server, position);
        input_server_id = JsonUtils.getJsonString(object, "id");
        input_server_name = JsonUtils.getJsonString(object, "title");
    }

    /**
     * The last channel whose code matches wins. If none matches, index 0 is used, so an empty
     * saved channel falls back to the first entry.
     */
    private void setChannelSelect() {
        int channel_index = 0;
        for (int i = 0; i < list_channel.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_channel, i);
            if (input_channel_id.equals(JsonUtils.getJsonString(object, "code"))) {
                channel_index = i;
            }
        }
        onChannelClick(channel_index);
    }

    /**
     * Returns -1 when the saved area id matches no entry, which clears the area and servers in
     * onAreaClick.
     */
    private void setAreaSelect() {
        int index = -1;
        for (int i = 0; i < list_area.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_area, i);
            if (input_area_id.equals(JsonUtils.getJsonString(object, "id"))) {
                index = i;
            }
        }
        onAreaClick(index);
    }

    /**
     * index_server is already -1 after onAreaClick, so a miss (-1) skips the toggle branch and
     * leaves the server unselected.
     */
    private void setServerSelect() {
        int index = -1;
        for (int i = 0; i < list_server.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_server, i);
            if (input_server_id.equals(JsonUtils.getJsonString(object, "id"))) {
                index = i;
            }
        }
        setServerDetail(index);
    }

    @OnClick({R.id.iv_search_clear, R.id.btn_reset, R.id.btn_confirm, R.id.iv_others_question, R.id.view_bottom_empty})
    public void OnClick(View view) {
        // Each branch returns early on a fast repeated click, before doing any work.
        switch (view.getId()) {
            case R.id.iv_others_question:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Reads same.service_help_center_id from the system info and opens the help page
                // for that id.
                LxStorageUtils.getSystemInfo(getContext(), "", new OnGetSystemInfoCallback() {
                    @Override
                    public void getSystemInfo(JSONObject systemInfo, JSONObject object_config, String system) {
                        JSONObject same = JsonUtils.getJsonObject(systemInfo, "same");
                        String server_id = JsonUtils.getJsonString(same, "service_help_center_id");
                        WebJumpUtils.goH5(getContext(), WebUrl.H5_HELP_DETAIL + server_id, "解决方案", true);
                    }
                });
                break;
            case R.id.view_bottom_empty:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                SoftKeyBoardListener.get().isSoftShowing((Activity) getContext());
                break;
            case R.id.btn_confirm:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                SdkUtils.getInstance().openInstallPointSearchFilter(getContext(), input_game_name, input_keyword);
                JSONObject data = new JSONObject();
                JSONObject object_price = new JSONObject();
                // Price precedence: typed bounds, then a preset, then nothing. Typing start "100"
                // with an empty end gives price_start "100", price_end "" and index_price -1.
                if (StringUtil.isNotNull(input_price_start_input) || StringUtil.isNotNull(input_price_end_input)) {
                    object_price.put("price_start", input_price_start_input);
                    object_price.put("price_end", input_price_end_input);
                    object_price.put("index_price", -1);
                } else {
                    if (index_price != -1) {
                        object_price.put("price_start", input_price_start);
                        object_price.put("price_end", input_price_end);
                        object_price.put("index_price", index_price);
                    } else {
                        object_price.put("price_start", "");
                        object_price.put("price_end", "");
                        object_price.put("index_price", -1);
                    }
                }
                // Non-search properties come first, then the search-section ones, in the same
                // order as the incoming array before onEvent split it.
                JSONArray list_filter = new JSONArray();
                list_filter.addAll(list_data_property_first);
                list_filter.addAll(list_data_property);
                data.put("game_id", input_game_id);
                data.put("property", list_filter);
                data.put("propertySecurity", list_security);
                data.put("price", object_price);
                data.put("data_other", list_data_other);
                data.put("data_myself", list_data_myself);
                data.put("channel_id", input_channel_id);
                data.put("channel_name", input_channel_name);
                data.put("area_id", input_area_id);
                data.put("server_id", input_server_id);
                data.put("area_name", input_area_name);
                data.put("server_name", input_server_name);
                // The keyword is read from the edit text, not from input_keyword.
                data.put("search_kw", ed_search.getText().toString().trim());

                // Posted under the origin-specific key, so only the matching host list reacts.
                EventBus.getDefault().post(new IEvent(getEventKey(), data));
                break;
            case R.id.btn_reset:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                //重置，-----筛选都清空
                if ("清空搜索".equals(btn_reset.getText().toString().trim())) {
                    SdkUtils.getInstance().openInstallPointSearchFilter(getContext(), input_game_name, input_keyword);
                    ed_search.setText("");
                    return;
                }
                adapter_detail.clearSelect();
                FilterUtils.get().clearDetail(list_security);


                // onChannelClick(0) resets the area, server and security lists but not the ids, so
                // the ids are blanked right after.
                onChannelClick(0);
                input_channel_id = "";
                input_channel_name = "";
                input_area_id = "";
                input_area_name = "";
                input_server_id = "";
                input_server_name = "";

                clearPrice();

                FilterUtils.get().clearOther(list_data_other);
                adapter_others.notifyDataSetChanged();

                FilterUtils.get().clearDetail(list_data_property_first);
                adapter_detail_first.notifyDataSetChanged();

                FilterUtils.get().clearDetail(list_data_property);
                adapter_detail.notifyDataSetChanged();

                FilterUtils.get().clearDetail(list_data_myself);
                adapter_detail_other.notifyDataSetChanged();
                break;
            case R.id.iv_search_clear:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                SdkUtils.getInstance().openInstallPointSearchFilter(getContext(), input_game_name, input_keyword);
                ed_search.setText("");
                break;
        }
    }

    /**
     * home_goods and any unknown origin share "event_filter_detail"; home_general and
     * search_no_game both use "EVENT_FILTER_PRICE".
     */
    private String getEventKey() {
        String event_key = "event_filter_detail";
        if (come_from.equals("home_goods")) {
            event_key = "event_filter_detail";
        } else if (come_from.equals("home_general")) {
            event_key = "EVENT_FILTER_PRICE";
        } else if (come_from.equals("search_game")) {
            event_key = "event_filter_detail_search";
        } else if (come_from.equals("search_general")) {
            event_key = "EVENT_FILTER_DETAIL_SEARCH_GENERAL";
        } else if (come_from.equals("search_no_game")) {
            event_key = "EVENT_FILTER_PRICE";
        } else {
            event_key = "event_filter_detail";
        }
        return event_key;
    }


    /**
     * Emptying the fields fires their watchers, which store "" and leave index_price alone,
     * because they react only to non-empty text.
     */
    private void clearPrice() {
        index_price = -1;
        adapter_price.setSelection(index_price);
        input_price_start = "";
        input_price_end = "";
        input_price_start_input = "";
        input_price_end_input = "";
        ed_price_start.setText("");
        ed_price_end.setText("");
    }

    /**
     * isDefault skips the toggle so a restored preset stays selected. For example, with preset 2
     * active, a tap on 2 clears it and a tap on 3 loads preset 3's bounds. A chosen preset empties
     * the typed fields.
     */
    private void setPrice(int position, boolean isDefault) {
        if (index_price == position && !isDefault) {
            position = -1;
        }
        index_price = position;
        adapter_price.setSelection(position);
        if (position == -1) {
            input_price_start = "";
            input_price_end = "";
        } else {
            JSONObject object = JsonUtils.getJsonObject(list_price, position);
            input_price_start = JsonUtils.getJsonString(object, "price_start");
            input_price_end = JsonUtils.getJsonString(object, "price_end");
            input_price_start_input = "";
            input_price_end_input = "";
            ed_price_start.setText("");
            ed_price_end.setText("");
        }
    }

    private void initPrice() {
        list_price = JsonUtils.parseJsonArray(JsonConstants.PRICE_FILTER);
        adapter_price = new AdapterFilterNormal(getContext(), list_price);
        rv_price.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_price.setAdapter(adapter_price);
        rv_price.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setPrice(position, false);
            }
        }));
        // Non-empty typed text drops any preset so the two sources never both stay active; empty
        // text, including the setText("") calls in setPrice and clearPrice, changes nothing else.
        ed_price_start.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
                if (StringUtil.isNotNull(input_price_end_input)) {
                    index_price = -1;
                    adapter_price.setSelection(index_price);
                    input_price_start = "";
                    input_price_end = "";
                }
            }
        });

    }

    /**
     * Three-column grid over list_data_other; reset clears it through FilterUtils and then
     * notifies this adapter.
     */
    private void initOthers() {
        adapter_others = new AdapterFilterDetailChild(getContext(), list_data_other);
        rv_others.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_others.setAdapter(adapter_others);
    }


    private void initDetail() {
        // Both adapters keep the list references that onEvent later clears and refills.
        adapter_detail_first = new AdapterFilterDetail(getContext(), list_data_property_first, input_game_id, input_game_name, tj_page_name, tj_page_module);
        rv_detail_first.setLayoutManager(new XLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_detail_first.setAdapter(adapter_detail_first);
        adapter_detail = new AdapterFilterDetail(getContext(), list_data_property, input_game_id, input_game_name, tj_page_name, tj_page_module);
        rv_detail.setLayoutManager(new XLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_detail.setAdapter(adapter_detail);
    }


    private void initDetailOther() {
        // Shows list_data_myself, which confirm sends back as data_myself and reset clears.
        adapter_detail_other = new AdapterFilterDetail(getContext(), list_data_myself, input_game_id, input_game_name, tj_page_name, tj_page_module);
        rv_detail_other.setLayoutManager(new XLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_detail_other.setAdapter(adapter_detail_other);
    }

    /**
     * Unlike the label chosen in initView, an unknown origin here yields an empty name.
     */
    private String getPageName() {
        String page_name = "";
        if (come_from.equals("search_game") || come_from.equals("search_general") || come_from.equals("search_no_game")) {
            page_name = "搜索结果页-商品列表-筛选";
        } else if (come_from.equals("home_goods") || come_from.equals("home_general")) {
            page_name = "首页-筛选";
        }
        return page_name;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the filter as destroyed and stops event delivery to this instance.
        Variables.isDestroyFilter = true;
        EventBus.getDefault().unregister(this);
    }

}
