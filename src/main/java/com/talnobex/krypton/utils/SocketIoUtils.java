/*
 * Keeps one shared instance that owns three Socket.IO clients: the main IM socket, a "/user"
 * namespace on the same host, and a third socket on the base PHP host. initSocket first tears down
 * any old clients through disMyConnect, then builds new ones with token query strings, registers
 * listeners and connects. Incoming action, message and user events are queued on the handler,
 * parsed to JSON and rebroadcast through EventBus, and chat messages also drive local
 * notifications through goMessage. Outgoing requests go through sendMsg, whose ack maps the reply
 * status to a success callback or a toast. checkPing counts checks that find the main socket down
 * and, after disRetryNum of them, reconnects or rebuilds all three clients.
 */
package com.talnobex.krypton.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.SocketInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.push.PushUtils;
import com.talnobex.krypton.utils.jiami.RSAUtils;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天工具类
 */
public class SocketIoUtils {
    /**
     * Context saved by loginIm and initSocket and used later by the listeners; checkPing falls
     * back to the application instance when it is still null.
     */
    private Context myContext;
    public JSONArray listMessageUnread = new JSONArray();
    /**
     * When true, goMessage returns before showing any notification; it is only read in this class,
     * so the value has to be set by callers.
     */
    public boolean appIsBack = false;
    private static SocketIoUtils mInstance;
    public Socket mSocket;
    /**
     * Only the latest msg_id is kept, so only back-to-back duplicates are dropped: ids A, A drops
     * the second A, but A, B, A lets the third through.
     */
    public String lastPushMsgMsgID = "";//上一条消息的ID
    private Socket mSocketKjs;
    private Socket mSocketUser;
    /**
     * Holds "", "loginIng" or "success"; loginIm returns early on the last two.
     */
    public String loginStatus = "";
    public boolean isSocketHaveConnected = false;
    /**
     * "" until the first connect event, then "success" or "disconnect"; checkPing treats an empty
     * value as never initialised, and onConnectListener posts a list refresh only after
     * "disconnect".
     */
    public String connectStatus = "";
    /**
     * Set by checkPing just before a reconnect so that the next connect or connect-error event
     * reports its result once and then clears the flag.
     */
    public boolean isNeedReport = false;

