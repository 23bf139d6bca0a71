/*
 * A blank trampoline activity that turns a chat push into the right service screen. It needs a tid
 * extra. For operation message_chat it requests team info, builds dispatch parameters from the
 * team type, and passes them, with the coupon scene from its launch intent, to
 * LxRequest.dispatchKf. It then finishes. A 3-second timer finishes it anyway, so it also closes
 * when the request is slow or the operation is different. isCouponRoutingHost returning true marks
 * it as a coupon routing host for BaseActivity.
 */
package com.talnobex.krypton.push;

import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.coupon.CouponIntents;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;

public class MessageEmptyActivity extends BaseActivity {
    /**
     * The handler is bound to this activity and runs the timeout posted at the end of initView.
     */
    private Handler handler =new UiHandler<>(this, null);

    @Override
    protected boolean isCouponRoutingHost() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        StatusBarUtil.transparencyBar(MessageEmptyActivity.this); //透明状态栏
        String operation = LxUtils.getIntentString(getIntent(),"operation");
        String tid = LxUtils.getIntentString(getIntent(),"tid");//群id
        // Without a tid the activity finishes at once, before any request or timer is set up.
        if(StringUtil.isNull(tid)){
            finish();
            return;
        }
        if(operation.equals("message_chat")){
            JSONObject params = new JSONObject();
            params.put("tid",tid);
            LxRequest.getInstance().requestIm(this, WebUrl.RECENT_TEAM_INFO, params, new InterfaceLxResultBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    JSONObject data = JsonUtils.getJsonObject(jsonObject,"data");
                    // The ext field is itself a JSON string inside data, so it is parsed a second
                    // time.
                    JSONObject ext = JsonUtils.parseJsonObject(JsonUtils.getJsonString(data,"ext"));
                    String teamType = JsonUtils.getJsonString(ext,"team_type");//群类型
                    String teamTid = JsonUtils.getJsonString(data,"tid");//群id
                    String teamName = JsonUtils.getJsonString(data,"name");//群名称

                    JSONObject params = new JSONObject();

                    // Example: team_type "chat", or no ext at all, gives type chat with source
                    // chat_list. team_type "x" gives type x together with the team's tid as im_tid
                    // and its name as title.
                    if(teamType.equals("chat")||JsonUtils.isObjectNull(ext)){
                        params.put("type","chat");
                        params.put("user_team_source","chat_list");
                    }else{
                        params.put("type",teamType);
                        params.put("im_tid",teamTid);
                        params.put("title",teamName);
                    }
                    LxRequest.getInstance().dispatchKf(mContext, params,
                            CouponIntents.consume(getIntent()));
                    finish();
                }
            });

        }

        // The timer is posted on every path that passes the tid check, including after a success
        // that has already called finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();//超时关闭
            }
        },3000);
    }
}
