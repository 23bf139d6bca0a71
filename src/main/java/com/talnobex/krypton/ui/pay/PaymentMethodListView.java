/*
 * Shows a payment-method picker: a list of payment channels fetched from the server, plus a wallet
 * row with the user's balance. Building the view starts three requests: the balance, the fold
 * setting that decides whether the list opens collapsed behind a "more payment methods" row, and,
 * when the host calls getPayWayList, the channel list. The channel codes are mapped to list
 * entries with a title and icon, kept in list_data, which the adapter also holds. The choice of a
 * list item or the wallet is kept in payMethodCur and reported through OnPaymentSelectedListener.
 * Wallet and list selections exclude each other.
 */
package com.talnobex.krypton.ui.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterPayWayListNew;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;

/**
 * 封装的支付方式列表 View
 */
public class PaymentMethodListView extends LinearLayout {

    // 回调接口：选中支付方式后回调
    public interface OnPaymentSelectedListener {
        /**
         * 支付方式被选中
         * @param paymentMethod 支付方式标识
         * @param fqNum 分期数（花呗分期时有值，其他为空字符串）
         */
        void onPaymentSelected(String paymentMethod, String fqNum);

        /**
         * 支付方式列表已加载
         * @param payWayList 支付方式列表
         */
        void onPaymentList(com.alibaba.fastjson2.JSONArray payWayList);
    }

    private Context mContext;
    private AdapterPayWayListNew adapter;
    /**
     * The adapter is built on this same array instance, so the array must be cleared and refilled
     * in place, never replaced, or the adapter would keep showing the old entries.
     */
    private com.alibaba.fastjson2.JSONArray list_data = new com.alibaba.fastjson2.JSONArray();
    
    // 列表来源，作为 bizType 提交并用于统计判断
    private String come_from = "";
    
    // 选中的支付方式
    private String payMethodCur = "";
    
    // 统计信息
    private JSONObject tongJiInfo;
    
    // 回调监听器
    private OnPaymentSelectedListener listener;
    
    // UI 组件
    private RecyclerView recyclerView;
    /**
     * These views come from R.layout.view_payment_method_list and are looked up in initView, so
     * they are non-null only after inflation.
     */
    private ImageView iv_check_wallet;
    private TextView tv_wallet_money;
    private TextView tv_no_pay_ways;
    private LinearLayout ll_wallet;
    private LinearLayout ll_more_pay_way;
    
    // 是否展示"更多支付方式"按钮（收起+展开模式），由 foldControl 控制，1 为展示
    private boolean isShowMoreBtn = true;
    // 用户是否手动展开了更多支付方式
    private boolean hasUserExpanded = false;

    public PaymentMethodListView(Context context) {
        this(context, null);
    }

