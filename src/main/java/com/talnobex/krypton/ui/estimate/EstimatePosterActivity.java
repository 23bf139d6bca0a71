/*
 * Shows an estimate (appraisal) result as a poster card and lets the user share it or save it to
 * the gallery. initView reads the estimate id, game id and type from the intent, switches the
 * layout between the high-price and normal styles and creates the list adapters. The poster data
 * then comes either from a goods_info extra or from a report request, and setData fills the card.
 * The share actions hand the cv_poster card to ShareUtils, and some of them close the screen after
 * a delay through the shared handler, which onDestroy clears.
 */
package com.talnobex.krypton.ui.estimate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterDetailTagsFirst;
import com.talnobex.krypton.adapter.AdapterDetailTagsSecond;
import com.talnobex.krypton.adapter.AdapterEstimateBaseInfo;
import com.talnobex.krypton.adapter.AdapterEstimatePost;
import com.talnobex.krypton.adapter.AdapterGoodsDetail;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnCallBackListener;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.CameraUtils;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.FrontUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.PicUtils;
import com.talnobex.krypton.utils.ShareUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ThreadPool;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class EstimatePosterActivity extends BaseActivity {

    @BindView(R.id.iv_qr)
    ImageView iv_qr;
    @BindView(R.id.cv_poster)
    CardView cv_poster;

    @BindView(R.id.ll_info_all)
    LinearLayout ll_info_all;
    @BindView(R.id.iv_circle)
    ImageView iv_circle;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_share)
    TextView tv_share;

    @BindView(R.id.iv_top_high)
    ImageView iv_top_high;

    @BindView(R.id.ll_high_rank)
    LinearLayout ll_high_rank;
    @BindView(R.id.tv_explain)
    TextView tv_explain;
    @BindView(R.id.ll_estimate_normal)
    LinearLayout ll_estimate_normal;
    @BindView(R.id.rl_progress_con)
    RelativeLayout rl_progress_con;
    @BindView(R.id.tv_explain_high)
    TextView tv_explain_high;
    @BindView(R.id.tv_explain_quick)
    TextView tv_explain_quick;
    //基础信息
    @BindView(R.id.ll_base_info)
    LinearLayout ll_base_info;
    //热搜镜像
    @BindView(R.id.ll_hot_image)
    LinearLayout ll_hot_image;
    @BindView(R.id.ll_light_info)
    LinearLayout ll_light_info;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_normal_rank)
    LinearLayout ll_normal_rank;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_than)
    TextView tv_than;
    @BindView(R.id.tv_than_high)
    TextView tv_than_high;
    @BindView(R.id.ll_report)
    LinearLayout ll_report;
    @BindView(R.id.ll_game_info)
    LinearLayout ll_game_info;
    @BindView(R.id.iv_game_thumb)
    LXRoundImageView iv_game_thumb;
    @BindView(R.id.tv_game_name)
    TextView tv_game_name;
    @BindView(R.id.tv_game_area)
    TextView tv_game_area;

    @BindView(R.id.iv_kf_avatar)
    ImageView iv_kf_avatar;
    @BindView(R.id.tv_kf_nickname)
    TextView tv_kf_nickname;

    @BindView(R.id.tv_estimate_id)
    TextView tv_estimate_id;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_top_price)
    LinearLayout ll_top_price;
    @BindView(R.id.tv_price)
    TextView tv_price;


    private AdapterEstimateBaseInfo adapterInfo;
    @BindView(R.id.rv_base_info)
    RecyclerView rv_base_info;
    @BindView(R.id.rvGoodsInfo)
    RecyclerView rvGoodsInfo;
    @BindView(R.id.rvGoodsInfoTabFirst)
    RecyclerView rvGoodsInfoTabFirst;
    @BindView(R.id.rvGoodsInfoTabSecond)
    RecyclerView rvGoodsInfoTabSecond;
    @BindView(R.id.tvLightInfo)
    TextView tvLightInfo;

    /**
     * list_data and list_base_info are given to the adapters in initView and later cleared and
     * refilled in place by setData. If either array were replaced with a new instance, its adapter
     * would keep showing the old one.
     */
    private JSONArray list_data = new JSONArray();//价格

    private JSONArray list_base_info = new JSONArray();//基础属性

    /**
     * These are set from the intent extras in initView. The type selects the layout and the
     * branches in initView, getRequest and setData, and the game id goes into share and save
     * records.
     */
    private String input_estimate_id = "";
    private String input_estimate_type = "";
    private String input_game_id = "";


    private AdapterEstimatePost adapter;

    /**
     * This handler only carries the delayed finish from finishDelay. onDestroy empties its queue
     * so a pending finish does not run after the activity is gone.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {

            int what = msg.what;

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate_poster);
        StatusBarUtil.transparencyBar(this);
        initView();
        // Tells the Tencent SDK that permission is granted, before any QQ or Qzone share starts
        // from this screen.
        Tencent.setIsPermissionGranted(true);

    }

    private void initView() {
        input_estimate_id = LxUtils.getIntentString(getIntent(), "estimate_id");
        input_game_id = LxUtils.getIntentString(getIntent(), "game_id");
        input_estimate_type = LxUtils.getIntentString(getIntent(), "type");

        // Only the exact type "estimate_high" selects the high style, and any other value gets the
        // normal style. setData instead tests for "estimate", so a type that is neither value gets
        // the normal layout here but the high branch in setData.
        if (input_estimate_type.equals("estimate_high")) {//高价鉴定
            tv_nickname.setTextColor(getResources().getColor(R.color.color_white));
            tv_share.setTextColor(getResources().getColor(R.color.color_white));
            ll_high_rank.setVisibility(View.VISIBLE);
            ll_normal_rank.setVisibility(View.GONE);
            iv_top_high.setVisibility(View.VISIBLE);
            iv_circle.setVisibility(View.VISIBLE);
            ll_game_info.setVisibility(View.VISIBLE);
            ll_report.setVisibility(View.VISIBLE);
            ll_info_all.setBackgroundResource(R.color.trans);
            ll_top_price.setBackgroundResource(R.mipmap.ic_estimate_bg);
        } else {//普通鉴定
            tv_nickname.setTextColor(getResources().getColor(R.color.color1));
            tv_share.setTextColor(getResources().getColor(R.color.color1));
            iv_top_high.setVisibility(View.GONE);
            iv_circle.setVisibility(View.GONE);
            ll_info_all.setBackgroundResource(R.drawable.shape_bg_white_r12);
            ll_top_price.setBackgroundResource(R.color.trans);
            ll_game_info.setVisibility(View.GONE);
            ll_report.setVisibility(View.GONE);
            ll_base_info.setVisibility(View.GONE);
            ll_light_info.setVisibility(View.GONE);
            ll_hot_image.setVisibility(View.GONE);
            ll_high_rank.setVisibility(View.GONE);
            ll_normal_rank.setVisibility(View.VISIBLE);
        }

        // The font is loaded from the app assets each time the screen is created and is applied
        // only to the rank number.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue-1.otf");

        tv_rank.setTypeface(typeFace);


        LxUtils.setImageCircle(mContext, LxStorageUtils.getUserInfo(mContext, "avatar"), iv_avatar);
        tv_nickname.setText(LxStorageUtils.getUserInfo(mContext, "nickname"));

        // adapter shows the "property" price rows of a normal estimate, and adapterInfo shows the
        // base attributes of a high estimate in a two-column grid.
        adapter = new AdapterEstimatePost(mContext, list_data);
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapterInfo = new AdapterEstimateBaseInfo(mContext, list_base_info);
        rv_base_info.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_base_info.setAdapter(adapterInfo);

        // If a goods_info extra was passed, it is rendered directly. Otherwise the report is
        // fetched, and the poster stays unfilled until the response arrives. Both come after the
        // adapters above, on which setData calls notifyDataSetChanged.
        JSONObject jsonObject = JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(), "goods_info"));
        if (JsonUtils.isObjectNull(jsonObject)) {
            getRequest();
        } else {
            setData(jsonObject);
        }
    }

    /**
     * Builds the goods-info section of a high estimate from the list that
     * KjsUtils.getPropertyV2NewV2 returns. The first tab row shows the whole list, and the second
     * row shows the "sps" children of its first entry. The image list uses the first "pvs" entry
     * of the first of those children, and ll_hot_image is shown only when that entry has images.
     */
    private void initGoodsInfo(JSONArray propertyForSaleDetail) {

        AdapterDetailTagsFirst adapterTabFirstDetail = new AdapterDetailTagsFirst(mContext, propertyForSaleDetail);
        rvGoodsInfoTabFirst.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapterTabFirstDetail.setType("poster");
        rvGoodsInfoTabFirst.setAdapter(adapterTabFirstDetail);

        JSONObject firstInfo = JsonUtils.getJsonObject(propertyForSaleDetail, 0);

        JSONArray sps = JsonUtils.getJsonArray(firstInfo, "sps");
        // The children are added to a new array, so the second tab adapter does not hold the array
        // stored inside firstInfo.
        JSONArray twohArr = new JSONArray();
        twohArr.addAll(sps);

        AdapterDetailTagsSecond adapterTabSecondDetail = new AdapterDetailTagsSecond(mContext, twohArr);
        adapterTabSecondDetail.setType("poster");
        rvGoodsInfoTabSecond.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvGoodsInfoTabSecond.setAdapter(adapterTabSecondDetail);

        // This local list hides the field of the same name, so the price adapter's list is not
        // touched here.
        JSONArray list_data = new JSONArray();

        JSONObject one = JsonUtils.getJsonObject(twohArr, 0);//获取交易属性数组 第一个元素 个人的项目

        JSONArray pvs = JsonUtils.getJsonArray(one, "pvs");

        JSONObject firstPvs = JsonUtils.getJsonObject(pvs, 0);

        JSONArray new_list = new JSONArray();

        JSONArray array3 = JsonUtils.getJsonArray(firstPvs, "values");

        // 最多展示前 10 张图片
        if (array3.size() > 10) {
            // The first ten items are copied into a new array, so 14 images become 10, and the
            // array originally under "values" still has 14 items. The trimmed array is then
            // written back into firstPvs.
            array3 = new JSONArray(array3.subList(0, 10));
        }

        firstPvs.put("values", array3);

        // new_list is used only below, to decide whether the image section is shown.
        new_list = array3;

        firstPvs.put("type", "goodsImageSmall");
        firstPvs.put("isShowTitle", true);
        list_data.add(firstPvs);

        AdapterGoodsDetail adapterGoodsDetail = new AdapterGoodsDetail(mContext, list_data);
        adapterGoodsDetail.setType("poster");
        rvGoodsInfo.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvGoodsInfo.setAdapter(adapterGoodsDetail);

        if (JsonUtils.isListNull(new_list)) {
            ll_hot_image.setVisibility(View.GONE);
        } else {
            ll_hot_image.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_share_wx, R.id.ll_share_wxcircle, R.id.ll_share_qq, R.id.ll_share_qzone, R.id.ll_share_weibo,
            R.id.ll_share_save_poster})
    public void OnClick(View view) {
        // Views are told apart by id, and the ids listed in the @OnClick annotation above decide
        // which views reach this method.
        int id = view.getId();
        switch (id) {
            case R.id.ll_dismiss:
                finish();
                break;
            case R.id.ll_share_wx:

                // The WeChat share leaves the screen open. Moments, Qzone, QQ and Weibo shares
                // close it 3 seconds later through finishDelay.
                share(ShareUtils.get().platformWx);
                break;
            case R.id.ll_share_wxcircle:

                share(ShareUtils.get().platformWxCircle);
                finishDelay();
                break;
            case R.id.ll_share_qzone:

                share(ShareUtils.get().platformQZONE);
                finishDelay();
                break;
            case R.id.ll_share_qq:

                share(ShareUtils.get().platformQq);
                finishDelay();
                break;
            case R.id.ll_share_weibo:

                share(ShareUtils.get().platformWeibo);
                finishDelay();
                break;
            case R.id.ll_share_save_poster:
                // When ClickUtils reports a fast click, the save is skipped, so a quick repeated
                // tap does not start a second save.
                if (ClickUtils.isFastClick()) return;
                // Saves the cv_poster card. When PicUtils calls back, a share record is sent with
                // the poster kind chosen by the type and the "save to album" action, and then the
                // screen closes.
                PicUtils.savaViewToCamera(this, cv_poster, new OnCallBackListener() {
                    @Override
                    public void onCallback() {
                        ShareUtils.get().shareRecordRequestDetail(mContext,input_game_id, input_estimate_type.equals("estimate_high")?"高级鉴定画报":"普通鉴定画报","保存相册");
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Returns without sharing when ShareUtils reports that the target app is not installed.
     * Otherwise the whole cv_poster card is shared as a view, along with the type and the game id.
     */
    private void share(SHARE_MEDIA share_media) {
        if (!ShareUtils.get().isInstallPlatform(this, share_media)) return;
        ShareUtils.get().shareEstimatePoster(this,
                Constants.SHARE_COME_FROM.estimate_poster,
                Constants.SHARE_TYPE.view,
                share_media, cv_poster,input_estimate_type,input_game_id);
    }

    /**
     * The 3000 ms delay runs on handler, so onDestroy can cancel it if the screen is closed first.
     */
    private void finishDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },3000);
    }

    /**
     * Renders cv_poster to a bitmap on a ThreadPool thread and rounds its corners by 6 dp
     * converted to pixels. It then saves the bitmap to the gallery and switches back to the UI
     * thread for the toast and finish. A null bitmap ends the job with no message.
     */
    private void doSavePoster() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = PicUtils.createBitmap2(cv_poster);
                if (bitmap == null) return;

                Bitmap roundBitmap = PicUtils.toRoundCorner(bitmap, ViewUtils.dp2px(mContext, 6.0F));

                PicUtils.saveBmp2Gallery(mContext, roundBitmap, new PicUtils.Callback() {
                    @Override
                    public void onCallback(Object object) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastShort("保存成功");
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the pending delayed finish and any other messages, so nothing runs against the
        // activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Requests the report for input_estimate_id. estimateType is 0 only for the type "estimate"
     * and 1 for any other value, so "estimate_high" sends 1. A code of 0 fills the poster through
     * setData; any other code shows the server message and closes the screen.
     */
    public void getRequest() {
        JSONObject obj = new JSONObject();
        obj.put("estimateId", input_estimate_id);
        obj.put("estimateType", input_estimate_type.equals("estimate") ? 0 : 1);

        OkRequest.getInstance().request(mContext, WebUrl.MWP_ESTIMATE_REPORT_INFO, obj, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String msg) {
                if (code == 0) {
                    setData(data);
                } else {
                    ToastUtils.toastShort(msg);
                    finish();
                }
            }
        });
    }

    /**
     * Fills the poster from a report object, which comes either from the goods_info extra or from
     * getRequest. It first draws the QR code, then fills either the normal block (price rows and
     * fixed explanations) or the high block (game, explanation, highlight, base info, goods info
     * and progress bar). Finally it sets the fields both types share: price, rank, percentage,
     * appraiser, id and time.
     */
    private void setData(JSONObject data) {
        //判断是否为高价鉴定
        String url = WebUrl.M_ESTIMATE + (input_estimate_type.equals("estimate_high") ?
                "?channelCode=backend_estimate_high" : "?channelCode=backend_estimate_normal");
        // The QR URL differs by type only in its channelCode. If createQRImage returns null, iv_qr
        // keeps whatever it showed before.
        Bitmap attachMedia = CameraUtils.getInstance().createQRImage(url);
        if (attachMedia != null) {
            LxUtils.setImage(mContext, attachMedia, iv_qr);
        }

        if (input_estimate_type.equals("estimate")) {//普通鉴定

            list_data.clear();
            // Clearing and refilling the same array keeps it shared with the adapter. The block is
            // hidden when the report has no property rows.
            list_data.addAll(JsonUtils.getJsonArray(data, "property"));

            adapter.notifyDataSetChanged();
            if (list_data.size() > 0) {
                ll_estimate_normal.setVisibility(View.VISIBLE);
            } else {
                ll_estimate_normal.setVisibility(View.GONE);
            }

            tv_explain.setText("鉴定价值根据市场价格进行大数据分析及游戏核心价值属性综合分析得出");
            tv_explain.setVisibility(View.VISIBLE);
            tv_explain_high.setVisibility(View.GONE);
            tv_explain_quick.setVisibility(View.VISIBLE);
        } else {//高价鉴定

            JSONObject propertyDetail = JsonUtils.getJsonObject(data, "propertyDetail");

            JSONObject game = JsonUtils.getJsonObject(data, "game");


            tv_game_name.setText(JsonUtils.getJsonString(game, "gameName"));

            tv_game_area.setText("账号" + JsonUtils.getJsonString(data, "gameAccount")
                    + JsonUtils.getJsonString(data, "areaName")
                    + JsonUtils.getJsonString(data, "serverName"));
            LxUtils.setImage(mContext, JsonUtils.getJsonString(game, "gameImage"), iv_game_thumb);

            ll_estimate_normal.setVisibility(View.GONE);
            tv_explain.setVisibility(View.GONE);
            tv_explain_high.setVisibility(View.VISIBLE);
            tv_explain_high.setText(JsonUtils.getJsonString(data, "explain"));

            tv_explain_quick.setVisibility(View.GONE);

            String highlight = JsonUtils.getJsonString(data, "highlight");

            // The highlight row is shown only when StringUtil.isNotNull accepts the text, and it
            // is hidden otherwise.
            if (StringUtil.isNotNull(highlight)) {
                ll_light_info.setVisibility(View.VISIBLE);
                tvLightInfo.setText(highlight);
            } else {
                ll_light_info.setVisibility(View.GONE);
            }

            JSONObject propertiesInfo = JsonUtils.getJsonObject(propertyDetail, "propertiesInfo");

            // The base-info list is rebuilt in place from propertyDetail and notified after the
            // visibility check. ll_base_info is hidden when the list is empty.
            JSONArray list = KjsUtils.getBaseInfoV2New(propertyDetail);

            list_base_info.clear();
            list_base_info.addAll(list);

            if (!JsonUtils.isListNull(list_base_info)) {
                ll_base_info.setVisibility(View.VISIBLE);
            } else {
                ll_base_info.setVisibility(View.GONE);
            }
            adapterInfo.notifyDataSetChanged();
            // The goods section is built from propertiesInfo nested inside propertyDetail, not
            // from the top level of the report.
            initGoodsInfo(KjsUtils.getPropertyV2NewV2(propertiesInfo));

            int than = JsonUtils.getJsonInteger(data, "than");

            // 将百分比换算为进度条宽度(dp)
            if (than != 0) {
                // Integer division maps 100 percent to 165 dp. For example, 50 gives 82, and then
                // 96 because widths under 100 get 14 added. 10 gives 16, which is raised to the 20
                // minimum. 80 gives 132, which stays as it is. 0 takes the branch below and gives
                // 14.
                than = than * 165 / 100;

                if (than < 20) {
                    than = 20;
                } else {
                    if (than < 100) {
                        than = than + 14;
                    }
                }
            } else {
                than = 14;
            }

            // The computed value is applied as an absolute width in dp to the progress container.
            ParamsUtils.get().setAbsoluteWidthDp(rl_progress_con, than);
        }

        tv_price.setText(JsonUtils.getJsonString(data, "price"));

        FrontUtils.setDinPro(mContext, tv_price);

        tv_rank.setText(JsonUtils.getJsonString(data, "rank"));

        // Both percentage labels are set for either type, using the raw "than" string plus "%".
        // The layout chosen in initView decides which one is seen.
        tv_than.setText(JsonUtils.getJsonString(data, "than") + "%");

        tv_than_high.setText(JsonUtils.getJsonString(data, "than") + "%");

        LxUtils.setImage(mContext, JsonUtils.getJsonString(data, "appraiserHead"), iv_kf_avatar);

        tv_kf_nickname.setText(JsonUtils.getJsonString(data, "appraiserName"));
        // The report's "id" field is shown after a fixed label, not the input_estimate_id taken
        // from the intent.
        tv_estimate_id.setText("鉴定编号 : " + JsonUtils.getJsonString(data, "id"));
        tv_time.setText(JsonUtils.getJsonString(data, "estimatedAt"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to UMShareAPI so the share SDK can finish its platform callbacks
        // after control returns from the other app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

}
