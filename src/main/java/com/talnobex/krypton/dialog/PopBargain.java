/*
 * Shows a bottom-sliding bargaining popup where the user offers a lower price for a goods item by
 * typing or by dragging a seek bar. initView derives a minimum, default and maximum offer from the
 * sale price and an optional server minimum. A text watcher and the seek bar then keep each other
 * in step and update the hint, error and advice texts. Confirm reports a click, rejects offers
 * below the minimum or at or above the sale price, and posts the goods id and offer; success
 * notifies the listener and dismisses. The fromSeekBar flag is shared state that stops a seek-bar
 * edit from moving the bar again.
 */
package com.talnobex.krypton.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.tongji.TjUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopBargain extends BasePopupWindow {

    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.edBargainPrice)
    EditText edBargainPrice;
    @BindView(R.id.tvRmb)
    TextView tvRmb;

    @BindView(R.id.tvRate)
    TextView tvRate;
    @BindView(R.id.tvPriceError)
    TextView tvPriceError;
    @BindView(R.id.llPriceRange)
    LinearLayout llPriceRange;
    @BindView(R.id.tvPriceRange)
    TextView tvPriceRange;
    @BindView(R.id.sbPrice)
    SeekBar sbPrice;
    @BindView(R.id.tvMinLabel)
    TextView tvMinLabel;
    @BindView(R.id.tvMaxLabel)
    TextView tvMaxLabel;

    /**
     * Raw trimmed text of the field, refreshed by the watcher and sent to the server as-is.
     */
    private String inputProposePrice;//输入的提议价格
    private String inputGoodsPrice;
    private String inputGoodsId;
    private String inputGameName;

    private OnCallbackListener listener;

    //自动计算
    private double priceEnd = 0;//售价，最高点，不允许超过该价格
    private int priceMin = 0;//最低价,小于该价低他不搭理咱
    private int priceMax = 0;//最高价，超过了售价，想买直接提交订单就得了，为啥非得先出个价？
    private int priceDef = 0;//默认价
    private int minAmount = 0;//服务器指定的最低价，如果大于自动计算的最低价，用服务器的

    /**
     * Set just before the seek bar writes the field and cleared by the next afterTextChanged, so
     * that one edit does not feed back into setProgress.
     */
    private boolean fromSeekBar;

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
        }
    });

    private Context context;

    @SuppressLint("SetTextI18n")
    public PopBargain(Context context, String inputGoodsId, String inputGameName, String inputGoodsPrice, int minAmount) {
        super(context);
        this.context = context;
        setOverlayMask(true);
        // The content view must be set before setAutoShowKeyboard and initView, because
        // edBargainPrice and the other fields are filled when it is bound.
        setContentView(R.layout.popup_bargain);
        setOverlayNavigationBar(false);
        setKeyboardAdaptive(true);
        setAutoShowKeyboard(edBargainPrice, true);

        this.inputGoodsPrice = inputGoodsPrice;
        this.inputGoodsId = inputGoodsId;
        this.inputGameName = inputGameName;
        this.minAmount = minAmount;

        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {

        // With a price of 100 and minAmount 80: priceMin is floor(70)=70 raised to 80, priceDef is
        // floor(90)=90 and priceMax is floor(99)=99. A minAmount of 0 or less leaves the 70% floor
        // in place.
        priceEnd = JsonUtils.getDouble(inputGoodsPrice);
        priceMin = (int) Math.floor(priceEnd * 0.7);
        if (minAmount > 0) {
            if (priceMin < minAmount) priceMin = minAmount;
        }
        priceDef = (int) Math.floor(priceEnd * 0.9);
        priceMax = (int) Math.floor(priceEnd - 1);
        // Keeps the seek bar range priceMax - priceMin from going negative; price 3 with minAmount
        // 5 gives priceMax 2, raised to 5, so the bar has a range of 0.
        if (priceMax < priceMin) {
            priceMax = priceMin;
        }

        if (tvMinLabel != null) {
            tvMinLabel.setText("¥" + priceMin);
        }
        if (tvMaxLabel != null) {
            tvMaxLabel.setText("¥" + priceMax);
        }

        try {
            // Posted, so it runs after the watcher below is attached. The setText fires that
            // watcher, which hides the range and shows advice, and the next three lines then
            // restore the initial state: range shown, rate and error hidden.
            edBargainPrice.post(new Runnable() {
                @Override
                public void run() {
                    edBargainPrice.setText("" + priceDef);
                    edBargainPrice.setSelection(edBargainPrice.getText().length());
                    tvRate.setVisibility(View.GONE);
                    tvPriceError.setVisibility(View.GONE);
                    llPriceRange.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            Logs.error(e);
        }

        initSeekBar();

        // The suggested range starts at 85% of the price, so a price of 100 shows 85 to 99.
        int start = (int) Math.floor(priceEnd * 0.85);
        tvPriceRange.setText("¥ " + start + "-" + priceMax);

        edBargainPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                inputProposePrice = s.toString().trim();
                // A seek-bar write only clears the flag. Otherwise the typed number moves the bar,
                // and offers below the minimum pin it to 0.
                if (fromSeekBar) {
                    fromSeekBar = false;
                } else {
                    if (sbPrice != null && priceMax >= priceMin) {
                        // The offer is truncated to an int for the bar, so 85.9 with priceMin 80
                        // sets progress 5.
                        int propose = (int) JsonUtils.getDouble(inputProposePrice);
                        //如果输入在范围内则进度条变化到指定进度
                        if (propose >= priceMin && propose <= priceMax) {
                            sbPrice.setProgress(propose - priceMin);
                            //如果输入的小于最低价，则进度条为0
                        } else if (propose < priceMin) {
                            sbPrice.setProgress(0);
                            //如果输入的大于最大价，则进度条为最大
                        } else if (propose > priceMax) {
                            sbPrice.setProgress(priceMax);
                        }
                    }
                }

                //输入为0时清空
                if (inputProposePrice.equals("0")) {
                    // Clearing the field re-enters this watcher with empty text, which shows the
                    // hint and range; returning here stops this outer call from overwriting that
                    // state.
                    edBargainPrice.setText("");
                    return;
                }
                if (StringUtil.isNotNull(inputProposePrice)) {
                    tvRmb.setVisibility(View.VISIBLE);
                    edBargainPrice.setHint("");
                } else {
                    tvRmb.setVisibility(View.GONE);
                    edBargainPrice.setHint("请输入");
                }
                tvRate.setVisibility(View.GONE);
                llPriceRange.setVisibility(View.GONE);
                tvPriceError.setVisibility(View.GONE);

                // Checks run in this order: empty shows the range, an offer below priceMin or at
                // or above priceEnd shows an error, and anything else shows advice. Each of the
                // first three cases switches tv_sure to the alternate background.
                final double value = JsonUtils.getDouble(inputProposePrice);

                tv_sure.setBackgroundResource(R.drawable.shape_bg_blue_r12);
                if (StringUtil.isNull(inputProposePrice)) {
                    llPriceRange.setVisibility(View.VISIBLE);
                    tv_sure.setBackgroundResource(R.drawable.shape_bg_blue_50_r12);
                } else if (value < priceMin) {
                    tvPriceError.setVisibility(View.VISIBLE);
                    tvPriceError.setText("不得低于￥" + priceMin + "哦~");
                    tv_sure.setBackgroundResource(R.drawable.shape_bg_blue_50_r12);
                } else if (value >= priceEnd) {
                    tvPriceError.setVisibility(View.VISIBLE);
                    tvPriceError.setText("不得高于售价哦~");
                    tv_sure.setBackgroundResource(R.drawable.shape_bg_blue_50_r12);
                } else {
                    tvRate.setVisibility(View.VISIBLE);
                    // For a price of 100 with priceMin 70, offers under 80 ask for more, 80 to
                    // just under 90 get the middle message, and 90 up to 99 get the encouraging
                    // one. The raw decimal is compared, so 89.5 falls in the middle band.
                    int disCountPrice2 = (int) Math.floor(priceEnd * 0.9);
                    double disCountPrice1 = (int) Math.floor(priceEnd * 0.8);
                    String rate;
                    if (value < disCountPrice1) {
                        rate = "砍价太低啦老板，再加点吧~";
                    } else if (disCountPrice1 <= value && value < disCountPrice2) {
                        rate = "再加点老板，卖家更容易同意哦~";
                    } else if (value >= disCountPrice2) {
                        rate = "让卖家感受到您的诚意吧~";
                    } else {
                        rate = "-";
                    }
                    tvRate.setText(rate);
                }
            }
        });

    }

    //初始化进度条
    @SuppressLint("SetTextI18n")
    private void initSeekBar() {


        if (sbPrice == null) {
            return;
        }

        // The bar counts steps above priceMin, so progress p means an offer of priceMin + p; with
        // 80 and 99 the max is 19, and the default of 90 sits at 10.
        sbPrice.setMax(priceMax - priceMin);
        sbPrice.setProgress(priceDef - priceMin);
        sbPrice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress changes made by the watcher's setProgress calls are ignored here;
                // together with fromSeekBar this stops the two from updating each other in a loop.
                if (!fromUser) return;
                int value = priceMin + progress;
                // The flag must be set before setText because afterTextChanged runs during that
                // call.
                fromSeekBar = true;
                edBargainPrice.setText(String.valueOf(value));
                edBargainPrice.setSelection(edBargainPrice.getText().length());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @OnClick({R.id.btn_left, R.id.tv_sure})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                dismiss();
                break;
            case R.id.tv_sure:
                // Repeated quick taps are dropped before anything is reported.
                if (ClickUtils.isFastClick()) return;

                // The click is reported with the entered offer even when the offer is rejected
                // just below.
                TjUtils.get().reportClick(getContext(),
                        "普通点击",
                        "议价",
                        "立即发起",
                        "",
                        "",
                        "",
                        inputProposePrice,
                        "",
                        "出价弹窗",
                        "议价",
                        "",
                        "",
                        inputGoodsId,
                        inputGameName);

                double value = JsonUtils.getDouble(inputProposePrice);
                // Out-of-range offers are rejected without a message here; the watcher already
                // shows the reason under the field.
                if(value < priceMin || value >= priceEnd)
                    return;

                bargainSubmit();
                break;
        }
    }

    private void bargainSubmit() {
        // An empty field gets a prompt instead of a request.
        if (StringUtil.isNull(inputProposePrice)) {
            ToastUtils.toastShort("请填写砍价金额");
            return;
        }

        JSONObject object = new JSONObject();
        object.put("goodsId", inputGoodsId);
        object.put("proposePrice", inputProposePrice);
        // Sends the offer text as typed, not the parsed number.
        OkRequest.getInstance().request(context, WebUrl.MWP_GOODS_BARGAIN_SUBMIT, object, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject objResult, String rtnMsg) {
                // Code 0 notifies the listener before dismissing. A code that calls for real-name
                // verification opens that flow and leaves the popup open. Any other code shows the
                // server message.
                if (code == 0) {
                    if(listener != null){
                        listener.onSuccess();
                    }
                    dismiss();
                    ToastUtils.toastShort("出价成功");
                } else if (KjsUtils.isNeedRealName(code)) {
                    LxRequest.getInstance().goRealName(context, null,"bargain", null);
                } else {
                    ToastUtils.toastShort(rtnMsg);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation(int contentWidth, int contentHeight) {
        // Slides in from one content height below its resting place over 300 ms; the dismiss
        // animation below mirrors it.
        TranslateAnimation animation = new TranslateAnimation(
                0, 0, contentHeight, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int contentWidth, int contentHeight) {
        TranslateAnimation animation = new TranslateAnimation(
                0, 0, 0, contentHeight);
        animation.setDuration(300);
        return animation;
    }

    public void show() {
        showPopupWindow();
    }

    public interface OnCallbackListener{
        void onSuccess();
    }

    /**
     * Only one listener is kept; setting another replaces it, and null makes success only dismiss.
     */
    public void setOnCallbackListener(OnCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShowing() {
        // Reports a page view each time the popup is shown, with the same goods id and game name
        // as the click report.
        super.onShowing();
        TjUtils.get().reportPageView(
                getContext(),
                "出价弹窗",
                "议价",
                "",
                "",
                inputGoodsId,
                inputGameName);
    }
}
