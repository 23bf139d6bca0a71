/*
 * Shows a list of game groups, each row a title above a five-column grid of that group's games.
 * Each time a row is bound, a fresh AdapterGameGroupGame is built from the row's "games" array.
 * Its selection callback is forwarded to this adapter's own listener, so a tap on a game reaches
 * whoever registered here, carrying that game's JSON object.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;

public class AdapterGameGroup extends RecyclerView.Adapter<AdapterGameGroup.MyViewHolder> {
    /**
     * Read when a game is tapped, not when the row is bound, so it may be set or replaced after
     * the list is already shown.
     */
    private OnInterfaceListener listener;
    private Context context;
    private JSONArray list;

    public AdapterGameGroup(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_game_group, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The row's entry is looked up in list by adapter position, and its title comes from the
        // "py_title" key.
        final JSONObject jsonObject = JsonUtils.getJsonObject(list, position);
        String title = JsonUtils.getJsonString(jsonObject, "py_title");
        holder.tv_title.setText(title);

        // A new inner adapter and layout manager are created on every bind, so a recycled holder
        // never keeps the previous group's games.
        AdapterGameGroupGame game = new AdapterGameGroupGame(context, JsonUtils.getJsonArray(jsonObject, "games"));
        game.setInterfaceListener(new AdapterGameGroupGame.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject object) {
                // With no listener registered, the selection is dropped.
                if(listener != null) {
                    listener.onSelected(object);
                }
            }
        });

        holder.rv_game.setLayoutManager(new GridLayoutManager(context, 5));
        holder.rv_game.setAdapter(game);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null? 0: list.size();
    }

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    public interface OnInterfaceListener {
        void onSelected(JSONObject object);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.rv_game)
        RecyclerView rv_game;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
