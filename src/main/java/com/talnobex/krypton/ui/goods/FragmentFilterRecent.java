package com.talnobex.krypton.ui.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.sqlite.GoodsFilter;
import com.talnobex.krypton.sqlite.GreenDaoManager;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * "最近筛选" page of the filter drawer: the game's last saved filters (newest first, at most 5),
 * each shown as its description lines. Tapping one posts it again, with its sort order and the
 * keys that let the list screen replace the stored entry (filter_game_id, filter_time,
 * filter_order, filter_order_title).
 */
public class FragmentFilterRecent extends BaseFragment {
    private String come_from = "";
    private String game_id = "";

    public static FragmentFilterRecent newInstance(String come_from, String game_id, String game_name) {
        FragmentFilterRecent fragment = new FragmentFilterRecent();
        Bundle bundle = new Bundle();
        bundle.putString("come_from", come_from);
        bundle.putString("game_id", game_id);
        bundle.putString("game_name", game_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            come_from = getArguments().getString("come_from", "");
            game_id = getArguments().getString("game_id", "");
        }
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);

        List<GoodsFilter> filters = GreenDaoManager.getInstance().getFilterByGame(game_id);
        for (GoodsFilter filter : filters) {
            content.addView(createItem(filter));
        }
        return scrollView;
    }

    private View createItem(GoodsFilter filter) {
        TextView item = new TextView(getContext());
        item.setBackgroundResource(R.drawable.shape_bg_color_bg_r6);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        item.setPadding(dp(12), dp(10), dp(12), dp(10));
        StringBuilder text = new StringBuilder();
        JSONArray desc = JsonUtils.parseJsonArray(filter.getFilterDesc());
        for (int i = 0; i < desc.size(); i++) {
            JSONObject line = JsonUtils.getJsonObject(desc, i);
            if (text.length() > 0) text.append("\n");
            text.append(JsonUtils.getJsonString(line, "title")).append(JsonUtils.getJsonString(line, "desc"));
        }
        if (text.length() == 0 && StringUtil.isNotNull(filter.getOrderTitle())) {
            text.append(filter.getOrderTitle());
        }
        item.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp(10);
        item.setLayoutParams(params);
        item.setOnClickListener(v -> {
            JSONObject data = JsonUtils.parseJsonObject(filter.getFilterObject());
            data.put("filter_game_id", filter.getGameId());
            data.put("filter_time", String.valueOf(filter.getTimestamp()));
            data.put("filter_order", filter.getOrder());
            data.put("filter_order_title", filter.getOrderTitle());
            String type = come_from.contains("search") ? "event_filter_detail_search_recent" : "event_filter_detail_recent";
            EventBus.getDefault().post(new IEvent(type, data));
        });
        return item;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
