/*
 * Renders an array of filter groups, each a JSONObject, as rows of a filter panel. Each row's
 * widgets depend on its "display" value: a range input pair, a grid of checkbox or radio options,
 * tabbed option groups, or a single-choice grid. User input is written straight back into the same
 * JSONObjects (range text, is_open, isAllRequired, tab titles), so the caller reads the shared
 * array to get the chosen filters. setKw rebinds every row and turns on the is_show checks. Expand
 * and collapse work by toggling is_open on the item and rebinding all rows; option grids are
 * delegated to AdapterFilterDetailChild and AdapterFilterDetailTags.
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

import androidx.annotation.NonNull;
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

public class AdapterFilterDetailV2 extends RecyclerView.Adapter<AdapterFilterDetailV2.ViewHolder> {
    private Context context;
    /**
     * lists is what the adapter binds. listsOri starts as the same array reference, and setList
     * replaces only lists.
     */
    private JSONArray lists, listsOri;
    private int selectNum = 0;
    private OnInterfaceListener listener;
    /**
     * Search keyword. When StringUtil sees it as not null, binding, counting and folding skip
     * entries whose is_show is false.
     */
    private String kw = "";
    /**
     * In the shown code these are used only as extra fields of the click report sent from the
     * all/any switch.
     */
    private String game_id, game_name, page_name, page_module;

    public AdapterFilterDetailV2(Context context, JSONArray lists, String game_id, String game_name, String page_name, String page_module) {
        this.context = context;
        this.lists = lists;
        this.listsOri = lists;
        this.game_id = game_id;
        this.game_name = game_name;
        this.page_name = page_name;
        this.page_module = page_module;
    }
    /**
     * Sets the report fields to empty strings rather than leaving them null.
     */
    public AdapterFilterDetailV2(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
        this.listsOri = lists;
        game_id = "";
        game_name = "";
        page_name = "";
        page_module = "";
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_filter_detail, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject object_item = JsonUtils.getJsonObject(lists, position);
        String jsonString = JsonUtils.getJsonString(object_item, "display");
        // is_show is treated as true when the key is absent.
        boolean is_show = JsonUtils.getJsonBoolean(object_item, "is_show", true);
        boolean isHide = false;
        // With a keyword, rows whose is_show is false and rows whose display is "number" are
        // hidden; without one, nothing is hidden at this step.
        if (StringUtil.isNotNull(kw)) {
            if (!is_show) {
                isHide = true;
            } else if (jsonString.equals("number")) {
                isHide = true;
            }
        } else {
            isHide = false;
        }
        boolean isSearch = jsonString.equals("property-search");
        // A collapsed row gets zero width and height as well as GONE, so it takes no space.
        // "property-search" rows are collapsed whether or not a keyword is set.
        if (isHide || isSearch) {//collapse the item completely
            holder.itemView.setVisibility(View.GONE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
            return;
        }
        // Holders are recycled, so a holder collapsed for an earlier position must get its
        // wrap-content size back and be made visible before it is reused.
        RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(layoutParams2);
        holder.itemView.setVisibility(View.VISIBLE);
        holder.tv_title.setText(JsonUtils.getJsonString(object_item, "title"));
        holder.tv_title.setVisibility(View.VISIBLE);
        // The switch, the help icon and the tab strip are hidden on every bind and reshown only by
        // the branches that need them, so a recycled holder does not keep them from another row
        // type.
        holder.ll_switch_filter.setVisibility(View.GONE);
        holder.iv_question.setVisibility(View.GONE);
        holder.rl_tab.setVisibility(View.GONE);
        // A nonzero content_id shows the help icon, which opens the help page whose URL ends with
        // that id.
        int content_id = JsonUtils.getJsonInteger(object_item, "content_id");
        if (content_id != 0) {
            holder.iv_question.setVisibility(View.VISIBLE);
            holder.iv_question.setOnClickListener(v -> {
                WebJumpUtils.goH5(context, WebUrl.H5_HELP_DETAIL + content_id, "解决方案");
            });
        }
        // fold_level is the number of grid rows shown while folded. With three columns the folded
        // limit is that number times 3; the default of 3 gives foldNum 9.
        int intShowNum = JsonUtils.getJsonInteger(object_item, "fold_level", 3);
        int foldNum = intShowNum * 3;
        if (jsonString.equals("INPUT")) {
            // Only visibility changes here, so the layout params keep the wrap-content size set
            // above.
            if (StringUtil.isNotNull(kw)) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            holder.ll_open.setVisibility(View.GONE);
            holder.ll_input.setVisibility(View.VISIBLE);
            holder.rv_child.setVisibility(View.GONE);
            // Removing the old watchers before setText keeps the new text out of the JSONObject of
            // the row this holder showed before.
            removeWatcher(holder.ed_start);
            removeWatcher(holder.ed_end);
            holder.ed_start.setText(JsonUtils.getJsonString(object_item, "val_start"));
            holder.ed_end.setText(JsonUtils.getJsonString(object_item, "val_end"));
            // The watcher from an earlier bind is removed first, and a new one is added on every
            // bind. The text is set before the listeners are attached, so setText does not fire
            // this bind's watcher.
            setEdittext(holder.ed_start, "val_start", object_item);
            setEdittext(holder.ed_end, "val_end", object_item);
        } else if (jsonString.equals("CHECKBOX") || jsonString.equals("RADIO")) {
            // Only CHECKBOX rows get the all/any switch; RADIO rows share the rest of this branch.
            if (jsonString.equals("CHECKBOX")) {
                setSwitchFilter(holder, object_item);
            }
            holder.rv_child.setVisibility(View.VISIBLE);
            holder.ll_input.setVisibility(View.GONE);
            JSONArray list_all_child = JsonUtils.getJsonArray(object_item, "options");
            int maxNum = getShowItemCount(list_all_child);
            // Example: with 12 visible options and foldNum 9 the toggle shows, and while is_open
            // is false only 9 options go to the grid. With a keyword, those are the first 9 whose
            // is_show is true.
            if (maxNum > foldNum) {//more options than fit when folded
                holder.ll_open.setVisibility(View.VISIBLE);
                boolean is_open = JsonUtils.getJsonBoolean(object_item, "is_open", false);
                if (is_open) {
                    holder.tv_open.setText("收起");
                    holder.iv_open.setImageResource(R.mipmap.ic_text_close);
                } else {
                    JSONArray list_child = new JSONArray();
                    if (StringUtil.isNull(kw)) {
                        // Without a keyword, getShowItemCount returned the full size, and it
                        // exceeded foldNum, so indexes 0 to foldNum-1 all exist.
                        for (int i = 0; i < foldNum; i++) {
                            JSONObject item = JsonUtils.getJsonObject(list_all_child, i);
                            list_child.add(item);
                        }
                    } else {
                        int count = 0;
                        for (int i = 0; i < list_all_child.size(); i++) {
                            JSONObject item = JsonUtils.getJsonObject(list_all_child, i);
                            boolean is_show_item = JsonUtils.getJsonBoolean(item, "is_show", true);
                            if (is_show_item && count < foldNum) {
                                list_child.add(item);
                                count++;
                            }
                        }
                    }
                    holder.tv_open.setText("展开");
                    holder.iv_open.setImageResource(R.mipmap.ic_text_open);
                    list_all_child = list_child;
                }
            } else {
                holder.ll_open.setVisibility(View.GONE);
            }
            // A new child adapter and layout manager are created on every bind, and the keyword is
            // passed on to the child adapter.
            AdapterFilterDetailChild adapter = new AdapterFilterDetailChild(context, list_all_child, kw);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            holder.rv_child.setLayoutManager(layoutManager);
            holder.rv_child.setAdapter(adapter);
            // Toggling is_open on the shared item and rebinding every row redraws the expand or
            // collapse; the branch above reads is_open back.
            holder.ll_open.setOnClickListener(v -> {
                boolean is_double = JsonUtils.getJsonBoolean(object_item, "is_open", false);
                object_item.put("is_open", !is_double);
                notifyDataSetChanged();
            });
        } else if (jsonString.equals("TABS")) {
            setSwitchFilter(holder, object_item);
            holder.rv_child.setVisibility(View.VISIBLE);
            holder.ll_input.setVisibility(View.GONE);
            // TABS rows keep their option groups under "groups". The tab strip lists the groups,
            // and the grid below shows the options of the selected one.
            JSONArray list_groups = JsonUtils.getJsonArray(object_item, "groups");
            AdapterFilterDetailTags adapter = new AdapterFilterDetailTags(context, list_groups, kw);
            holder.rv_tab.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.rl_tab.setVisibility(View.VISIBLE);
            holder.rv_tab.setAdapter(adapter);
            // Each tab tap reported by the tag adapter rebuilds the grid from the groups'
            // is_select flags. The same call just below builds the first grid.
            adapter.setCallback(new AdapterFilterDetailTags.CallBackObject() {
                @Override
                public void onBack(@NonNull com.alibaba.fastjson2.JSONObject object, int position) {
                    setMulCheckboxClick(holder, object_item, list_groups, foldNum, adapter);
                }
            });
            setMulCheckboxClick(holder, object_item, list_groups, foldNum, adapter);
            holder.ll_open.setOnClickListener(v -> {
                boolean is_double = JsonUtils.getJsonBoolean(object_item, "is_open", false);
                object_item.put("is_open", !is_double);
                notifyDataSetChanged();
            });
        } else if (jsonString.equals("my_radio")) {//单选组件
            holder.rv_child.setVisibility(View.VISIBLE);
            holder.ll_input.setVisibility(View.GONE);
            holder.ll_open.setVisibility(View.GONE);
            JSONArray list_all_child = JsonUtils.getJsonArray(object_item, "options");
            AdapterFilterDetailChild adapter = new AdapterFilterDetailChild(context, list_all_child);
            adapter.setType(jsonString);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            holder.rv_child.setLayoutManager(layoutManager);
            holder.rv_child.setAdapter(adapter);
        } else {
            // Any other display value hides the title, grid, inputs and toggle.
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
        // Tapping the row background casts the context to Activity for SoftKeyBoardListener. Any
        // exception, including a failed cast, is rethrown unchecked.
        holder.ll_all.setOnClickListener(v -> {
            try {
                SoftKeyBoardListener.get().isSoftShowing((Activity) context);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
    /**
     * Without a keyword this returns the size. With one, it counts options whose is_show is true
     * or absent; flags true, false and absent give 2.
     */
    private int getShowItemCount(JSONArray list) {
        if (StringUtil.isNull(kw)) {
            return list.size();
        } else {
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = JsonUtils.getJsonObject(list, i);
                boolean is_show = JsonUtils.getJsonBoolean(item, "is_show", true);
                if (is_show) {
                    count++;
                }
            }
            return count;
        }
    }
    /**
     * Returns false only when a keyword is set and the item's is_show is false; otherwise it
     * returns true.
     */
    private boolean isShowItem(JSONObject object_item) {
        boolean is_show = JsonUtils.getJsonBoolean(object_item, "is_show", true);
        boolean isShowItem = true;
        if (StringUtil.isNotNull(kw)) {
            if (is_show) {
                isShowItem = true;
            } else {
                isShowItem = false;
            }
        } else {
            isShowItem = true;
        }
        return isShowItem;
    }
    /**
     * The label and icon show the current mode. isAllRequired 1 (also the default when absent)
     * shows the all-required mode; any other value shows the one-is-enough mode.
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
        // The click reads the value again from the JSONObject rather than using the value seen at
        // bind time, so repeated taps keep toggling. The report carries the mode from before the
        // toggle.
        holder.ll_switch_filter.setOnClickListener(v -> {
            int isAllRequired1 = JsonUtils.getJsonInteger(objectItem, "isAllRequired", 1);
            String name = isAllRequired1 == 1 ? "全部都要有" : "有一个就行";
            String uid = JsonUtils.getJsonString(objectItem, "p_uid");
            String title = JsonUtils.getJsonString(objectItem, "title");
            TjUtils.get().reportClick(context, "普通点击",
                    "筛选栏-筛选",
                    name, "", "筛选栏",
                    title,
                    uid, game_name, page_name, page_module,
                    "", "", game_id, game_name);
            // The new value is stored in the item for the caller, and the views are updated
            // directly without rebinding.
            if (isAllRequired1 == 1) {
                objectItem.put("isAllRequired", 0);
                holder.tv_check_box_filter.setText("有一个就行");
                holder.iv_check_box_filter.setImageResource(R.mipmap.ic_switch_one);
            } else {
                objectItem.put("isAllRequired", 1);
                holder.tv_check_box_filter.setText("全部都要有");
                holder.iv_check_box_filter.setImageResource(R.mipmap.ic_switch_all);
            }
        });
    }
    /**
     * Builds the option grid for the selected tab of a TABS row. It applies the same folding rules
     * as the CHECKBOX branch, driven by the parent row's is_open.
     */
    private void setMulCheckboxClick(ViewHolder holder, JSONObject objectParent, JSONArray groups, int foldNum, AdapterFilterDetailTags adapter) {
        JSONArray list_all_new = new JSONArray();
        // With a keyword, tabs whose is_show is false are dropped, so the positions below refer to
        // this filtered list, not to groups.
        if (StringUtil.isNotNull(kw)) {
            for (int j = 0; j < groups.size(); j++) {
                JSONObject itemSirchild = JsonUtils.getJsonObject(groups, j);
                boolean is_show = JsonUtils.getJsonBoolean(itemSirchild, "is_show", true);
                if (is_show) {
                    list_all_new.add(itemSirchild);
                }
            }
        } else {
            list_all_new.addAll(groups);
        }
        // The last group flagged is_select wins; if none is flagged, the first group in the
        // filtered list is used.
        int seleted_position = 0;
        for (int j = 0; j < list_all_new.size(); j++) {
            JSONObject objectItemSirchild = JsonUtils.getJsonObject(list_all_new, j);
            boolean is_select = JsonUtils.getJsonBoolean(objectItemSirchild, "is_select", false);
            if (is_select) {
                seleted_position = j;
            }
        }
        JSONObject objectTabItem = JsonUtils.getJsonObject(list_all_new, seleted_position);
        JSONArray list_all_child = JsonUtils.getJsonArray(objectTabItem, "options");
        int maxNum = getShowItemCount(list_all_child);
        if (maxNum > foldNum) {//more options than fit when folded
            holder.ll_open.setVisibility(View.VISIBLE);
            boolean is_open = JsonUtils.getJsonBoolean(objectParent, "is_open", false);
            if (is_open) {
                holder.tv_open.setText("收起");
                holder.iv_open.setImageResource(R.mipmap.ic_text_close);
            } else {
                JSONArray list_open_child = new JSONArray();
                if (StringUtil.isNull(kw)) {
                    for (int i = 0; i < foldNum; i++) {
                        JSONObject item = JsonUtils.getJsonObject(list_all_child, i);
                        list_open_child.add(item);
                    }
                } else {
                    int count = 0;
                    for (int i = 0; i < list_all_child.size(); i++) {
                        JSONObject item = JsonUtils.getJsonObject(list_all_child, i);
                        boolean is_show_item = JsonUtils.getJsonBoolean(item, "is_show", true);
                        if (is_show_item && count < foldNum) {
                            list_open_child.add(item);
                            count++;
                        }
                    }
                }
                holder.tv_open.setText("展开");
                holder.iv_open.setImageResource(R.mipmap.ic_text_open);
                list_all_child = list_open_child;
            }
        } else {
            holder.ll_open.setVisibility(View.GONE);
        }
        // When the child grid reports a selection count, the chosen tab's title gets a "(n)"
        // suffix and the tab strip is redrawn to show it.
        AdapterFilterDetailChild adapterChild = new AdapterFilterDetailChild(context, list_all_child, kw,
                new AdapterFilterDetailChild.OnInterfaceListener() {
                    @Override
                    public void onSelectNum(int num) {
                        updateTitleWithNum(objectTabItem, "title", num);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        holder.rv_child.setLayoutManager(new GridLayoutManager(context, 3));
        holder.rv_child.setAdapter(adapterChild);
    }
    /**
     * setEdittext keeps its watcher in the view's tag, so the tag of these EditTexts must not be
     * used for anything else.
     */
    private void removeWatcher(EditText editText) {
        Object tag = editText.getTag();
        if (tag instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) tag);
        }
    }
    /**
     * Each edit stores the trimmed text in objectItem under str_value ("val_start" or "val_end"),
     * so the item always holds the latest range text. The local kw hides the field of the same
     * name.
     */
    private void setEdittext(EditText editText, String str_value, JSONObject objectItem) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String kw = editText.getText().toString().trim();
                objectItem.put(str_value, kw);
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }
    /**
     * Example: "Color (3)" with 120 becomes "Color (99+)", and with 0 becomes "Color". The regex
     * removes every parenthesized span in the title, not only one at the end.
     */
    public static void updateTitleWithNum(JSONObject json, String keyTitle, int value) {
        try {
            String title = JsonUtils.getJsonString(json, keyTitle);
            title = title.replaceAll("\\(.*?\\)", "").trim(); // strip any previous "(n)" suffix
            if (value > 0) {
                if (value > 99) {
                    title += " (99+)";
                } else {
                    title += " (" + value + ")";
                }
            }
            json.put(keyTitle, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return lists == null ? 0 : lists.size();
    }
    /**
     * Only lists changes; listsOri still holds the array passed to the constructor.
     */
    public void setList(JSONArray lists1) {
        lists = lists1;
        notifyDataSetChanged();
    }
    /**
     * Every row must be rebound because the keyword changes hiding, counting and folding
     * throughout.
     */
    public void setKw(String kw) {
        this.kw = kw;
        notifyDataSetChanged();
    }
    /**
     * Only resets the counter; no rows are rebound.
     */
    public void clearSelect() {
        selectNum = 0;
    }
    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }
    /**
     * ButterKnife.bind in the constructor fills these fields through
     * AdapterFilterDetailV2$ViewHolder_ViewBinding. Being an inner class, the holder keeps a
     * reference to its adapter.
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
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Callback type stored by setInterfaceListener; it receives a JSONObject.
     */
    public interface OnInterfaceListener {
        void onClickOther(JSONObject jsonObject);
    }
}
