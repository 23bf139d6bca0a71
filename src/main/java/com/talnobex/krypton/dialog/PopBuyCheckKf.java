/*
 * Shows a fading confirmation popup before a goods purchase, with two ways out: open
 * GoodsConfirmActivity with the goods and game ids, or call LxRequest.dispatchKf, passing
 * object_data_kf along when it is present. A tick row flips a stored boolean preference on each
 * accepted tap. The constructor stores its arguments, sets the layout and then wires the
 * listeners. The views are filled in by onViewCreated, so initView has to run after
 * setContentView. Both exit buttons dismiss the popup after acting, and every tap first passes the
 * ClickUtils.isFastClick check.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.ui.goods.GoodsConfirmActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class PopBuyCheckKf extends BasePopupWindow {

    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.tv_go_kf)
    TextView tv_go_kf;

    @BindView(R.id.tv_go_buy)
    TextView tv_go_buy;

    @BindView(R.id.ll_check)
    LinearLayout ll_check;

    private String goods_id;
    private String game_id;

    /**
     * Optional payload for dispatchKf; when JsonUtils.isObjectNull reports it empty, the plain
     * overload without extras is used instead.
     */
    private JSONObject object_data_kf;
    private Context context;

    public PopBuyCheckKf(Context context, String goods_id, String game_id, JSONObject object_data_kf) {
        super(context);
        this.context = context;
        this.goods_id = goods_id;
        this.game_id = game_id;

        this.object_data_kf = object_data_kf;

        setContentView(R.layout.popup_buy_check_kf);
        setOverlayMask(true);
        initView();
    }

    /**
     * Tick state starts false for every new popup whatever the preference already holds, so the
     * first accepted tap always stores true.
     */
    private boolean is_check = false;
    private void initView() {

        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick())
                    return;

                is_check = !is_check;
                // Icon and preference are written together, so both always match is_check after a
                // tap.
                if(is_check){
                    iv_check.setImageResource(R.mipmap.ic_checked);
                    SharedPreferencesUtil.setPrefBoolean(context, "IS_NEVER_OPEN_KF_POP2",true);
                } else{
                    iv_check.setImageResource(R.mipmap.ic_check_not);
                    SharedPreferencesUtil.setPrefBoolean(context, "IS_NEVER_OPEN_KF_POP2",false);
                }
            }
        });
        tv_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick())
                    return;

                Intent intent = new Intent(context, GoodsConfirmActivity.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("game_id", game_id);
                context.startActivity(intent);
                dismiss();
            }
        });
        tv_go_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick())
                    return;

                if(JsonUtils.isObjectNull(object_data_kf)){
                    LxRequest.getInstance().dispatchKf(context);
                } else{
                    // The payload is wrapped under kf_goods_data with a type marker rather than
                    // passed bare.
                    JSONObject extra = new JSONObject();
                    extra.put("type", "kf_goods");
                    extra.put("kf_goods_data", object_data_kf);

                    LxRequest.getInstance().dispatchKf(context, extra);
                }
                dismiss();
            }
        });

    }

    @Override
    public void onViewCreated(View contentView) {
        // Fills the @BindView fields; the listeners attached in initView dereference them, so this
        // binding must already have happened by then.
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }

    /**
     * Callers construct the popup and then call this to display it.
     */
    public void show() {
        showPopupWindow();
    }
}
