/*
 * Renders a list of filter groups held as fastjson2 objects, drawing each row according to its
 * display field. A row can be a min/max text input, a folding three-column grid of checkbox or
 * radio options, a tab strip whose selected tab feeds the option grid, or a plain option grid.
 * User actions write straight back into the same JSON objects and then rebind, so the data, not
 * the recycled holders, carries the state. A non-empty keyword set through setKw hides rows and
 * options whose is_show is false, and only visible options count when deciding whether to fold.
 */
package com.talnobex.krypton.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.SoftKeyBoardListener;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

public class AdapterFilterDetail extends RecyclerView.Adapter<AdapterFilterDetail.ViewHolder> {

    private Context context;
    /**
     * Set to the same array as lists in both constructors; setList replaces only lists.
     */
    private JSONArray listsOri;
    /**
     * Rows currently drawn. Each position reads its JSONObject from here, and setList swaps the
     * array out.
     */
    private JSONArray lists;
    private int selectNum = 0;
    /**
     * Search keyword. Empty means no search; any non-empty value switches rows and options to
     * is_show filtering.
     */
    private String kw = "";
    /**
     * Page context passed through to the click report in setSwitchFilter. The short constructor
     * sets all four to empty strings.
     */
    private String game_id, game_name, page_name, page_module;

    private OnInterfaceListener listener;

    public interface OnInterfaceListener {
        void onClickOther(JSONObject jsonObject);
    }

    public AdapterFilterDetail(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
        listsOri = lists;
        this.game_id = "";
        this.game_name = "";
        this.page_name = "";
        this.page_module = "";
    }