    // socket
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        // The listeners call post on this handler, so parsing and dispatch run on the handler's
        // looper thread and not on the socket callback thread.
        @Override
        public void handle(Message msg) {
            if (msg.what == 2147) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject.getInteger("status") == 0) {
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }
    });
    /**
     * Uses elapsedRealtime, which keeps counting through sleep and ignores changes to the wall
     * clock; it is reset on every connect and every pong.
     */
    public long pingTimeLast = SystemClock.elapsedRealtime(); //记录上次ping动作
    /**
     * Milliseconds, so 15000 is 15 seconds.
     */
    public int pingInterval = 15000;//ping间隔

    /**
     * Counts consecutive checkPing calls that find the main socket missing or disconnected; it
     * returns to 0 once the socket is seen connected or after a reconnect attempt.
     */
    public int disConnectNum = 0;//断开链接次数
    /**
     * Reconnect threshold for disConnectNum; initSocket and checkPing both raise it to at least 3.
     */
    public int disRetryNum = 3;//允许断开链接次数


    /**
     * Created on the first call; every later call returns the same object, so all fields are
     * shared across the app.
     */
    public static SocketIoUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SocketIoUtils();
        }
        return mInstance;
    }

    //登录IM账号
    public void loginIm(Context context, InterfaceLxResultBack resultBack) {
        // Skips a second login while one is running or has already succeeded.
        if (loginStatus.equals("loginIng")||loginStatus.equals("success")) {
            Logs.msk("Im 登录中 或者是 登陆成功,当前状态 = " + loginStatus);
            return;
        }
        loginStatus = "loginIng";
        this.myContext = context;
        String im_login_token = LxStorageUtils.getToken(context);
        // Without an app login token the status is cleared and the method returns without calling
        // resultBack.
        if (StringUtil.isNull(im_login_token)) {
            loginStatus = "";
            return;
        }
        loginStatus = "";
        String imToken = LxStorageUtils.getUserInfo(myContext, "imToken");
        String imAppKey = LxStorageUtils.getUserInfo(myContext, "imAppKey");
        JSONObject params = new JSONObject();
        params.put("app_key", imAppKey);
        params.put("im_token", imToken);
        // Sends app_key and im_token from stored user info; resultBack runs only when status is 0,
        // and any other status toasts the server message instead.
        LxRequest.getInstance().requestIm(context, WebUrl.IM_LOGIN, params, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                int status = JsonUtils.getJsonInteger(jsonObject, "status");
                if (status == 0) {
                    if (resultBack != null) {
                        resultBack.onSuccess(jsonObject);
                    }
                } else {
                    ToastUtils.toastShort(JsonUtils.getJsonString(jsonObject, "message"));
                }
            }
        });
    }

    /**
     * 初始化 socket链接
     * getChildToken 是否从传入的数据中取token并保存 true=是 false=从本地取
     */
    public void initSocket(Context context, boolean getChildToken, JSONObject localJsonObjectToken) {
        this.myContext = context;
        // Example: a stored "5" gives 5, while "1" or a missing value gives 3 because of the
        // default and the floor below.
        String socketRetryNum = LxStorageUtils.getSystemInfo(context, "is_socket_retry_num");
        disRetryNum = JsonUtils.getInteger(socketRetryNum, 3);
        if (disRetryNum < 3) {
            disRetryNum = 3;
        }
        // Old clients must be closed and their listeners removed before the fields are replaced,
        // or the old connections would keep firing the same listener objects.
        disMyConnect();
        String im_login_token = "";
        // When true, the token comes from localJsonObjectToken.data.token and is saved; when
        // false, the saved token is read, which lets checkPing pass null JSON.
        if (getChildToken) {
            JSONObject jsonData = JsonUtils.getJsonObject(localJsonObjectToken, "data");
            im_login_token = JsonUtils.getJsonString(jsonData, "token");
            //保存im长链接token
            LxStorageUtils.saveImToken(this.myContext, im_login_token);
        } else {
            im_login_token = LxStorageUtils.getImToken(this.myContext);
        }

        String url = WebUrl.getHttpSocket();
        String url_user = WebUrl.getHttpSocket() + "/user";
        String url_kjs = WebUrl.getBasePhp() + "user";
        try {
            IO.Options opts = new IO.Options();
            // Forces the websocket transport alone, with no HTTP long-polling step.
            opts.transports = new String[]{"websocket"};
            // The main and "/user" sockets share these options, so both send the IM token.
            opts.query = "&token=" + im_login_token + "&version=" + "1.0";
            mSocket = IO.socket(url, opts);
            mSocketUser = IO.socket(url_user, opts);

            IO.Options optsKjs = new IO.Options();
            optsKjs.transports = new String[]{"websocket"};
            // The third socket authenticates with the app login token plus app version, device
            // model and OS version instead of the IM token.
            String token = LxStorageUtils.getToken(this.myContext);
            String v = LxUtils.getCurrentVersionName(this.myContext);
            String d = LxUtils.getPhoneInfo(this.myContext, "android_model");
            String sv = LxUtils.getPhoneInfo(this.myContext, "android_version");
            optsKjs.query = "&token=" + token + "&os=" + "android" + "&version=" + v + "&sys_device=" + d + "&sys_version=" + sv;
            mSocketKjs = IO.socket(url_kjs, optsKjs);
            Logs.msk("socket user开始链接 ~~url_user = " + url_kjs);
        } catch (URISyntaxException e) {
            // A malformed socket URL becomes an unchecked exception thrown to the caller.
            throw new RuntimeException(e);
        }

        Logs.msk("socket开始链接 url= " + url);
        //im socket连接监听
        mSocket.on(Socket.EVENT_CONNECT, onConnectListener);
        //im socket断开连接监听
        mSocket.on(Socket.EVENT_DISCONNECT, onDisConnectListener);
        //im socket链接过程中发生错误监听
        mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectErrorListener);
        //监听接受 action消息
        mSocket.on("action", onActionListener);
        //监听接受 message消息
        mSocket.on("message", onMessageListener);
        //监听接受 ping消息
        mSocket.on("ping", onPingListener);
        mSocket.on("pong", onPongListener);

        mSocket.connect();

        // The "/user" socket only listens for connect, disconnect and "message".
        mSocketUser.on(Socket.EVENT_CONNECT, onConnectUserListener);
        mSocketUser.on(Socket.EVENT_DISCONNECT, onDisConnectUserListener);
        mSocketUser.on("message", onMessageUserListener);
        mSocketUser.connect();

        // The third socket only has a connect listener, which logs its id.
        mSocketKjs.on(Socket.EVENT_CONNECT, onConnectUserNewListener);
        mSocketKjs.connect();
    }

    //断开链接并且销毁
    public void disMyConnect() {
        try {
            if (mSocket != null) {
                // off() matches by listener instance, so these must be the same field objects that
                // initSocket registered.
                mSocket.disconnect();
                mSocket.off(Socket.EVENT_CONNECT, onConnectListener);
                //im socket断开连接监听
                mSocket.off(Socket.EVENT_DISCONNECT, onDisConnectListener);
                //im socket链接过程中发生错误监听
                mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectErrorListener);
                //监听接受 action消息
                mSocket.off("action", onActionListener);
                //监听接受 message消息
                mSocket.off("message", onMessageListener);
                //监听接受 ping消息
                mSocket.off("ping", onPingListener);
                mSocket.off("pong", onPongListener);
                mSocket.close();
            }
            if (mSocketUser != null) {
                mSocketUser.disconnect();
                // Only the connect and message listeners are removed from the "/user" socket here.
                mSocketUser.off(Socket.EVENT_CONNECT, onConnectUserListener);
                mSocketUser.off("message", onMessageUserListener);
                mSocketUser.close();
            }
            if (mSocketKjs != null) {
                mSocketKjs.disconnect();
                mSocketKjs.off(Socket.EVENT_CONNECT, onConnectUserNewListener);
                mSocketKjs.close();
            }
        } catch (Exception e) {
            // Any teardown failure is printed and swallowed so initSocket still goes on to build
            // new clients.
            e.printStackTrace();
        }
    }

    //公共发送聊天消息
    public void sendImMsg(Context context, JSONObject data, SocketInterface.onSendMessage callBack) {
        // Stamps the sender's IM account id and ope=1, then sends on the "chat" event with onFail
        // true so error replies are toasted.
        data.put("from", LxStorageUtils.getUserInfo(context, "imAccid"));
        data.put("ope", 1);
        sendMsg(context, "chat", data, true, callBack);
    }

    //发送已读消息
    public void sendReadMsg(Context context, String msgID, SocketInterface.onSendMessage callBack) {
        JSONObject data = new JSONObject();
        // The read receipt is wrapped as {action: "messageRead", data: {msg_id, ope}} and sent on
        // "action" with error toasts off.
        data.put("msg_id", msgID);
        data.put("ope", 1);
        //发送模板结构：
        JSONObject sendData = new JSONObject();
        sendData.put("action", "messageRead");
        sendData.put("data", data);
        sendMsg(context, "action", sendData, false, callBack);
    }

    //获取未读消息数
    public void getUnreadNum(Context context, SocketInterface.onSendMessage callBack) {
        JSONObject data = new JSONObject();
        // Asks the server for the unread count; the reply's data object reaches callBack.
        data.put("action", "unreadNum");
        //发送socket消息
        sendMsg(context, "action", data, false, callBack);
    }

    //获取客服状态
    public void getKfStatus(Context context, SocketInterface.onSendMessage callBack) {
        JSONObject data = new JSONObject();
        // Same "action" envelope as getUnreadNum, with action "kfStatus".
        data.put("action", "kfStatus");
        //发送socket消息
        sendMsg(context, "action", data, false, callBack);
    }

    //socket发送socket消息
    public void sendMsg(final Context context, String action, JSONObject data, final boolean onFail, final SocketInterface.onSendMessage callBack) {
        Logs.msk("发送消息参数 action=" + action + " / data=" + data.toString());
        // With no main socket nothing is sent and callBack is never called.
        if (mSocket != null) {
            mSocket.emit(action, data, new Ack() {
                @Override
                public void call(Object... args) {
                    String backData = "";
                    try {
                        // The first ack argument is the reply; with no arguments backData stays ""
                        // and is parsed as such.
                        backData = args[0].toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject data = JsonUtils.parseJsonObject(backData);
                    Logs.msk("发送消息回调：" + onFail + data);
                    int status = JsonUtils.getJsonInteger(data, "status");
                    // Status 0 passes the reply's data object to callBack; 1, 100 and 102 toast
                    // the message only when onFail is true; any other status is ignored. Example:
                    // a chat send answered with 100 toasts, a read receipt answered with 100 stays
                    // silent.
                    if (status == 0) {
                        if (callBack != null) {
                            callBack.onSuccess(JsonUtils.getJsonObject(data, "data"));
                        }
                    } else if (status == 1 || status == 100 || status == 102) {
                        try {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (onFail) {
                                        ToastUtils.toastShort(JsonUtils.getJsonString(data, "message"));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            });
        }
    }


    //监听器
    private Emitter.Listener onConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logs.msk("Socket-IO~连接成功=" + mSocket.id());
            Logs.ping("Socket-IO~连接成功=" + mSocket.id());
            // Only the first connect after a manual reconnect in checkPing reports its outcome.
            if (isNeedReport) {
                isNeedReport = false;
                SdkUtils.getInstance().openInstallPointSocketIo(myContext, "fe-reconnect-result", "连接成功" + mSocket.id());
            }
            //重置上一次socket ping 时间
            pingTimeLast = SystemClock.elapsedRealtime();

            // The first connect after startup leaves connectStatus at "", so the refresh event
            // fires only after a real disconnect.
            if (connectStatus.equals("disconnect")) {
                EventBus.getDefault().post(new IEvent("EVENT_SOCKET_RECONNECT_REFRESH_LIST", ""));
            }
            connectStatus = "success";

            // Posted on every successful connect, including the first.
            EventBus.getDefault().post(new IEvent("event_bus_socket_reconnect", ""));
            //连接成功后获取未读消息数
            SocketIoUtils.getInstance().getUnreadNum(myContext, new SocketInterface.onSendMessage() {
                @Override
                public void onSuccess(JSONObject data) {
                    EventBus.getDefault().post(new IEvent("EVENT_MSG_READ_IM_NUM", JsonUtils.getJsonInteger(data, "unread_num")));
                }
            });
        }
    };
    private Emitter.Listener onDisConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Marks the link as dropped, which both checkPing and the next connect event read.
            connectStatus = "disconnect";
            String data = "";
            try {
                data = args[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The disconnect reason is passed through rsaDecodeByPublicKey before it is logged.
            Logs.msk("Socket-IO~连接断开=" + RSAUtils.rsaDecodeByPublicKey(myContext, data));
        }
    };
    private Emitter.Listener onDisConnectUserListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // A drop on the "/user" socket is only logged; connectStatus is not changed.
            String data = "";
            try {
                data = args[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logs.msk("Socket-IO~user 连接断开=" + RSAUtils.rsaDecodeByPublicKey(myContext, data));
        }
    };
    private Emitter.Listener onConnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = "";
            try {
                data = args[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logs.msk("Socket-IO~连接错误=" + data);
            // A connect error after a manual reconnect is reported once, and so is a success in
            // onConnectListener; whichever comes first clears the flag.
            if (isNeedReport) {
                isNeedReport = false;
                SdkUtils.getInstance().openInstallPointSocketIo(myContext, "fe-reconnect-result", "连接错误" + data);
            }

        }
    };

    private Emitter.Listener onActionListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The args array is read inside the posted Runnable, on the handler thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String data = "";
                        try {
                            data = args[0].toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject json_action = JsonUtils.parseJsonObject(data);
                        Logs.msk("Socket-IO~接受action消息  =" + json_action.toString());
                        // Hands the parsed payload to goAction, which rebroadcasts it by its
                        // operation name.
                        goAction(myContext, json_action);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private Emitter.Listener onMessageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String data = "";
                        try {
                            data = args[0].toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject json_message = JsonUtils.parseJsonObject(data);
                        Logs.msk("Socket-IO~接受message消息  =" + json_message.toString());
                        // goMessage may return early, but EVENT_IM_MESSAGE_NEW is still posted for
                        // every message.
                        goMessage(myContext, json_message);
                        EventBus.getDefault().post(new IEvent("EVENT_IM_MESSAGE_NEW", json_message));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private Emitter.Listener onPingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // Server pings are only logged.
                Logs.ping("onPingListener call");
            } catch (Exception e) {
                e.printStackTrace();
                Logs.ping("onPingListener=Exception", e.toString());
            }
        }
    };
    private Emitter.Listener onPongListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // A pong with no argument throws here, so it is logged as an exception and
                // pingTimeLast is not refreshed.
                String data = args[0].toString();
                Logs.ping("onPongListener=" + data);
                pingTimeLast = SystemClock.elapsedRealtime();
            } catch (Exception e) {
                e.printStackTrace();
                Logs.ping("onPongListener=Exception");
            }
        }
    };
    //链接用户通道
    private Emitter.Listener onConnectUserListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The "/user" socket's connect event only logs its id.
            Logs.msk("Socket-IO-user连接成功=" + mSocketUser.id());
        }
    };
    //链接用户通道 新版
    private Emitter.Listener onConnectUserNewListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The third socket's connect event likewise only logs its id.
            Logs.msk("Socket-IO-kjs连接成功=" + mSocketKjs.id());
        }
    };
    //链接用户通道 接受消息
    private Emitter.Listener onMessageUserListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String data = "";
                        try {
                            data = args[0].toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject json = JsonUtils.parseJsonObject(data);
                        Logs.msk("Socket-IO-user~接受消息 message =" + json.toString());
                        String operation = JsonUtils.getJsonString(json, "operation");
                        // Only "notice-alert" is handled. isPoint is true when either bargain
                        // count is positive: buyer 0 and seller 2 gives true, both 0 gives false,
                        // and false is still posted.
                        if (operation.equals("notice-alert")) {
                            JSONObject jsonData = JsonUtils.getJsonObject(json, "data");
                            boolean isPoint = false;
                            if (JsonUtils.getJsonInteger(jsonData, "bargain_buyer") > 0 || JsonUtils.getJsonInteger(jsonData, "bargain_seller") > 0) {
                                isPoint = true;
                            }
                            try {
                                EventBus.getDefault().post(new IEvent("EVENT_SHOW_BARGAIN_POINT", isPoint));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // socket action回调
    public void goAction(Context context, JSONObject json) {
        // Appends the raw payload followed by a separator line to the "socket" log.
        Logs.write(json.toString() + "\n~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", "socket");
        JSONObject jsonData = JsonUtils.getJsonObject(json, "data");
        String operation = JsonUtils.getJsonString(json, "operation");

        // The server's operation string becomes the EventBus event key and its data object the
        // payload.
        EventBus.getDefault().post(new IEvent(operation, jsonData));
    }

    // socket消息
    public void goMessage(Context context, JSONObject json) {
        Logs.write(json.toString() + "\n~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", "socket");
        JSONObject jsonData = JsonUtils.getJsonObject(json, "data");
        // The message body is a JSON string inside data.content.body, so it is parsed a second
        // time to read its template field.
        JSONObject jsonBody = JsonUtils.getJsonObject(jsonData, "content");
        String template = JsonUtils.getJsonString(jsonBody, "body");
        JSONObject bodyJson = JsonUtils.parseJsonObject(template);
        String bodyData = JsonUtils.getJsonString(bodyJson, "template");
        //不处理的模版
        if (bodyData.equals("titleContentOnlyKfShow") || bodyData.equals("productQuestionAnswer")) {
            return;
        }

        //过滤重复消息
        JSONObject jsonNotify = JsonUtils.getJsonObject(json, "notification");
        // Checked before any other filter, so every message that passes the template check updates
        // lastPushMsgMsgID, even ones dropped later.
        if (lastPushMsgMsgID.equals(JsonUtils.getJsonString(jsonNotify, "msg_id"))) {
            Logs.msk("可能是重复链接,发送重复消息,消息 ID:" + lastPushMsgMsgID);
            return;
        }
        lastPushMsgMsgID = JsonUtils.getJsonString(jsonNotify, "msg_id");
        //不显示当前人的消息
        JSONObject msgFrom = JsonUtils.getJsonObject(jsonData, "from");
        String uid = JsonUtils.getJsonString(msgFrom, "uid");
        // Messages sent from the current user's own IM account are not notified.
        if (uid.equals(LxStorageUtils.getUserInfo(context, "imAccid"))) {
            return;
        }
        //是否为同一个聊天
        JSONArray listChatTid = PushUtils.getInstance().listChatTid;
        // An empty or missing chat list from PushUtils means no notification at all.
        if (JsonUtils.isListNull(listChatTid)) {
            return;
        }
        //app在后台时不处理
        if (this.getInstance().appIsBack) {
            return;
        }
        String tid = JsonUtils.getJsonString(jsonNotify, "tid");
        // Compares against the last entry of listChatTid. With [t1, t2], tid t2 only plays sound
        // and vibration, while tid t1 removes any notification with the same tid and shows a new
        // one.
        String lastTid = JsonUtils.getJsonString(listChatTid, listChatTid.size() - 1);
        if (tid.equals(lastTid)) {//处理声音
            Logs.log("同一聊天,只放声音和震动");
            NotifyUtil.get().localNotify(context);
        } else {
            NotifyUtil.get().removeSameTid(context, tid);
            NotifyUtil.show(context, json);
        }
    }

    // socket链路检测
    public void checkPing() {
        //链接无效,断开次数加1
        if (mSocket == null || !mSocket.connected()) {
            // A null socket counts as a failed check just like a disconnected one.
            disConnectNum += 1;
        } else {
            //链接有效,断开次数清0
            disConnectNum = 0;
        }
        if (disRetryNum < 3) {
            disRetryNum = 3;
        }
        // With disRetryNum 3, the third consecutive failed check triggers a reconnect; the time
        // between checks is set by whoever calls checkPing.
        if (disConnectNum >= disRetryNum) {
            if (myContext == null) {
                myContext = LxApplication.getInstance();
            }
            // When offline, a toast is shown and disConnectNum is kept, so each later check toasts
            // again until the network returns.
            boolean isConnect = LxPhoneInfoUtils.isConnectInternet(myContext);
            if (isConnect) {
                //建链
                if (StringUtil.isNotNull(connectStatus)) {
                    SdkUtils.getInstance().openInstallPointSocketIo(myContext, "fe-reconnect", "前端手动重连-断连重连");
                    isNeedReport = true;//连接成功或失败后上报重连结果
                    if (mSocket != null) {
                        mSocket.disconnect();
                        mSocket.connect();
                    }
                    if (mSocketUser != null) {
                        mSocketUser.disconnect();
                        mSocketUser.connect();
                    }
                    if (mSocketKjs != null) {
                        mSocketKjs.disconnect();
                        mSocketKjs.connect();
                    }
                } else {
                    Logs.msk("未连接的情况,走初始化连接");
                    SdkUtils.getInstance().openInstallPointSocketIo(myContext, "fe-reconnect", "前端手动重连-初始化连接");
                    isNeedReport = true;//连接成功或失败后上报重连结果
                    // Passing false makes initSocket reuse the saved IM token, so the null JSON is
                    // never read.
                    initSocket(myContext, false, null);
                }
                //重连次数清0
                disConnectNum = 0;
            } else {
                String title = "网络异常,请检查您的网络连接!";
                ToastUtils.toastShort(title);
            }
        }
    }

}
