package com.talnobex.krypton.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.ui.my.FinanceListActivity;
import com.talnobex.krypton.ui.my.FinesListActivity;
import com.talnobex.krypton.ui.my.WalletActivity;
import com.talnobex.krypton.ui.my.info.NicknameSetActivity;
import com.talnobex.krypton.ui.my.setup.SetupActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab 3 "我的": the account summary (avatar, nickname, account id, wallet balance from the stored
 * user info, refreshed from MWP_USER_INFO whenever the tab shows or the user comes back to it) and the entries to the wallet,
 * statement, fines, orders, goods, settings and the H5 "my" pages.
 */
public class FragmentMy extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView iv_avatar;
    private TextView tv_nickname;
    private TextView tv_account_id;
    private TextView tv_money;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_account_id = view.findViewById(R.id.tv_account_id);
        tv_money = view.findViewById(R.id.tv_money);
        ParamsUtils.get().layoutParams(view.findViewById(R.id.view_status_bar), 1, StatusBarUtil.getStatusBarHeight(getContext()));

        int[] ids = {R.id.iv_avatar, R.id.tv_nickname, R.id.ll_wallet, R.id.ll_finance, R.id.ll_fines,
                R.id.ll_order_buy, R.id.ll_order_sell, R.id.ll_goods_sell, R.id.ll_collect, R.id.ll_footprints,
                R.id.ll_estimate, R.id.ll_kf_list, R.id.ll_kf_check, R.id.ll_help, R.id.ll_feedback, R.id.ll_setup};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setUserInfo();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String userInfo = LxStorageUtils.getUserInfo(getContext(), "all");
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_nickname:
                startActivity(NicknameSetActivity.class, "object_intent", userInfo);
                break;
            case R.id.ll_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.ll_finance:
                startActivity(FinanceListActivity.class);
                break;
            case R.id.ll_fines:
                startActivity(FinesListActivity.class);
                break;
            case R.id.ll_order_buy:
                WebJumpUtils.goH5(mContext, WebUrl.H5_ORDER_BUY_LIST);
                break;
            case R.id.ll_order_sell:
                WebJumpUtils.goH5(mContext, WebUrl.H5_ORDER_SELL_LIST);
                break;
            case R.id.ll_goods_sell:
                WebJumpUtils.goH5(mContext, WebUrl.H5_GOODS_SELL);
                break;
            case R.id.ll_collect:
                WebJumpUtils.goH5(mContext, WebUrl.H5_COLLECT);
                break;
            case R.id.ll_footprints:
                WebJumpUtils.goH5(mContext, WebUrl.H5_GOODS_FOOTER_LIST);
                break;
            case R.id.ll_estimate:
                WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_LIST);
                break;
            case R.id.ll_kf_list:
                WebJumpUtils.goH5(mContext, WebUrl.H5_KF_LIST);
                break;
            case R.id.ll_kf_check:
                WebJumpUtils.goH5(mContext, WebUrl.H5_KF_CHECK);
                break;
            case R.id.ll_help:
                WebJumpUtils.goH5(mContext, WebUrl.H5_HELP);
                break;
            case R.id.ll_feedback:
                WebJumpUtils.goH5(mContext, WebUrl.H5_FEEDBACK);
                break;
            case R.id.ll_setup:
                startActivity(SetupActivity.class, "object_intent", userInfo);
                break;
        }
    }

    /**
     * Fills the summary from the stored user info.
     */
    private void setUserInfo() {
        if (view == null) {
            return;
        }
        LxUtils.setImageCircle(getContext(), LxStorageUtils.getUserInfo(getContext(), "avatar"), iv_avatar);
        tv_nickname.setText(LxStorageUtils.getUserInfo(getContext(), "nickname"));
        tv_account_id.setText("ID：" + LxStorageUtils.getUserInfo(getContext(), "accountId"));
        tv_money.setText(LxStorageUtils.getUserInfo(getContext(), "money"));
    }

    private void getUserInfoReq() {
        CommonRequest.getInstance().getUserInfoRequest(getContext(), new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject result, String message) {
                if (code == 0) {
                    LxStorageUtils.saveUserInfo(getContext(), result);
                    setUserInfo();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        if (event.getType().equals("EVENT_GET_USER_INFO")) {
            setUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            getUserInfoReq();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfoReq();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
