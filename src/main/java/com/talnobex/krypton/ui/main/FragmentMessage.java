package com.talnobex.krypton.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterMessageList;
import com.talnobex.krypton.base.ActivityContainer;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopQuestionnaireWebView;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.interfaces.SocketInterface;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.push.PushUtils;
import com.talnobex.krypton.ui.message.MessageSystemActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.DateUtil;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.SocketIoUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.talnobex.krypton.widget.webViewUtils.WebViewImActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMessage extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_last_system)
    TextView tv_last_system;
    @BindView(R.id.tv_time_system)
    TextView tv_time_system;
    @BindView(R.id.tv_unread_system)
    TextView tv_unread_system;
    @BindView(R.id.tv_last_bargain)
    TextView tv_last_bargain;
    @BindView(R.id.tv_time_bargain)
    TextView tv_time_bargain;
    @BindView(R.id.tv_unread_bargain)
    TextView tv_unread_bargain;
    @BindView(R.id.tv_last_question)
    TextView tv_last_question;
    @BindView(R.id.tv_time_question)
    TextView tv_time_question;
    @BindView(R.id.tv_unread_question)
    TextView tv_unread_question;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.ll_ali_message_status)
    LinearLayout ll_ali_message_status;
    @BindView(R.id.ll_open_notify)
    LinearLayout ll_open_notify;
    @BindView(R.id.ll_question)
    LinearLayout ll_question;

    private View view;
    private AdapterMessageList adapter;
    private String my_account_id = "";
    private int input_page = 1;
    private int input_page_size = 30;
    private boolean isFirstStart = true;
    private boolean isFirstStartReport = true;
    private JSONArray list_session = new JSONArray();
    private String messageIdLast = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); // 要接收消息的类在onCreate中注册EventBus
        }
        initRecyclerView();
        checkNotifyStatus();
        return view;
    }

    private void checkNotifyStatus() {
        if (ll_question != null) {
            getQuestionInfo();
        }
        if (ll_open_notify != null) {
            if (LxUtils.isNotificationEnabled(getContext())) {
                ll_open_notify.setVisibility(View.GONE);
                setAliMsgStatus();
            } else {
                ll_open_notify.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAliMsgStatus() {
    }

    private void getQuestionInfo() {
        OkRequest.getInstance().request(mContext, WebUrl.MWP_QUESTION_STATUS, null, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                if (code == 0) {
                    String isOpen = JsonUtils.getJsonString(object, "isOpen");
                    if (isOpen.equals("1")) {
                        ll_question.setVisibility(View.VISIBLE);
                        int count = JsonUtils.getJsonInteger(object, "count");
                        String buyerAskContent = JsonUtils.getJsonString(object, "buyerAskContent");
                        String buyerName = JsonUtils.getJsonString(object, "buyerName");
                        String createdAt = JsonUtils.getJsonString(object, "createdAt");
                        if (StringUtil.isNotNull(buyerAskContent) && StringUtil.isNotNull(buyerName)) {
                            tv_last_question.setText(buyerName + ":" + buyerAskContent);
                        } else {
                            tv_last_question.setText("暂无新消息");
                        }
                        tv_time_question.setText(createdAt);

                        if (count > 0) {
                            tv_unread_question.setVisibility(View.VISIBLE);
                            tv_unread_question.setText(count + "");
                        } else {
                            tv_unread_question.setVisibility(View.GONE);
                        }
                        EventBus.getDefault().post(new IEvent("EVENT_MSG_READ_QUESTION", count));
                    } else {
                        ll_question.setVisibility(View.GONE);
                    }
                } else {
                    ll_question.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getQuestionnaireInfo() {
        if (!LxUtils.isLogin(mContext)) {
            return;
        }
        JSONObject object = JsonUtils.createJsonObject("requestScene", "source-message_page");
        OkRequest.getInstance().request(mContext, WebUrl.MWP_USER_QUESTIONNAIRE, object, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                if (code == 0) {
                    String link = JsonUtils.getJsonString(object, "link");
                    if (StringUtil.isNotNull(link)) {
                        PopQuestionnaireWebView questionnaire = new PopQuestionnaireWebView(mContext);
                        questionnaire.loadUrl(link);
                        questionnaire.show();
                    }
                }
            }
        });
    }

    private void getBargainInfo() {
        CommonRequest.getInstance().getUserInfoRequest(getContext(), new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                if (code == 0) {
                    LxStorageUtils.saveUserInfo(getContext(), object);
                }
            }
        });
    }

    @OnClick({R.id.tv_open_notify, R.id.ll_question, R.id.ll_bargain, R.id.iv_close_ali_message, R.id.tv_open_ali_message, R.id.ll_system, R.id.ll_open_notify})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_question: //消息
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_QUICK_LIST);
                break;
            case R.id.ll_bargain: //消息
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_BARGAIN_LIST_BUYER);
                break;
            case R.id.ll_system: //消息
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(MessageSystemActivity.class);
                SharedPreferencesUtil.setPrefBoolean(getContext(), my_account_id + "MESSAGE_LAST_IS_READ_SYSTEM", true);
                break;
            case R.id.tv_open_notify: //开启通知
                LxUtils.gotoNotificationSetting((Activity) getContext());
                break;
            case R.id.tv_open_ali_message: //打开阿里消息
                KjsUtils.get().goAliMiniAuth(mContext);
                break;
            case R.id.iv_close_ali_message: //关闭阿里消息
                ll_ali_message_status.setVisibility(View.GONE);
                ToastUtils.toastShort("关闭成功，再次开启请前往“我的-设置-消息通知”");
                SharedPreferencesUtil.setPrefBoolean(mContext, "APP_IS_ALI_MSG_CLOSE", true);
                break;
        }
    }

    private void initRecyclerView() {
        adapter = new AdapterMessageList(getContext(), list_session);
        XLinearLayoutManager layoutManager = new XLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((int position, String from, JSONObject data, String type, String tid) -> {
            JSONObject itemObject = JsonUtils.getJsonObject(list_session, position);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemObject.put("unread_num", 0);
                    adapterNotify(false);
                }
            }, 500);
            PushUtils.getInstance().clearChatTid();
            if (from.equals("chat") || JsonUtils.isObjectNull(data)) {
                JSONObject object = new JSONObject();
                object.put("user_team_source", "chat_list");
                LxRequest.getInstance().dispatchKf(getContext(), object);
            } else {
                JSONObject object = new JSONObject();
                object.put("im_tid", tid);
                LxRequest.getInstance().dispatchKf(getContext(), object);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                input_page = 1;
                getImListRefreshRequest();
                getTopMessage();
                getQuestionInfo();
                getBargainInfo();
                getUnreadNum();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getImListRefreshRequest();
            }
        });
    }

    private void getUnreadNum() {
        SocketIoUtils.getInstance().getUnreadNum(mContext, new SocketInterface.onSendMessage() {
            @Override
            public void onSuccess(JSONObject result) {
                EventBus.getDefault().post(new IEvent("EVENT_MSG_READ_IM_NUM", (int) JsonUtils.getJsonInteger(result, "unread_num")));
            }
        });
    }

    public void startRequest() {
        getTopMessage();
        input_page = 1;
        startRecentRequest();
    }

    public void getLastSystemMessage() {
        if (!LxUtils.isLogin(mContext)) {
            return;
        }
        OkRequest.getInstance().request(getContext(), WebUrl.MWP_RECENT_MESSAGE_SYSTEM, null, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                if (code == 0) {
                    JSONObject systemNotice = JsonUtils.getJsonObject(object, "systemNotice");
                    setMsgSystem(systemNotice);
                } else {
                    ToastUtils.toastShort(message);
                }
            }
        });
    }

    private Handler handler = new UiHandler(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
            }
        }
    });

    public void startRecentRequest() {
        if (!LxUtils.isLogin(mContext)) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("page", input_page);
        object.put("size", input_page_size);
        LxRequest.getInstance().requestIm(getContext(), WebUrl.RECENT_MESSAGE_ORDER, object, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                int status = JsonUtils.getJsonInteger(result, "status");
                if (status == 0) {
                    JSONObject data = JsonUtils.getJsonObject(result, "data");
                    JSONArray list = JsonUtils.getJsonArray(data, "list");
                    if (input_page == 2) {
                        list_session.clear();
                    }
                    if (list.size() == 0) {
                        input_page--;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject object_a = JsonUtils.getJsonObject(list, i);
                        boolean contain = false;
                        for (int j = 0; j < list_session.size(); j++) {
                            JSONObject object_b = JsonUtils.getJsonObject(list_session, j);
                            String session_a = JsonUtils.getJsonString(object_a, "session_id");
                            String session_b = JsonUtils.getJsonString(object_b, "session_id");
                            if (session_a.equals(session_b)) {
                                contain = true;
                            }
                        }
                        if (!contain) {
                            list_session.add(object_a);
                        }
                    }
                    adapterNotify(true);
                } else {
                    // A failed page is asked for again on the next load-more.
                    input_page--;
                    String msg = JsonUtils.getJsonString(result, "message");
                    ToastUtils.toastShort(msg);
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(1);
                    refreshLayout.finishRefresh(1);
                }
            }
        });
        input_page++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        if (event.getType().equals("EVENT_ALI_PUSH_SYSTEM")) {
            getLastSystemMessage();
        } else if (event.getType().equals("EVENT_SHOW_BARGAIN_POINT")) {
            boolean showPoint = (boolean) event.getObject();
            if (showPoint) {
                tv_unread_bargain.setVisibility(View.VISIBLE);
                tv_last_bargain.setText("您有新的砍价消息");
            } else {
                tv_unread_bargain.setVisibility(View.GONE);
                tv_last_bargain.setText("暂无新消息");
            }
        } else if (event.getType().equals("sessionUpdate")) {
            JSONObject object = (JSONObject) event.getObject();
            JSONObject jsonLastMsg = JsonUtils.getJsonObject(object, "last_msg");
            String messageId = JsonUtils.getJsonString(jsonLastMsg, "message_id");
            if (messageId.equals(messageIdLast)) {
                Logs.msk("event - 可能是重复链接,发送重复消息,消息 ID:" + messageId);
                return;
            }
            messageIdLast = messageId;

            int type = (int) JsonUtils.getJsonInteger(jsonLastMsg, "type");
            if (type == 100) {
                JSONObject jsonRemoteSet = JsonUtils.parseJsonObject(JsonUtils.getJsonString(jsonLastMsg, "body"));
                String template = JsonUtils.getJsonString(jsonRemoteSet, "template");
                if (template.equals("titleContentOnlyKfShow")) return;
                if (template.equals("productQuestionAnswer")) return;
            }
            //进行重排序
            boolean isSet = false;
            for (int i = 0; i < list_session.size(); i++) {
                JSONObject itemObject = JsonUtils.getJsonObject(list_session, i);
                //如果 tid 相同，且正在聊天中，就不进行加1操作
                String tid_a = JsonUtils.getJsonString(object, "tid");
                String tid_b = JsonUtils.getJsonString(itemObject, "tid");
                if (tid_b.equals(tid_a)) {
                    if (ActivityContainer.getInstance().isTopActivity(WebViewImActivity.class) && PushUtils.getInstance().listChatTid.contains(tid_a)) {
                        //判断是否是这个页面
                        Logs.tag("已经打开该聊天了.不再增加已读未读");
                    } else {
                        int unread = (int) JsonUtils.getJsonInteger(itemObject, "unread_num") + 1;
                        object.put("unread_num", unread);
                    }
                    list_session.remove(itemObject);
                    isSet = true;
                }
            }
            if (!isSet) {
                object.put("unread_num", 1);
            }
            list_session.add(object);
            adapterNotify(true);
        } else if (event.getType().equals("sessionDelete")) {
            JSONObject object = (JSONObject) event.getObject();
            String sessionId = JsonUtils.getJsonString(object, "session_id");
            for (int i = 0; i < list_session.size(); i++) {
                JSONObject itemObject = JsonUtils.getJsonObject(list_session, i);
                if (JsonUtils.getJsonString(itemObject, "session_id").equals(sessionId)) {
                    list_session.remove(itemObject);
                    adapterNotify(false);
                }
            }
        } else if (event.getType().equals("EVENT_CHECK_OPEN_MESSAGE")) {
            //检查打开
            openMessagePop();
        } else if (event.getType().equals("EVENT_SOCKET_RECONNECT_REFRESH_LIST")) {
            input_page = 1;
            getImListRefreshRequest();
        } else if (event.getType().equals("sessionUnreadNumUpdate")) {
            JSONObject object = (JSONObject) event.getObject();
            String sessionId = JsonUtils.getJsonString(object, "session_id");
            for (int i = 0; i < list_session.size(); i++) {
                JSONObject itemObject = JsonUtils.getJsonObject(list_session, i);
                if (JsonUtils.getJsonString(itemObject, "session_id").equals(sessionId)) {
                    itemObject.put("unread_num", 0);
                    adapterNotify(false);
                }
            }
        }
    }

    private void initView() {
        ParamsUtils.get().layoutParams(view_status_bar, 1, StatusBarUtil.getStatusBarHeight(getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        getUnreadNum();
        my_account_id = LxStorageUtils.getUserInfo(getContext(), "accountId");
        if (isFirstStart) {
            isFirstStart = false;
        } else {
            getLastSystemMessage();
        }
        checkNotifyStatus();
    }

    private void getImListRefreshRequest() {
        my_account_id = LxStorageUtils.getUserInfo(getContext(), "accountId");
        if (StringUtil.isNull(my_account_id)) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(1000);
            }
            return;
        }
        startRecentRequest();
    }

    /**
     * 将客服置顶
     */
    private void goTopKf() {
        JSONArray list_a = new JSONArray();
        JSONArray list_b = new JSONArray();
        for (int i = 0; i < list_session.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_session, i);
            JSONObject remoteInfo = JsonUtils.getJsonObject(object, "opposite_info");
            JSONObject remoteEX = JsonUtils.parseJsonObject(JsonUtils.getJsonString(remoteInfo, "ext"));
            if (JsonUtils.isObjectNull(remoteEX) || "chat".equals(JsonUtils.getJsonString(remoteEX, "team_type"))) {
                object.put("listOrder", 100);
                list_a.add(object);
            } else {
                list_b.add(object);
            }
        }
        list_session.clear();
        if (JsonUtils.isListNull(list_a)) {
            JSONObject deafult = new JSONObject();
            deafult.put("listOrder", 100);
            list_a.add(deafult);
        } else if (list_a.size() > 1) {
            for (int i = 0; i < list_a.size(); i++) {
                JSONObject object = JsonUtils.getJsonObject(list_a, i);//移除无效数据
                if (JsonUtils.isObjectNull(object)) {
                    list_a.remove(object);
                }
            }
        }
        list_session.addAll(list_a);
        list_session.addAll(list_b);
    }

    private void adapterNotify(boolean isSort) {
        if (isSort) {
            DateUtil.sortListByTimeNew(list_session, "list");
        }
        if (input_page <= 2) {
            goTopKf();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setMsgSystem(JSONObject object) {
        my_account_id = LxStorageUtils.getUserInfo(getContext(), "accountId");
        boolean hasNew = false;
        if (JsonUtils.isObjectNull(object)) {
            if (tv_last_system != null) {
                tv_last_system.setText("暂无新消息");
            }
            if (tv_time_system != null) {
                tv_time_system.setText("");
            }
            if (tv_unread_system != null) {
                tv_unread_system.setVisibility(View.GONE);
            }
            hasNew = false;
        } else {
            String title = JsonUtils.getJsonString(object, "title");
            String time = JsonUtils.getJsonString(object, "time");
            if (tv_last_system != null) {
                tv_last_system.setText(title);
            }
            if (tv_time_system != null) {
                tv_time_system.setText(time);
            }
            if (ActivityContainer.getInstance().isTopActivity(MessageSystemActivity.class)) {
                SharedPreferencesUtil.setPrefString(getContext(), my_account_id + "MESSAGE_LAST_ID_SYSTEM", time + title);
                SharedPreferencesUtil.setPrefBoolean(getContext(), my_account_id + "MESSAGE_LAST_IS_READ_SYSTEM", true);
                if (tv_unread_system != null) {
                    tv_unread_system.setVisibility(View.GONE);
                }
                hasNew = false;
            } else {
                //判断是否已已读
                boolean is_read = SharedPreferencesUtil.getPrefBoolean(getContext(), my_account_id + "MESSAGE_LAST_IS_READ_SYSTEM", true);
                String getInfo = SharedPreferencesUtil.getPrefString(getContext(), my_account_id + "MESSAGE_LAST_ID_SYSTEM", "");
                if (!(time + title).equals(getInfo)) {
                    if (tv_unread_system != null) {
                        tv_unread_system.setVisibility(View.VISIBLE);
                    }
                    //重新设置提示的信息
                    SharedPreferencesUtil.setPrefString(getContext(), my_account_id + "MESSAGE_LAST_ID_SYSTEM", time + title);
                    SharedPreferencesUtil.setPrefBoolean(getContext(), my_account_id + "MESSAGE_LAST_IS_READ_SYSTEM", false);
                    hasNew = true;
                } else {
                    if (!is_read) {
                        if (tv_unread_system != null) {
                            tv_unread_system.setVisibility(View.VISIBLE);
                        }
                        hasNew = true;
                    } else {
                        if (tv_unread_system != null) {
                            tv_unread_system.setVisibility(View.GONE);
                        }
                        hasNew = false;
                    }
                }
            }
        }
        EventBus.getDefault().post(new IEvent("EVENT_MSG_READ_SYSTEM", hasNew));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            getQuestionnaireInfo();
        }
    }

    public void openMessagePop() {
        boolean isFirstInMessage = SharedPreferencesUtil.getPrefBoolean(getContext(), "IS_FIRST_IN_MESSAGE202222w2", false);
        boolean notify = LxUtils.isNotificationEnabled(getContext());
        if (!isFirstInMessage && !notify) {
            PopWarming dialog = new PopWarming(getContext());
            dialog.setTitle("权限设置");
            dialog.setDesc("为保证您能及时接收重要通知，请在设置-应用-氪金兽-通知管理中开启通知权限");
            dialog.show();
            dialog.setSureText("去设置");
            dialog.setListener(new PopWarming.OnOperationListener() {
                @Override
                public void onSure() {
                    LxUtils.gotoNotificationSetting((Activity) getContext());
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                }
            });
            SharedPreferencesUtil.setPrefBoolean(getContext(), "IS_FIRST_IN_MESSAGE202222w2", true);
        }
    }

    public void onShowFr() {
        if (JsonUtils.isListNull(list_session)) {
            input_page = 1;
            getImListRefreshRequest();
        }
        getTopMessage();
        checkNotifyStatus();
    }

    private void getTopMessage() {
        getLastSystemMessage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (isFirstStartReport) {
                isFirstStartReport = false;
            } else {
                TjUtils.get().setActivityLastInterReferDetail("消息页");
            }
        } else {
            getQuestionnaireInfo();
        }
    }

}
