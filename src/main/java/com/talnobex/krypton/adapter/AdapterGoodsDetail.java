/*
 * Renders a goods detail screen as a RecyclerView list whose rows are JSON objects, choosing one
 * of five row layouts from each row's "type" string. getItemViewType maps the type to a code,
 * onCreateViewHolder inflates the matching layout and ButterKnife-bound holder, and
 * onBindViewHolder fills that holder from the row's JSON. State shared across binds lives in the
 * adapter: the selected first- and second-row tag indices, the transfer flag, the comeFrom mode,
 * and a list of every "goodsImage" URL used to open the full-screen preview at the tapped image.
 * Tag taps update the indices and push the selected tag's "pvs" array to the small-image listener,
 * while a tap on the trade row reports "trade" to the click callback.
 */
package com.talnobex.krypton.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.utils.CameraUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.nex3z.flowlayout.FlowLayout;

public class AdapterGoodsDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the "trade" action from the trade row; it may be null, in which case taps are
     * ignored.
     */
    private OnClickCallBackListener listener;

    /**
     * Chooses between the transfer and normal order layouts in the trade row; it is changed
     * through setIsTransfer.
     */
    private boolean isTransfer = false;
    /**
     * Selected index in the first tag row. It is kept across binds so a rebind restores the
     * choice, and it picks which tag's "sps" array fills the second row.
     */
    private int firstTabIndex = 0;
    /**
     * Selected index in the second tag row; it is reset to 0 whenever a first-row tag is tapped.
     */
    private int secondTabIndex = 0;

    /**
     * Rows of the list, each a JSON object with a "type" key; getItemCount treats null as empty.
     */
    private JSONArray lists;
    /**
     * URLs of all "goodsImage" rows in list order. It is rebuilt whenever lists is set, so the
     * big-image preview index lines up with the rows.
     */
    private JSONArray listsImageUrl;
    /**
     * Display mode read during binding. The value "poster" shrinks the small-image title text, and
     * the mode is also passed on to each small-image grid adapter.
     */
    private String comeFrom = "";

    /**
     * Used for inflation, resources and image loading. The image preview handlers cast it to
     * Activity, so it must be one for those taps to work.
     */
    private Context context;
    /**
     * Gets the "pvs" array of the selected second-row tag; it may be null.
     */
    private OnSmallImageChangeListener listenerData;

    public AdapterGoodsDetail(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;

        // lists must be non-null here, since getImageUrlList calls size() on it.
        this.listsImageUrl = getImageUrlList(lists);
    }

    /**
     * Replaces all rows and redraws the whole list. The image URL list is rebuilt first so preview
     * indexes match the new rows.
     */
    public void updateList(JSONArray lists) {
        this.lists = lists;

        this.listsImageUrl = getImageUrlList(lists);

        this.notifyDataSetChanged();
    }

    /**
     * Walks the rows in order and keeps the "url" of each "goodsImage" row. Example: rows of types
     * goodsInfo, goodsImage(a), goodsImageSmall, goodsImage(b) give [a, b], so b has preview index
     * 1.
     */
    private JSONArray getImageUrlList(JSONArray source) {
        JSONArray res = new JSONArray();
        for (int i = 0; i < source.size(); i++) {
            JSONObject item = JsonUtils.getJsonObject(source, i);

            String type = JsonUtils.getJsonString(item, "type");
            if (type.equals("goodsImage")) {
                res.add(JsonUtils.getJsonString(item, "url"));
            }
        }
        return res;
    }

    /**
     * Maps the row's type string to a view type code: goodsInfo 0, goodsImage 1, goodsGroups 2,
     * goodsTrade 3, goodsImageSmall 4. An unknown type, or any exception while reading the row,
     * falls back to 0, so such a row is drawn as a goods info row. These codes must stay in step
     * with onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            JSONObject item = JsonUtils.getJsonObject(lists, position);
            String type = JsonUtils.getJsonString(item, "type");

            if (type.equals("goodsInfo")) {
                return 0;
            }

            if (type.equals("goodsImage")) {
                return 1;
            }

            if (type.equals("goodsGroups")) {
                return 2;
            }

            if (type.equals("goodsTrade")) {
                return 3;
            }

            if (type.equals("goodsImageSmall")) {
                return 4;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }


    /**
     * Inflates the layout for the code from getItemViewType and wraps it in the matching holder,
     * whose constructor binds its views. getItemViewType only yields 0 to 4, so the final null
     * return is not reached from within this adapter.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_base_info, parent, false);
            return new ViewHolderGoodsInfo(view);
        }

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_image_big, parent, false);
            return new ViewHolderGoodsImageBig(view);
        }

        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_qq_groups, parent, false);
            return new ViewHolderGoodsGroups(view);
        }

        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_trade, parent, false);
            return new ViewHolderGoodsTrade(view);
        }


        if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_image_small, parent, false);
            return new ViewHolderGoodsImageSmall(view);
        }

        return null;
    }


    /**
     * Fills one holder from the JSON row at the same position. The instanceof checks run in
     * sequence, and since the holder classes are distinct, at most one of them matches.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JSONObject item = JsonUtils.getJsonObject(lists, position);
        View view = holder.itemView;
        // Only the first row gets its top padding set: 8dp of space above it, or none when it is a
        // big image so the picture starts at the top edge.
        if (position == 0) {
            if (holder instanceof ViewHolderGoodsImageBig) {
                view.setPadding(0, 0, 0, 0);
            } else {
                view.setPadding(0, ViewUtils.dp2px(context, 8), 0, 0);
            }
        }


        if (holder instanceof ViewHolderGoodsInfo) {
            ViewHolderGoodsInfo holderReal = (ViewHolderGoodsInfo) holder;

            holderReal.tvTitle.setText(JsonUtils.getJsonString(item, "title"));

            JSONArray baseInfo = JsonUtils.getJsonArray(item, "baseInfo");

            // With no base info the whole container is hidden. Otherwise the flow layout is
            // emptied first, because a recycled holder still holds the text views from its
            // previous row.
            if (JsonUtils.isListNull(baseInfo)) {
                holderReal.llBaseInfoContainer.setVisibility(View.GONE);
            } else {
                holderReal.llBaseInfoContainer.setVisibility(View.VISIBLE);

                holderReal.flow_layout.removeAllViews();

                for (int i = 0; i < baseInfo.size(); i++) {
                    TextView textView = new TextView(context);

                    String content = JsonUtils.getJsonString(baseInfo, i);
                    textView.setText(content);
                    textView.setTextSize(14);

                    // measureText returns pixels, which are converted to dp so the result can be
                    // compared with the screen width in dp.
                    int width = ViewUtils.px2dp(context, textView.getPaint().measureText(content));

                    // The threshold is half the screen width in dp less 32dp. With width_dp 360
                    // that is 148: a string measuring 100dp gets a 148dp minimum width, while one
                    // measuring 200dp gets 296dp, twice the threshold.
                    if (width > LxApplication.getInstance().width_dp / 2 - 16 * 2) {
                        textView.setMinWidth(ViewUtils.dp2px(context, (LxApplication.getInstance().width_dp / 2 - 16 * 2) * 2));
                    } else {
                        textView.setMinWidth(ViewUtils.dp2px(context, (LxApplication.getInstance().width_dp / 2 - 16 * 2)));
                    }

                    textView.setTextColor(context.getResources().getColor(R.color.color1));
                    textView.setLineSpacing(ViewUtils.dip2px(context, 6), 1f);

                    // A long press copies the trimmed text; returning false leaves the event
                    // unconsumed.
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            LxUtils.copyContent(context, textView.getText().toString().trim(), "");
                            return false;
                        }
                    });

                    holderReal.flow_layout.addView(textView);
                }
            }

            JSONArray listTagsFirst = JsonUtils.getJsonArray(item, "tag");

            // The tag container is hidden when "tag" is empty, though both tag adapters below are
            // still created and attached.
            if (JsonUtils.isListNull(listTagsFirst)) {
                holderReal.llTabContainer.setVisibility(View.GONE);
            } else {
                holderReal.llTabContainer.setVisibility(View.VISIBLE);
            }

            // New tag adapters are built on every bind. The selections come from the adapter's
            // index fields rather than from the row, so they survive rebinds.
            AdapterDetailTagsFirst adapterDetailTagsFirst = new AdapterDetailTagsFirst(context, listTagsFirst);
            holderReal.rvGoodsInfoTabFirst.setLayoutManager(new XLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapterDetailTagsFirst.setSelectionOnly(firstTabIndex);
            holderReal.rvGoodsInfoTabFirst.setAdapter(adapterDetailTagsFirst);


            // A fresh array holding the "sps" entries of the first tag at firstTabIndex. The same
            // object is passed to the second adapter and captured by both click handlers, and
            // setTabFirstClick refills it in place.
            JSONArray listTagsSecond = new JSONArray();
            listTagsSecond.addAll(JsonUtils.getJsonArray(JsonUtils.getJsonObject(listTagsFirst, firstTabIndex), "sps"));
            AdapterDetailTagsSecond adapterDetailTagsSecond = new AdapterDetailTagsSecond(context, listTagsSecond);
            holderReal.rvGoodsInfoTabSecond.setLayoutManager(new XLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapterDetailTagsSecond.setSelectionOnly(secondTabIndex);
            holderReal.rvGoodsInfoTabSecond.setAdapter(adapterDetailTagsSecond);

            // A first-row tap swaps the second row's contents to the tapped tag's "sps" and resets
            // the second selection to 0.
            adapterDetailTagsFirst.setOnClickListener(new AdapterDetailTagsFirst.OnClickListener() {
                @Override
                public void onClick(int tabIndex) {
                    setTabFirstClick(tabIndex, adapterDetailTagsSecond, listTagsFirst, listTagsSecond);
                }
            });

            // A second-row tap records the index and reports its "pvs" before marking that tag
            // selected in the adapter.
            adapterDetailTagsSecond.setOnClickListener(new AdapterDetailTagsSecond.OnClickListener() {
                @Override
                public void onClick(int tagIndex) {
                    setTabSecondClick(tagIndex, listTagsSecond);
                    adapterDetailTagsSecond.setSelection(tagIndex);
                }
            });
        }

        if (holder instanceof ViewHolderGoodsImageSmall) {
            ViewHolderGoodsImageSmall holderReal = (ViewHolderGoodsImageSmall) holder;

            JSONArray values = JsonUtils.getJsonArray(item, "values");

            // The title and its count appear only when "isShowTitle" is true. With countType
            // "HAS", title "A" and hasNum 3 the text is "A(3)"; any other countType also appends
            // total, giving for example "A(3/10)" for total 10.
            if (JsonUtils.getJsonBoolean(item, "isShowTitle", false)) {
                holderReal.llTitleContainer.setVisibility(View.VISIBLE);

                if (JsonUtils.getJsonString(item, "countType").equals("HAS")) {
                    holderReal.tvTitle.setText(JsonUtils.getJsonString(item, "title") + "(" + JsonUtils.getJsonString(item, "hasNum") + ")");
                } else {
                    holderReal.tvTitle.setText(JsonUtils.getJsonString(item, "title") + "(" + JsonUtils.getJsonString(item, "hasNum") + "/" + JsonUtils.getJsonString(item, "total") + ")");
                }
            } else {
                holderReal.llTitleContainer.setVisibility(View.GONE);
            }

            // The text size is set on every bind, even when the title is hidden, so a recycled
            // holder never keeps the other mode's size.
            if (comeFrom.equals("poster")) {
                holderReal.tvTitle.setTextSize(10);
            } else {
                holderReal.tvTitle.setTextSize(12);
            }

            // The grid adapter was created once in the holder constructor. Here it gets the
            // current mode and the row's "values", with image type "xl" when the row has none.
            holderReal.adapterGoodsImageL.setComeFrom(comeFrom);
            holderReal.adapterGoodsImageL.updateData(values, JsonUtils.getJsonString(item, "imageType", "xl"));

            // Both branches set the spacer visibility and the background, so a recycled holder
            // drops the previous row's look. Only a row with "isLast" shows the bottom spacer and
            // the shape_bg_white_r0_r8 background; the others get plain white.
            if (JsonUtils.getJsonBoolean(item, "isLast", false)) {
                holderReal.viewBottomEmpty.setVisibility(View.VISIBLE);
                holderReal.llSmallImageContainer.setBackgroundResource(R.drawable.shape_bg_white_r0_r8);
            } else {
                holderReal.llSmallImageContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holderReal.viewBottomEmpty.setVisibility(View.GONE);
            }

            // The row marked "isFirst" gets minus 12dp in setRvViewMargin's first margin slot, and
            // every other row gets zero margins. Any exception here is logged and the bind
            // continues.
            try {
                if (JsonUtils.getJsonBoolean(item, "isFirst", false)) {
                    ParamsUtils.get().setRvViewMargin(holderReal.llSmallImageContainer, -ViewUtils.dp2px(context, 12), 0, 0, 0);
                } else {
                    ParamsUtils.get().setRvViewMargin(holderReal.llSmallImageContainer, 0, 0, 0, 0);
                }
            } catch (Exception e) {
                Logs.error(e);
            }
        }

        if (holder instanceof ViewHolderGoodsImageBig) {
            ViewHolderGoodsImageBig holderReal = (ViewHolderGoodsImageBig) holder;

            if (JsonUtils.getJsonBoolean(item, "isShowTitle", false)) {
                holderReal.llTitleContainer.setVisibility(View.VISIBLE);
            } else {
                holderReal.llTitleContainer.setVisibility(View.GONE);
            }

            // The row's "url" is passed through ossImageCdn with "goods", and the result is loaded
            // as a thumbnail into the image view.
            String imageSrc = JsonUtils.getJsonString(item, "url");

            String finalUrl = KjsUtils.get().ossImageCdn(imageSrc, "goods");

            LxUtils.setImageThumb(context, finalUrl, holderReal.ivGoodsScreen);

            holderReal.ivGoodsScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        //预览的商品图片
                        int index = 0;
                        // Finds the first URL in listsImageUrl that contains the original form of
                        // finalUrl from getOriImageUrl, then opens the preview on the full list at
                        // that index. With no match the preview starts at index 0.
                        for (int i = 0; i < listsImageUrl.size(); i++) {
                            if (JsonUtils.getJsonString(listsImageUrl, i).contains(KjsUtils.get().getOriImageUrl(finalUrl))) {
                                index = i;
                                break;
                            }
                        }

                        CameraUtils.getInstance().showBigPic((Activity) context, listsImageUrl, "list", index);
                    }
                }
            });
        }


        if (holder instanceof ViewHolderGoodsGroups) {
            ViewHolderGoodsGroups holderReal = (ViewHolderGoodsGroups) holder;

            holderReal.tvTitle.setText(JsonUtils.getJsonString(item, "title"));

            JSONArray groups = JsonUtils.getJsonArray(item, "groups");

            // A new vertical adapter for "groups" is attached on each bind.
            AdapterGoodsDetailQqGroups adapterGoodsDetailQqGroups = new AdapterGoodsDetailQqGroups(context, groups);
            holderReal.rvGoodsQqGroups.setLayoutManager(new XLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            holderReal.rvGoodsQqGroups.setAdapter(adapterGoodsDetailQqGroups);

            String gameGroupQr = JsonUtils.getJsonString(item, "gameGroupQr");

            // The QR image and its full-screen tap are set up only when "gameGroupQr" passes
            // StringUtil.isNotNull. Otherwise the image is hidden, so a recycled holder does not
            // show an old code.
            if (StringUtil.isNotNull(gameGroupQr)) {
                LxUtils.setImage(context, gameGroupQr, holderReal.ivGroupQr);
                holderReal.ivGroupQr.setVisibility(View.VISIBLE);
                holderReal.ivGroupQr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.getInstance().showBigPic((Activity) context, gameGroupQr);
                    }
                });
            } else {
                holderReal.ivGroupQr.setVisibility(View.GONE);
            }
        }

        if (holder instanceof ViewHolderGoodsTrade) {
            ViewHolderGoodsTrade holderReal = (ViewHolderGoodsTrade) holder;
            holderReal.tvTitle.setText(JsonUtils.getJsonString(item, "title"));


            // isTransfer shows exactly one of the two order layouts, and shows the transfer info
            // image only in transfer mode.
            if (isTransfer) {
                holderReal.ll_order_transfer.setVisibility(View.VISIBLE);
                holderReal.ll_order_normal.setVisibility(View.GONE);

                holderReal.iv_goods_transfer_info.setVisibility(View.VISIBLE);
            } else {
                holderReal.ll_order_transfer.setVisibility(View.GONE);
                holderReal.ll_order_normal.setVisibility(View.VISIBLE);

                holderReal.iv_goods_transfer_info.setVisibility(View.GONE);
            }

            // Tapping the trade area reports the mode "trade" to the click callback, if one is
            // set.
            holderReal.llTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickAction("trade");
                    }
                }
            });


            // All three bottom views are hidden first, so at most one is visible after the bind.
            // "40", "70" or "140" shows the matching view, and any other value, or none, leaves
            // all three hidden.
            holderReal.view40.setVisibility(View.GONE);
            holderReal.view70.setVisibility(View.GONE);
            holderReal.view140.setVisibility(View.GONE);

            String bottomNum = JsonUtils.getJsonString(item, "bottomNum");
            Logs.tag("bottomNum", bottomNum);
            if (StringUtil.isNotNull(bottomNum)) {
                if ("40".equals(bottomNum)) {
                    holderReal.view40.setVisibility(View.VISIBLE);
                } else if ("70".equals(bottomNum)) {
                    holderReal.view70.setVisibility(View.VISIBLE);
                } else if ("140".equals(bottomNum)) {
                    holderReal.view140.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Stores the tapped first-row index and refills listTagsSecond in place with that tag's "sps"
     * array. It then selects index 0 of the new second row, which resets secondTabIndex and
     * reports that tag's "pvs".
     */
    private void setTabFirstClick(int firstTabIndex, AdapterDetailTagsSecond adapterDetailTagsSecond, JSONArray listTagsFirst, JSONArray listTagsSecond) {
        this.firstTabIndex = firstTabIndex;
        JSONObject firstTab = JsonUtils.getJsonObject(listTagsFirst, firstTabIndex);

        listTagsSecond.clear();
        listTagsSecond.addAll(JsonUtils.getJsonArray(firstTab, "sps"));

        setTabSecondClick(0, listTagsSecond);
    }


    /**
     * Records the second-row index and sends that tag's "pvs" entries to the small-image listener,
     * if one is set. The entries are placed in a new JSONArray, so the listener receives an array
     * object separate from the row's JSON.
     */
    private void setTabSecondClick(int tagIndex, JSONArray listTagsSecond) {
        secondTabIndex = tagIndex;

        JSONArray pvs = new JSONArray();
        JSONObject secondTab = JsonUtils.getJsonObject(listTagsSecond, tagIndex);
        pvs.addAll(JsonUtils.getJsonArray(secondTab, "pvs"));

        if (listenerData != null) {
            listenerData.onSmallImage(pvs);
        }
    }

    /**
     * Returns 0 for a null list, so the RecyclerView shows nothing instead of failing.
     */
    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }


    /**
     * Holder for the goods info row: the title, the base info flow layout and the two tag rows.
     * ButterKnife binds its views in the constructor.
     */
    public class ViewHolderGoodsInfo extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.llBaseInfoContainer)
        LinearLayout llBaseInfoContainer;
        @BindView(R.id.flow_layout)
        FlowLayout flow_layout;

        @BindView(R.id.llGoodsInfo)
        LinearLayout llGoodsInfo;

        @BindView(R.id.llTabContainer)
        LinearLayout llTabContainer;
        @BindView(R.id.rvGoodsInfoTabFirst)
        RecyclerView rvGoodsInfoTabFirst;
        @BindView(R.id.rvGoodsInfoTabSecond)
        RecyclerView rvGoodsInfoTabSecond;

        public ViewHolderGoodsInfo(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a small-image row. It is an inner class so it can use the adapter's context, and
     * it builds its own grid adapter once, which is reused on every bind.
     */
    public class ViewHolderGoodsImageSmall extends RecyclerView.ViewHolder {
        @BindView(R.id.llSmallImageContainer)
        LinearLayout llSmallImageContainer;
        @BindView(R.id.llTitleContainer)
        LinearLayout llTitleContainer;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.rvGoodsImageSmall)
        RecyclerView rvGoodsImageSmall;
        @BindView(R.id.viewBottomEmpty)
        View viewBottomEmpty;

        AdapterGoodsImageSmall adapterGoodsImageL;

        public ViewHolderGoodsImageSmall(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            adapterGoodsImageL = new AdapterGoodsImageSmall(context, new JSONArray(), "");
            // The grid has 5 columns, and nested scrolling is turned off so the inner grid does
            // not scroll on its own inside the outer list.
            rvGoodsImageSmall.setLayoutManager(new GridLayoutManager(context, 5));
            rvGoodsImageSmall.setAdapter(adapterGoodsImageL);

            rvGoodsImageSmall.setNestedScrollingEnabled(false);
        }
    }


    /**
     * Holder for the group row: the title, the list of groups and the optional QR image.
     */
    public class ViewHolderGoodsGroups extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.rvGoodsQqGroups)
        RecyclerView rvGoodsQqGroups;
        @BindView(R.id.ivGroupQr)
        LXRoundImageView ivGroupQr;

        public ViewHolderGoodsGroups(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for one large goods image with an optional title bar.
     */
    public class ViewHolderGoodsImageBig extends RecyclerView.ViewHolder {

        @BindView(R.id.llTitleContainer)
        LinearLayout llTitleContainer;

        @BindView(R.id.ivGoodsScreen)
        LXRoundImageView ivGoodsScreen;


        public ViewHolderGoodsImageBig(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the trade row: the title, the tappable trade area, the normal and transfer order
     * layouts, three bottom views chosen by "bottomNum", and the transfer info image.
     */
    public class ViewHolderGoodsTrade extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.llTrade)
        LinearLayout llTrade;

        @BindView(R.id.ll_order_normal)
        LinearLayout ll_order_normal;

        @BindView(R.id.ll_order_transfer)
        LinearLayout ll_order_transfer;

        @BindView(R.id.view40)
        View view40;

        @BindView(R.id.view70)
        View view70;

        @BindView(R.id.view140)
        View view140;

        @BindView(R.id.iv_goods_transfer_info)
        ImageView iv_goods_transfer_info;

        public ViewHolderGoodsTrade(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the action name; the trade row passes "trade".
     */
    public interface OnClickCallBackListener {
        void onClickAction(String mode);
    }

    /**
     * Sets comeFrom. Nothing is redrawn here, so rows pick up the new mode on their next bind.
     */
    public void setType(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setClickCallBackListener(OnClickCallBackListener listener) {
        this.listener = listener;
    }


    /**
     * Stores the flag and rebinds only the last row, so the trade layouts switch at once only when
     * the trade row is last. lists must be non-null.
     */
    public void setIsTransfer(boolean isTransfer) {
        this.isTransfer = isTransfer;

        this.notifyItemChanged(lists.size() - 1);
    }


    /**
     * Receives the "pvs" array of the chosen second-row tag.
     */
    public interface OnSmallImageChangeListener {
        void onSmallImage(JSONArray pvs);
    }

    public void setSmallImageChangeListener(OnSmallImageChangeListener listenerData) {
        this.listenerData = listenerData;
    }
}