    public PaymentMethodListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once per instance, after
     * the LinearLayout is set up.
     */
    public PaymentMethodListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation with attachToRoot true must come before the findViewById calls. initRecyclerView
     * must run before getFoldConfig and initListener, because their callbacks use adapter.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_payment_method_list, this, true);
        mContext = context;
        
        // 初始化 UI 组件
        recyclerView = findViewById(R.id.recyclerView);
        iv_check_wallet = findViewById(R.id.iv_check_wallet);
        tv_wallet_money = findViewById(R.id.tv_wallet_money);
        tv_no_pay_ways = findViewById(R.id.tv_no_pay_ways);
        ll_wallet = findViewById(R.id.ll_wallet);
        ll_more_pay_way = findViewById(R.id.ll_more_pay_way);
        
        initRecyclerView();
        initListener();
        // The fold setting arrives asynchronously and may land before or after the channel list.
        // getFoldConfig and getPayWayList therefore both apply the expand/collapse state from the
        // shared flags.
        getFoldConfig();
        
        // 获取用户信息，显示钱包余额
        CommonRequest.getInstance().getUserInfoRequest(mContext, new HttpInterface.onResult() {
            @Override
            public void onResult(int errorCode, JSONObject object, String msg) {
                // The balance is shown only on success. On failure the wallet text keeps whatever
                // the layout gave it.
                if (errorCode == 0) {
                    LxStorageUtils.saveUserInfo(mContext, object);
                    tv_wallet_money.setText("¥" + JsonUtils.getJsonString(object, "money"));
                }
            }
        });
    }

    /**
     * foldControl 1 keeps the collapsed mode. Any other value, including a missing one read as the
     * default 0, turns it off. If the list has already loaded, the view expands at once. Otherwise
     * the cleared isShowMoreBtn is read later by the getPayWayList callback.
     */
    private void getFoldConfig() {
        OkRequest.getInstance().request(mContext, WebUrl.MWP_PAY_FOLD_CONFIG, new JSONObject(), new HttpInterface.onResult() {
            @Override
            public void onResult(int errorCode, JSONObject object, String msg) {
                if(errorCode == 0){
                    int foldControl = JsonUtils.getJsonInteger(object,"foldControl",0);
                    if(foldControl == 1){
                        isShowMoreBtn = true;
                    }else{
                        isShowMoreBtn = false;
                        // 不展示更多按钮时，直接展开显示全部
                        if (adapter != null && list_data.size() > 0) {
                            adapter.setExpanded(true);
                            ll_more_pay_way.setVisibility(GONE);
                            ll_wallet.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Setting hasUserExpanded makes later getPayWayList reloads skip the collapsed state. The
     * user's expansion therefore survives a refresh.
     */
    private void initListener() {
        ll_more_pay_way.setOnClickListener(v -> {
            // 展开更多支付方式
            hasUserExpanded = true;
            adapter.setExpanded(true);
            ll_wallet.setVisibility(VISIBLE);
            ll_more_pay_way.setVisibility(GONE);
        });
    }

    /**
     * The click callback passes the position, the entry and an info object that may carry the
     * chosen installment count.
     */
    private void initRecyclerView() {
        adapter = new AdapterPayWayListNew(mContext, list_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        
        adapter.setInterfaceListener((pos, jo, info) -> {
            // 统计用户操作
            if("1".equals(come_from) || "4".equals(come_from)){
                if(!ClickUtils.isFastClick(80)) {
                    // pos+1 + "" is evaluated left to right, so the position is one-based. For
                    // example, pos 2 is reported as "3".
                    TjUtils.get().reportClick(mContext, "普通点击", JsonUtils.getJsonString(tongJiInfo,"tj_click_module") , JsonUtils.getJsonString(jo,"title") , pos+1 + "", "",  "", JsonUtils.getJsonString(tongJiInfo,"tj_id") , "", "支付方式选择-弹窗", JsonUtils.getJsonString(tongJiInfo,"tj_module") , "", "", JsonUtils.getJsonString(tongJiInfo,"tj_game_id") , JsonUtils.getJsonString(tongJiInfo,"tj_game_name"));
                }
            }
            
            payMethodCur = JsonUtils.getJsonString(jo,"pay_method");
            // The installment count comes first from info. If that is empty, it falls back to the
            // first entry of the item's own installment array, which getPayWayList attached only
            // to the installment channels.
            String fqNum = JsonUtils.getJsonString(info,"num");
            if(StringUtil.isNull(fqNum)) {
                fqNum = JsonUtils.getJsonString(JsonUtils.getJsonObject(JsonUtils.getJsonArray(jo, "hbFqDataRpcResDTOList"), 0), "num");
            }
            
            // Choosing a list item unchecks the wallet, which keeps the two kinds of selection
            // exclusive. The adapter's own highlight is not changed here.
            iv_check_wallet.setImageResource(R.mipmap.ic_check_not);
            
            // 回调通知监听器
            if (listener != null) {
                listener.onPaymentSelected(payMethodCur, fqNum);
            }
        });
    }

    /**
     * 获取支付方式列表
     * @param comeFrom 来源类型，作为 bizType 提交
     * @param money 金额
     */
    public void getPayWayList(String comeFrom, String money) {
        // The source is stored before the request, because the click statistics and setLastSelect
        // read come_from.
        this.come_from = comeFrom;
        
        JSONObject body = new JSONObject();
        body.put("bizType", comeFrom);
        body.put("os", "app");
        body.put("amount", money);

        OkRequest.getInstance().request(mContext, WebUrl.MWP_PAY_WAYS, body, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject payInfo, String msg) {
                if(code == 0){
                    // The list is cleared only on a successful response. On failure the previous
                    // entries stay visible and a toast is shown instead.
                    list_data.clear();
                    com.alibaba.fastjson2.JSONArray data = JsonUtils.getJsonArray(payInfo, "channelList");
                    com.alibaba.fastjson2.JSONArray temp_data = JsonUtils.getJsonArray(payInfo, "hbFqDataRpcResDTOList");
                    
                    // 回调支付方式列表给监听器
                    if (listener != null) {
                        // The listener gets the raw channel codes before mapping. These can
                        // include codes that have no branch below and therefore never appear in
                        // the list.
                        listener.onPaymentList(data);
                    }

                    // 解析支付方式列表
                    for (int i = 0; i < data.size(); i++) {
                        // Each branch sets pay_method, an icon resource and a title. The title is
                        // a more specific label when LxUtils.isTestEnvironment() is true and a
                        // generic one otherwise. The order of list_data follows the server's
                        // channel order.
                        String pay_method = JsonUtils.getJsonString(data, i);
                        JSONObject jsonObj = new JSONObject();
                        if (pay_method.equals("ali_lc_app")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "支付宝-聊城");
                            }else {
                                jsonObj.put("title", "支付宝");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_ali);
                        }else if (pay_method.equals("ali_ee_app")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "支付宝-22");
                            }else {
                                jsonObj.put("title", "支付宝");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_ali);
                        }else if (pay_method.equals("ali_self_app")) {
                            //支付宝-自研
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "支付宝-自研");
                            }else {
                                jsonObj.put("title", "支付宝");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_ali);
                        }else if (pay_method.equals("face_qy_app")) {
                            jsonObj.put("pay_method", pay_method);
                            jsonObj.put("title", "支付宝");
                            jsonObj.put("icon", R.mipmap.ic_pay_ali);
                        }else if (pay_method.equals("face_yun_q_1_app")) {
                            jsonObj.put("pay_method", pay_method);
                            jsonObj.put("title", "支付宝");
                            jsonObj.put("icon", R.mipmap.ic_pay_ali);
                        }else if (pay_method.equals("face_yun_q_2_app")) {
                            jsonObj.put("pay_method", pay_method);
                            jsonObj.put("title", "支付宝");
                            jsonObj.put("icon", R.mipmap.ic_pay_ali);
                        }else if (pay_method.equals("face_nd_app")) {
                            jsonObj.put("pay_method", pay_method);
                            jsonObj.put("title", "支付宝");
                            jsonObj.put("icon", R.mipmap.ic_pay_ali);
                        }else if (pay_method.equals("face_le_cheng_app")) {
                            jsonObj.put("pay_method", pay_method);
                            jsonObj.put("title", "支付宝");
                            jsonObj.put("icon", R.mipmap.ic_pay_ali);
                        }else if (pay_method.equals("face_le_cheng_app_hb_fq")) {
                            //花呗分期
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "乐橙花呗分期");
                            }else {
                                jsonObj.put("title", "花呗分期");
                            }
                            // The installment entries carry isAnt and the response-level
                            // installment array. The same temp_data instance is attached to both
                            // installment channels.
                            jsonObj.put("isAnt", true);
                            jsonObj.put("icon", R.mipmap.ic_pay_hb);
                            jsonObj.put("hbFqDataRpcResDTOList", temp_data);
                        }else if (pay_method.equals("face_yun_q_2_app_hb_fq")) {
                            //花呗分期
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "云起花呗分期");
                            }else {
                                jsonObj.put("title", "花呗分期");
                            }
                            jsonObj.put("isAnt", true);
                            jsonObj.put("icon", R.mipmap.ic_pay_hb);
                            jsonObj.put("hbFqDataRpcResDTOList", temp_data);
                        } else if (pay_method.equals("fh_t_qr")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "微信扫码");
                            }else {
                                jsonObj.put("title", "微信");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_wx);
                        } else if (pay_method.equals("11111")) {
                            //微信小程序
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "微信小程序");
                            }else {
                                jsonObj.put("title", "微信");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_wx);
                        } else if (pay_method.equals("ll_wx_qr")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "微信扫码");
                            }else {
                                jsonObj.put("title", "微信");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_wx);
                        } else if (pay_method.equals("tl_wx_qr_jy")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "嘉游微信扫码");
                            }else {
                                jsonObj.put("title", "微信");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_wx);
                        } else if (pay_method.equals("tl_wx_qr_qy")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "千游微信扫码");
                            }else {
                                jsonObj.put("title", "微信");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_wx);
                        } else if (pay_method.equals("native_wx_qr")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "原生微信扫码");
                            }else {
                                jsonObj.put("title", "微信");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_wx);
                        } else if (pay_method.equals("tqpay_yq_wx_qr")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "云起微信扫码");
                            }else {
                                jsonObj.put("title", "微信");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_wx);
                        } else if (pay_method.equals("tqpay_qyjy_wx_mini")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "千游嘉游微信小程序");
                            }else {
                                jsonObj.put("title", "微信");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_wx);
                        } else if (pay_method.equals("fh_alipay")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "支付宝-汇付");
                            }else {
                                jsonObj.put("title", "支付宝");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_ali);
                        }else if (pay_method.equals("yop_wx_mini") || pay_method.equals("yop_wx_mini_online")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "易宝微信");
                            }else {
                                jsonObj.put("title", "微信");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_wx);
                        }else if (pay_method.equals("jingdong_app")) {
                            //京东
                            jsonObj.put("pay_method", pay_method);
                            jsonObj.put("title", "京东支付");
                            jsonObj.put("icon", R.mipmap.ic_pay_jd);
                            // The marketing text is read from the top level of the response, not
                            // from the channel entry.
                            jsonObj.put("jdPayMarketDesc", JsonUtils.getJsonString(payInfo, "jdPayMarketDesc"));
                        }else if (pay_method.equals("tl_alipay_app_jy")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "嘉游支付宝");
                            }else {
                                jsonObj.put("title", "支付宝");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_ali);
                        } else if (pay_method.equals("tl_alipay_app_qy")) {
                            jsonObj.put("pay_method", pay_method);
                            if (LxUtils.isTestEnvironment()){
                                jsonObj.put("title", "千游支付宝");
                            }else {
                                jsonObj.put("title", "支付宝");
                            }
                            jsonObj.put("icon", R.mipmap.ic_pay_ali);
                        }
                        // A code that matches no branch leaves jsonObj with no keys.
                        // JsonUtils.isObjectNotNull decides whether such an entry is added.
                        if(JsonUtils.isObjectNotNull(jsonObj)){
                            list_data.add(jsonObj);
                        }
                    }

                    // 处理支付宝随机优惠
                    boolean hasAliPayDiscount = JsonUtils.getJsonString(payInfo,"aliRandomDiscount").equals("1");
                    adapter.setAlipayDiscount(hasAliPayDiscount);

                    // 更新 RecyclerView
                    if(list_data.size() > 0){
                        // The list opens collapsed only when fold mode is on and the user has not
                        // expanded it yet.
                        if(isShowMoreBtn && !hasUserExpanded){
                            // 收起态：隐藏钱包，展示"更多支付方式"按钮，并清空当前选择
                            adapter.setExpanded(false);
                            ll_wallet.setVisibility(GONE);
                            ll_more_pay_way.setVisibility(VISIBLE);
                            // Clearing the choice here makes setLastSelect find no match and fall
                            // back to the first entry. For example, payMethodCur "" gives position
                            // -1, so index 0 is selected and reported.
                            payMethodCur = "";
                            iv_check_wallet.setImageResource(R.mipmap.ic_check_not);
                        }else{
                            // 不展示更多支付方式开关或用户已展开：直接展示全部
                            adapter.setExpanded(true);
                            ll_wallet.setVisibility(VISIBLE);
                            ll_more_pay_way.setVisibility(GONE);
                        }
                    }else{
                        // 没有支付方式时只展示钱包
                        adapter.setExpanded(true);
                        ll_wallet.setVisibility(VISIBLE);
                        ll_more_pay_way.setVisibility(GONE);
                    }

                    // 设置上次选中的支付方式
                    setLastSelect();

                    // 显示/隐藏无支付方式提示
                    if (JsonUtils.isListNull(list_data)) {
                        tv_no_pay_ways.setVisibility(VISIBLE);
                    } else {
                        tv_no_pay_ways.setVisibility(GONE);
                    }

                } else {
                    ToastUtils.toastShort(msg);
                }
            }
        });

        // 钱包点击事件
        ll_wallet.setOnClickListener(v -> selectWallet());
    }

    private void selectWallet() {
        payMethodCur = "wallet";
        iv_check_wallet.setImageResource(R.mipmap.ic_checked);
        // Position -1 clears the list highlight, so only the wallet appears selected.
        adapter.setMethodSelection(-1);
        
        // 回调通知
        if (listener != null) {
            // The wallet never has an installment count, so an empty string is passed.
            listener.onPaymentSelected(payMethodCur, "");
        }
        
        if("1".equals(come_from) || "4".equals(come_from)){
            // The wallet is reported as the position after the last list entry. For example, with
            // 3 entries it is reported as "4".
            TjUtils.get().reportClick(mContext, "普通点击", JsonUtils.getJsonString(tongJiInfo,"tj_click_module") , "钱包" , (list_data.size()+1) + "", "",  "", JsonUtils.getJsonString(tongJiInfo,"tj_id") , "", "支付方式选择-弹窗", JsonUtils.getJsonString(tongJiInfo,"tj_module") , "", "", JsonUtils.getJsonString(tongJiInfo,"tj_game_id") , JsonUtils.getJsonString(tongJiInfo,"tj_game_name"));
        }
    }

    /**
     * If the wallet was chosen, the selection is left as it is. Otherwise the stored method is
     * looked up in the rebuilt list. The loop keeps the last match, so for [a, b, a] with
     * payMethodCur a, position becomes 2.
     */
    private void setLastSelect() {
        if (!payMethodCur.equals("wallet")) {
            int position = -1;
            for (int i = 0; i<list_data.size(); i++){
                JSONObject payType = JsonUtils.getJsonObject(list_data,i);
                String method = JsonUtils.getJsonString(payType, "pay_method");
                if (method.equals(payMethodCur)){
                    position = i;
                }
            }

            // This is called even when position is -1, which clears any stale highlight before the
            // fallback below.
            adapter.setMethodSelection(position);

            // 未找到对应支付方式，默认选中第一个并回调
            if (position == -1) {
                // Fallback order: the first list entry, or the wallet if the list is empty. After
                // every reload, therefore, some method is selected and reported, unless the wallet
                // was already chosen.
                if(JsonUtils.isListNotNull(list_data)){
                    JSONObject payType = JsonUtils.getJsonObject(list_data,0);
                    adapter.setMethodSelection(0);

                    // 花呗分期默认取第一个分期数
                    com.alibaba.fastjson2.JSONArray hbFqDataRpcResDTOList = JsonUtils.getJsonArray(payType, "hbFqDataRpcResDTOList");
                    payMethodCur = JsonUtils.getJsonString(payType, "pay_method");
                    // For an installment entry this is the num of its first installment option.
                    // For other entries the lookup runs on a key they never have, and the result
                    // depends on how JsonUtils handles that missing array.
                    String fqNum = JsonUtils.getJsonString(JsonUtils.getJsonObject(hbFqDataRpcResDTOList, 0), "num");

                    if (listener != null) {
                        listener.onPaymentSelected(payMethodCur, fqNum);
                    }

                    if("1".equals(come_from) || "4".equals(come_from)){
                        if(!ClickUtils.isFastClick(80)) {
                            // An automatic default selection is reported as position "1", which
                            // matches the one-based counting used for real clicks.
                            TjUtils.get().reportClick(mContext, "普通点击", JsonUtils.getJsonString(tongJiInfo,"tj_click_module") , JsonUtils.getJsonString(payType,"title"), "1", "",  "", JsonUtils.getJsonString(tongJiInfo,"tj_id") , "", "支付方式选择-弹窗", JsonUtils.getJsonString(tongJiInfo,"tj_module") , "", "", JsonUtils.getJsonString(tongJiInfo,"tj_game_id") , JsonUtils.getJsonString(tongJiInfo,"tj_game_name"));
                        }
                    }
                }else{
                    // selectWallet also sends the wallet statistics click when come_from is "1" or
                    // "4", even though the user did not tap anything.
                    selectWallet();
                }
            }
        }
    }

    /**
     * The statistics calls read tj_* fields from this object, so it should be set before the list
     * loads. The default selection in setLastSelect can report right after the response arrives.
     */
    public void setTongJiInfo(JSONObject info){
        this.tongJiInfo = info;
    }
    
    /**
     * 设置支付方式选择监听器
     * @param listener 监听器
     */
    public void setOnPaymentSelectedListener(OnPaymentSelectedListener listener) {
        // Callbacks are checked for null before use. A listener set after the list loads misses
        // onPaymentList and the default onPaymentSelected that came with that load.
        this.listener = listener;
    }
    
    /**
     * 清除支付方式选择
     */
    private void clearMethodSelect() {
        // This clears both the wallet check and the list highlight, then reports empty strings for
        // both method and installment count. payMethodCur is left unchanged.
        iv_check_wallet.setImageResource(R.mipmap.ic_check_not);
        adapter.setMethodSelection(-1);
        if (listener != null) {
            listener.onPaymentSelected("", "");
        }
    }
}
