/*
 * Hosts the appraisal page inside a ViewPager with a MagicIndicator title bar, and adds a history
 * button and status-bar spacing above it. The page list and the title list are built together in
 * setupViewPager and hold one FragmentEstimate and one title. curIndex follows the selected page
 * and drives startPlayAni, which runs from page changes, onStart and re-showing. containerClick
 * forwards outside actions, polling through the handler every 100 ms until the pager or the child
 * fragment exists.
 */
package com.talnobex.krypton.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.MyPagerAdapterEstimate;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.ChildViewPager;
import com.talnobex.krypton.widget.LinePagerIndicator;
import com.talnobex.krypton.widget.SimplePagerTitleView;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 鉴定页容器
 */
public class FragmentEstimateContainer extends BaseFragment{

    private View view;
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.tv_history)
    TextView tv_history;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ChildViewPager viewpager;

    /**
     * Written by onPageSelected and read by startPlayAni and setupViewPager.
     */
    private int curIndex = 0;  // 0 鉴定  1 主播
    private FragmentEstimate fragmentEstimate;
    private FragmentPlayer fragmentPlayer;
    /**
     * Both polling runnables are kept in fields so they can repost themselves and onDestroy can
     * cancel them.
     */
    private Runnable runnable;
    private Runnable runnable2;
    public onMainPause listener;

    //存放viewpager的fragment
    List<BaseFragment> list_fragments = new ArrayList<>();

    private Handler handler = new UiHandler(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_estimate_container, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView(){
        // The status-bar view takes the height in pixels, while ll_top takes dp: the converted
        // height plus 94. For example, a converted height of 24 gives 118 dp.
        int height = StatusBarUtil.getStatusBarHeight(getContext());
        ParamsUtils.get().layoutParams(view_status_bar, 1, height);
        ParamsUtils.get().setRealHeightDp(ll_top,ViewUtils.px2dp(getContext(),height) + 94);

        // Index 0 starts selected, so the history button begins visible; startPlayAni keeps it in
        // step later.
        tv_history.setVisibility(View.VISIBLE);
        setupViewPager();
    }

    //鉴定 viewpager  顶部 magic
    private void setupViewPager() {
        // The tab titles are parsed from a literal, and their count sets the indicator's getCount.
        JSONArray lists = JsonUtils.parseJsonArray("[{\"title\":\"鉴定\"}]");
        initMagicIndicator(lists);

        fragmentEstimate = FragmentEstimate.newInstance("home", "");

        list_fragments.add(fragmentEstimate);

        MyPagerAdapterEstimate adapter = new MyPagerAdapterEstimate(getChildFragmentManager(), list_fragments, lists);
        viewpager.setAdapter(adapter);

        // Keeps up to two pages on each side of the current one alive.
        viewpager.setOffscreenPageLimit(2);
        // onPageScrolled fires many times during one swipe, so the dismiss-filter event is posted
        // repeatedly.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //会执行多次
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //关闭筛选界面
                EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP" , ""));
            }

            @Override
            public void onPageSelected(int position) {
                // curIndex is updated before startPlayAni, because that method branches on it.
                curIndex = position;
                startPlayAni();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Clamps to the last tab. With one title, a curIndex of 1 would become 0.
        int index = curIndex >= lists.size() ? lists.size() - 1 : curIndex;
        viewpager.setCurrentItem(index);

        //加载鉴定页面的时候
        if(curIndex == 0){
            //加载广告弹窗
            KjsUtils.get().getAdsPop(getContext(), "estimate_home");
        }
    }

    private void initMagicIndicator(final JSONArray lists) {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);

        Context context = getContext();
        // Falls back to the application context when the fragment is not attached.
        if(context == null){
            context = LxApplication.getInstance();
        }
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return lists.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context, "estimate");
                simplePagerTitleView.setNormalColor(Color.parseColor("#66FFFFFF"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));

                simplePagerTitleView.setText(JsonUtils.getJsonString(JsonUtils.getJsonObject(lists, index), "title"));
                // Each title captures its own index, so a tap selects that page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context, "estimate");
                indicator.setMode(2);
                // With a single tab the line color is fully transparent (alpha 00), which hides
                // the indicator.
                if(lists.size() == 1){
                    indicator.setColors(Color.parseColor("#00000000"));
                }else{
                    indicator.setColors(Color.parseColor("#FFFFFF"));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager's scroll and selection callbacks so the two stay in
        // step.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    @OnClick({R.id.tv_history})
    public void click(View v){
        switch (v.getId()){
            case R.id.tv_history:
                if(ClickUtils.isFastClick()){
                    return;
                }
                // Stops here when isLoginAndGO returns false. Otherwise the history H5 list opens.
                if(!LxUtils.isLoginAndGO(mContext)){
                    return;
                }
                WebJumpUtils.goH5(getContext(), WebUrl.H5_ESTIMATE_LIST);
                break;
        }
    }

    //切换viewpager后启用动画效果
    private void startPlayAni(){
        // Page 0 shows history, replays the count animation and stops the player page. Page 1
        // hides history and resets the player's gif. Each child call is guarded against null.
        if(curIndex == 0){
            tv_history.setVisibility(View.VISIBLE);
            if(fragmentEstimate != null){
                fragmentEstimate.startAnim();
            }

            if(fragmentPlayer != null){
                fragmentPlayer.stopPlay();
            }

        }else if(curIndex == 1){
            tv_history.setVisibility(View.GONE);

            if(fragmentPlayer != null){
                fragmentPlayer.resetPlayGif();
            }
        }
    }

    @Override
    public void onStart() {
        // Replays the current page's effects whenever the fragment becomes visible again.
        super.onStart();
        startPlayAni();
    }

    //外部传入的动作
    public void containerClick(String action){
        // "anchor" selects page 1. Every other action goes to FragmentEstimate.actionClick.
        if(action.equals("anchor")){  //主播排行
            if(viewpager != null){
                viewpager.setCurrentItem(1);
            }else{
                // Before onCreateView has bound viewpager, this runnable checks again every 100 ms
                // until it exists.
                runnable2 = new Runnable() {
                    @Override
                    public void run() {
                        if(viewpager != null){
                            viewpager.setCurrentItem(1);
                        }else{
                            handler.postDelayed(runnable2, 100);
                        }
                    }
                };
                handler.postDelayed(runnable2, 100);
            }
        }else{  //鉴定动作
            if(fragmentEstimate != null){
                fragmentEstimate.actionClick(action);
            }else{
                // The action is captured, and the runnable reposts itself every 100 ms until
                // fragmentEstimate is set, then delivers the action once.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if(fragmentEstimate != null){
                            fragmentEstimate.actionClick(action);
                            handler.removeCallbacks(runnable);
                        }else{
                            handler.postDelayed(runnable, 100);
                        }
                    }
                };
                handler.postDelayed(runnable, 100);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any polling still pending, so no runnable fires after the fragment is destroyed.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnable2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, it records this page as the last referrer for analytics. When shown, it
        // replays the current page's effects.
        if(hidden){  //隐藏时

            //设置 上一次点击来自 鉴定
            TjUtils.get().setActivityLastInterReferDetail("鉴定页");
        }else{
            startPlayAni();
        }
    }

    /**
     * The listener is stored in the public field.
     */
    public void setListener(onMainPause listener){
        this.listener = listener;
    }

    public interface onMainPause{
        void onPause();
    }
}
