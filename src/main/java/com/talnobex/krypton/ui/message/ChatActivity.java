/*
 * Runs one IM group chat screen. It reads the group id and optional product cards from the
 * launching intent, then asks the IM service for the group's name and team_type, and that chat
 * type decides which banners, buttons, upload rules and report names apply. All messages live in
 * one JSONArray, listMessage, which AdapterChat renders: getList pages older history in,
 * getLasTList merges the latest page after a socket reconnect, and EventBus events append or patch
 * single messages. Outgoing text, emoji, image and video messages all go through sendMsg over the
 * socket client, and the data returned to its callback is appended by addNewMessage. Most
 * type-dependent setup runs only after the getImTeamInfo response, so code that reads
 * input_chat_type earlier sees an empty string.
 */
package com.talnobex.krypton.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.sdk.android.oss.OSS;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterChat;
import com.talnobex.krypton.adapter.AdapterEmoji;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopAppraiseKf;
import com.talnobex.krypton.dialog.PopHotIssue;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.interfaces.SocketInterface;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.InterfaceLxResultBackDetail;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.push.PushUtils;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.utils.CameraUtils;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.DateUtil;
import com.talnobex.krypton.utils.FrontUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.OssUploadUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.SocketIoUtils;
import com.talnobex.krypton.utils.SoftKeyBoardListener;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.keyBoard.KeyboardStateObserver;
import com.talnobex.krypton.utils.keyBoard.KeyboardUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.recyclerview.MyDiffCallback;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.ll_chat)
    LinearLayout ll_chat;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Pulling down on this layout loads the next older history page through getList; load-more is
     * switched off in initRecyclerView.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Overlay shown while a video is uploading. goOssUpload shows it, and both the success path
     * and videoSendFailed hide it again.
     */
    @BindView(R.id.ll_video_send_ing)
    LinearLayout ll_video_send_ing;

    @BindView(R.id.tv_upload_progress)
    TextView tv_upload_progress;

    /**
     * Read by the send button, and cleared only after the socket reports a text message as sent.
     */
    @BindView(R.id.ed_input)
    EditText ed_input;

    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;

    /**
     * Emoji panel container; its visibility is always changed together with recyclerView_emoji.
     */
    @BindView(R.id.ll_emoji)
    LinearLayout ll_emoji;

    @BindView(R.id.recyclerView_emoji)
    RecyclerView recyclerView_emoji;

    /**
     * Hot-issue entry; afterImTeamInfo shows it only for chat type "chat".
     */
    @BindView(R.id.ll_hot_issue)
    LinearLayout ll_hot_issue;

    /**
     * High-appraisal button, shown only for estimate_high chats once getGeneralHandleInfo has a
     * successful response.
     */
    @BindView(R.id.ll_high_info)
    LinearLayout ll_high_info;

    @BindView(R.id.tv_high_info)
    TextView tv_high_info;

    /**
     * One scrolling banner fed from two sources: the customer-service working state for "chat"
     * groups, and the server tips for sale_order and sale_sell groups.
     */
    @BindView(R.id.tv_no_kf)
    TextView tv_no_kf;

    /**
     * Goods card, shown when the intent carries goods_info. Its send button posts the goods id to
     * the chat, and its close button only hides it.
     */
    @BindView(R.id.ll_goods_card)
    LinearLayout ll_goods_card;

    @BindView(R.id.iv_goods_game)
    ImageView iv_goods_game;

    @BindView(R.id.tv_goods_area)
    TextView tv_goods_area;

    @BindView(R.id.tv_goods_id)
    TextView tv_goods_id;

    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;

    @BindView(R.id.tv_goods_send)
    TextView tv_send_goods;

    /**
     * General-category card, filled from the intent's general_info; it works like the goods card
     * but sends a different id field.
     */
    @BindView(R.id.ll_general_card)
    LinearLayout ll_general_card;

    @BindView(R.id.iv_general)
    LXRoundImageView iv_general;

    @BindView(R.id.tv_general_title)
    TextView tv_general_title;

    @BindView(R.id.tv_general_price)
    TextView tv_general_price;

    /**
     * Backing list handed to AdapterChat, kept in time order with the newest message last. Every
     * notify and scroll position in this class is an index into it.
     */
    private JSONArray listMessage = new JSONArray();
    private AdapterChat adapter;
    private AdapterEmoji adapterEmoji;
    /**
     * Group id from the intent. It is the "to" of every outgoing message and the filter for
     * incoming ones.
     */
    private String input_tid = "";
    /**
     * Paging cursor for getList. "0" means the next call loads the first page and clears the list;
     * after each non-empty page it becomes the msg_id of that page's first item.
     */
    private String input_max_id = "0";
    /**
     * has_cold value returned by the last history page, sent back unchanged with the next page
     * request.
     */
    private String input_has_cold = "0";
    /**
     * Stays empty until getImTeamInfo answers; a missing type from the server is stored as "chat".
     */
    private String input_chat_type = ""; //general_order 普通商品 order 专属成品订单
    private String input_title = "";//聊天标题
    /**
     * Set by afterImTeamInfo to the first space-separated word of input_title.
     */
    private String input_report_title = "";//聊天标题(用来上报)
    /**
     * When the intent sets this flag, leaving the chat opens MainActivity on its message tab
     * before finishing.
     */
    private boolean isAppPay = false;
    /**
     * setShowEmoji reads these two flags to choose one of three states: emoji panel, keyboard, or
     * neither. The emoji panel wins if both flags are true.
     */
    private boolean isShowEmoji = false;//是否显示表情
    private boolean isShowKeyboard = false;//是否显示键盘
    /**
     * Token data from getOssToken. OssUploadUtils.checkInit tests it together with oss before a
     * video upload.
     */
    private JSONObject object_oss;
    private OSS oss = null;
    /**
     * Local paths from the last media selection. Images are each uploaded, but goOssUpload sends
     * only the entry at index 0.
     */
    JSONArray listUrlMedia = new JSONArray();
    /**
     * Filled by setRvEmoji and passed to AdapterEmoji when the emoji grid is built.
     */
    JSONArray listEmoji = new JSONArray();
    private JSONObject object_goods_info;
    private JSONObject object_general_info;
    /**
     * Last successful estimate_high handle response. The ll_high_info click reads handle, gameId,
     * estimateId, isLoginGame, goods and loginProperty from it.
     */
    private JSONObject object_handle_info;
    /**
     * Set by the order or intermediary team config and by fill-info cards in onEvent; checked
     * before the media picker opens.
     */
    private boolean isCanUploadImg = true;//能否上传图片或视频
    /**
     * Current user's IM account id, compared with a card's seller_accid in onEvent.
     */
    private String myImAccId = LxStorageUtils.getUserInfo(this, "imAccid");
    /**
     * Created on first use in showPopHotIssue and reused afterwards.
     */
    private PopHotIssue popHotIssue;
    /**
     * Used only to post delayed UI work; its message callback does nothing.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
        }
    });

    /**
     * Set by initReport from the chat type, then passed to the analytics reporter on resume and
     * pause.
     */
    String pageName = "";//上报需要
    String pageModule = "";//上报需要

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setTitle("");
        isLeftClick = false;
        // Registers only once so onEvent receives IM events; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EventBus.getDefault().post(new IEvent("EVENT_FINISH_PUSH_ACTIVITY", ""));
        initView();
    }

    private void initView() {
        // The group id must be read first, because the team request, the global current-chat
        // marker and the adapter all use it.
        input_tid = LxUtils.getIntentString(getIntent(), "tid");
        // Starts the asynchronous team lookup. Its callback checks adapter for null before setting
        // the chat type on it.
        getImTeamInfo();
        isAppPay = LxUtils.getIntentBoolean(getIntent(), "isAppPay");
        // Marks this group as the open chat; onDestroy resets the marker to empty.
        Variables.IM_TID_CUR = input_tid;
        setGoodsCard();
        initRecyclerView();
        setRvEmoji();
        // Loads the first page of history, since input_max_id is still "0" at this point.
        getList();

        //监听键盘显示/收起状态
        KeyboardStateObserver keyboardStateObserver = KeyboardStateObserver.getKeyboardStateObserver(this);
        // When the keyboard shows, both flags are forced to the keyboard state, the emoji panel
        // closes and the list jumps to the last message. When it hides, the keyboard flag is
        // cleared and setShowEmoji then picks its state from isShowEmoji.
        keyboardStateObserver.setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                isShowKeyboard = true;
                isShowEmoji = false;
                setShowEmoji(false);
                ll_emoji.setVisibility(View.GONE);
                recyclerView_emoji.setVisibility(View.GONE);
                //键盘显示后滑动到底部
                scrollToPosition(listMessage.size() - 1);
            }

            @Override
            public void onKeyboardHide() {
                isShowKeyboard = false;
                setShowEmoji(false);
            }
        });

        // Only reports a disconnected socket to analytics; the send handlers block sending
        // separately.
        if (SocketIoUtils.getInstance().connectStatus.equals("disconnect")) {
            SdkUtils.getInstance().openInstallPointSocketIo(mContext, "error", "消息页面加载-消息断连");
        }
    }

    private void getImTeamInfo() {
        JSONObject object = new JSONObject();
        object.put("tid", input_tid);
        // The response's name becomes the title and its ext field, a JSON string, carries
        // team_type. All type-dependent setup in afterImTeamInfo runs only when this callback
        // fires.
        LxRequest.getInstance().requestIm(mContext, WebUrl.RECENT_TEAM_INFO, object, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = JsonUtils.getJsonObject(result, "data");
                input_title = JsonUtils.getJsonString(data, "name");
                String ext = JsonUtils.getJsonString(data, "ext");
                JSONObject object_ext = JsonUtils.parseJsonObject(ext);
                input_chat_type = JsonUtils.getJsonString(object_ext, "team_type");
                // An empty type is treated exactly like "chat". Such chats always show the fixed
                // service title and clear input_title, so they report an empty title.
                if (StringUtil.isNull(input_chat_type) || input_chat_type.equals("chat")) {
                    input_chat_type = "chat";
                    input_title = "";
                    setTitle("专属客服");
                } else {
                    setTitle(StringUtil.isNotNull(input_title) ? input_title : "专属客服");
                }
                if (adapter != null)
                    adapter.setChatType(input_chat_type);
                afterImTeamInfo();
            }
        });
    }

    private void afterImTeamInfo() {
        // Takes the text before the first space, so "Alpha 12" gives "Alpha". A title made only of
        // spaces splits into an empty array, and indexing it throws; the catch then keeps the
        // whole title.
        if (input_title.contains(" ")) {
            try {
                input_report_title = input_title.split(" ")[0];
            } catch (Exception e) {
                input_report_title = input_title;
            }
        } else {
            input_report_title = input_title;
        }

        //全局按钮处理
        if (input_chat_type.equals("estimate_high")) {
            // Only estimate_high chats get this title-bar action, which opens the appraisal
            // history page.
            addActionButton("鉴定历史", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_LIST);
                }
            });
        }
        //热门消息按钮控制
        if (input_chat_type.equals("chat")) {
            ll_hot_issue.setVisibility(View.VISIBLE);
            //检测客服工作状态
            SocketIoUtils.getInstance().getKfStatus(mContext, new SocketInterface.onSendMessage() {
                @Override
                public void onSuccess(JSONObject data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String is_working = JsonUtils.getJsonString(data, "is_working");
                            if (is_working.equals("Y")) {
                                tv_no_kf.setVisibility(View.GONE);
                            } else {
                                String un_work_msg = JsonUtils.getJsonString(data, "un_work_msg");
                                if (StringUtil.isNotNull(un_work_msg)) {
                                    tv_no_kf.setVisibility(View.VISIBLE);
                                    tv_no_kf.setText(un_work_msg);
                                    //延时后开启文字滚动
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Posted 10 ms later, so selection and focus come
                                            // after the text and visibility change.
                                            tv_no_kf.setSelected(true);
                                            tv_no_kf.requestFocus();
                                        }
                                    }, 10);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            ll_hot_issue.setVisibility(View.GONE);
        }
        // All three read input_chat_type, which is why they run only from this callback.
        getTeamInfo();
        getGeneralHandleInfo();
        initReport();
    }

    /**
     * 显示商品卡片与通用品类卡片
     */
    private void setGoodsCard() {
        //商品代码部分
        String goods_info = LxUtils.getIntentString(getIntent(), "goods_info", "");
        // When isObjectNotNull rejects the parsed goods_info, the card stays hidden.
        object_goods_info = JsonUtils.parseJsonObject(goods_info);
        if (JsonUtils.isObjectNotNull(object_goods_info)) {
            ll_goods_card.setVisibility(View.VISIBLE);
            LxUtils.setImage(mContext, JsonUtils.getJsonString(object_goods_info, "icon"), iv_goods_game);
            // Area and server are joined with no separator between them.
            tv_goods_area.setText(JsonUtils.getJsonString(object_goods_info, "goods_area") + JsonUtils.getJsonString(object_goods_info, "goods_server"));
            tv_goods_id.setText("商品编号 : " + JsonUtils.getJsonString(object_goods_info, "goods_id"));
            tv_goods_price.setText("¥" + JsonUtils.getJsonString(object_goods_info, "price"));
            FrontUtils.setDinPro(mContext, tv_goods_price);
        } else {
            ll_goods_card.setVisibility(View.GONE);
        }

        //通用代码部分
        String general_info = LxUtils.getIntentString(getIntent(), "general_info", "");
        object_general_info = JsonUtils.parseJsonObject(general_info);
        if (JsonUtils.isObjectNotNull(object_general_info)) {
            ll_general_card.setVisibility(View.VISIBLE);
            JSONArray images = JsonUtils.getJsonArray(object_general_info, "images");
            // Only the first image of the general item is shown.
            LxUtils.setImage(mContext, JsonUtils.getJsonString(images, 0), iv_general);
            tv_general_title.setText(JsonUtils.getJsonString(object_general_info, "title"));
            tv_general_price.setText("¥" + JsonUtils.getJsonString(object_general_info, "price_desc"));
            FrontUtils.setDinPro(mContext, tv_general_price);
        } else {
            ll_general_card.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // On the first start the type is still empty and afterImTeamInfo does this fetch instead.
        // On later starts, such as returning from an H5 page, it refreshes the high-appraisal
        // button.
        if (StringUtil.isNotNull(input_chat_type)) {
            getGeneralHandleInfo();
        }
    }

    /**
     * 获取群配置信息(成品号订单、中介商品、订单售后群、卖家群等)
     */
    private void getTeamInfo() {
        // For order and intermediary-goods groups, a handle list containing "disabled_upload_img"
        // blocks media sending. A failed request shows its tip and allows uploads again.
        if (input_chat_type.equals("order") || input_chat_type.equals("middle_goods")) {
            JSONObject object = new JSONObject();
            object.put("im_tid", input_tid);
            LxRequest.getInstance().request(mContext, WebUrl.CHAT_TEAM_INFO, object, new InterfaceLxResultBackDetail() {
                @Override
                public void onSuccess(Boolean is_success, JSONObject result, String tip) {
                    if (is_success) {
                        JSONArray handle = JsonUtils.getJsonArray(result, "handle");
                        if (handle.contains("disabled_upload_img")) {
                            isCanUploadImg = false;
                        } else {
                            isCanUploadImg = true;
                        }
                    } else {
                        ToastUtils.toastShort(tip);
                        isCanUploadImg = true;
                    }
                }
            });
        }

        // For after-sale groups, a non-empty tips string fills the scrolling banner; an empty one
        // or a failed request hides it.
        if (input_chat_type.equals("sale_order") || input_chat_type.equals("sale_sell")) {
            JSONObject object = new JSONObject();
            object.put("im_tid", input_tid);
            LxRequest.getInstance().request(mContext, WebUrl.CHAT_TEAM_TIP_INFO, object, new InterfaceLxResultBackDetail() {
                @Override
                public void onSuccess(Boolean is_success, JSONObject result, String tip) {
                    if (is_success) {
                        String tips = JsonUtils.getJsonString(result, "tips");
                        if (StringUtil.isNotNull(tips)) {
                            tv_no_kf.setVisibility(View.VISIBLE);
                            tv_no_kf.setText(tips);
                            //延时后开启文字滚动
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv_no_kf.setSelected(true);
                                    tv_no_kf.requestFocus();
                                }
                            }, 10);
                        } else {
                            tv_no_kf.setVisibility(View.GONE);
                        }
                    } else {
                        tv_no_kf.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 获取通用聊天相关信息
     */
    private void getGeneralHandleInfo() {
        //高级鉴定群部分
        if (input_chat_type.equals("estimate_high")) {
            // The request carries the group id as "tid", while the team-config requests above use
            // "im_tid".
            JSONObject object = new JSONObject();
            object.put("tid", input_tid);
            OkRequest.getInstance().request(mContext, WebUrl.MWP_ESTIMATE_HIGH_HANDLE, object, new HttpInterface.onResult() {
                @Override
                public void onResult(int status, JSONObject result, String msg) {
                    // Status 0 is success. The response is kept for the click handler, and the
                    // label depends only on whether handle contains "edit".
                    if (status == 0) {
                        ll_high_info.setVisibility(View.VISIBLE);
                        object_handle_info = result;
                        JSONArray handle = JsonUtils.getJsonArray(object_handle_info, "handle");
                        if (handle.contains("edit")) {
                            tv_high_info.setText("提交信息");
                        } else {
                            tv_high_info.setText("查看信息");
                        }
                    } else {
                        ToastUtils.toastShort(msg);
                    }
                }
            });
        } else {
            // For other types the button is hidden, but object_handle_info keeps any earlier
            // value.
            ll_high_info.setVisibility(View.GONE);
        }
    }

    private void setRvEmoji() {
        JSONObject object = new JSONObject();
        // Only loads data: on success the emoji list is cleared and refilled, and on failure the
        // server message is toasted. The grid itself is built in initRecyclerView.
        LxRequest.getInstance().request(mContext, WebUrl.EMOTION_LIST, object, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                int status = JsonUtils.getJsonInteger(result, "status");
                if (status == 0) {
                    listEmoji.clear();
                    listEmoji.addAll(JsonUtils.getJsonArray(result, "data"));
                } else {
                    ToastUtils.toastShort(JsonUtils.getJsonString(result, "message"));
                }
            }
        });
    }

    @OnClick({R.id.btn_left, R.id.im_send_pic, R.id.im_send, R.id.iv_emoji, R.id.view_chat_bottom, R.id.tv_goods_send, R.id.iv_goods_close, R.id.tv_general_send, R.id.iv_general_close, R.id.ll_hot_issue, R.id.ll_high_info, R.id.ll_quick, R.id.ll_appraise_kf})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onBack();
                break;
            case R.id.ll_appraise_kf://点击评价客服
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The server first checks whether this service may be rated. Only a success opens
                // the rating popup; otherwise the tip is toasted.
                SoftKeyBoardListener.get().hindKeyboard(this);
                JSONObject object = new JSONObject();
                object.put("im_tid", input_tid);
                LxRequest.getInstance().request(mContext, WebUrl.APPRAISE_KF_CHECK, object, new InterfaceLxResultBackDetail() {
                    @Override
                    public void onSuccess(Boolean is_success, JSONObject result, String tip) {
                        if (is_success) {
                            new PopAppraiseKf(mContext, input_tid).show();
                        } else {
                            ToastUtils.toastShort(tip);
                        }
                    }
                });
                break;
            case R.id.ll_quick://点击快捷接待
                if (ClickUtils.isFastClick(3000)) {
                    return;
                }
                JSONObject object_quick = new JSONObject();
                object_quick.put("im_tid", input_tid);
                LxRequest.getInstance().request(mContext, WebUrl.CHAT_QUICK_QUICK, object_quick, new InterfaceLxResultBackDetail() {
                    @Override
                    public void onSuccess(Boolean is_success, JSONObject result, String tip) {
                        // The server tip is toasted whether or not the request succeeded.
                        ToastUtils.toastShort(tip);
                    }
                });
                break;
            case R.id.tv_general_send://通用发送
                if (ClickUtils.isFastClick()) {
                    return;
                }
                JSONObject object_general_send = new JSONObject();
                object_general_send.put("im_tid", input_tid);
                // The general card sends its "id" with "im_tid". The goods card below sends
                // "goods_id" with "from_im_tid".
                object_general_send.put("goods_id", JsonUtils.getJsonString(object_general_info, "id"));
                LxRequest.getInstance().request(mContext, WebUrl.CHAT_GENERAL_SEND, object_general_send, new InterfaceLxResultBackDetail() {
                    @Override
                    public void onSuccess(Boolean is_success, JSONObject result, String tip) {
                        if (is_success) {
                            ll_general_card.setVisibility(View.GONE);
                            TjUtils.get().reportClick(mContext, "普通点击", "发送消息", "发给客服", "", "", "通用品类详情", "", "", "专属客服页", "消息", "", "", "", "");
                        } else {
                            ToastUtils.toastShort(tip);
                        }
                    }
                });
                break;
            case R.id.tv_goods_send://成品号卡片发送
                if (ClickUtils.isFastClick()) {
                    return;
                }
                JSONObject object_goods_send = new JSONObject();
                object_goods_send.put("from_im_tid", input_tid);
                object_goods_send.put("goods_id", JsonUtils.getJsonString(object_goods_info, "goods_id"));
                LxRequest.getInstance().request(mContext, WebUrl.CHAT_GOODS_SEND, object_goods_send, new InterfaceLxResultBackDetail() {
                    @Override
                    public void onSuccess(Boolean is_success, JSONObject result, String tip) {
                        if (is_success) {
                            // The card is hidden and the analytics click reported only when the
                            // server accepts the send.
                            ll_goods_card.setVisibility(View.GONE);
                            TjUtils.get().reportClick(mContext, "普通点击", "发送消息", "发给客服", "", "", "成品号详情", "", "", "专属客服页", "消息", "", "", "", "");
                        } else {
                            ToastUtils.toastShort(tip);
                        }
                    }
                });
                break;
            case R.id.iv_general_close://通用卡片关闭
                if (ClickUtils.isFastClick()) {
                    return;
                }
                ll_general_card.setVisibility(View.GONE);
                break;
            case R.id.iv_goods_close://成品号卡片关闭
                if (ClickUtils.isFastClick()) {
                    return;
                }
                ll_goods_card.setVisibility(View.GONE);
                break;
            case R.id.ll_hot_issue://热门问题弹框
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // If the keyboard is showing, the popup opens 200 ms later instead of at once.
                if (SoftKeyBoardListener.get().isSoftShowing(this)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPopHotIssue();
                        }
                    }, 200);
                } else {
                    showPopHotIssue();
                }
                break;
            case R.id.ll_high_info://高级鉴定群
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Chooses among four H5 routes. With "edit" and isLoginGame "Y", an empty goods
                // list opens the ways page and a non-empty one opens the account page with the
                // tid. With "edit" and no game login, the create page opens with source=1. Without
                // "edit", it opens with source 4 when loginProperty is "Y" and 5 otherwise.
                JSONArray handle = JsonUtils.getJsonArray(object_handle_info, "handle");
                String gameId = JsonUtils.getJsonString(object_handle_info, "gameId");
                String estimateId = JsonUtils.getJsonString(object_handle_info, "estimateId");
                if (handle.contains("edit")) {
                    String isLoginGame = JsonUtils.getJsonString(object_handle_info, "isLoginGame");
                    if (isLoginGame.equals("Y")) {
                        JSONArray goods = JsonUtils.getJsonArray(object_handle_info, "goods");
                        if (JsonUtils.isListNull(goods)) {
                            WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_WAYS + "?game_id=" + gameId + "&id=" + estimateId);
                        } else {
                            WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_ACCOUNT + "?game_id=" + gameId + "&id=" + estimateId + "&tid=" + input_tid);
                        }
                    } else {
                        WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_CREATE + "/" + gameId + "/" + estimateId + "?source=1");
                    }
                } else {
                    String loginProperty = JsonUtils.getJsonString(object_handle_info, "loginProperty");
                    String source = loginProperty.equals("Y") ? "4" : "5";
                    WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_CREATE + "/" + gameId + "/" + estimateId + "?source=" + source);
                }
                break;
            case R.id.iv_emoji:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Toggles the panel. If emoji was shown, it switches to the keyboard and asks for
                // the keyboard to open (true); otherwise it shows the emoji panel.
                if (isShowEmoji) {
                    isShowEmoji = false;
                    isShowKeyboard = true;
                    setShowEmoji(true);
                } else {
                    isShowEmoji = true;
                    isShowKeyboard = false;
                    setShowEmoji(false);
                }
                break;
            case R.id.view_chat_bottom://表情布局隐藏
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Resets the icon and hides both keyboard and panel directly, without going
                // through setShowEmoji.
                iv_emoji.setImageResource(R.mipmap.ic_im_emoji_face);
                SoftKeyBoardListener.get().hindKeyboard(this);
                ll_emoji.setVisibility(View.GONE);
                recyclerView_emoji.setVisibility(View.GONE);
                break;
            case R.id.im_send_pic://选择图片或视频
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // isCanUploadImg is the only gate here, and the toast asks the user to fill in
                // compensation material first.
                if (!isCanUploadImg) {
                    ToastUtils.toastShort("请填写包赔材料后在上传图片~");
                    return;
                }
                SoftKeyBoardListener.get().hindKeyboard(this);
                // Fetches the storage token early without uploading, so a video picked next can go
                // straight to goOssUpload.
                getOssToken(false);
                // Request code 263 is the one onActivityResult matches for the picker result.
                CameraUtils.getInstance().selectPicOrVideo(mContext, 9, 263);
                break;
            case R.id.im_send://发送文字消息
                if (ClickUtils.isFastClick()) {
                    return;
                }
                String content = ViewUtils.getText(ed_input);
                if (StringUtil.isNull(content)) {
                    ToastUtils.toastShort("聊天内容不能为空");
                    return;
                }
                // A message is never sent while the socket reports "disconnect"; the user is told
                // it is reconnecting.
                if (SocketIoUtils.getInstance().connectStatus.equals("disconnect")) {
                    SdkUtils.getInstance().openInstallPointSocketIo(mContext, "error", "点击发送按钮-消息断连");
                    ToastUtils.toastShort("当前网络连接异常,正在重连中,请稍后重试");
                    return;
                }
                // Text messages use type 0 with the raw text as body.
                JSONObject object_send = new JSONObject();
                object_send.put("to", input_tid);
                object_send.put("type", 0);
                object_send.put("body", content);
                sendMsg(object_send, true);
                break;
            default:
                break;
        }
    }

    private void setShowEmoji(boolean show_keyboard) {
        // Applies the state chosen by the flags. show_keyboard matters only in the keyboard state,
        // where it asks for the keyboard to open.
        if (isShowEmoji) {
            //显示表情布局,隐藏键盘
            iv_emoji.setImageResource(R.mipmap.ic_im_emoji_key);
            SoftKeyBoardListener.get().hindKeyboard(ChatActivity.this);
            // The grid fades in over 100 ms, but the panels become visible only after 150 ms. This
            // gives the keyboard hidden just above time to close first.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(100);
            alphaAnimation.setFillAfter(true);
            recyclerView_emoji.startAnimation(alphaAnimation);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_emoji.setVisibility(View.VISIBLE);
                    recyclerView_emoji.setVisibility(View.VISIBLE);
                    scrollToPosition(listMessage.size() - 1);
                }
            }, 150);

        } else if (isShowKeyboard) {
            //显示键盘,隐藏表情布局
            iv_emoji.setImageResource(R.mipmap.ic_im_emoji_face);
            ll_emoji.setVisibility(View.GONE);
            recyclerView_emoji.setVisibility(View.GONE);
            // The keyboard is opened after 150 ms, once the panel is gone; callers pass false when
            // the keyboard is already up.
            if (show_keyboard) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SoftKeyBoardListener.get().showKeyboard(ChatActivity.this, ed_input);
                    }
                }, 150);
            }
        } else {
            //什么都不显示
            iv_emoji.setImageResource(R.mipmap.ic_im_emoji_face);
            ll_emoji.setVisibility(View.GONE);
            recyclerView_emoji.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onLeftButtonClick(View view) {
        onBack();
    }

    private void onBack() {
        // Hides the keyboard before leaving. With isAppPay the main screen is started first, then
        // this activity always finishes.
        SoftKeyBoardListener.get().hindKeyboard(ChatActivity.this);
        if (isAppPay) {
            startActivity(MainActivity.class, "go_type", "message");
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title-bar back button and is consumed
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showPopHotIssue() {
        if (popHotIssue == null) {
            popHotIssue = new PopHotIssue(mContext);
        }
        popHotIssue.showPopupWindow(ll_hot_issue);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        // Patches one listed message: each key of the event's data overwrites the same key in that
        // message's data.content, and only that row is re-bound. When no msg_id matches, nothing
        // changes.
        if (event.getType().equals("messageRefresh")) {
            JSONObject object = (JSONObject) event.getObject();
            JSONObject data = JsonUtils.getJsonObject(object, "data");
            String msg_id = JsonUtils.getJsonString(object, "msg_id");
            for (int i = 0; i < listMessage.size(); i++) {
                JSONObject obj = JsonUtils.getJsonObject(listMessage, i);
                String msg_id1 = JsonUtils.getJsonString(obj, "msg_id");
                if (msg_id1.equals(msg_id)) {
                    JSONObject content = JsonUtils.getJsonObject(JsonUtils.getJsonObject(obj, "data"), "content");
                    for (String key : data.keySet()) {
                        content.put(key, data.get(key));
                    }
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }


        //消息重连成功后拉取最新消息
        if (event.getType().equals("event_bus_socket_reconnect")) {
            // After a reconnect, fetches the latest page so messages missed while disconnected are
            // merged in.
            getLasTList();
        }

        //IM新消息
        if (event.getType().equals("EVENT_IM_MESSAGE_NEW")) {
            JSONObject object = (JSONObject) event.getObject();
            JSONObject content = JsonUtils.getJsonObject(JsonUtils.getJsonObject(object, "data"), "content");
            String to = JsonUtils.getJsonString(content, "to");
            // Messages for other groups are ignored; this return leaves the whole handler.
            if (!to.equals(input_tid))
                return;
            //发送已读
            String msg_id = JsonUtils.getJsonString(object, "msg_id");
            // While the app is in the foreground the read receipt goes out at once. Otherwise it
            // is queued in listMessageUnread and sent by readMsg on the next resume.
            if (!SocketIoUtils.getInstance().appIsBack) {
                SocketIoUtils.getInstance().sendReadMsg(mContext, msg_id, null);
            } else {
                JSONObject object_btach = new JSONObject();
                object_btach.put("tid", input_tid);
                object_btach.put("msg_id", msg_id);
                SocketIoUtils.getInstance().listMessageUnread.add(object_btach);
            }
            //高级鉴定群刷新按钮
            if (input_chat_type.equals("estimate_high")) {
                // A type 100 card with template "diyText" whose handle mentions "high_edit"
                // refreshes the high-appraisal button. This check runs before the duplicate check
                // below, so it also fires for an already listed message.
                String type = JsonUtils.getJsonString(content, "type");
                if (type.equals("100")) {//卡片信息
                    String body = JsonUtils.getJsonString(content, "body");
                    JSONObject object_body = JsonUtils.parseJsonObject(body);
                    if (JsonUtils.getJsonString(object_body, "template").equals("diyText")) {//自定义类型
                        String handle = JsonUtils.getJsonString(object_body, "handle");
                        if (handle.contains("high_edit")) {
                            getGeneralHandleInfo();
                        }
                    }
                }
            }
            // Any message whose msg_id is already listed is dropped here, so it shows only once.
            boolean is_exist = false;
            for (int i = 0; i < listMessage.size(); i++) {
                JSONObject obj = JsonUtils.getJsonObject(listMessage, i);
                String msg_id1 = JsonUtils.getJsonString(obj, "msg_id");
                if (msg_id1.equals(msg_id)) {
                    is_exist = true;
                    break;
                }
            }
            if (is_exist)
                return;
            addNewMessage(object);

            String type = JsonUtils.getJsonString(content, "type");
            // Fill-info cards reset the upload gate. It is closed only when the current user is
            // the card's seller and permissions contain "seller_cannot_upload_img"; any other
            // fill-info card opens it again.
            if (type.equals("100")) {//卡片信息
                String body = JsonUtils.getJsonString(content, "body");
                JSONObject object_body = JsonUtils.parseJsonObject(body);
                String operation = JsonUtils.getJsonString(object_body, "operation");
                if (operation.equals("fill-personal_info") || operation.equals("fill-middle_bp_info")) {
                    JSONArray permissions = JsonUtils.getJsonArray(object_body, "permissions");
                    String seller_accid = JsonUtils.getJsonString(object_body, "seller_accid");
                    if (myImAccId.equals(seller_accid) && permissions.contains("seller_cannot_upload_img")) {
                        isCanUploadImg = false;
                    } else {
                        isCanUploadImg = true;
                    }
                }
            }
        }
    }

    private void readMsg() {
        // Sends receipts for the queued entries of this group only. Entries are not removed here;
        // onDestroy clears the whole queue.
        if (JsonUtils.isListNull(SocketIoUtils.getInstance().listMessageUnread))
            return;
        for (int i = 0; i < SocketIoUtils.getInstance().listMessageUnread.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(SocketIoUtils.getInstance().listMessageUnread, i);
            String mIm_tid = JsonUtils.getJsonString(object, "tid");
            if (mIm_tid.equals(input_tid)) {
                String msg_id = JsonUtils.getJsonString(object, "msg_id");
                SocketIoUtils.getInstance().sendReadMsg(mContext, msg_id, null);
            }
        }
    }

    /**
     * 返回后台重连后消息拉取
     */
    private void getLasTList() {
        // An empty max_id with has_cold "0" asks for the latest 30 messages. The paging cursor
        // input_max_id is left untouched.
        JSONObject object = new JSONObject();
        object.put("max_id", "");
        object.put("has_cold", "0");
        object.put("tid", input_tid);
        object.put("type", 1);
        object.put("count", 30);
        LxRequest.getInstance().requestIm(this, WebUrl.MESSAGE_HISTORY_LIST, object, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                int status = JsonUtils.getJsonInteger(result, "status");
                if (status == 0) {
                    JSONObject data = JsonUtils.getJsonObject(result, "data");
                    JSONArray list = JsonUtils.getJsonArray(data, "list");
                    if (JsonUtils.isListNull(list))
                        return;

                    //商品状态查询
                    getGoodsStatus(list);

                    // Only the size of this snapshot is used, to tell whether the merge added
                    // anything.
                    JSONArray listCompare = new JSONArray();//原有消息列表的副本
                    listCompare.addAll(listMessage);
                    // Adds fetched messages whose msg_id is not yet listed. For example, with 50
                    // listed and 30 fetched of which 28 are known, the list grows to 52.
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject msg = JsonUtils.getJsonObject(list, i);
                        boolean isExist = false;
                        for (int j = 0; j < listMessage.size(); j++) {
                            JSONObject obj = JsonUtils.getJsonObject(listMessage, j);
                            String id1 = JsonUtils.getJsonString(obj, "msg_id");
                            String id2 = JsonUtils.getJsonString(msg, "msg_id");
                            if (id1.equals(id2)) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist)
                            listMessage.add(msg);
                    }

                    // The new messages can belong anywhere in time, so the whole list is re-sorted
                    // before binding.
                    DateUtil.sortListByTimeNew(listMessage, "chat");//按时间排序

                    //有新消息时刷新新增部分并滚动到底部
                    if (listMessage.size() > listCompare.size()) {
                        // The re-sort can move rows anywhere, so the whole list is re-bound.
                        adapter.notifyDataSetChanged();
                        // The list jumps to the newest message only when the merge added
                        // something.
                        scrollToPosition(listMessage.size() - 1);
                    }
                }
            }
        });
    }

    /**
     * 查询商品状态
     */
    private void getGoodsStatus(JSONArray listMessageTemp) {

        // Collects each distinct goods_id from type 100 cards with template "bargainGoodsCard" or
        // "goodsCard". For example, cards for 12, 12 and 34 give ["12","34"]. When there are no
        // such cards, no request is made.
        JSONArray ids = new JSONArray();
        for (int i = 0; i < listMessageTemp.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(listMessageTemp, i);
            JSONObject data = JsonUtils.getJsonObject(object, "data");
            JSONObject content = JsonUtils.getJsonObject(data, "content");
            int type = JsonUtils.getJsonInteger(content, "type");
            if (type == 100) {//卡片类型
                String body = JsonUtils.getJsonString(content, "body");
                JSONObject object_body = JsonUtils.parseJsonObject(body);
                String template = JsonUtils.getJsonString(object_body, "template");
                if (template.equals("bargainGoodsCard") || template.equals("goodsCard")) {
                    String goods_id = JsonUtils.getJsonString(object_body, "goods_id");
                    if (!ids.contains(goods_id)) {
                        ids.add(goods_id);
                    }
                }
            }
        }
        if (JsonUtils.isListNull(ids))
            return;

        JSONObject object = new JSONObject();
        object.put("ids", ids);
        // Matches each result to cards by id, writes its statusDesc into the card body as
        // status_desc and re-serialises the body into content.body. These are the same message
        // objects placed in the chat list, so a full re-bind shows the status.
        OkRequest.getInstance().request(mContext, WebUrl.MWP_GOODS_STATUS, object, new HttpInterface.onResultArray() {
            @Override
            public void onResultArray(int status, JSONArray result, String msg) {
                if (status == 0) {
                    for (int j = 0; j < listMessageTemp.size(); j++) {
                        JSONObject obj = JsonUtils.getJsonObject(listMessageTemp, j);
                        JSONObject data = JsonUtils.getJsonObject(obj, "data");
                        JSONObject content = JsonUtils.getJsonObject(data, "content");
                        int type = JsonUtils.getJsonInteger(content, "type");
                        if (type == 100) {//卡片类型
                            String body = JsonUtils.getJsonString(content, "body");
                            JSONObject object_body = JsonUtils.parseJsonObject(body);
                            String template = JsonUtils.getJsonString(object_body, "template");
                            String goods_id = JsonUtils.getJsonString(object_body, "goods_id");
                            if (template.equals("bargainGoodsCard") || template.equals("goodsCard")) {
                                for (int jj = 0; jj < result.size(); jj++) {
                                    JSONObject object = JsonUtils.getJsonObject(result, jj);
                                    String id = JsonUtils.getJsonString(object, "id");
                                    if (id.equals(goods_id)) {
                                        String statusDesc = JsonUtils.getJsonString(object, "statusDesc");
                                        object_body.put("status_desc", statusDesc);
                                        content.put("body", object_body.toString());
                                    }
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.toastShort(msg);
                }
            }
        });
    }

    private void addNewMessage(JSONObject message) {
        // Runs before the append; it leaves the message unchanged.
        isGoodsAddStatus(message);
        listMessage.add(message);
        // Re-binds the previous last row as well as the new one, with item animation switched off.
        // With a single message only that row is re-bound.
        if (listMessage.size() > 1) {
            recyclerView.setItemAnimator(null);
            adapter.notifyItemChanged(listMessage.size() - 2);
        }
        recyclerView.setItemAnimator(null);
        adapter.notifyItemChanged(listMessage.size() - 1);
        scrollToPosition(listMessage.size() - 1);
    }

    private void isGoodsAddStatus(JSONObject message) {

    }

    private void sendMsg(JSONObject object, boolean is_add) {
        // Every caller passes is_add true, so the returned data is always appended. The callback
        // runs off the UI thread, so all view work is wrapped in runOnUiThread.
        SocketIoUtils.getInstance().sendImMsg(mContext, object, new SocketInterface.onSendMessage() {
            @Override
            public void onSuccess(JSONObject data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (is_add)
                            addNewMessage(data);

                        // Branches on the caller's type: 0 is text and clears the input, 1 is an
                        // emoji or image, and only "chat" groups report these sends to analytics.
                        // The input is cleared only inside this success callback.
                        String type = JsonUtils.getJsonString(object, "type");
                        if (type.equals("0")) {
                            ed_input.setText("");
                            if (input_chat_type.equals("chat")) {
                                TjUtils.get().reportClick(mContext, "普通点击", "发送消息", "", "", "", "文字", "", "", "专属客服页", "消息", "", "", "", "");
                            }
                        }else if(type.equals("1")){
                            if (input_chat_type.equals("chat")) {
                                TjUtils.get().reportClick(mContext, "普通点击", "发送消息", "", "", "", "表情包/图片", "", "", "专属客服页", "消息", "", "", "", "");
                            }
                        } else if (type.equals("3")) {

                        } else if (type.equals("100")) {

                        }
                    }
                });
            }
        });
    }

    /**
     * The cast needs the XLinearLayoutManager set in initRecyclerView. Offset 0 aligns the target
     * row with the top of the list.
     */
    private void scrollToPosition(int position) {
        ((XLinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * Fetches object-storage credentials and builds the client from them. isGo true starts the
     * pending video upload as soon as the client exists; a failed status only toasts the server
     * message.
     */
    public void getOssToken(boolean isGo) {
        LxRequest.getInstance().requestIm(mContext, WebUrl.OSS_TOKEN, new JSONObject(), new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                int status = JsonUtils.getJsonInteger(result, "status");
                if (status == 0) {
                    object_oss = JsonUtils.getJsonObject(result, "data");
                    if (object_oss != null) {
                        oss = OssUploadUtils.initOss(mContext, object_oss);
                        if (isGo) {
                            goOssUpload();
                        }
                    }
                } else {
                    ToastUtils.toastShort(JsonUtils.getJsonString(result, "message"));
                }
            }
        });
    }

    private void goOssUpload() {
        // Only the first selected path is uploaded; an empty selection returns without showing the
        // overlay.
        String path = JsonUtils.getJsonString(listUrlMedia, 0);
        if (StringUtil.isNull(path)) return;
        ll_video_send_ing.setVisibility(View.VISIBLE);
        try {
            // The progress callback shows a fixed "sending" label and ignores percent. Both
            // uploadFail and a thrown exception end in videoSendFailed.
            OssUploadUtils.uploadOss(mContext, path, false, new Interface.OnUploadListener() {
                @Override
                public void uploadIng(int percent) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_video_send_ing.setVisibility(View.VISIBLE);
                            tv_upload_progress.setText("视频发送中");
                        }
                    });
                }

                @Override
                public void uploadSuccess(String url) {
                    Logs.log("uploadSuccess 准备发送视频");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_video_send_ing.setVisibility(View.GONE);
                        }
                    });
                    // A video goes out as type 3, with body a JSON string holding the uploaded
                    // url.
                    JSONObject object = new JSONObject();
                    object.put("to", input_tid);
                    object.put("type", 3);
                    JSONObject body = new JSONObject();
                    body.put("url", url);
                    object.put("body", body.toString());
                    sendMsg(object, true);
                }

                @Override
                public void uploadFail() {
                    videoSendFailed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            videoSendFailed();
        }
    }

    private void videoSendFailed() {
        // Can be called from the upload callback thread, so the overlay and toast are handled on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_video_send_ing.setVisibility(View.GONE);
                ToastUtils.toastShort("视频发送失败,请稍后重试");
            }
        });
    }

    private void initRecyclerView() {
        // AdapterChat gets listMessage itself, and the chat type is still empty here.
        // getImTeamInfo's callback sets the real type on the adapter later.
        adapter = new AdapterChat(this, listMessage, input_tid);
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // A change duration of 0 makes notifyItemChanged rebinds appear without a fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.setChatType(input_chat_type);
        // Pull-to-refresh loads an older page, because input_max_id now holds the cursor from the
        // last page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
        // Load-more is disabled below, and this listener only closes any load-more state at once.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);

        // Tapping a message closes the keyboard and emoji panel the same way the bottom area does.
        adapter.setListenerClick(new Interface.onItemClick() {
            @Override
            public void onClick(JSONObject object) {
                iv_emoji.setImageResource(R.mipmap.ic_im_emoji_face);
                SoftKeyBoardListener.get().hindKeyboard(ChatActivity.this);
                ll_emoji.setVisibility(View.GONE);
                recyclerView_emoji.setVisibility(View.GONE);
            }
        });

        adapterEmoji = new AdapterEmoji(mContext, listEmoji, new Interface.onSendEmoji() {
            @Override
            public void onSelect(String url) {
                // An emoji is sent as a type 1 message with a JSON body holding its url, the same
                // shape as an uploaded image. It is not sent while the socket is disconnected.
                JSONObject object = new JSONObject();
                object.put("to", input_tid);
                object.put("type", 1);
                JSONObject body = new JSONObject();
                body.put("url", url);
                object.put("body", body.toString());
                if (SocketIoUtils.getInstance().connectStatus.equals("disconnect")) {
                    SdkUtils.getInstance().openInstallPointSocketIo(mContext, "error", "点击发送表情按钮-消息断连");
                    ToastUtils.toastShort("当前网络连接异常,正在重连中,请稍后重试");
                    return;
                }
                sendMsg(object, true);
            }
        });
        // Emojis are laid out five per row.
        recyclerView_emoji.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerView_emoji.setAdapter(adapterEmoji);
    }

    public void getList() {
        // Requests 30 messages older than input_max_id, or the newest 30 when it is "0". Success
        // is status 0; the refresh spinner stops only on a successful response.
        JSONObject object = new JSONObject();
        object.put("max_id", input_max_id);
        object.put("has_cold", input_has_cold);
        object.put("tid", input_tid);
        object.put("type", 1);
        object.put("count", 30);
        LxRequest.getInstance().requestIm(this, WebUrl.MESSAGE_HISTORY_LIST, object, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                int status = JsonUtils.getJsonInteger(result, "status");
                if (status == 0) {
                    JSONObject object = JsonUtils.getJsonObject(result, "data");
                    JSONArray list = JsonUtils.getJsonArray(object, "list");
                    input_has_cold = JsonUtils.getJsonString(object, "has_cold");
                    // The first page replaces whatever the list held.
                    if (input_max_id.equals("0")) {
                        listMessage.clear();
                    }
                    if (!JsonUtils.isListNull(list)) {
                        //商品状态查询
                        getGoodsStatus(list);
                        // The fetched page is placed before the existing messages, since it is
                        // older. The diff is computed by msg_id before the adapter receives the
                        // combined list.
                        JSONArray listTemp = new JSONArray();
                        listTemp.addAll(list);
                        listTemp.addAll(listMessage);
                        DiffUtil.DiffResult result1 = DiffUtil.calculateDiff(new MyDiffCallback(listMessage, listTemp, "msg_id"), true);
                        adapter.setData(listTemp);
                        result1.dispatchUpdatesTo(adapter);
                        // After the first page the view jumps to the bottom. After an older page
                        // it moves to index list.size(), where the previous top message now sits;
                        // with 30 loaded, that is row 30.
                        if (input_max_id.equals("0")) {
                            scrollToPosition(listMessage.size() - 1);
                        } else {
                            scrollToPosition(list.size());
                        }
                        // The first item of this page becomes the cursor for the next request; an
                        // empty page leaves the cursor as it was.
                        JSONObject object1 = JsonUtils.getJsonObject(list, 0);
                        input_max_id = JsonUtils.getJsonString(object1, "msg_id");
                    }

                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(1);
                        refreshLayout.finishRefresh(1);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the sharing SDK first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 263 is the code passed to selectPicOrVideo in the media button handler.
        if (requestCode == 263) {
            // 图片选择结果回调
            listUrlMedia.clear();
            List<LocalMedia> mediaListSelect = PictureSelector.obtainSelectorList(data);
            String mimeType = "";
            // mimeType ends up as the last selected item's type, and that alone decides the image
            // or video branch below.
            for (int i = 0; i < mediaListSelect.size(); i++) {
                LocalMedia media = mediaListSelect.get(i);
                mimeType = media.getMimeType();
                // Videos use the real file path. Images use the compressed path and are kept only
                // when LxUtils.isImageCanUrl accepts it.
                if (mimeType.contains("video")) {
                    String path = media.getRealPath();
                    listUrlMedia.add(path);
                } else {
                    String path = media.getCompressPath();
                    if (LxUtils.isImageCanUrl(path))
                        listUrlMedia.add(path);
                }
            }
            Logs.log("媒体选择：" + listUrlMedia);
            if (mimeType.contains("image")) {
                if (JsonUtils.isListNull(listUrlMedia)) {
                    ToastUtils.toastShort("请上传jpg,jpeg,png,gif,bmp格式的图片文件");
                    return;
                }
                // Some images were filtered out. For example, 4 picked with 3 accepted shows the
                // partial-filter toast but still sends the 3.
                if (listUrlMedia.size() < mediaListSelect.size()) {
                    ToastUtils.toastShort("仅支持上传jpg,jpeg,png,gif,bmp格式的图片，部分图片选择已过滤");
                }
                for (int i = 0; i < listUrlMedia.size(); i++) {
                    String path = JsonUtils.getJsonString(listUrlMedia, i);
                    // Each image is uploaded on its own and sent as a type 1 message when its
                    // upload returns a non-empty url. Uploads with no url are dropped without a
                    // message.
                    CommonRequest.getInstance().uploadImageIm(mContext, path, new InterfaceLxResultBackDetail() {
                        @Override
                        public void onSuccess(Boolean is_success, JSONObject result, String tip) {
                            Logs.log("图片上传 = " + result);
                            String url = JsonUtils.getJsonString(result, "url");
                            if (StringUtil.isNull(url)) return;
                            JSONObject object = new JSONObject();
                            object.put("to", input_tid);
                            object.put("type", 1);
                            JSONObject body = new JSONObject();
                            body.put("url", url);
                            object.put("body", body.toString());
                            sendMsg(object, true);
                        }
                    });
                }
            } else if (mimeType.contains("video")) {
                //视频直接上传oss
                if (!OssUploadUtils.checkInit(object_oss, oss)) {
                    getOssToken(true);
                } else {
                    goOssUpload();
                }
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the setup from onCreate and initView. The unread queue is emptied for every
        // group, not only this one, and the current-chat marker is reset.
        EventBus.getDefault().unregister(this);
        SocketIoUtils.getInstance().listMessageUnread.clear();
        KeyboardUtils.unregisterKeyboardHeightListener(ChatActivity.this);
        if (adapter != null) {
            adapter.cancelLocationUpdate();
        }
        Variables.IM_TID_CUR = "";
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initReport() {
        // Maps each known chat type to a report page and module. An unknown type keeps the
        // previous values, which start empty.
        if (input_chat_type.equals("chat")) {
            pageName = "专属客服页";
            pageModule = "聊天";
        } else if (input_chat_type.equals("estimate_high")) {
            pageName = "高级鉴定接待";
            pageModule = "高级鉴定";
        } else if (input_chat_type.equals("order")) {
            pageName = "成品号订单接待";
            pageModule = "购买流程";
        } else if (input_chat_type.equals("general_order")) {
            pageName = "通用品类接待";
            pageModule = "通用品类购买流程";
        } else if (input_chat_type.equals("middle_goods")) {
            pageName = "中介订单接待";
            pageModule = "中介购买流程";
        } else if (input_chat_type.equals("sale_order")) {
            pageName = "订单售后群";
            pageModule = "售后流程";
        } else if (input_chat_type.equals("sale_sell")) {
            pageName = "卖家售后群";
            pageModule = "售后流程";
        }
        TjUtils.get().reportPageView(mContext, pageName, pageModule, "", "", "", input_report_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flushes queued read receipts, then registers this group with PushUtils while the screen
        // is in front. onPause removes it again.
        readMsg();
        PushUtils.getInstance().setChatTid(mContext, "add", input_tid);
        if (StringUtil.isNotNull(input_chat_type)) {
            initReport();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard and clears input focus before the screen leaves the foreground. It
        // then unregisters the group from PushUtils and records this page as the analytics
        // referrer.
        SoftKeyBoardListener.get().hindKeyboard(ChatActivity.this);
        ed_input.clearFocus();
        PushUtils.getInstance().setChatTid(mContext, "remove", input_tid);
        if (input_chat_type.equals("chat")) {
            TjUtils.get().setInterRefer("专属客服页");
        }
        TjUtils.get().setActivityLastInterReferDetail(pageName);
    }
}
