/*
 * Shows a chat transcript, held as a fastjson JSONArray, in a RecyclerView, and turns taps on
 * links and message cards into navigation, payments, contract signing and location-based form
 * pages. onBindViewHolder reads each entry's data.content and chooses a variant by content type,
 * and for custom messages by the template in the JSON body. One row layout holds every variant, so
 * each bind hides views through the hide helpers and then reveals the parts it fills. Action
 * buttons that isShowOperation allows call itemClick, which dispatches on the message's operation,
 * using the account id, chat id and chat type shared by the adapter.
 */
package com.talnobex.krypton.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopVerCode;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.InterfaceLxResultBackDetail;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.order.ChooseContractActivity;
import com.talnobex.krypton.ui.pay.PayActivity;
import com.talnobex.krypton.ui.video.SimplePlayer;
import com.talnobex.krypton.utils.CameraUtils;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.DateUtil;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.MyLocationUtils;
import com.talnobex.krypton.utils.PermissionUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.kjs.GoodsPrice;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AdapterChat extends RecyclerView.Adapter<AdapterChat.ViewHolder> {

    /**
     * The transcript. Each element carries a top-level timestamp and a data object with from and
     * content. setData changes this same array in place, so a caller that passed its own array
     * shares it with the adapter.
     */
    private JSONArray lists;
    private Context context;
    /**
     * Both are read from the same stored "imAccid" user-info key in the constructor. imAccid
     * decides which side a message is drawn on, and myImAccId is compared with buyer and seller
     * ids in isShowOperation and itemClick.
     */
    private String imAccid, myImAccId;
    /**
     * Built with an empty message callback and used only for postDelayed, which schedules the
     * two-second fallback navigation in itemClick's location flows.
     */
    private Handler handler;
    /**
     * Thumbnail size passed to LxUtils.setImageThumb. Each image or video bind overwrites it: 80
     * by 80 for already-shrunk images, 245 by 192 otherwise. It is shared state between binds, not
     * a fixed setting.
     */
    private int width = 245, height = 192;
    /**
     * input_tid is the chat id given to the constructor and is sent with location requests and
     * contract lookups. inputChatType stays empty until setChatType is called, and while it is
     * empty both contract branches of itemClick do nothing.
     */
    private String input_tid = "", inputChatType = "";
    /**
     * Records whether the current location flow in itemClick has already opened its page. It is
     * reset to false when a flow starts, and set to true by whichever of the delayed fallback or
     * the location callback navigates first, so only one of them opens the page.
     */
    private boolean isGoUser = false;
    /**
     * Receives onClick(null) for a tap anywhere on a row. It can be set directly or through
     * setListenerClick, and taps are ignored while it is null.
     */
    public Interface.onItemClick listenerClick;

    public AdapterChat(Context context, JSONArray lists, String tid) {
        this.context = context;
        this.myImAccId = LxStorageUtils.getUserInfo(context, "imAccid");
        this.lists = lists;
        this.input_tid = tid;
        imAccid = LxStorageUtils.getUserInfo(context,"imAccid");
        handler = new UiHandler<AdapterChat>(this, new UiHandler.HandleCallback() {
            @Override
            public void handle(Message msg) {

            }
        });

    }

    /**
     * Needed before any contract-signing operation is tapped, because itemClick compares this
     * value with "middle_goods" and "order" to choose the request path.
     */
    public void setChatType(String type) {
        this.inputChatType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every message kind shares item_layout_chat_list, so the view type argument is ignored
        // and each holder contains all variants at once.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_chat_list,viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        JSONObject object = JsonUtils.getJsonObject(lists, i);
        JSONObject ob = JsonUtils.getJsonObject(object, "data");
        JSONObject ob_content = JsonUtils.getJsonObject(ob, "content");
        // is_recall equal to "1" replaces the whole row with a centered recall notice and skips
        // all type handling.
        boolean is_recall = JsonUtils.getJsonString(ob_content, "is_recall").equals("1");

        // Only the last row shows the bottom spacer. The else branch is needed because holders are
        // recycled, and a holder that was once the last row can be reused at another position.
        // Example: with 10 messages, only position 9 shows the spacer.
        if(i == lists.size() - 1){
            holder.view_bottom_empty.setVisibility(View.VISIBLE);
        }else{
            holder.view_bottom_empty.setVisibility(View.GONE);
        }

        // The listener field is read at tap time, not at bind time, so a listener set after rows
        // are bound still receives their taps.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listenerClick != null){
                    listenerClick.onClick(null);
                }
            }
        });
        // A recalled message hides the time, both avatar columns and every content view, and shows
        // only the fixed notice text in the center block.
        if (is_recall) {
            holder.tv_time.setVisibility(View.GONE);
            hideView(holder);
            hideAvatar(holder);
            hideCustomView(holder);
            holder.ll_center_custom.setVisibility(View.VISIBLE);
            holder.tv_diy_text.setVisibility(View.VISIBLE);
            holder.tv_diy_text.setText("客服撤回了一条消息");
        } else {
            String type = JsonUtils.getJsonString(ob_content, "type");
            JSONObject ob_from = JsonUtils.getJsonObject(ob, "from");
            // The time text comes from the entry's top-level timestamp, not from data, and is
            // formatted as yyyy-MM-dd HH:mm.
            holder.tv_time.setText(DateUtil.formatDate(JsonUtils.getJsonLong(object, "timestamp", 100),"yyyy-MM-dd HH:mm"));
            holder.tv_time.setVisibility(View.VISIBLE);
            // Nickname and avatar are written to both columns. setVisibleAvatar below shows only
            // the column for the sender, so the hidden column's values never appear.
            holder.tv_left_nickname.setText(getNickname(ob_from));
            holder.tv_right_nickname.setText(getNickname(ob_from));
            String avatarUrl = JsonUtils.getJsonString(ob_from,"icon");
            LxUtils.setImageCircle(context, avatarUrl, holder.iv_left_avatar);
            LxUtils.setImageCircle(context, avatarUrl, holder.iv_right_avatar);
            String from_accid = JsonUtils.getJsonString(ob_from, "uid");
            // Example: a sender uid "u1" with a stored account id "u1" gives isSelf true and a
            // right-column row. Any other uid is drawn in the left column.
            boolean isSelf = from_accid.equals(imAccid);//自己发送的消息
            setVisibleAvatar(isSelf, holder);

            //type:消息类型 0（文本消息）、1（图片消息）、3（视频消息）、100（自定义消息）
            if (type.equals("0")) {//文本消息

                String body = JsonUtils.getJsonString(ob_content, "body");
                // hideView clears image and block views that a recycled holder may still show,
                // before the two text bubbles are revealed.
                hideView(holder);
                holder.tv_left_text.setVisibility(View.VISIBLE);
                holder.tv_right_text.setVisibility(View.VISIBLE);

                SpannableString spannableString = new SpannableString(body);
                String regex = "https?://\\S+";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(body);

                while (matcher.find()) {
                    final String url = matcher.group();

                    // Two spans cover each match. The clickable span routes the URL to
                    // onLinkClick, and the color span paints it. updateDrawState does not call
                    // super, so the clickable span sets no link color, which is why the separate
                    // ForegroundColorSpan supplies it. An underline is drawn only in the user's
                    // own messages.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 处理链接点击事件
                            onLinkClick(context,url);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            if (isSelf) {
                                ds.setUnderlineText(true);
                            } else {
                                ds.setUnderlineText(false);
                            }
                        }
                    }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_color)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.tv_left_text.setText(spannableString);
                holder.tv_right_text.setText(spannableString);
                // LinkMovementMethod is what lets a ClickableSpan receive taps. Without it the
                // links would be colored but do nothing.
                holder.tv_left_text.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tv_right_text.setMovementMethod(LinkMovementMethod.getInstance());

            } else if (type.equals("1")) {//图片消息

                hideView(holder);
                holder.ll_left_image.setVisibility(View.VISIBLE);
                holder.ll_right_image.setVisibility(View.VISIBLE);
                holder.iv_video_play_left.setVisibility(View.GONE);
                holder.iv_video_play_right.setVisibility(View.GONE);
                String body = JsonUtils.getJsonString(ob_content, "body");
                JSONObject ob_str = JsonUtils.parseJsonObject(body);
                String image_url = JsonUtils.getJsonString(ob_str, "url");

                // Images whose URL already carries the 140-pixel resize suffix are loaded as-is at
                // 80 by 80. Any other URL is first passed through KjsUtils.ossImage with 700, then
                // loaded at 245 by 192.
                if (image_url.contains("?x-oss-process=image/resize,w_140") || image_url.contains("x-oss-process=image/resize,l_140")) {
                    width = 80;
                    height = 80;
                    LxUtils.setImageThumb(context, image_url, holder.iv_left_image, width, height);
                    LxUtils.setImageThumb(context, image_url, holder.iv_right_image, width, height);
                } else {
                    width = 245;
                    height = 192;
                    LxUtils.setImageThumb(context, KjsUtils.get().ossImage(context, image_url, 700), holder.iv_left_image, width, height);
                    LxUtils.setImageThumb(context, KjsUtils.get().ossImage(context, image_url, 700), holder.iv_right_image, width, height);
                }

                // Both image containers open the same full-size viewer with the original
                // image_url, not with the resized thumbnail address.
                holder.ll_left_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.getInstance().showBigPic((Activity) context, image_url);
                    }
                });

                holder.ll_right_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.getInstance().showBigPic((Activity) context, image_url);
                    }
                });
            } else if (type.equals("3")) {//视频消息

                hideView(holder);
                holder.ll_left_image.setVisibility(View.VISIBLE);
                holder.ll_right_image.setVisibility(View.VISIBLE);
                // Video rows reuse the image containers with play overlays shown. The preview
                // loads from the video URL with Constants.OSS_VIDEO_SNAPSHOT appended, and a tap
                // on either side opens SimplePlayer with the raw video URL and an empty title.
                holder.iv_video_play_left.setVisibility(View.VISIBLE);
                holder.iv_video_play_right.setVisibility(View.VISIBLE);
                String body = JsonUtils.getJsonString(ob_content, "body");
                JSONObject ob_str = JsonUtils.parseJsonObject(body);
                String video_url = JsonUtils.getJsonString(ob_str, "url");
                width = 245;
                height = 192;
                LxUtils.setImageThumb(context, KjsUtils.get().ossImage(context,video_url + Constants.OSS_VIDEO_SNAPSHOT, 700), holder.iv_left_image, width, height);
                LxUtils.setImageThumb(context, KjsUtils.get().ossImage(context,video_url + Constants.OSS_VIDEO_SNAPSHOT, 700), holder.iv_right_image, width, height);

                holder.ll_left_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent it = new Intent(context, SimplePlayer.class);
                        it.putExtra("url", video_url);
                        it.putExtra("title","");
                        context.startActivity(it);
                    }
                });

                holder.ll_right_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent it = new Intent(context, SimplePlayer.class);
                        it.putExtra("url", video_url);
                        it.putExtra("title","");
                        context.startActivity(it);
                    }
                });

            } else if (type.equals("100")) {//自定义消息
                // Custom messages store a JSON string in body. Its template field selects one of
                // the branches below, and an unrecognized template falls through to the upgrade
                // notice at the end.
                JSONObject ob_extra = JsonUtils.parseJsonObject(JsonUtils.getJsonString(ob_content, "body"));
                String finalTemplate = JsonUtils.getJsonString(ob_extra, "template");

                hideView(holder);
                // Only diyTextNoContent keeps the avatar columns, because its sub-cases choose the
                // column themselves. Every other template starts with both columns hidden, and
                // those that need a side (diyText, onlyTitleJump) restore it with
                // setVisibleAvatar.
                if(!finalTemplate.equals("diyTextNoContent")){
                    hideAvatar(holder);
                }
                hideCustomView(holder);
                holder.ll_center_custom.setVisibility(View.VISIBLE);

                if (finalTemplate.equals("miniNotice")) {
                    String notice_content = JsonUtils.getJsonString(ob_extra, "last_msg");
                    holder.tv_miniNotice.setVisibility(View.VISIBLE);
                    holder.tv_miniNotice.setText(notice_content);
                } else if (finalTemplate.equals("diyText")) {
                    // diyText is drawn like an ordinary text bubble on the sender's side, so the
                    // center container just revealed is hidden again. Unlike type 0, its links are
                    // not made clickable.
                    holder.ll_center_custom.setVisibility(View.GONE);
                    String contentText = JsonUtils.getJsonString(ob_extra, "last_msg");
                    setVisibleAvatar(isSelf,holder);
                    holder.tv_left_text.setVisibility(View.VISIBLE);
                    holder.tv_right_text.setVisibility(View.VISIBLE);
                    holder.tv_left_text.setText(contentText);
                    holder.tv_right_text.setText(contentText);
                } else if (finalTemplate.equals("titleContentNotJump")) {//标题+内容 不可跳转
                    holder.ll_block_center.setVisibility(View.VISIBLE);
                    holder.tv_block_title.setVisibility(View.VISIBLE);
                    holder.tv_block_content.setVisibility(View.VISIBLE);
                    holder.tv_block_title.setText(JsonUtils.getJsonString(ob_extra, "title"));
                    holder.tv_block_content.setText(JsonUtils.getJsonString(ob_extra, "content"));
                    holder.ll_block_click.setVisibility(View.GONE);
                } else if (finalTemplate.equals("titleContentJump")) {//标题+内容 可跳转
                    holder.ll_block_center.setVisibility(View.VISIBLE);
                    holder.tv_block_title.setVisibility(View.VISIBLE);

                    String title = JsonUtils.getJsonString(ob_extra, "title");
                    holder.tv_block_title.setText(title);

                    String contentText = JsonUtils.getJsonString(ob_extra, "content");
                    // The title is bold only when content is present. With empty content, the
                    // title is set back to normal weight, because a recycled holder may still
                    // carry bold from an earlier message.
                    if (StringUtil.isNotNull(contentText)) {
                        holder.tv_block_content.setVisibility(View.VISIBLE);
                        holder.tv_block_content.setText(contentText);
                        holder.tv_block_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        holder.tv_block_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        holder.tv_block_content.setVisibility(View.GONE);
                    }

                    // The center action button appears only when isShowOperation passes. A tap
                    // sends the template and the whole extra object to itemClick, which acts on
                    // its operation field.
                    boolean isShowBtn = isShowOperation(finalTemplate, ob_extra);

                    if(isShowBtn){//是否显示中间按钮（可点击）
                        holder.ll_block_click.setVisibility(View.VISIBLE);
                        holder.tv_block_click_desc.setText(JsonUtils.getJsonString(ob_extra, "click_desc"));
                        holder.ll_block_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClick(finalTemplate, ob_extra);
                            }
                        });
                    }else{
                        holder.ll_block_click.setVisibility(View.GONE);
                    }

                } else if (finalTemplate.equals("onlyTitleJump")) {//仅标题 可跳转
                    // onlyTitleJump is always drawn in the left column, whatever the sender, with
                    // its optional action button under the title.
                    setVisibleAvatar(false, holder);
                    holder.ll_block_left.setVisibility(View.VISIBLE);

                    String titleContent = JsonUtils.getJsonString(ob_extra, "title");
                    holder.tv_block_left_content.setVisibility(View.VISIBLE);
                    holder.tv_block_left_content.setText(titleContent);
                    boolean isShowBtn = isShowOperation(finalTemplate, ob_extra);

                    if(isShowBtn){//是否显示左侧按钮（可点击）
                        holder.ll_block_left_click.setVisibility(View.VISIBLE);
                        holder.tv_block_left_click_desc.setText(JsonUtils.getJsonString(ob_extra, "click_desc"));
                        holder.ll_block_left_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClick(finalTemplate, ob_extra);
                            }
                        });
                    }else{
                        holder.ll_block_left_click.setVisibility(View.GONE);
                    }

                } else if (finalTemplate.equals("hotIssue")) {//热点问题
                    // hotIssue rebuilds the center block from scratch. All children are removed,
                    // then one TextView per content item is added, with a small empty TextView
                    // before every item except the first. Example: 3 items produce 5 children.
                    // Each item opens the help detail page for its id, guarded by
                    // ClickUtils.isFastClick.
                    holder.ll_block_center.setVisibility(View.VISIBLE);
                    holder.ll_block_center.removeAllViews();
                    holder.tv_block_title.setVisibility(View.GONE);
                    holder.tv_block_content.setVisibility(View.GONE);
                    holder.ll_block_click.setVisibility(View.GONE);
                    JSONArray list_data_item = JsonUtils.getJsonArray(ob_extra, "content");
                    holder.ll_block_center.removeAllViews();

                    for (int j = 0; j < list_data_item.size(); j++) {
                        TextView textView = new TextView(context);
                        JSONObject object_item = JsonUtils.getJsonObject(list_data_item, j);
                        String item_title = JsonUtils.getJsonString(object_item, "title");

                        textView.setBackgroundResource(R.drawable.shape_bg_white_r65);   //设置shape文件为背景
                        textView.setLines(1);
                        textView.setTextSize(14);
                        textView.setText(item_title);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setTextColor(context.getResources().getColor(R.color.color1));

                        textView.setText(" " + item_title);
                        Drawable icon = context.getResources().getDrawable(R.mipmap.ic_right_grey);           // 获取小图标
                        icon.setBounds(0, 0, ViewUtils.dp2px(context, 12), ViewUtils.dp2px(context, 12)); // 注意这里要设置宽高，否则小图标不会显示
                        textView.setCompoundDrawables(null, null, icon, null);

                        if(j != 0){
                            TextView textView_empty = new TextView(context);
                            textView_empty.setTextSize(8);
                            holder.ll_block_center.addView(textView_empty);
                        }

                        holder.ll_block_center.addView(textView);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtils.isFastClick()) {
                                    WebJumpUtils.goH5(context,WebUrl.H5_HELP_DETAIL + JsonUtils.getJsonString(object_item, "id"), "解决方案", true);
                                }
                            }
                        });
                    }

                } else if (finalTemplate.equals("diyTextNoContent")) {

                    // Only the sale_apply_info and sale_questions_info operations fill content
                    // here. For any other value, the row keeps just the sender's column and the
                    // empty center container.
                    String operation = JsonUtils.getJsonString(ob_extra, "operation");
                    if (operation.equals("sale_apply_info")) {
                        setVisibleAvatar(false, holder);
                        holder.ll_block_left_normal.setVisibility(View.VISIBLE);
                        // Views previously inflated into ll_block_left_normal must be removed
                        // first, since a recycled holder may still contain an earlier message's
                        // rows.
                        holder.ll_block_left_normal.removeAllViews();
                        View item_view = LayoutInflater.from(context).inflate(R.layout.item_layout_chat_list_sale_info, null);
                        holder.ll_block_left_normal.addView(item_view);

                        TextView tv_reason_select = item_view.findViewById(R.id.tv_sale_apply_info_reason);
                        TextView tv_reason_text = item_view.findViewById(R.id.tv_sale_apply_info_desc);
                        LXRoundImageView iv_1 = item_view.findViewById(R.id.iv_sale_apply_info_1);
                        LXRoundImageView iv_2 = item_view.findViewById(R.id.iv_sale_apply_info_2);
                        LXRoundImageView iv_3 = item_view.findViewById(R.id.iv_sale_apply_info_3);

                        String reason_select = JsonUtils.getJsonString(ob_extra, "select_reason");
                        tv_reason_select.setText(reason_select);
                        String reason_text = JsonUtils.getJsonString(ob_extra, "write_reason");
                        tv_reason_text.setText(reason_text);
                        JSONArray list_image = JsonUtils.getJsonArray(ob_extra, "images");
                        iv_1.setVisibility(View.GONE);
                        iv_2.setVisibility(View.GONE);
                        iv_3.setVisibility(View.GONE);
                        // Slots are revealed by image count. Example: 2 images shows iv_1 and iv_2
                        // and leaves iv_3 gone. Click handlers go on all three slots, each passing
                        // its own index and the whole list to the viewer, so a hidden slot simply
                        // receives no taps.
                        if(list_image.size() > 2){
                            iv_3.setVisibility(View.VISIBLE);
                            LxUtils.setImage(context,JsonUtils.getJsonString(list_image, 2), iv_3);
                        }
                        if(list_image.size() > 1){
                            iv_2.setVisibility(View.VISIBLE);
                            LxUtils.setImage(context,JsonUtils.getJsonString(list_image, 1), iv_2);
                        }
                        if(list_image.size() > 0){
                            iv_1.setVisibility(View.VISIBLE);
                            LxUtils.setImage(context,JsonUtils.getJsonString(list_image, 0), iv_1);
                        }
                        setImageClick(iv_1, 0, list_image);
                        setImageClick(iv_2, 1, list_image);
                        setImageClick(iv_3, 2, list_image);

                    } else if (operation.equals("sale_questions_info")) {
                        setVisibleAvatar(false, holder);
                        holder.ll_block_left_normal.setVisibility(View.VISIBLE);
                        holder.ll_block_left_normal.removeAllViews();

                        JSONArray list_question = JsonUtils.getJsonArray(ob_extra, "questions");

                        // Each question gets a freshly inflated row, so hiding the spacer on the
                        // last row cannot affect other rows. An empty answer hides its answer
                        // line.
                        for (int j = 0; j < list_question.size(); j++) {//问题：按addView的顺序排列
                            View item_view = LayoutInflater.from(context).inflate(R.layout.item_layout_chat_list_sale_question, null);
                            holder.ll_block_left_normal.addView(item_view);
                            JSONObject ob_question = JsonUtils.getJsonObject(list_question, j);
                            TextView tv_question = item_view.findViewById(R.id.tv_question);
                            TextView tv_answer = item_view.findViewById(R.id.tv_answer);
                            TextView tv_bottom = item_view.findViewById(R.id.tv_empty_v);
                            String problem = JsonUtils.getJsonString(ob_question, "title");
                            tv_question.setText(problem);
                            String answer = JsonUtils.getJsonString(ob_question, "answer");
                            if (StringUtil.isNotNull(answer)) {
                                tv_answer.setText(answer);
                                tv_answer.setVisibility(View.VISIBLE);
                            } else {
                                tv_answer.setVisibility(View.GONE);
                            }
                            if(j == list_question.size() - 1){//最后一个隐藏底部间隔
                                tv_bottom.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (finalTemplate.equals("goodsCard") ||
                        finalTemplate.equals("summonUserCard") ||
                        finalTemplate.equals("bargainGoodsCard") ||
                        finalTemplate.equals("bargainSuccessCard")) {//商品小卡片

                    // Four card templates share ll_goods_card. Image, area, title, id, price and
                    // status are filled the same way for all of them, and the template checks
                    // below switch the bargain price, arrow, warning, bargain button and buyer
                    // name. The area text is game_area_desc followed directly by game_server_desc,
                    // with no separator.
                    holder.ll_goods_card.setVisibility(View.VISIBLE);
                    String game_thumb = JsonUtils.getJsonString(ob_extra, "game_thumb");
                    LxUtils.setImage(context, game_thumb, holder.iv_goods_game);

                    String area = JsonUtils.getJsonString(ob_extra, "game_area_desc") +
                            JsonUtils.getJsonString(ob_extra, "game_server_desc");
                    holder.tv_goods_area.setText(area);

                    String title = JsonUtils.getJsonString(ob_extra, "content");

                    if(StringUtil.isNull(title)){
                        holder.tv_goods_title_all.setVisibility(View.GONE);
                    }else{
                        holder.tv_goods_title_all.setVisibility(View.VISIBLE);
                        holder.tv_goods_title_all.setText(title);
                    }

                    holder.tv_goods_id.setText("商品编号 : " + JsonUtils.getJsonString(ob_extra, "goods_id"));
                    String goods_price = JsonUtils.getJsonString(ob_extra, "goods_price");
                    holder.tv_goods_price.setText(goods_price);

                    holder.tv_goods_status_desc.setText(JsonUtils.getJsonString(ob_extra, "status_desc"));
                    String err_tip = "";

                    // Each branch sets the title line limit, bargain price, arrow and warning
                    // together, because holders are recycled. bargainSuccessCard shows all three
                    // extras, summonUserCard shows only the warning message, and the other two
                    // templates hide them and allow a two-line title.
                    if (finalTemplate.equals("bargainSuccessCard")) {//砍价成功
                        holder.tv_goods_title_all.setMaxLines(1);
                        holder.tv_goods_price_bargain.setVisibility(View.VISIBLE);
                        holder.iv_arrow.setVisibility(View.VISIBLE);
                        holder.tv_warning_tip.setVisibility(View.VISIBLE);
                        String goods_price_bg = JsonUtils.getJsonString(ob_extra, "bargain_price");
                        holder.tv_goods_price_bargain.setText(goods_price_bg,true,false);

                        err_tip = JsonUtils.getJsonString(ob_extra, "message");
                        holder.tv_warning_tip.setText(err_tip);
                    } else if (finalTemplate.equals("summonUserCard")) {//卖家召唤买家
                        holder.tv_goods_title_all.setMaxLines(1);
                        holder.tv_goods_price_bargain.setVisibility(View.GONE);
                        holder.iv_arrow.setVisibility(View.GONE);
                        holder.tv_warning_tip.setVisibility(View.VISIBLE);

                        err_tip = JsonUtils.getJsonString(ob_extra, "message");
                        holder.tv_warning_tip.setText(err_tip);


                    } else {
                        holder.tv_goods_title_all.setMaxLines(2);
                        holder.tv_goods_price_bargain.setVisibility(View.GONE);
                        holder.iv_arrow.setVisibility(View.GONE);
                        holder.tv_warning_tip.setVisibility(View.GONE);
                    }

                    if (finalTemplate.equals("goodsCard")) {//普通商品卡片
                        holder.tv_goods_bargain.setVisibility(View.GONE);
                    } else if (finalTemplate.equals("bargainGoodsCard")) {//可砍价商品卡片
                        holder.tv_goods_bargain.setVisibility(View.VISIBLE);
                        holder.tv_goods_bargain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebJumpUtils.goH5(context,WebUrl.H5_BARGAIN_INFO+ "/" + JsonUtils.getJsonString(ob_extra,"goods_id"));
                            }
                        });
                    } else if (finalTemplate.equals("bargainSuccessCard")) {//砍价成功商品卡片
                        holder.tv_goods_bargain.setVisibility(View.GONE);
                    } else if (finalTemplate.equals("summonUserCard")) {//卖家召唤买家
                        holder.tv_goods_bargain.setVisibility(View.GONE);
                    }

                    // tv_buyer_name is shown only for summonUserCard; other card templates hide it.
                    if(finalTemplate.equals("summonUserCard")){
                        String buyer_name = JsonUtils.getJsonString(ob_extra, "buyer_name");
                        if(StringUtil.isNotNull(buyer_name)){
                            holder.tv_buyer_name.setVisibility(View.VISIBLE);
                            holder.tv_buyer_name.setText(buyer_name);
                        }else{
                            holder.tv_buyer_name.setVisibility(View.GONE);
                        }
                    }else{
                        holder.tv_buyer_name.setVisibility(View.GONE);
                    }

                    // A tap anywhere on a goods card opens GoodsDetailActivity with the card's
                    // goods_id, whatever the template.
                    holder.ll_goods_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LxUtils.startActivity(context, GoodsDetailActivity.class, "goods_id", JsonUtils.getJsonString(ob_extra,"goods_id"));
                        }
                    });

                } else if (finalTemplate.equals("generalInfo")) {//代售商品小卡片
                    // generalInfo and generalGoodsCard fill the same card but read different keys:
                    // id and price here, goods_id and price_desc below. Both prefix the price with
                    // a yen sign and open H5_GENERAL_GOODS_DETAIL with the same fixed query
                    // suffix.
                    holder.ll_general_card.setVisibility(View.VISIBLE);
                    String image = JsonUtils.getJsonString(ob_extra,"image");
                    LxUtils.setImage(context, image, holder.iv_general);
                    String title = JsonUtils.getJsonString(ob_extra, "title");
                    holder.tv_general_title.setText(title);
                    holder.tv_general_id.setText("商品编号 : " + JsonUtils.getJsonString(ob_extra, "id"));
                    holder.tv_general_price.setText("¥" + JsonUtils.getJsonString(ob_extra, "price"));
                    holder.ll_general_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebJumpUtils.goH5(context,WebUrl.H5_GENERAL_GOODS_DETAIL + "/" + JsonUtils.getJsonString(ob_extra,"id") + "?erahs=kjs");
                        }
                    });

                } else if (finalTemplate.equals("generalGoodsCard")) {//代售商品小卡片
                    holder.ll_general_card.setVisibility(View.VISIBLE);
                    String image = JsonUtils.getJsonString(ob_extra,"image");
                    LxUtils.setImage(context, image, holder.iv_general);
                    String title = JsonUtils.getJsonString(ob_extra, "title");
                    holder.tv_general_title.setText(title);
                    holder.tv_general_id.setText("商品编号 : " + JsonUtils.getJsonString(ob_extra, "goods_id"));
                    holder.tv_general_price.setText("¥" + JsonUtils.getJsonString(ob_extra, "price_desc"));
                    holder.ll_general_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebJumpUtils.goH5(context,WebUrl.H5_GENERAL_GOODS_DETAIL + "/" + JsonUtils.getJsonString(ob_extra,"goods_id") + "?erahs=kjs");
                        }
                    });
                }else if (finalTemplate.equals("titleContentOnlyKfShow") || finalTemplate.equals("productQuestionAnswer")) {//客服消息
                    // Avatars are already hidden above, so hiding the time and the center
                    // container leaves these rows with no visible content.
                    holder.tv_time.setVisibility(View.GONE);
                    holder.ll_center_custom.setVisibility(View.GONE);
                } else {//无法显示内容时
                    // Unknown templates show an upgrade notice in the center block, with title,
                    // content and action button hidden.
                    holder.ll_block_center.setVisibility(View.VISIBLE);
                    holder.tv_block_toast.setVisibility(View.VISIBLE);
                    holder.tv_block_title.setVisibility(View.GONE);
                    holder.tv_block_content.setVisibility(View.GONE);
                    holder.tv_block_toast.setText("暂不支持此类型消息，请升级最新版本");
                    holder.ll_block_click.setVisibility(View.GONE);
                }
            } else {//无法显示内容时
                // An unknown message type hides only the content views. The time and the sender's
                // column set earlier stay visible.
                hideView(holder);
            }
        }
    }

    private void onLinkClick(Context context,String url) {//链接点击事件

        String regEx = "/goods/\\d+(?:\\?.*)?";//格式为 /goods/1853, /goods/1854?from=123&name= 的路由
        String regEx2 = "/goods/details/\\d+(?:\\?.*)?";//格式为 /goods/details/1853, /goods/details/1854?from=123&name= 的路由

        String regEx3 = "/general/details/\\d+(?:\\?.*)?";//代售

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(url);

        Pattern p2 = Pattern.compile(regEx2);//商品详情链接
        Matcher m2 = p2.matcher(url);

        Pattern p3 = Pattern.compile(regEx3);//代售商品链接
        Matcher m3 = p3.matcher(url);

        if(m.find()){
            // The group may include the query, so "1854?from=123" is cut to the id 1854.
            String id = m.group().replace("/goods/","").split("\\?")[0];
            KjsUtils.goCategory(context, id);

        } else if (m3.find()) {
            // Everything after the prefix, including any query part that the optional group took
            // in, is appended to the page URL as the id.
            String id = m3.group().replace("/general/details/","");
            WebJumpUtils.goH5(context, WebUrl.H5_GENERAL_GOODS_DETAIL + "/" + id);
        } else if (m2.find()) {
            String id = m2.group().replace("/goods/details/","").split("\\?")[0];
            LxUtils.startActivity(context, GoodsDetailActivity.class,"goods_id",id);
        } else {//跳转浏览器
            // The raw URL is handed to the system as an ACTION_VIEW intent, so any app that
            // handles it may open it.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
    }

    /**
     * Each slot opens the viewer on the whole image list in "list" mode, starting at that slot's
     * index.
     */
    private void setImageClick(ImageView iv, int index, JSONArray list_image) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUtils.getInstance().showBigPic((Activity) context, list_image, "list", index);
            }
        });
    }

    /**
     * Decides whether a card's action button is shown. fill-personal_info inside titleContentJump
     * never shows it. An empty permissions list shows it to everyone. "seller_cannot_click" limits
     * it to the user whose id equals buyer_accid, and "buyer_cannot_click" limits it to
     * seller_accid. Example: permissions ["seller_cannot_click"] with buyer_accid "u1" returns
     * true only when myImAccId is "u1". If both tags are present, the seller rule is checked first
     * and wins.
     */
    private boolean isShowOperation(String template, JSONObject ob_data) {
        String operation = JsonUtils.getJsonString(ob_data, "operation");

        JSONArray list_permission = JsonUtils.getJsonArray(ob_data, "permissions");
        String buyer_accid = JsonUtils.getJsonString(ob_data, "buyer_accid");
        String seller_accid = JsonUtils.getJsonString(ob_data, "seller_accid");

        if(template.equals("titleContentJump") && operation.equals("fill-personal_info")){//提交个人信息 不显示按钮
            return false;
        }else{
            if(JsonUtils.isListNull(list_permission)){//无权限限制 都可见
                return true;
            }else{
                if(list_permission.contains("seller_cannot_click")){//卖方不可见
                    return myImAccId.equals(buyer_accid);
                }else if(list_permission.contains("buyer_cannot_click")){//买方不可见
                    return myImAccId.equals(seller_accid);
                }else{//都可见（保险起见）
                    return true;
                }
            }
        }
    }

    /**
     * Sender types "1" and "2" replace the name with fixed role labels. Any other type shows the
     * sender's name field.
     */
    private String getNickname(JSONObject ob_from) {
        String type = JsonUtils.getJsonString(ob_from,"type");

        if(type.equals("1")){
            return "卖家";
        }else if(type.equals("2")){
            return "买家";
        }else{
            return JsonUtils.getJsonString(ob_from, "name");
        }
    }

    /**
     * Handles a card action button. It first drops repeated taps through ClickUtils, then
     * dispatches on the operation field to a web page, an activity, a dialog or a server request,
     * and shows an upgrade toast for unknown operations. Payment branches cast context to Activity
     * for the fade transition, so the adapter must be built with an Activity.
     */
    private void itemClick(String template, JSONObject ob_data) {

        String operation = JsonUtils.getJsonString(ob_data, "operation");
        String buyer_accid = JsonUtils.getJsonString(ob_data, "buyer_accid");
        String seller_accid = JsonUtils.getJsonString(ob_data, "seller_accid");

        // These two location-based operations use a 1500 ms window instead of ClickUtils' default.
        // A tap inside the window returns before any request or navigation starts.
        if((operation.equals("fill-personal_info")) || operation.equals("fill-middle_bp_info")){//提交个人信息 和 中置保价 做了下定位防抖处理
            if (ClickUtils.isFastClick(1500)) {
                return;
            }
        }else{
            if (ClickUtils.isFastClick()) {
                return;
            }
        }

        // Opens the buy list when the user is the order's buyer and the sell list when the user is
        // the seller. If the user matches neither id, nothing happens.
        if(operation.equals("my-order")){
            if(myImAccId.equals(buyer_accid)){
                WebJumpUtils.goH5(context, WebUrl.H5_ORDER_BUY_LIST);
            }else if(myImAccId.equals(seller_accid)){
                WebJumpUtils.goH5(context, WebUrl.H5_ORDER_SELL_LIST);
            }
        }else if(operation.equals("my-sell")){
            WebJumpUtils.goH5(context, WebUrl.H5_GOODS_SELL);
        }else if(operation.equals("indemnity_pay")){//购买保证金保险
            String orderId = JsonUtils.getJsonString(ob_data, "order_id");

            JSONObject object = new JSONObject();
            object.put("id", orderId);

            // Looks up the fee first. On success, PayActivity gets a JSON extra with order_id, the
            // returned ensure_fee as price, and type "3". On failure, the server message is shown.
            LxRequest.getInstance().request(context, WebUrl.ACCOUNT_BUY_ORDER_BP_FEE, object, new InterfaceLxResultBackDetail() {
                @Override
                public void onSuccess(Boolean isSuccess, JSONObject object, String msg) {
                    if(isSuccess){
                        String price = JsonUtils.getJsonString(object,"ensure_fee");
                        JSONObject ob_pay = new JSONObject();
                        ob_pay.put("order_id",orderId);
                        ob_pay.put("price",price);
                        ob_pay.put("type","3");
                        LxUtils.startActivity(context, PayActivity.class,"object_intent",ob_pay.toString());
                        ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }else{
                        ToastUtils.toastShort(msg);
                    }
                }
            });

        }else if(operation.equals("middle_pay") || operation.equals("middle_guarantee")){
            JSONObject postParam = new JSONObject();
            // middle_pay maps to "buy" and middle_guarantee to "sell", both in the check request
            // and in the confirm page query. Status 0 opens the confirm page, a status accepted by
            // KjsUtils.isNeedRealName opens the real-name page with goods_id, and any other status
            // shows the response message.
            postParam.put("type",operation.equals("middle_pay") ? "buy" : "sell");
            postParam.put("source","");
            LxRequest.getInstance().request(context, WebUrl.BUY_CHECK, postParam, new InterfaceLxResultBack() {
                @Override
                public void onSuccess(JSONObject object) {
                    int status = JsonUtils.getJsonInteger(object,"status");

                    if(status == 0){
                        WebJumpUtils.goH5(context, WebUrl.H5_MIDDLE_ORDER_SURE + JsonUtils.getJsonString(ob_data, "goods_id") + "?type=" + (operation.equals("middle_pay") ? "buy" : "sell"));
                    }else if(KjsUtils.isNeedRealName(status)){
                        WebJumpUtils.goH5(context, WebUrl.H5_MIDDLE_REALNAME+ "?type=pay&goods_id=" + JsonUtils.getJsonString(ob_data, "goods_id"));
                    }else{
                        ToastUtils.toastShort(JsonUtils.getJsonString(object,"message"));
                    }
                }
            });

        }else if(operation.equals("tool_captcha")){//购买游戏助手验证码
            String goods_id = JsonUtils.getJsonString(ob_data, "goods_id");
            // tool_captcha passes goods_id to the dialog, while xs_captcha passes the message's
            // type and mark_id and leaves the goods slot empty.
            new PopVerCode(context, "tool",  goods_id, "", "").show();
        }else if(operation.equals("xs_captcha")){//购买小号验证码
            String game = JsonUtils.getJsonString(ob_data, "type");
            String mark_id = JsonUtils.getJsonString(ob_data, "mark_id");
            new PopVerCode(context, "xiaosuan", "" , game,  mark_id).show();
        }else if(operation.equals("charge_bp_pay")){//交易保证金
            // charge_bp_pay skips the server and passes charge_bp_id, price and type "7" straight
            // to PayActivity.
            JSONObject object = new JSONObject();
            object.put("order_id",JsonUtils.getJsonString(ob_data, "charge_bp_id"));
            object.put("price",JsonUtils.getJsonString(ob_data, "price"));
            object.put("type","7");

            LxUtils.startActivity(context, PayActivity.class, "object_intent",object.toString());
            ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }else if(operation.equals("fill-bp-safe-info")){//填写安全保证金信息
            // Inside titleContentJump the form opens at once without location. From onlyTitleJump,
            // the location flow below is used instead.
            if(template.equals("titleContentJump")){
                WebJumpUtils.goH5(context, WebUrl.H5_SAFE_BP_INFO + JsonUtils.getJsonString(ob_data, "order_id"));
            }else{
                // In the location flow, isGoUser starts false and onStart schedules a 2000 ms
                // fallback that opens the form without coordinates. onGetSuccess opens it with
                // longitude, latitude and address if the fallback has not run yet, and otherwise
                // posts EVENT_LOCATION_UPDATE. onUpdate always posts the event. Example: a fix at
                // 800 ms opens the page with coordinates, and the fallback at 2000 ms then does
                // nothing. A fix at 3000 ms arrives after the fallback opened the page, so it is
                // only broadcast.
                isGoUser = false;
                MyLocationUtils.get().getLastLocation(context, input_tid, new Interface.onGetLocation() {
                    @Override
                    public void onStart() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!isGoUser){
                                    String url = WebUrl.H5_SAFE_BP_INFO + JsonUtils.getJsonString(ob_data, "order_id")+
                                            "?goods_id=" + JsonUtils.getJsonString(ob_data, "goods_id")+
                                            "&template_id=" + JsonUtils.getJsonString(ob_data, "template_id");
                                    WebJumpUtils.goH5(context, url);
                                    isGoUser = true;
                                }
                            }
                        }, 2000);
                    }
                    @Override
                    public void onGetSuccess(double latitude, double longitude, String address) {
                        if(!isGoUser){
                            String url = WebUrl.H5_SAFE_BP_INFO + JsonUtils.getJsonString(ob_data, "order_id")+ "?goods_id=" +
                                    JsonUtils.getJsonString(ob_data, "goods_id")+
                                    "&template_id=" + JsonUtils.getJsonString(ob_data, "template_id") +
                                    "&longitude=" + longitude +
                                    "&latitude=" + latitude +
                                    "&location_address=" + address;
                            WebJumpUtils.goH5(context, url);
                            isGoUser = true;
                        }else{
                            JSONObject object = new JSONObject();
                            object.put("latitude",latitude);
                            object.put("longitude",longitude);
                            object.put("location_address",address);
                            EventBus.getDefault().post(new IEvent("EVENT_LOCATION_UPDATE", object));
                        }
                    }

                    @Override
                    public void onUpdate(double latitude, double longitude, String address) {
                        JSONObject object = new JSONObject();
                        object.put("latitude",latitude);
                        object.put("longitude",longitude);
                        object.put("location_address",address);
                        EventBus.getDefault().post(new IEvent("EVENT_LOCATION_UPDATE", object));
                    }
                });
            }
        }else if(operation.equals("fill-middle_safe_bp_info")){//中置安全保证金信息
            if(template.equals("titleContentJump")){
                WebJumpUtils.goH5(context, WebUrl.H5_MIDDLE_SAFE_BP_INFO + JsonUtils.getJsonString(ob_data, "order_id"));
            }else{
                // Same two-path location flow as fill-bp-safe-info, with the same timing and flag,
                // but it opens H5_MIDDLE_SAFE_BP_INFO instead.
                isGoUser = false;
                MyLocationUtils.get().getLastLocation(context, input_tid, new Interface.onGetLocation() {
                    @Override
                    public void onStart() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!isGoUser){
                                    String url = WebUrl.H5_MIDDLE_SAFE_BP_INFO + JsonUtils.getJsonString(ob_data, "order_id")+
                                            "?goods_id=" + JsonUtils.getJsonString(ob_data, "goods_id")+
                                            "&template_id=" + JsonUtils.getJsonString(ob_data, "template_id");
                                    WebJumpUtils.goH5(context, url);
                                    isGoUser = true;
                                }
                            }
                        }, 2000);
                    }
                    @Override
                    public void onGetSuccess(double latitude, double longitude, String address) {
                        if(!isGoUser){
                            String url = WebUrl.H5_MIDDLE_SAFE_BP_INFO + JsonUtils.getJsonString(ob_data, "order_id")+ "?goods_id=" +
                                    JsonUtils.getJsonString(ob_data, "goods_id")+
                                    "&template_id=" + JsonUtils.getJsonString(ob_data, "template_id") +
                                    "&longitude=" + longitude +
                                    "&latitude=" + latitude +
                                    "&location_address=" + address;
                            WebJumpUtils.goH5(context, url);
                            isGoUser = true;
                        }else{
                            JSONObject object = new JSONObject();
                            object.put("latitude",latitude);
                            object.put("longitude",longitude);
                            object.put("location_address",address);
                            EventBus.getDefault().post(new IEvent("EVENT_LOCATION_UPDATE", object));
                        }
                    }

                    @Override
                    public void onUpdate(double latitude, double longitude, String address) {
                        JSONObject object = new JSONObject();
                        object.put("latitude",latitude);
                        object.put("longitude",longitude);
                        object.put("location_address",address);
                        EventBus.getDefault().post(new IEvent("EVENT_LOCATION_UPDATE", object));
                    }
                });
            }
        }else if(operation.equals("high_to_supply")){//次日供货
            JSONObject object = new JSONObject();
            object.put("highId",JsonUtils.getJsonString(ob_data,"high_id"));
            // code 0 with status 1 opens the supply form for high_id, and status 2 or 3 opens the
            // supply info page. Other statuses do nothing, and a non-zero code shows the message.
            OkRequest.getInstance().request(context, WebUrl.MWP_ESTIMATE_SUPPLY_STATUS, object, new HttpInterface.onResult() {
                @Override
                public void onResult(int code, JSONObject object, String message) {
                    if(code == 0){
                        int status = JsonUtils.getJsonInteger(object,"status");

                        if(status == 1){
                            WebJumpUtils.goH5(context,WebUrl.H5_HIGH_SUPPLY + "?high_id="+JsonUtils.getJsonString(ob_data,"high_id"));
                        }else if(status == 2 || status == 3){
                            WebJumpUtils.goH5(context, WebUrl.H5_HIGH_SUPPLY_INFO + JsonUtils.getJsonString(ob_data, "high_id") + "/user");
                        }
                    }else{
                        ToastUtils.toastShort(message);
                    }
                }
            });
        }else if(operation.equals("high_view_supplement")){//查看次日供货信息
            WebJumpUtils.goH5(context, WebUrl.H5_HIGH_SUPPLY_INFO + JsonUtils.getJsonString(ob_data, "high_id") + "/user");
        }else if(operation.equals("sign-contract") || operation.equals("sign-contract_seller")){//签署合同
            // Only the middle_goods and order chat types are handled, and any other value does
            // nothing. The signing page opens either directly, when applyPermissionFadada returns
            // true, or from its success listener.
            if(inputChatType.equals("middle_goods")){//中置合同
                if(PermissionUtils.applyPermissionFadada(context,"contract",new PermissionUtils.OnPermissionSuccessListener() {
                    @Override
                    public void onSuccess() {
                        WebJumpUtils.goH5FDD(context,JsonUtils.getJsonString(ob_data,"url"),"签署合同",true,false,false);
                    }
                })){
                    WebJumpUtils.goH5FDD(context,JsonUtils.getJsonString(ob_data,"url"),"签署合同",true,false,false);
                }
            }else if(inputChatType.equals("order")){
                JSONObject object = new JSONObject();
                object.put("orderId", JsonUtils.getJsonString(ob_data, "order_id"));
                object.put("operation", operation);

                // The return URL gets "&token=" plus the stored token when one exists, and is sent
                // with the order id and operation to fetch signUrl.
                String certificationJumpUrl = WebUrl.H5_FDD_AUTH_RESULT;

                String token = LxStorageUtils.getToken(context);

                if (StringUtil.isNotNull(token)) {
                    certificationJumpUrl += ("&token=" + token);
                }

                object.put("certificationJumpUrl", certificationJumpUrl);
                OkRequest.getInstance().request(context, WebUrl.MWP_FULFILLMENT_GET_SIGN_URL, object, new HttpInterface.onResult() {
                    @Override
                    public void onResult(int code, JSONObject object, String message) {
                        if(code == 0){
                            String url = JsonUtils.getJsonString(object, "signUrl");
                            if(PermissionUtils.applyPermissionFadada(context,"contract",new PermissionUtils.OnPermissionSuccessListener() {
                                @Override
                                public void onSuccess() {
                                    WebJumpUtils.goH5FDD(context,url,"签署合同",true,false,false);
                                }
                            })){
                                WebJumpUtils.goH5FDD(context,url,"签署合同",true,false,false);
                            }
                        }else{
                            ToastUtils.toastShort(message);
                        }
                    }
                });
            }

        }else if(operation.equals("sign-contract_buyer")){//买方选择合同类型
            // Asks the server for this chat's indemnity type. "certificate" shows the response's
            // message field, "contract" opens the returned url for signing, and any other value
            // opens ChooseContractActivity with the chat id and chat type.
            if(inputChatType.equals("middle_goods")){//中置合同
                JSONObject object = new JSONObject();
                object.put("im_tid",input_tid);
                LxRequest.getInstance().request(context, WebUrl.ORDER_GET_INDEMNITY_TYPE, object, new InterfaceLxResultBackDetail() {
                    @Override
                    public void onSuccess(Boolean isSuccess, JSONObject object, String msg) {
                        if(isSuccess){

                            String indemnity_type = JsonUtils.getJsonString(object,"indemnity_type");

                            if(indemnity_type.equals("certificate")){
                                ToastUtils.toastShort(JsonUtils.getJsonString(object,"message"));
                            }else if(indemnity_type.equals("contract")){

                                String url = JsonUtils.getJsonString(object,"url");
                                if(PermissionUtils.applyPermissionFadada(context,"contract",new PermissionUtils.OnPermissionSuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        WebJumpUtils.goH5FDD(context,url,"签署合同",true,false,false);
                                    }
                                })){
                                    WebJumpUtils.goH5FDD(context,url,"签署合同",true,false,false);
                                }
                            }else{
                                LxUtils.startActivity(context, ChooseContractActivity.class,"im_tid",input_tid,"chatType",inputChatType);
                            }

                        }else{
                            ToastUtils.toastShort(msg);
                        }
                    }
                });
            } else if(inputChatType.equals("order")){
                JSONObject object = new JSONObject();
                object.put("imTid",input_tid);
                // Same three-way choice for order chats. The contract case prefers signUrl and
                // falls back to url when signUrl is empty. The certificate case shows the
                // callback's message argument rather than a body field.
                OkRequest.getInstance().request(context, WebUrl.MWP_FULFILLMENT_GET_TYPE, object, new HttpInterface.onResult() {
                    @Override
                    public void onResult(int code, JSONObject object, String message) {
                        if(code == 0){
                            String type = JsonUtils.getJsonString(object,"indemnityType");

                            if(type.equals("certificate")){//保险
                                ToastUtils.toastShort(message);
                            }else if(type.equals("contract")){//合同
                                String signUrl = JsonUtils.getJsonString(object,"signUrl");
                                String authUrl = JsonUtils.getJsonString(object,"url");
                                String url = StringUtil.isNull(signUrl) ? authUrl : signUrl;
                                if(PermissionUtils.applyPermissionFadada(context,"contract",new PermissionUtils.OnPermissionSuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        WebJumpUtils.goH5FDD(context,url,"签署合同",true,false,false);
                                    }
                                })){
                                    WebJumpUtils.goH5FDD(context,url,"签署合同",true,false,false);
                                }
                            }else{//选择合同类型
                                LxUtils.startActivity(context, ChooseContractActivity.class,"im_tid",input_tid,"chatType",inputChatType);
                            }

                        }else{
                            ToastUtils.toastShort(message);
                        }
                    }
                });
            }

        }else if(operation.equals("fill-personal_info")){//提交个人信息
            // Same two-path location flow as fill-bp-safe-info, opening the H5_ORDER_USER form for
            // the order.
            isGoUser = false;
            MyLocationUtils.get().getLastLocation(context, input_tid, new Interface.onGetLocation() {
                @Override
                public void onStart() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isGoUser){
                                String url = WebUrl.H5_ORDER_USER + JsonUtils.getJsonString(ob_data, "order_id")+
                                        "?goods_id=" + JsonUtils.getJsonString(ob_data, "goods_id")+
                                        "&template_id=" + JsonUtils.getJsonString(ob_data, "template_id");
                                WebJumpUtils.goH5(context, url);
                                isGoUser = true;
                            }
                        }
                    }, 2000);
                }
                @Override
                public void onGetSuccess(double latitude, double longitude, String address) {
                    if(!isGoUser){
                        String url = WebUrl.H5_ORDER_USER + JsonUtils.getJsonString(ob_data, "order_id")+ "?goods_id=" +
                                JsonUtils.getJsonString(ob_data, "goods_id")+
                                "&template_id=" + JsonUtils.getJsonString(ob_data, "template_id") +
                                "&longitude=" + longitude +
                                "&latitude=" + latitude +
                                "&location_address=" + address;
                        WebJumpUtils.goH5(context, url);
                        isGoUser = true;
                    }else{
                        JSONObject object = new JSONObject();
                        object.put("latitude",latitude);
                        object.put("longitude",longitude);
                        object.put("location_address",address);
                        EventBus.getDefault().post(new IEvent("EVENT_LOCATION_UPDATE", object));
                    }
                }

                @Override
                public void onUpdate(double latitude, double longitude, String address) {
                    JSONObject object = new JSONObject();
                    object.put("latitude",latitude);
                    object.put("longitude",longitude);
                    object.put("location_address",address);
                    EventBus.getDefault().post(new IEvent("EVENT_LOCATION_UPDATE", object));
                }
            });
        }else if(operation.equals("fill-swap_info")){//提交换号保险信息
            // The swap-insurance page takes the order id with an "/order" suffix. The middle
            // variant further down uses "/middle".
            String url = WebUrl.H5_ORDER_SWAP + JsonUtils.getJsonString(ob_data, "order_id") + "/order";
            WebJumpUtils.goH5(context,url);
        }else if(operation.equals("fill-middle_bp_info")){//中置 提交个人信息
            // Both paths of this location flow first post MIDDLE_CHECK_ENSURE with the order id,
            // and open the middle user form only when that check succeeds. Otherwise they show the
            // message.
            isGoUser = false;
            MyLocationUtils.get().getLastLocation(context, input_tid, new Interface.onGetLocation() {
                @Override
                public void onStart() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isGoUser){

                                JSONObject postParam = new JSONObject();
                                postParam.put("id",JsonUtils.getJsonString(ob_data, "order_id"));
                                LxRequest.getInstance().request(context, WebUrl.MIDDLE_CHECK_ENSURE, postParam, new InterfaceLxResultBackDetail() {
                                    @Override
                                    public void onSuccess(Boolean isSuccess, JSONObject object, String msg) {
                                        if(isSuccess){
                                            String url = WebUrl.H5_ORDER_MIDDLE_USER+ "?order_id=" + JsonUtils.getJsonString(ob_data, "order_id")+
                                                    "&goods_id=" + JsonUtils.getJsonString(ob_data, "goods_id")+
                                                    "&template_id=" + JsonUtils.getJsonString(ob_data, "template_id");
                                            WebJumpUtils.goH5(context, url);
                                        }else{
                                            ToastUtils.toastShort(msg);
                                        }
                                    }
                                });
                                // The flag is set as soon as the request is sent, not when it
                                // answers, so a failed check still stops the other path from
                                // sending its own request.
                                isGoUser = true;
                            }
                        }
                    }, 2000);
                }
                @Override
                public void onGetSuccess(double latitude, double longitude, String address) {
                    if(!isGoUser){
                        JSONObject postParam = new JSONObject();
                        postParam.put("id",JsonUtils.getJsonString(ob_data, "order_id"));
                        LxRequest.getInstance().request(context, WebUrl.MIDDLE_CHECK_ENSURE, postParam, new InterfaceLxResultBackDetail() {
                            @Override
                            public void onSuccess(Boolean isSuccess, JSONObject object, String msg) {
                                if(isSuccess){
                                    String url = WebUrl.H5_ORDER_MIDDLE_USER+ "?order_id=" + JsonUtils.getJsonString(ob_data, "order_id")+
                                            "&goods_id=" + JsonUtils.getJsonString(ob_data, "goods_id")+
                                            "&template_id=" + JsonUtils.getJsonString(ob_data, "template_id") +
                                            "&longitude=" + longitude +
                                            "&latitude=" + latitude +
                                            "&location_address=" + address;
                                    WebJumpUtils.goH5(context, url);
                                }else{
                                    ToastUtils.toastShort(msg);
                                }
                            }
                        });

                        isGoUser = true;
                    }else{
                        JSONObject object = new JSONObject();
                        object.put("latitude",latitude);
                        object.put("longitude",longitude);
                        object.put("location_address",address);
                        EventBus.getDefault().post(new IEvent("EVENT_LOCATION_UPDATE", object));
                    }
                }

                @Override
                public void onUpdate(double latitude, double longitude, String address) {
                    JSONObject object = new JSONObject();
                    object.put("latitude",latitude);
                    object.put("longitude",longitude);
                    object.put("location_address",address);
                    EventBus.getDefault().post(new IEvent("EVENT_LOCATION_UPDATE", object));
                }
            });
        }else if(operation.equals("fill-middle_swap_info")){//中置 提交换号保险信息
            String url = WebUrl.H5_ORDER_SWAP + JsonUtils.getJsonString(ob_data, "order_id") + "/middle";
            WebJumpUtils.goH5(context,url);
        }else if (operation.equals("fill-charge_bp")){//提交交易保证金
            WebJumpUtils.goH5(context,WebUrl.H5_CHARGE_BP + JsonUtils.getJsonString(ob_data, "charge_bp_id"));
        }else if (operation.equals("fill-safe-info")){//个人保险信息
            WebJumpUtils.goH5(context,WebUrl.H5_SAFE_INFO + JsonUtils.getJsonString(ob_data, "order_id")+"?template="+JsonUtils.getJsonString(ob_data, "template"));
        }else{
            // Any operation not listed above ends here, including a missing operation field.
            ToastUtils.toastShort("暂不支持此功能，请升级最新版本");
        }
    }

    /**
     * The two columns are mutually exclusive: the user's own messages use the right column, and
     * all others use the left.
     */
    private void setVisibleAvatar(boolean isMine, ViewHolder holder) {
        if(isMine){//自己发送的消息
            holder.ll_left_item.setVisibility(View.GONE);
            holder.ll_right_item.setVisibility(View.VISIBLE);
        }else{//对方发送的消息
            holder.ll_right_item.setVisibility(View.GONE);
            holder.ll_left_item.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Covers the center notices, cards, video overlays and the unknown-type notice. Text, image
     * and left-block views are hideView's job, so custom messages call both helpers.
     */
    private void hideCustomView(ViewHolder holder) {//隐藏自定义views
        holder.tv_miniNotice.setVisibility(View.GONE);
        holder.tv_diy_text.setVisibility(View.GONE);
        holder.ll_block_center.setVisibility(View.GONE);
        holder.ll_goods_card.setVisibility(View.GONE);
        holder.ll_general_card.setVisibility(View.GONE);
        holder.iv_video_play_left.setVisibility(View.GONE);
        holder.iv_video_play_right.setVisibility(View.GONE);
        holder.tv_block_toast.setVisibility(View.GONE);
    }

    /**
     * Resets the bubble and block views shared by every message kind. It leaves the avatar columns
     * and the views handled by hideCustomView unchanged.
     */
    private void hideView(ViewHolder holder) {//隐藏全部
        holder.ll_left_image.setVisibility(View.GONE);
        holder.ll_right_image.setVisibility(View.GONE);
        holder.ll_center_custom.setVisibility(View.GONE);
        holder.tv_left_text.setVisibility(View.GONE);
        holder.tv_right_text.setVisibility(View.GONE);
        holder.ll_block_left.setVisibility(View.GONE);
        holder.ll_block_left_normal.setVisibility(View.GONE);
    }

    private void hideAvatar(ViewHolder holder) {//隐藏左右头像
        holder.ll_left_item.setVisibility(View.GONE);
        holder.ll_right_item.setVisibility(View.GONE);
    }

    /**
     * Replaces the rows in place inside the array held since construction. No change notification
     * is sent here, so the caller must refresh the list afterwards.
     */
    public void setData(JSONArray list_data_new) {
        lists.clear();
        lists.addAll(list_data_new);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so the RecyclerView never binds a position.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Exposed so the host can end location listening started by itemClick's location flows. It
     * uses the same MyLocationUtils singleton those flows use.
     */
    public void cancelLocationUpdate(){//取消定位
        MyLocationUtils.get().removeLocationUpdatesListener();
    }

    /**
     * Holds every view of the shared row layout. Fields are package-private so that
     * AdapterChat$ViewHolder_ViewBinding can assign them, and the class is an inner class of this
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.ll_center_custom)
        LinearLayout ll_center_custom;
        @BindView(R.id.tv_miniNotice)
        TextView tv_miniNotice;
        @BindView(R.id.tv_diy_text)
        TextView tv_diy_text;
        @BindView(R.id.ll_block_center)
        LinearLayout ll_block_center;
        @BindView(R.id.tv_block_title)
        TextView tv_block_title;
        @BindView(R.id.tv_block_content)
        TextView tv_block_content;
        @BindView(R.id.tv_block_toast)
        TextView tv_block_toast;
        @BindView(R.id.ll_block_click)
        LinearLayout ll_block_click;
        @BindView(R.id.tv_block_click_desc)
        TextView tv_block_click_desc;
        @BindView(R.id.ll_goods_card)
        LinearLayout ll_goods_card;
        @BindView(R.id.iv_goods_game)
        ImageView iv_goods_game;
        @BindView(R.id.tv_goods_area)
        TextView tv_goods_area;
        @BindView(R.id.tv_goods_price)
        GoodsPrice tv_goods_price;
        @BindView(R.id.tv_goods_price_bargain)
        GoodsPrice tv_goods_price_bargain;
        @BindView(R.id.tv_goods_status_desc)
        TextView tv_goods_status_desc;
        @BindView(R.id.tv_buyer_name)
        TextView tv_buyer_name;
        @BindView(R.id.iv_arrow)
        ImageView iv_arrow;
        @BindView(R.id.tv_goods_title_all)
        TextView tv_goods_title_all;
        @BindView(R.id.tv_goods_id)
        TextView tv_goods_id;
        @BindView(R.id.tv_goods_bargain)
        TextView tv_goods_bargain;
        @BindView(R.id.tv_warning_tip)
        TextView tv_warning_tip;
        @BindView(R.id.ll_general_card)
        LinearLayout ll_general_card;
        @BindView(R.id.iv_general)
        ImageView iv_general;
        @BindView(R.id.tv_general_title)
        TextView tv_general_title;
        @BindView(R.id.tv_general_price)
        TextView tv_general_price;
        @BindView(R.id.tv_general_id)
        TextView tv_general_id;
        @BindView(R.id.ll_left_item)
        LinearLayout ll_left_item;
        @BindView(R.id.iv_left_avatar)
        ImageView iv_left_avatar;
        @BindView(R.id.tv_left_nickname)
        TextView tv_left_nickname;
        @BindView(R.id.tv_left_text)
        TextView tv_left_text;
        @BindView(R.id.ll_left_image)
        LinearLayout ll_left_image;
        @BindView(R.id.iv_left_image)
        LXRoundImageView iv_left_image;
        @BindView(R.id.iv_video_play_left)
        ImageView iv_video_play_left;
        @BindView(R.id.ll_block_left_normal)
        LinearLayout ll_block_left_normal;
        @BindView(R.id.ll_block_left)
        LinearLayout ll_block_left;
        @BindView(R.id.tv_block_left_content)
        TextView tv_block_left_content;
        @BindView(R.id.ll_block_left_click)
        LinearLayout ll_block_left_click;
        @BindView(R.id.tv_block_left_click_desc)
        TextView tv_block_left_click_desc;
        @BindView(R.id.ll_right_item)
        LinearLayout ll_right_item;
        @BindView(R.id.iv_right_avatar)
        ImageView iv_right_avatar;
        @BindView(R.id.tv_right_nickname)
        TextView tv_right_nickname;
        @BindView(R.id.tv_right_text)
        TextView tv_right_text;
        @BindView(R.id.ll_right_image)
        LinearLayout ll_right_image;
        @BindView(R.id.iv_right_image)
        LXRoundImageView iv_right_image;
        @BindView(R.id.iv_video_play_right)
        ImageView iv_video_play_right;
        @BindView(R.id.view_bottom_empty)
        View view_bottom_empty;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through AdapterChat$ViewHolder_ViewBinding. The Unbinder
            // it returns is not kept here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Same effect as assigning listenerClick directly. Rows already bound pick up the new listener
     * on their next tap.
     */
    public void setListenerClick(Interface.onItemClick listenerClick){
        this.listenerClick = listenerClick;
    }

}