    public AdapterFilterDetail(Context context, JSONArray lists, String game_id, String game_name, String page_name, String page_module) {
        this.context = context;
        this.lists = lists;
        listsOri = lists;
        this.game_id = game_id;
        this.game_name = game_name;
        this.page_name = page_name;
        this.page_module = page_module;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_layout_filter_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject object_item = JsonUtils.getJsonObject(lists, position);
        String show = JsonUtils.getJsonString(object_item, "display");
        boolean isShow = JsonUtils.getJsonBoolean(object_item, "is_show", true);
        // With a keyword present, a row is hidden when its is_show is false or its display is
        // number. Without a keyword, every row passes this test.
        boolean hiden = StringUtil.isNotNull(kw) && (!isShow || show.equals("number"));
        // property-search rows take the hidden branch whether or not a search is active.
        boolean fixTitle = show.equals("property-search");
        //未搜索，或已显示的
        if (!hiden && !fixTitle) {
            // A recycled holder may still carry the zero size set in the hidden branch below, so
            // the size is reset to wrap content before the row is shown.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setVisibility(View.VISIBLE);

            holder.tv_title.setText(JsonUtils.getJsonString(object_item, "title"));
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.ll_switch_filter.setVisibility(View.GONE);
            holder.iv_question.setVisibility(View.GONE);
            holder.rl_tab.setVisibility(View.GONE);
            // A non-zero content_id shows the help icon, which opens the help page whose address
            // ends with that id. The icon was hidden just above, so recycled rows without an id
            // lose it.
            int content_id = JsonUtils.getJsonInteger(object_item, "content_id");
            if (content_id != 0) {
                holder.iv_question.setVisibility(View.VISIBLE);
                holder.iv_question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebJumpUtils.goH5(context, WebUrl.H5_HELP_DETAIL + content_id, "解决方案");
                    }
                });
            }
            //显示逻辑
            int num = JsonUtils.getJsonInteger(object_item, "fold_level", 3);
            // Options visible while folded: fold_level rows of three grid columns. For example,
            // the default fold_level 3 gives 9 and fold_level 2 gives 6.
            int seeNum = num * 3;
            if (show.equals("INPUT")) {
                // Input rows are not shown during a search. Returning here also skips the bottom
                // divider and the row click setup below.
                if (StringUtil.isNotNull(kw)) {
                    holder.itemView.setVisibility(View.GONE);
                    return;
                } else {
                    holder.ll_open.setVisibility(View.GONE);
                    holder.ll_input.setVisibility(View.VISIBLE);
                    holder.rv_child.setVisibility(View.GONE);
                    if (holder.ed_start.getTag() instanceof TextWatcher) {
                        holder.ed_start.removeTextChangedListener((TextWatcher) holder.ed_start.getTag());
                    }
                    if (holder.ed_end.getTag() instanceof TextWatcher) {
                        holder.ed_end.removeTextChangedListener((TextWatcher) holder.ed_end.getTag());
                    }
                    // The stored values are filled in before the new watchers are attached, so
                    // this programmatic setText does not write back into the item.
                    holder.ed_start.setText(JsonUtils.getJsonString(object_item, "val_start"));
                    holder.ed_end.setText(JsonUtils.getJsonString(object_item, "val_end"));
                    // The watcher from the previous bind is removed above, so each recycled
                    // EditText writes only into the item it is currently bound with.
                    setEdittext(holder.ed_start, "val_start", object_item);
                    setEdittext(holder.ed_end, "val_end", object_item);
                }
            } else if (show.equals("CHECKBOX") || show.equals("RADIO")) {
                if (show.equals("CHECKBOX")) {
                    setSwitchFilter(holder, object_item);
                }
                holder.rv_child.setVisibility(View.VISIBLE);
                holder.ll_input.setVisibility(View.GONE);
                JSONArray list_c = JsonUtils.getJsonArray(object_item, "options");
                // Folding is needed only when more options are visible than seeNum. For example,
                // 12 options with seeNum 9 show the toggle. With a keyword only is_show options
                // count, so 12 options of which 8 are shown do not.
                if (getShowItemCount(list_c) > seeNum) {
                    holder.ll_open.setVisibility(View.VISIBLE);
                    // The row's is_open flag decides the state, so it survives rebinding and
                    // holder reuse. When it is open, the full options array goes to the grid.
                    if (JsonUtils.getJsonBoolean(object_item, "is_open", false)) {
                        holder.tv_open.setText("收起");
                        holder.iv_open.setImageResource(R.mipmap.ic_text_close);
                    } else {
                        JSONArray list_show = new JSONArray();
                        if (StringUtil.isNull(kw)) {
                            // No keyword: the first seeNum options are taken. The count check
                            // above guarantees more than seeNum exist, so every index is present.
                            for (int i = 0; i < seeNum; i++) {
                                JSONObject objectChild = JsonUtils.getJsonObject(list_c, i);
                                list_show.add(objectChild);
                            }
                        } else {
                            // Keyword present: walk the options and keep the first seeNum with
                            // is_show true, so hidden options do not use up folded slots.
                            int count = 0;
                            for (int i = 0; i < list_c.size() && count < seeNum; i++) {
                                JSONObject objectChild = JsonUtils.getJsonObject(list_c, i);
                                if (JsonUtils.getJsonBoolean(objectChild, "is_show", true)) {
                                    list_show.add(objectChild);
                                    count++;
                                }
                            }
                        }
                        holder.tv_open.setText("展开");
                        holder.iv_open.setImageResource(R.mipmap.ic_text_open);
                        list_c = list_show;
                    }
                } else {
                    holder.ll_open.setVisibility(View.GONE);
                }
                // A new child adapter and grid are created on each bind, so the grid matches the
                // current fold state and keyword.
                AdapterFilterDetailChild adapterFilterDetailChild = new AdapterFilterDetailChild(context, list_c, kw);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                holder.rv_child.setLayoutManager(gridLayoutManager);
                holder.rv_child.setAdapter(adapterFilterDetailChild);
                holder.ll_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the stored fold flag and rebinds every row, which rebuilds this
                        // row's grid from the toggled is_open.
                        boolean isOpen = !JsonUtils.getJsonBoolean(object_item, "is_open", false);
                        object_item.put("is_open", isOpen);
                        notifyDataSetChanged();
                    }
                });
            } else if (show.equals("TABS")) {
                setSwitchFilter(holder, object_item);
                holder.rv_child.setVisibility(View.VISIBLE);
                holder.ll_input.setVisibility(View.GONE);
                JSONArray list_groups = JsonUtils.getJsonArray(object_item, "groups");
                // The tab adapter gets the raw groups plus the keyword. setMulCheckboxClick
                // filters the same groups on its own to pick the group it displays.
                AdapterFilterDetailTags adapterFilterDetailTags = new AdapterFilterDetailTags(context, list_groups, kw);
                //set layoutmanager
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                holder.rv_tab.setLayoutManager(linearLayoutManager);
                holder.rl_tab.setVisibility(View.VISIBLE);
                holder.rv_tab.setAdapter(adapterFilterDetailTags);
                // Each tab callback rebuilds the option grid from whichever group is now marked
                // is_select. The passed tab object and position are not used directly.
                adapterFilterDetailTags.setCallback(new AdapterFilterDetailTags.CallBackObject() {
                    @Override
                    public void onBack(JSONObject objectTabInnerItem, int pos) {
                        setMulCheckboxClick(holder, object_item, list_groups, seeNum, adapterFilterDetailTags);
                    }
                });
                // Initial fill of the option grid for the currently selected tab.
                setMulCheckboxClick(holder, object_item, list_groups, seeNum, adapterFilterDetailTags);
                holder.ll_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isOpen = !JsonUtils.getJsonBoolean(object_item, "is_open", false);
                        object_item.put("is_open", isOpen);
                        notifyDataSetChanged();
                    }
                });
            } else if (show.equals("my_radio")) {
                holder.rv_child.setVisibility(View.VISIBLE);
                holder.ll_input.setVisibility(View.GONE);
                holder.ll_open.setVisibility(View.GONE);
                JSONArray list_child = JsonUtils.getJsonArray(object_item, "options");
                // my_radio grids get no keyword and no folding: every option is passed on, and the
                // type string is handed to the child adapter.
                AdapterFilterDetailChild adapterFilterDetailChild = new AdapterFilterDetailChild(context, list_child);
                adapterFilterDetailChild.setType(show);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                holder.rv_child.setLayoutManager(gridLayoutManager);
                holder.rv_child.setAdapter(adapterFilterDetailChild);
            } else {
                // Any other display value keeps the row visible but hides its title and all
                // content areas.
                holder.tv_title.setVisibility(View.GONE);
                holder.rv_child.setVisibility(View.GONE);
                holder.ll_input.setVisibility(View.GONE);
                holder.ll_open.setVisibility(View.GONE);
            }
            if (position == lists.size() - 1) {
                holder.view_bottom.setVisibility(View.GONE);
            } else {
                holder.view_bottom.setVisibility(View.GONE);
            }

            // The click requires context to be an Activity. Any exception from the cast or the
            // keyboard check is rethrown unchecked.
            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        SoftKeyBoardListener.get().isSoftShowing((Activity) context);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } else {
            // Setting the size to zero as well as GONE leaves no gap in the list for the hidden
            // row. The visible branch restores wrap content.
            holder.itemView.setVisibility(View.GONE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Counts the options that would be displayed. Without a keyword this is the array size;
     * otherwise it counts those whose is_show is true or missing.
     */
    private int getShowItemCount(JSONArray jsonArray) {
        if (StringUtil.isNull(kw)) {
            return jsonArray.size();
        } else {
            int count = 0;
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject itemChild = JsonUtils.getJsonObject(jsonArray, i);
                if (JsonUtils.getJsonBoolean(itemChild, "is_show", true)) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * True when no keyword is set, or when the item's is_show is true or missing.
     */
    private boolean isShowItem(JSONObject item) {
        boolean isShowImpl = JsonUtils.getJsonBoolean(item, "is_show", true);
        if (!StringUtil.isNotNull(kw) || isShowImpl) {
            return true;
        }
        return false;
    }

    /**
     * Shows the all-or-one switch and labels it from isAllRequired. A value of 1 (also the default
     * when the key is absent) means all are required; any other value means one is enough.
     */
    private void setSwitchFilter(ViewHolder holder, JSONObject objectItem) {
        holder.ll_switch_filter.setVisibility(View.VISIBLE);
        int isAllRequired = JsonUtils.getJsonInteger(objectItem, "isAllRequired", 1);
        if (isAllRequired == 1) {
            holder.tv_check_box_filter.setText("全部都要有");
            holder.iv_check_box_filter.setImageResource(R.mipmap.ic_switch_all);
        } else {
            holder.tv_check_box_filter.setText("有一个就行");
            holder.iv_check_box_filter.setImageResource(R.mipmap.ic_switch_one);
        }
        holder.ll_switch_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is read again on each click rather than captured, because earlier
                // clicks have rewritten it in objectItem.
                int isAllRequired = JsonUtils.getJsonInteger(objectItem, "isAllRequired", 1);
                // The report carries the label of the state before this click.
                TjUtils.get().reportClick(context, "普通点击", "筛选栏-筛选", isAllRequired == 1 ? "全部都要有" : "有一个就行", "", "筛选栏", JsonUtils.getJsonString(objectItem, "title"), JsonUtils.getJsonString(objectItem, "p_uid"), game_name, page_name, page_module, "", "", game_id, game_name);
                // Toggles 1 to 0 and any other value to 1, updating the label and icon in place
                // without a rebind.
                if (isAllRequired == 1) {
                    objectItem.put("isAllRequired", 0);
                    holder.tv_check_box_filter.setText("有一个就行");
                    holder.iv_check_box_filter.setImageResource(R.mipmap.ic_switch_one);
                } else {
                    objectItem.put("isAllRequired", 1);
                    holder.tv_check_box_filter.setText("全部都要有");
                    holder.iv_check_box_filter.setImageResource(R.mipmap.ic_switch_all);
                }
            }
        });
    }

    /**
     * Builds the option grid for the selected tab group of a TABS row. Folding follows the same
     * rules as the CHECKBOX branch, using the row's is_open and seeNum.
     */
    private void setMulCheckboxClick(ViewHolder holder, JSONObject object, JSONArray list_groups, int seeNum, AdapterFilterDetailTags adapterFilterDetailTags) {
        JSONArray list_tab_real = new JSONArray();
        //得到选中位置
        if (StringUtil.isNotNull(kw)) {
            for (int i = 0; i < list_groups.size(); i++) {
                JSONObject objectTabItem = JsonUtils.getJsonObject(list_groups, i);
                boolean isShowImpl = JsonUtils.getJsonBoolean(objectTabItem, "is_show", true);
                if (isShowImpl) {
                    list_tab_real.add(objectTabItem);
                }
            }
        } else {
            list_tab_real.addAll(list_groups);
        }
        int optionNum = 0;
        // The last group with is_select true wins; if none is selected, the first candidate is
        // used. For example, flags false, true, true give index 2.
        for (int i = 0; i < list_tab_real.size(); i++) {
            JSONObject objectItem = JsonUtils.getJsonObject(list_tab_real, i);
            boolean is_select = JsonUtils.getJsonBoolean(objectItem, "is_select", false);
            if (is_select) {
                optionNum = i;
            }
        }
        JSONObject objectTabItem = JsonUtils.getJsonObject(list_tab_real, optionNum);
        JSONArray list_c = JsonUtils.getJsonArray(objectTabItem, "options");
        if (getShowItemCount(list_c) > seeNum) {
            holder.ll_open.setVisibility(View.VISIBLE);
            if (JsonUtils.getJsonBoolean(object, "is_open", false)) {
                holder.tv_open.setText("收起");
                holder.iv_open.setImageResource(R.mipmap.ic_text_close);
            } else {
                JSONArray list_show = new JSONArray();
                if (StringUtil.isNull(kw)) {
                    for (int i = 0; i < seeNum; i++) {
                        JSONObject objectChild = JsonUtils.getJsonObject(list_c, i);
                        list_show.add(objectChild);
                    }
                } else {
                    int count = 0;
                    for (int i = 0; i < list_c.size() && count < seeNum; i++) {
                        JSONObject objectChild = JsonUtils.getJsonObject(list_c, i);
                        if (JsonUtils.getJsonBoolean(objectChild, "is_show", true)) {
                            list_show.add(objectChild);
                            count++;
                        }
                    }
                }
                holder.tv_open.setText("展开");
                holder.iv_open.setImageResource(R.mipmap.ic_text_open);
                list_c = list_show;
            }
        } else {
            holder.ll_open.setVisibility(View.GONE);
        }
        // When the child adapter reports a selection count, the chosen tab's title gets that count
        // and the tab strip is redrawn to show it.
        AdapterFilterDetailChild adapterFilterDetailChild = new AdapterFilterDetailChild(context, list_c, kw, new AdapterFilterDetailChild.OnInterfaceListener() {
            @Override
            public void onSelectNum(int num) {
                updateTitleWithNum(objectTabItem, "title", num);
                if (adapterFilterDetailTags != null)
                    adapterFilterDetailTags.notifyDataSetChanged();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        holder.rv_child.setLayoutManager(gridLayoutManager);
        holder.rv_child.setAdapter(adapterFilterDetailChild);
    }

    private void setEdittext(EditText editText, String key, JSONObject objectItem) {
        //输入内容变化时写回数据
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = editText.getText().toString().trim();
                objectItem.put(key, temp);
            }
        };
        editText.addTextChangedListener(watcher);
        // The watcher is kept in the tag so the next bind of this holder can remove it before
        // attaching a new one.
        editText.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter.
        return lists == null ? 0 : lists.size();
    }

    /**
     * ButterKnife fills these fields through the generated view binding when the holder is built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_all)
        LinearLayout ll_all;
        @BindView(R.id.ll_switch_filter)
        LinearLayout ll_switch_filter;
        @BindView(R.id.tv_check_box_filter)
        TextView tv_check_box_filter;
        @BindView(R.id.iv_check_box_filter)
        ImageView iv_check_box_filter;
        @BindView(R.id.iv_question)
        ImageView iv_question;
        @BindView(R.id.ll_open)
        LinearLayout ll_open;
        @BindView(R.id.tv_open)
        TextView tv_open;
        @BindView(R.id.iv_open)
        ImageView iv_open;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.rl_tab)
        RelativeLayout rl_tab;
        @BindView(R.id.rv_tab)
        RecyclerView rv_tab;
        @BindView(R.id.rv_child)
        RecyclerView rv_child;
        @BindView(R.id.ll_input)
        LinearLayout ll_input;
        @BindView(R.id.ed_start)
        EditText ed_start;
        @BindView(R.id.ed_end)
        EditText ed_end;
        @BindView(R.id.view_bottom)
        View view_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces only lists, then rebinds all rows.
     */
    public void setList(JSONArray lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Every row's visibility and option counts depend on kw, so all rows are rebound.
     */
    public void setKw(String kw) {
        this.kw = kw;
        notifyDataSetChanged();
    }

    /**
     * Resets the counter field to zero without triggering a rebind.
     */
    public void clearSelect() {
        selectNum = 0;
    }

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    /**
     * Removes every parenthesized part from the value, trims it, then appends the count when it is
     * positive, capped as 99+. For example, "Size (3)" becomes "Size (5)" with num 5, "Size (99+)"
     * with 120, and "Size" with 0. Parentheses that were already part of the base title are
     * removed too.
     */
    public static void updateTitleWithNum(JSONObject object, String key, int num) {
        try {
            String title = JsonUtils.getJsonString(object, key);
            title = title.replaceAll("\\(.*?\\)", "").trim();
            if (num > 0) {
                if (num > 99) {
                    title = title + " (99+)";
                } else {
                    title = title + " (" + num + ")";
                }
            }
            object.put(key, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
