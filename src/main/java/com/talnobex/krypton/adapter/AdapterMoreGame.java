/*
 * Shows a list of game categories, each row being a title, a grid of games and a divider, built
 * from a fastjson array whose items hold "title" and "games". For each row, getView builds a fresh
 * AdapterGridMoreCategory over that row's games and registers this adapter as its listener. A pick
 * in any inner grid therefore travels up through onSelected to the single listener given to
 * setInterfaceListener. input_game is passed unchanged to every inner adapter.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.LXGridView;

public class AdapterMoreGame extends BaseAdapter implements AdapterGridMoreCategory.OnInterfaceListener {

    private Context context;
    private JSONArray lists = new JSONArray();
    private String input_game = "";

    public AdapterMoreGame(JSONArray jsonArray, String input_game, Context context) {
        this.lists = jsonArray;
        this.input_game = input_game;
        this.context = context;

    }

    @Override
    public int getCount() {
        // A null array counts as zero rows rather than failing here.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are recycled: a view is inflated and its holder bound only the first time, after
        // which the holder is read back from the view's tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_more_game, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        JSONObject object = JsonUtils.getJsonObject(lists, position);
        String title = JsonUtils.getJsonString(object, "title");
        // When StringUtil.isNull reports the title empty, the header is hidden. Otherwise it is
        // set VISIBLE explicitly, because a recycled view may still carry GONE from an earlier
        // row.
        if (StringUtil.isNull(title)) {
            viewHolder.tv_game_type.setVisibility(View.GONE);
        } else {
            viewHolder.tv_game_type.setVisibility(View.VISIBLE);
            viewHolder.tv_game_type.setText(title);
        }

        JSONArray jsonArray = JsonUtils.getJsonArray(object, "games");
        // A new inner adapter is built on every bind, even for a recycled row, so the grid always
        // reflects this position's "games" array.
        AdapterGridMoreCategory adapter = new AdapterGridMoreCategory(context, jsonArray, input_game);
        adapter.setInterfaceListener(this);
        viewHolder.gv_group.setAdapter(adapter);

        // Only the last row shows the divider. With 4 rows, only position 3 is set VISIBLE. The
        // else branch resets recycled rows that were last earlier.
        if (position == lists.size() - 1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onSelected(JSONObject jsonObject) {
        // Selections are dropped silently until a listener has been set.
        if (listener != null) {
            listener.onSelected(jsonObject);
        }
    }

    public interface OnInterfaceListener {
        void onSelected(JSONObject jsonObject);
    }

    private OnInterfaceListener listener;

    public void setInterfaceListener(OnInterfaceListener onInterfaceListener) {
        this.listener = onInterfaceListener;
    }

    class ViewHolder {
        @BindView(R.id.tv_game_type)
        TextView tv_game_type;
        @BindView(R.id.gv_group)
        LXGridView gv_group;
        @BindView(R.id.divider)
        View divider;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
