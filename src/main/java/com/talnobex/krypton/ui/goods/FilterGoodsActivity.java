/*
 * Shows a right-side drawer of goods filters whose content depends on the "come_from" extra, and
 * closes itself when any of several filter events arrives. onCreate inflates the layout, then
 * initView reads the launch extras into the JSON fields, picks the analytics page labels, builds
 * the pager and opens the drawer. For the three general sources only one FragmentFilterGoods page
 * is shown and the tab strip is hidden; otherwise a quick-filter page and a FragmentFilterRecent
 * page sit behind a MagicIndicator tab strip. The activity registers with EventBus in initView and
 * unregisters in onDestroy, and every exit goes through the overridden finish so the same exit
 * animation plays.
 */
package com.talnobex.krypton.ui.goods;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.MyPagerAdapterFilter;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.ChildViewPager;
import com.talnobex.krypton.widget.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("all")
public class FilterGoodsActivity extends BaseActivity {

    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawer_layout;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ChildViewPager viewpager;
    /**
     * Pages in pager order: index 0 is a FragmentFilterGoods in both layouts, and index 1, when
     * present, is FragmentFilterRecent; the titles built in setupViewPager must line up with these
     * positions.
     */
    List<BaseFragment> list_fragments = new ArrayList<>();
    private String input_game_id="",input_game_name="";
    /**
     * Launch source; it decides both the analytics labels in initView and whether setupViewPager
     * builds one page or two.
     */
    private String come_from="";
    private JSONArray list_price=new JSONArray(),list_data_property=new JSONArray(),
            list_data_myself=new JSONArray(),list_data_other=new JSONArray();
    /**
     * Price filter parsed from "init_data_price"; it is the only parsed filter handed to the page
     * in the single-page layout.
     */
    private JSONObject object_filter_price=new JSONObject();
    /**
     * Filled from the "init_data_server" extra and passed as the area argument of
     * FragmentFilterGoods.
     */
    private JSONArray list_area=new JSONArray();
    private JSONArray list_server=new JSONArray();
    private JSONObject object_filter_server=new JSONObject();
    private String  input_keyword="";
    /**
     * Scroll offset read from "scroll_y", falling back to 0 when it cannot be read; only the
     * two-page layout forwards it.
     */
    private int input_scrollY=0;
    /**
     * Analytics page name and module chosen in initView and sent with each tab-switch report.
     */
    private String tj_page_name="",tj_page_module="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filrter_goods_detail);
        initView();
    }
    private void initView(){
        // The isRegistered check keeps a repeated initView call from registering twice, which
        // EventBus rejects with an exception; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        StatusBarUtil.transparencyBar(FilterGoodsActivity.this);
        StatusBarUtil.setBarTextColor(FilterGoodsActivity.this,true,true);
        ParamsUtils.get().layoutParams(view_status_bar,1,StatusBarUtil.getStatusBarHeight(FilterGoodsActivity.this));

        come_from= LxUtils.getIntentString(getIntent(), "come_from");
        input_game_id= LxUtils.getIntentString(getIntent(), "game_id");
        input_game_name= LxUtils.getIntentString(getIntent(), "game_name");
        // Each JSON extra is parsed once here, then turned back into a string with toString when
        // it is handed to the fragment.
        list_data_other=JsonUtils.parseJsonArray(LxUtils.getIntentString(getIntent(), "init_data_other"));
        list_data_myself=JsonUtils.parseJsonArray(LxUtils.getIntentString(getIntent(), "init_data_my_self"));
        object_filter_price=JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(), "init_data_price"));
        list_area=JsonUtils.parseJsonArray(LxUtils.getIntentString(getIntent(), "init_data_server"));
        object_filter_server=JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(), "object_filter_server"));

        input_keyword=LxUtils.getIntentString(getIntent(), "search_kw");
        input_scrollY=JsonUtils.getInteger(LxUtils.getIntentString(getIntent(), "scroll_y"),0);

        // Any source containing "search" gets the search-results labels for analytics; every other
        // source, including an empty one, gets the home labels.
        if(StringUtil.isNotNull(come_from)&&come_from.contains("search")){
            tj_page_name="搜索结果-商品页";
            tj_page_module="搜索";
        }else {
            tj_page_name="首页";
            tj_page_module="首页";
        }

        // setupViewPager must run after the extras are read, because it branches on come_from and
        // forwards the parsed fields.
        setupViewPager();
        initDrawLayout();
    }
    private void setupViewPager() {
        JSONArray lists=new JSONArray();
        // The three general sources get a single quick-filter page; any other value gets both the
        // quick-filter and recent pages.
        if(come_from.equals("home_general") || come_from.equals("search_general")|| come_from.equals("search_no_game")){
            JSONObject object=new JSONObject();
            object.put("title","快捷筛选");
            lists.add(object);
            list_fragments.clear();
            // Only the source, game and price filter reach this page; area, server, own and other
            // data and the keyword go in as empty strings, and the scroll offset as 0.
            list_fragments.add(FragmentFilterGoods.newInstance(come_from,input_game_id,input_game_name,"","","","",object_filter_price.toString(),"",0));
            // One page needs no tabs, and initMagicIndicator is not called on this path, so the
            // indicator is never bound to the pager.
            magicIndicator.setVisibility(View.GONE);
        }else {
            // Builds two title entries, for index 0 and 1, each with a string key equal to its
            // position.
            for (int i = 0; i < 2; i++) {
                JSONObject object=new JSONObject();
                if(i==0){
                    object.put("title","快捷筛选");
                }else if(i==1){
                    object.put("title","最近筛选");
                }
                object.put("key",""+i);
                lists.add(object);
            }
            initMagicIndicator(lists);
            list_fragments.clear();
            list_fragments.add(FragmentFilterGoods.newInstance(come_from,input_game_id,input_game_name,list_area.toString(),object_filter_server.toString(),list_data_myself.toString(),list_data_other.toString(),object_filter_price.toString(),input_keyword,input_scrollY));
            list_fragments.add(FragmentFilterRecent.newInstance(come_from,input_game_id,input_game_name));
        }

        // The adapter gets both the fragments and the titles; in the general layout both lists
        // hold one entry, so the pager has a single page.
        MyPagerAdapterFilter adapter = new MyPagerAdapterFilter(getSupportFragmentManager(), list_fragments,lists);
        // 为ViewPager设置Adapter
        viewpager.setAdapter(adapter);
        // A limit above the page count keeps every page's fragment alive, so neither page is torn
        // down and rebuilt when the other is shown.
        viewpager.setOffscreenPageLimit(3);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Fires on every scroll frame, so a popup listening for this event is dismissed as
                // soon as the pages start moving.
                EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP",""));
            }
            @Override
            public void onPageSelected(int i) {
                // Reports the first title for position 0 and the second for any other position,
                // with the labels chosen in initView.
                TjUtils.get().reportClick(FilterGoodsActivity.this, "普通点击", "TAB切换", i==0? "快捷筛选":"最近筛选","","筛选栏","筛选","",input_game_name,tj_page_name,tj_page_module,"","","","");
            }
            @Override
            public void onPageScrollStateChanged(int i) { }
        });
    }
    private void initMagicIndicator(JSONArray list) {
        magicIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setBackground(getResources().getDrawable(R.drawable.shape_bg_color_bg_r50));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                // Tab text is read from the same JSON list built in setupViewPager, so each title
                // follows its position.
                JSONObject object_tab=JsonUtils.getJsonObject(list, index);
                titleView.setText(JsonUtils.getJsonString(object_tab,"title"));
                titleView.setTextColor(Color.parseColor("#666666"));
                titleView.setClipColor(Color.parseColor("#333333"));
                titleView.setTextSize(UIUtil.dip2px(context,14));
                titleView.setPadding(UIUtil.dip2px(context,12),UIUtil.dip2px(context,0),UIUtil.dip2px(context,12),UIUtil.dip2px(context,0));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager; ViewPagerHelper.bind below carries
                        // pager movement back to the indicator.
                        viewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float navigatorHeight=UIUtil.dip2px(context, 30);
                float borderWidth =UIUtil.dip2px(context, 2);
                // The indicator fills the 30dp bar minus a 2dp border at top and bottom: 30 - 2*2
                // = 26dp tall with a 13dp radius, offset 2dp, giving a pill inset inside the
                // rounded background.
                float lineHeight =navigatorHeight-2*borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setColors(Color.parseColor("#FFFFFF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewpager);//给ViewPager绑定导航
    }
    public interface OnInterfaceListener {
        void onClick(View v);
    }
    private void initDrawLayout(){
        // Locking closed stops swipe gestures from opening the drawer; the openDrawer call below
        // still opens it from code.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) { }
            @Override
            public void onDrawerOpened(@NonNull View drawerView) { }
            // Once the drawer has fully closed, the activity ends, so the drawer's lifetime is the
            // screen's lifetime.
            @Override
            public void onDrawerClosed(@NonNull View drawerView) { finish();
            }
            @Override
            public void onDrawerStateChanged(int newState) { }
        });
        //侧滑展开
        drawer_layout.openDrawer(Gravity.RIGHT);
    }
    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event; each listed type closes the screen and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        switch (event.getType()) {
            case "event_filter_detail":
            case "event_filter_detail_recent":
                finish();
                break;
            case "event_filter_detail_search":
            case "event_filter_detail_search_recent":
                finish();
                break;
            case "EVENT_FILTER_DETAIL_SEARCH_GENERAL":
                finish();
                break;
            case "EVENT_FILTER_PRICE":
                finish();
                break;
            case "init_data":
                finish();
                break;
        }
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.animal_activity_bottom_silent, R.anim.out_to_right);
    }
    @Override
    protected void onPause() { super.onPause();
    }
    @Override
    protected void onDestroy() { super.onDestroy();
        // Paired with the registration in initView, so a destroyed activity no longer receives
        // filter events.
        EventBus.getDefault().unregister(this);
    }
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
}
