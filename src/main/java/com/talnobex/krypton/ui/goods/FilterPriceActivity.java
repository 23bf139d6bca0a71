/*
 * Runs a right-hand drawer where the user narrows a goods list by price and by two yes/no flags,
 * then posts the result on EventBus as "EVENT_FILTER_PRICE" and closes. The intent supplies the
 * game id, a "come_from" tag and the previous filter as JSON, which initView uses to restore the
 * selections. Price has two competing sources, a preset chosen in a three-column grid (index_price
 * with input_price_start/end) and typed bounds (the _input fields), and choosing one clears the
 * other. Confirm prefers typed bounds, then the preset, then empty values, and closing the drawer
 * by any route finishes the activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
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
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;

public class FilterPriceActivity extends BaseActivity {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawer_layout;
    @BindView(R.id.ll_filter_list)
    LinearLayout ll_filter_list;

    @BindView(R.id.rv_price)
    RecyclerView rv_price;
    /**
     * Filled by initPrice from JsonConstants.PRICE_FILTER; setPrice reads each preset's
     * price_start/price_end from it by grid position.
     */
    private JSONArray list_price = new JSONArray();
    /**
     * Must be created before setPrice, clearPrice or a text watcher runs, since each of them calls
     * setSelection on it.
     */
    private AdapterFilterNormal adapter_price;
    @BindView(R.id.ed_price_start)
    EditText ed_price_start;
    @BindView(R.id.ed_price_end)
    EditText ed_price_end;
    @BindView(R.id.tv_indemnity)
    TextView tv_indemnity;
    @BindView(R.id.tv_indemnity_no)
    TextView tv_indemnity_no;

    @BindView(R.id.tv_is_great_yes)
    TextView tv_is_great_yes;
    @BindView(R.id.tv_is_great_no)
    TextView tv_is_great_no;
    @BindView(R.id.ll_filter_all_game)
    LinearLayout ll_filter_all_game;

    /**
     * object_filter
     * 入参
     */
    private JSONObject object_filter=new JSONObject();

    /**
     * Bounds of the selected preset; empty whenever index_price is -1.
     */
    private String input_price_start = "";
    private String input_price_end = "";
    /**
     * Raw text of the two edit boxes, kept in step by the text watchers; empty when a preset is
     * chosen.
     */
    private String input_price_start_input = "";
    private String input_price_end_input = "";
    /**
     * Grid position of the chosen preset, or -1 for none; the same -1 convention is read from and
     * written to the filter JSON.
     */
    private int index_price = -1;
    /**
     * 游戏id
     */
    private String input_game_id = "";
    /**
     * 来哪里
     */
    private String come_from = "";
    /**
     * 是否支持赔付
     */
    private String input_is_indemnity = "";
    /**
     * 是否优质商品
     */
    private String input_is_great = "";


    /**
     * Used by initDrawLayout to post the delayed drawer opening.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            if (msg.what == 2146) {
                JSONObject response_data = (JSONObject) msg.obj;
                JsonUtils.getJsonInteger(response_data, "status");
            }
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_frice);
        //透明状态栏 不写默认透明色
        StatusBarUtil.transparencyBar(this);
        //状态栏字体是深色，不写默认为亮色
        StatusBarUtil.setBarTextColor(this, true, true);
        // Runs after setContentView so the views are in place before initView reads and changes
        // them.
        initView();


    }

    private void initView() {

        input_game_id = LxUtils.getIntentString(getIntent(), "game_id");
        come_from = LxUtils.getIntentString(getIntent(), "come_from");

        // Entry from "home_general" hides the filter list and the all-game section; any other
        // value, including an empty one, shows them.
        if ("home_general".equals(come_from)) {
            ll_filter_list.setVisibility(View.GONE);
            ll_filter_all_game.setVisibility(View.GONE);
        } else {
            ll_filter_list.setVisibility(View.VISIBLE);
            ll_filter_all_game.setVisibility(View.VISIBLE);
        }

        // Must run before the restore below, because setPrice and the text watchers need
        // list_price and adapter_price.
        initPrice();

        // Re-parses the intent string into a fastjson object so the getters below can read the
        // previous filter.
        object_filter =JSONObject.parseObject(JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(), "object_filter")).toString());
        input_is_indemnity =  JsonUtils.getJsonString(object_filter, "is_indemnity");
        input_is_great =  JsonUtils.getJsonString(object_filter, "is_great");
        initIndemnityOrGreat("indemnity");
        initIndemnityOrGreat("great");

        // Example: a saved index_price of 2 is assigned here, then setPrice(2, true) keeps it at
        // 2; passing false would see an equal index and toggle it off to -1.
        index_price = JsonUtils.getJsonInteger(object_filter, "index_price",-1);
        if (index_price != -1) {
            setPrice(index_price, true);
        } else {
            input_price_start_input = JsonUtils.getJsonString(object_filter, "price_start");
            input_price_end_input = JsonUtils.getJsonString(object_filter, "price_end");
            // Setting text fires the watchers, which only clear the preset, and none is selected
            // on this branch.
            ed_price_start.setText(input_price_start_input);
            ed_price_end.setText(input_price_end_input);
        }

        initDrawLayout();

    }

    /**
     * Draws one yes/no pair from its state string: "Y" highlights the yes view, "N" highlights the
     * no view, and any other value leaves both plain; type must be "indemnity" or "great".
     */
    private void initIndemnityOrGreat(String type) {
        TextView tv_yes = null;
        TextView tv_no = null;
        String this_type = "";

        if ("indemnity".equals(type)) {
            tv_yes = tv_indemnity;
            tv_no = tv_indemnity_no;
            this_type = input_is_indemnity;
        } else if ("great".equals(type)) {
            tv_yes = tv_is_great_yes;
            tv_no = tv_is_great_no;
            this_type = input_is_great;
        }

        if (this_type.equals("Y")) {
            tv_yes.setBackgroundResource(R.drawable.shape_border_blue_10_r8);
            tv_yes.setTextColor(mContext.getResources().getColor(R.color.app_color));
            tv_no.setBackgroundResource(R.drawable.shape_bg_color_bg_r6);
            tv_no.setTextColor(mContext.getResources().getColor(R.color.color1));
        } else if (this_type.equals("N")) {
            tv_yes.setBackgroundResource(R.drawable.shape_bg_color_bg_r6);
            tv_yes.setTextColor(mContext.getResources().getColor(R.color.color1));
            tv_no.setBackgroundResource(R.drawable.shape_border_blue_10_r8);
            tv_no.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            tv_yes.setBackgroundResource(R.drawable.shape_bg_color_bg_r6);
            tv_yes.setTextColor(mContext.getResources().getColor(R.color.color1));
            tv_no.setBackgroundResource(R.drawable.shape_bg_color_bg_r6);
            tv_no.setTextColor(mContext.getResources().getColor(R.color.color1));
        }
    }

    @OnClick({R.id.btn_reset, R.id.btn_confirm_price/*筛选确认*/,
            R.id.tv_indemnity,R.id.tv_indemnity_no,
            R.id.tv_is_great_yes,R.id.tv_is_great_no,R.id.iv_great_question
    })
    public void OnClick(View view) {
        // Each flag is three-way: tapping the highlighted option again clears it to "", tapping
        // the other one switches. Example: input_is_great "Y", tap yes gives "", then tap no gives
        // "N".
        switch (view.getId()) {

            case R.id.tv_is_great_yes /*是否优质商品*/:
                if(input_is_great.equals("Y")){
                    input_is_great ="";
                }else{
                    input_is_great ="Y";
                }
                initIndemnityOrGreat("great");
                break;
            case R.id.tv_is_great_no /*是否优质商品*/:
                if(input_is_great.equals("N")){
                    input_is_great ="";
                }else{
                    input_is_great ="N";
                }
                initIndemnityOrGreat("great");
                break;
            case R.id.tv_indemnity /*是否支持赔付*/:
                if(input_is_indemnity.equals("Y")){
                    input_is_indemnity ="";
                }else{
                    input_is_indemnity ="Y";
                }
                initIndemnityOrGreat("indemnity");
                break;
            case R.id.tv_indemnity_no /*是否支持赔付*/:
                if(input_is_indemnity.equals("N")){
                    input_is_indemnity ="";
                }else{
                    input_is_indemnity ="N";
                }
                initIndemnityOrGreat("indemnity");
                break;
            case R.id.iv_great_question /*优质解释*/:
                // Only this help link, reset and confirm are guarded against rapid repeat taps;
                // the flag toggles are not.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext,   WebUrl.H5_HELP_DETAIL +"140","解决方案", true);
                break;
            case R.id.btn_reset /*清空筛选*/:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Reset clears the preset, the typed bounds and both flags, redraws the buttons,
                // and leaves the drawer open.
                clearPrice();
                input_is_indemnity = "";
                input_is_great = "";

                initIndemnityOrGreat("indemnity");
                initIndemnityOrGreat("great");
                break;
            case R.id.btn_confirm_price /*筛选确认*/:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                JSONObject json_filter = new JSONObject();
                json_filter.put("game_id", input_game_id);
                // Typed bounds win if either box has text, and index_price -1 is sent so the next
                // opening restores the boxes rather than a preset. Example: start "100" and an
                // empty end send price_start "100", price_end "" and index_price -1.
                if (StringUtil.isNotNull(input_price_start_input)||StringUtil.isNotNull(input_price_end_input) ) {
                    json_filter.put("price_start", input_price_start_input);
                    json_filter.put("price_end", input_price_end_input);
                    json_filter.put("index_price", -1);
                }else if(-1 != index_price) {
                    json_filter.put("price_start", input_price_start);
                    json_filter.put("price_end", input_price_end);
                    json_filter.put("index_price", index_price);
                }else{
                    json_filter.put("price_start",  "");
                    json_filter.put("price_end", "");
                    json_filter.put("index_price", -1);
                }
                json_filter.put("is_indemnity", input_is_indemnity);
                json_filter.put("is_great", input_is_great);

                // Subscribers to "EVENT_FILTER_PRICE" receive game_id, price_start, price_end,
                // index_price, is_indemnity and is_great.
                EventBus.getDefault().post(new IEvent("EVENT_FILTER_PRICE", json_filter));

                finish();
                break;


        }
    }

    /**
     * Clears both price sources and the grid highlight; the setText calls fire the watchers with
     * empty text.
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
     * A grid tap on the already chosen preset deselects it, but a restore (isByWebGoBack true)
     * always selects. Example: index_price 1, tap 1 gives -1, tap 2 gives 2.
     */
    private void setPrice(int index, boolean isByWebGoBack) {
        if (index_price == index && !isByWebGoBack) {
            index_price = -1;
        } else {
            index_price = index;
        }
        adapter_price.setSelection(index_price);
        // Deselecting keeps any typed bounds; selecting a preset clears them and empties the
        // boxes.
        if (index_price == -1) {
            input_price_start = "";
            input_price_end = "";
        } else {
            JSONObject item = JsonUtils.getJsonObject(list_price, index_price);
            input_price_start = JsonUtils.getJsonString(item, "price_start");
            input_price_end = JsonUtils.getJsonString(item, "price_end");
            input_price_start_input = "";
            input_price_end_input = "";
            // Emptying the boxes fires the text watchers; they reset the preset only when
            // StringUtil.isNotNull accepts the new text.
            ed_price_start.setText("");
            ed_price_end.setText("");
        }
    }

    private void initPrice() {
        list_price = JSONArray.parseArray(JsonUtils.parseJsonArray(JsonConstants.PRICE_FILTER).toString());

        adapter_price = new AdapterFilterNormal(mContext, list_price);
        // Presets are laid out three per row, and taps are detected through a touch listener that
        // passes the adapter position to setPrice.
        rv_price.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_price.setAdapter(adapter_price);
        rv_price.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setPrice(position, false);
            }
        }));

        ed_price_start.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_price_start_input = editable.toString();
                // Typing into either box drops the preset so the two price sources never both
                // apply; clearing a box keeps the current preset.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_price_end_input = editable.toString();
                if (StringUtil.isNotNull(input_price_end_input)) {
                    index_price = -1;
                    adapter_price.setSelection(index_price);
                    input_price_start = "";
                    input_price_end = "";
                }
            }
        });

    }

    private void initDrawLayout() {
        // Locking closed stops the user from swiping the drawer open, while the openDrawer call
        // below still opens it from code.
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
                // Closing the drawer by any route ends the screen without posting a filter.
                finish();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Opens the drawer 50 ms after setup so it slides in from the right instead of appearing
        // already open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawer_layout.openDrawer(Gravity.RIGHT);
            }
        }, 50);
    }

    @Override
    public void finish() {
        super.finish();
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
