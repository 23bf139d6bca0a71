/*
 * Sends app content to WeChat, WeChat Moments, QQ, QZone and Weibo through the Umeng share SDK,
 * and logs each share with a backend request. One shared instance holds the state of the current
 * share in fields. Every public entry point first clears most of them with initData and stores its
 * own arguments. It then either shows the PopSocietyShare dialog, whose listener calls shareDetail
 * once the user picks a platform, or calls shareDetail directly with a given platform. shareDetail
 * picks the media kind from share_type and the link text from come_from, and for h5Home shares the
 * share callbacks unlock and refresh the goods listing through two chained requests.
 */
package com.talnobex.krypton.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopSocietyShare;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.estimate.EstimatePosterActivity;
import com.talnobex.krypton.ui.goods.GoodsPosterActivity;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

    /**
     * Activity used to build Umeng media, start share actions, open screens and post UI work;
     * every entry point overwrites it, and it stays set after the share ends.
     */
    private Activity context;
    /**
     * Source of the share; it decides the link text in shareDetail, the log group in getGroup and
     * which dialog actions do anything. initData does not clear it, so it keeps the value set by
     * the latest entry point.
     */
    private Constants.SHARE_COME_FROM come_from;//分享来自
    /**
     * Selects which branch of shareDetail builds the media: web link, rendered view, image URL or
     * bitmap.
     */
    private Constants.SHARE_TYPE share_type;//分享类型
    /**
     * View that is rendered to a bitmap on a worker thread when share_type is view and when a
     * poster is saved; initData does not clear it.
     */
    private View poster_view;//分享view
    private Bitmap bitmap = null;//分享bitmap
    /**
     * Remote image shared by shareImageUrl and downloaded by savePoster in the first-image case;
     * initData leaves it unchanged.
     */
    private String image_url;//图片url
    /**
     * Product id sent with the unlock and refresh requests and passed to the goods poster screen.
     */
    private String goods_id;//goods_id
    /**
     * Goods page link; shareDetail and copyLink add channelCode after a '?', unlike the estimate
     * link, which gets '&'.
     */
    private String goods_url;//h5url
    private String goods_title;//标题
    private String goods_area;//区服
    private String goods_price;//价格
    /**
     * First image URL; it is the web card thumbnail for goods links and must be present for
     * shareFirstImage to open anything.
     */
    private String goods_first_url;//first_url
    private String game_name;
    /**
     * Game id sent with every log request and passed to the poster screens.
     */
    private String game_id;
    /**
     * Page link for h5Home shares, stored without its trailing slash; like image_url it survives
     * initData.
     */
    private String app_page_url;//app页面j下来的url地址
    /**
     * Public platform constants that getChannel, isInstallPlatform and the share callbacks compare
     * by reference, so reassigning one changes every mapping that uses it.
     */
    public SHARE_MEDIA platformWx = SHARE_MEDIA.WEIXIN;
    public SHARE_MEDIA platformWxCircle = SHARE_MEDIA.WEIXIN_CIRCLE;
    public SHARE_MEDIA platformQq = SHARE_MEDIA.QQ;
    public SHARE_MEDIA platformQZONE = SHARE_MEDIA.QZONE;
    public SHARE_MEDIA platformWeibo = SHARE_MEDIA.SINA;
    /**
     * Estimate report link; channelCode is appended with '&', so the value needs a query string of
     * its own for the result to be a well-formed URL.
     */
    private String estimate_post_url;
    private String estimate_game_area;
    private String estimate_id;
    /**
     * Compared with the literal estimate_high to choose between high and normal report text and
     * log groups; any other value takes the normal branch.
     */
    private String estimate_type;

    /**
     * Lazily created single instance shared by all callers, so two overlapping shares overwrite
     * each other's fields.
     */
    private static ShareUtils instance;

    private ShareUtils() {
    }

    public static ShareUtils get() {
        // The outer test skips locking once the instance exists; the inner test stops a thread
        // that waited on the lock from creating a second instance.
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    instance = new ShareUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 分享商品详情·
     */
    public void shareGoodsDetail(Activity context, Constants.SHARE_COME_FROM come_from, Constants.SHARE_TYPE share_type,
                                 String goods_url, String goods_title, String goods_area, String goods_price, String goods_first_url, String goods_id, String game_name, String game_id) {
        // Stores goods details for a link share and opens the share dialog. Nothing is sent until
        // the user taps a platform, and sharePlatformListener then reads these fields. Setting
        // context before initData does no harm, because initData does not touch it.
        this.context = context;
        initData();
        this.come_from = come_from;
        this.share_type = share_type;
        this.goods_url = goods_url;
        this.goods_title = goods_title;
        this.goods_area = goods_area;
        this.goods_price = goods_price;
        this.goods_first_url = goods_first_url;
        this.goods_id = goods_id;
        this.game_name = game_name;
        this.game_id = game_id;
        PopSocietyShare popSocietyShare = new PopSocietyShare(this.context, this.come_from);
        popSocietyShare.setListener(sharePlatformListener);
        popSocietyShare.show();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Resets the goods and estimate fields to empty strings so values from an earlier share do
        // not leak into link text or log calls. context, come_from, share_type, poster_view,
        // image_url, app_page_url and bitmap are not reset here.
        this.goods_url = "";
        this.goods_title = "";
        this.goods_area = "";
        this.goods_price = "";
        this.goods_first_url = "";
        this.goods_id = "";
        this.game_name = "";
        this.game_id = "";
        this.estimate_post_url = "";
        this.estimate_game_area = "";
        this.estimate_id = "";
        this.estimate_type = "";
    }

    /**
     * 分享H5页面·
     */
    public void shareH5Page(Activity context, Constants.SHARE_COME_FROM come_from, Constants.SHARE_TYPE share_type, String app_page_url, String goods_id) {
        // Prepares an app page link share and opens the dialog; app_page_url must be non-null,
        // because endsWith is called on it.
        initData();
        this.context = context;
        this.come_from = come_from;
        this.share_type = share_type;
        this.goods_id = goods_id;
        // Only one trailing slash is removed. For example .../page/ becomes .../page, and with
        // come_from h5Home a WeChat share later sends .../page?channelCode=offline_wx.
        if (app_page_url.endsWith("/")) {//去掉最后一个斜杠
            app_page_url = app_page_url.substring(0, app_page_url.length() - 1);
        }
        this.app_page_url = app_page_url;
        PopSocietyShare popSocietyShare = new PopSocietyShare(this.context, this.come_from);
        popSocietyShare.setListener(sharePlatformListener);
        popSocietyShare.show();
    }

    /**
     * 分享鉴定报告
     */
    public void shareEstimateResult(Activity context, Constants.SHARE_COME_FROM come_from, Constants.SHARE_TYPE share_type,
                                    String estimate_post_url, String estimate_game_area, String estimate_id, String estimate_type, String game_id) {
        // Prepares a link share of an estimate report and opens the dialog. estimate_type later
        // picks between the high and normal text, and estimate_id goes to the poster screen from
        // createPoster.
        initData();
        this.context = context;
        this.come_from = come_from;
        this.share_type = share_type;
        this.estimate_post_url = estimate_post_url;
        this.estimate_game_area = estimate_game_area;
        this.estimate_id = estimate_id;
        this.estimate_type = estimate_type;
        this.game_id = game_id;
        PopSocietyShare popSocietyShare = new PopSocietyShare(this.context, this.come_from);
        popSocietyShare.setListener(sharePlatformListener);
        popSocietyShare.show();
    }

    /**
     * 分享商品画报·
     */
    public void shareGoodsPoster(Activity context, Constants.SHARE_COME_FROM come_from, Constants.SHARE_TYPE share_type, SHARE_MEDIA platform, View poster_view, String game_id) {
        // Shares an already laid-out poster view straight to the given platform without the
        // dialog, and logs it under a fixed group label instead of one derived from come_from.
        // shareDetail renders poster_view only when share_type is view. The log request is sent
        // right after the share starts and does not wait for its result.
        initData();
        this.context = context;
        this.come_from = come_from;
        this.share_type = share_type;
        this.poster_view = poster_view;
        this.game_id = game_id;
        shareDetail(platform);
        shareRecordApp("商品画报", platform);
    }

    /**
     * 分享鉴定画报
     */
    public void shareEstimatePoster(Activity context, Constants.SHARE_COME_FROM come_from, Constants.SHARE_TYPE share_type,
                                    SHARE_MEDIA platform, View poster_view, String estimate_type, String game_id) {
        // Same direct flow as shareGoodsPoster; estimate_type feeds the log label below and must
        // be non-null, because equals is called on it.
        initData();
        this.context = context;
        this.come_from = come_from;
        this.share_type = share_type;
        this.poster_view = poster_view;
        this.estimate_type = estimate_type;
        this.game_id = game_id;
        shareDetail(platform);
        shareRecordApp(estimate_type.equals("estimate_high") ? "高级鉴定画报" : "普通鉴定画报", platform);
    }

    /**
     * 商品&分享 长按分享图片
     */
    public void shareImageUrl(Activity context, SHARE_MEDIA platform, String image_url, String game_id) {
        // Sets come_from and share_type itself, so shareDetail takes the image-URL branch; the log
        // uses the fixed first-image label.
        initData();
        this.context = context;
        this.come_from = Constants.SHARE_COME_FROM.goods_first_image;
        this.share_type = Constants.SHARE_TYPE.image_url;
        this.image_url = image_url;
        this.game_id = game_id;
        shareDetail(platform);
        shareRecordApp("商品首图", platform);
    }

    /**
     * 分享截图
     */
    public void shareShot(Activity context, Constants.SHARE_COME_FROM come_from, Constants.SHARE_TYPE share_type, SHARE_MEDIA platform, View poster_view) {
        // Shares a screenshot view directly; game_id is set to empty, so the log request carries
        // no game.
        initData();
        this.context = context;
        this.come_from = come_from;
        this.share_type = share_type;
        this.poster_view = poster_view;
        this.game_id = "";
        shareDetail(platform);
        shareRecordApp("截屏", platform);
    }

    /**
     * 三方埋点记录·
     */
    private void shareRecordThird(SHARE_MEDIA platform) {
        // Used on the dialog path, where the log group comes from come_from; the direct entry
        // points pass their own label to shareRecordApp.
        String group = getGroup();
        String channel = getChannel(platform);
        shareRecordRequest(group, channel);
    }

    /**
     * app埋点记录·
     */
    private void shareRecordApp(String group, SHARE_MEDIA platform) {
        String channel = getChannel(platform);
        shareRecordRequest(group, channel);
    }

    /**
     * 获取分享平台
     */
    private String getChannel(SHARE_MEDIA platform) {
        // Maps a platform to the channel name sent with the log by comparing references with the
        // public platform fields; any other platform gives an empty channel.
        String channel;
        if (platform == platformWx) {//微信
            channel = "微信";
        } else if (platform == platformWxCircle) {//朋友圈
            channel = "朋友圈";
        } else if (platform == platformQq) {//QQ
            channel = "QQ";
        } else if (platform == platformQZONE) {//QQ空间
            channel = "QQ空间";
        } else if (platform == platformWeibo) {//微博
            channel = "微博";
        } else {
            channel = "";
        }
        return channel;
    }

    /**
     * 获取埋点group
     */
    private String getGroup() {
        String group;
        // In the two estimate cases, estimate_type picks the high or normal label; a come_from
        // value with no case here falls to the empty group.
        switch (come_from) {
            case goods_detail:
                group = "商品";
                break;
            case goods_first_image:
                group = "商品首图";
                break;
            case screen_shot:
                group = "截屏";
                break;
            case estimate_result:
                group = estimate_type.equals("estimate_high") ? "高级鉴定" : "普通鉴定";
                break;
            case estimate_poster:
                group = estimate_type.equals("estimate_high") ? "高级鉴定画报" : "普通鉴定画报";
                break;
            case goods_poster:
                group = "商品画报";
                break;
            case h5Home:
                group = "APP首页";
                break;
            default:
                group = "";
                break;
        }
        return group;
    }

    public void shareRecordRequest(String group, String channel) {
        // Uses the shared context and game_id fields, so the request reports against the share
        // prepared most recently.
        shareRecordRequestDetail(context, game_id, group, channel);
    }

    public void shareRecordRequestDetail(Context mContext, String game_id, String group, String channel) {
        // A null callback is passed, so the result of the log request is not handled here.
        LxRequest.getInstance().shareRecordRequest(mContext, game_id, group, channel, null);
    }

    /**
     * 分享·
     */
    public void shareDetail(SHARE_MEDIA platform) {
        // Link, title, description and thumbnail URL start empty. A platform that no branch below
        // matches leaves them empty, and an empty title or description is later replaced by a
        // placeholder.
        String goodsFirstUrl = "";
        String goodsTitle = "";
        String goodsDesc = "";
        String shareUrl = "";
        // h5 shares send a web card whose text depends on the source and the platform, and each
        // platform puts its own channelCode value in the link.
        if (Constants.SHARE_TYPE.h5.equals(share_type)) {
            if (come_from.equals(Constants.SHARE_COME_FROM.goods_detail)) {//h5商品链接分享
                goodsFirstUrl = this.goods_first_url;
                // WeChat and QQ use the goods title as the card title and game, area and price as
                // the description. QZone and Weibo swap the two. Moments puts everything in the
                // title and leaves the description empty. For example game A, area S1 and price
                // 100 give A，S1，100.
                if (platform.equals(platformQq)) {
                    shareUrl = goods_url + "?channelCode=goods_qq";
                    goodsTitle = goods_title;
                    goodsDesc = game_name + "，" + goods_area + "，" + goods_price;
                } else if (platform.equals(platformQZONE)) {
                    shareUrl = goods_url + "?channelCode=goods_qzone";
                    goodsTitle = game_name + "，" + goods_area + "，" + goods_price;
                    goodsDesc = goods_title;
                } else if (platform.equals(platformWx)) {
                    shareUrl = goods_url + "?channelCode=goods_wx";
                    goodsTitle = goods_title;
                    goodsDesc = game_name + "，" + goods_area + "，" + goods_price;
                } else if (platform.equals(platformWxCircle)) {
                    shareUrl = goods_url + "?channelCode=goods_wxcircle";
                    goodsTitle = game_name + "【" + goods_area + "】" + goods_price + "，" + goods_title;
                    goodsDesc = "";
                } else if (platform.equals(platformWeibo)) {
                    shareUrl = goods_url + "?channelCode=goods_wb";
                    goodsTitle = game_name + "，" + goods_area + "，" + goods_price;
                    goodsDesc = goods_title;
                }
            } else if (come_from.equals(Constants.SHARE_COME_FROM.estimate_result)) {//h5鉴定链接分享
                String reportTitle;//标题
                String channelType;
                // The plain report link set here is kept only if no platform matches; each
                // platform branch joins channelCode with '&'. For example a high report shared to
                // QQ ends with &channelCode=high_qq.
                shareUrl = estimate_post_url;
                if (estimate_type.equals("estimate_high")) {
                    reportTitle = "高级鉴定报告";
                    channelType = "high";
                } else {
                    reportTitle = "普通鉴定报告";
                    channelType = "normal";
                }
                if (platform.equals(platformQq)) {
                    shareUrl = estimate_post_url + "&channelCode=" + channelType + "_qq";
                    goodsTitle = "氪金兽-" + reportTitle;
                    goodsDesc = "我分享了一份【" + estimate_game_area + "】的鉴定报告，快来看看吧~ ";
                } else if (platform.equals(platformQZONE)) {
                    shareUrl = estimate_post_url + "&channelCode=" + channelType + "_qzone";
                    goodsTitle = "氪金兽-" + reportTitle;
                    goodsDesc = "我分享了一份【" + estimate_game_area + "】的鉴定报告，快来看看吧~ ";
                } else if (platform.equals(platformWx)) {
                    shareUrl = estimate_post_url + "&channelCode=" + channelType + "_wx";
                    goodsTitle = "氪金兽-" + reportTitle;
                    goodsDesc = "我分享了一份【" + estimate_game_area + "】的鉴定报告，快来看看吧~ ";
                } else if (platform.equals(platformWxCircle)) {
                    shareUrl = estimate_post_url + "&channelCode=" + channelType + "_wxcircle";
                    goodsTitle = "我分享了一份【" + estimate_game_area + "】的鉴定报告，快来看看吧~ ";
                    goodsDesc = " ";
                } else if (platform.equals(platformWeibo)) {
                    shareUrl = estimate_post_url + "&channelCode=" + channelType + "_wb";
                    goodsTitle = "氪金兽-" + reportTitle;
                    goodsDesc = "我分享了一份【" + estimate_game_area + "】的鉴定报告，快来看看吧~ ";
                }
            } else if (come_from.equals(Constants.SHARE_COME_FROM.h5Home)) {//app首页分享
                // A platform other than the four named ones falls to the else branch, which adds a
                // channelCode only for Weibo and leaves the title empty.
                shareUrl = app_page_url;
                if (platform.equals(platformQq)) {
                    shareUrl = shareUrl + "?channelCode=offline_qq";
                    goodsTitle = "商品刷新QQ分享";
                    goodsDesc = "全网性价比好号尽在氪金兽";
                } else if (platform.equals(platformQZONE)) {
                    shareUrl = shareUrl + "?channelCode=offline_qzone";
                    goodsTitle = "商品刷新QQ空间分享";
                    goodsDesc = "全网性价比好号尽在氪金兽";
                } else if (platform.equals(platformWx)) {
                    shareUrl = shareUrl + "?channelCode=offline_wx";
                    goodsTitle = "商品刷新微信分享";
                    goodsDesc = "全网性价比好号尽在氪金兽";
                } else if (platform.equals(platformWxCircle)) {
                    shareUrl = shareUrl + "?channelCode=offline_wxcircle";
                    goodsTitle = "商品刷新朋友圈分享";
                    goodsDesc = " ";
                } else {
                    if (platform.equals(platformWeibo)) {
                        shareUrl = shareUrl + "?channelCode=offline_wb";
                    }
                    goodsTitle = "";
                    goodsDesc = "全网性价比好号尽在氪金兽";
                }
                //商品刷新分享点击埋点
                TjUtils.get().reportClick(context, "普通点击", "", goodsTitle, "", "", "",
                        "", "", "下架提醒弹窗", "我发布的",
                        "", "", "", "");
                // The click report above receives the title for each platform. Only after that is
                // the title replaced with one fixed text for every h5Home platform, so the
                // per-platform titles reach the report but not the card.
                goodsTitle = "抖音B站都可以选号买号啦！真实货源买号卖号，安全便捷，找回包赔，售后无忧";
            }
            // The thumbnail is the goods first image when one is set, otherwise the launcher icon
            // from getUiImage.
            UMWeb web = new UMWeb(shareUrl);
            UMImage umImage = getUiImage(goodsFirstUrl);
            web.setThumb(umImage);
            // An empty title or description is replaced by U+3000, an ideographic space, so the
            // card is not handed an empty text.
            web.setTitle(!StringUtil.isNotNull(goodsTitle) ? "\u3000" : goodsTitle);
            web.setDescription(!StringUtil.isNotNull(goodsDesc) ? "\u3000" : goodsDesc);
            new ShareAction(context)
                    .setPlatform(platform)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        } else if (Constants.SHARE_TYPE.view.equals(share_type)) {
            // The view is rendered, wrapped and shared from a ThreadPool worker, so the share
            // starts only after the bitmap exists. The same bitmap serves as the image and as its
            // thumbnail, compressed as PNG with the quality style.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = PicUtils.createBitmap2(poster_view);
                    UMImage umImage = new UMImage(context, bitmap);
                    umImage.setThumb(new UMImage(context, bitmap));
                    umImage.compressStyle = UMImage.CompressStyle.QUALITY;
                    umImage.compressFormat = Bitmap.CompressFormat.PNG;
                    new ShareAction(context)
                            .setPlatform(platform)
                            .withMedia(umImage)
                            .setCallback(umShareListener)
                            .share();
                }
            });
        } else if (Constants.SHARE_TYPE.image_url.equals(share_type)) {
            // The remote URL is the image, and getUiImage builds a second image from the same URL
            // as its thumbnail, falling back to the launcher icon when image_url is empty.
            UMImage umImage = new UMImage(context, image_url);
            umImage.compressFormat = Bitmap.CompressFormat.PNG;
            umImage.setThumb(getUiImage(image_url));
            new ShareAction(context)
                    .setPlatform(platform)
                    .withMedia(umImage)
                    .setCallback(umShareListener)
                    .share();
        } else if (Constants.SHARE_TYPE.bitmap.equals(share_type)) {
            UMImage umImage = new UMImage(context, bitmap);
            umImage.setThumb(new UMImage(context, bitmap));
            umImage.compressFormat = Bitmap.CompressFormat.PNG;
            new ShareAction(context)
                    .setPlatform(platform)
                    .withMedia(umImage)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    /**
     * 获取uMImage图片
     */
    private UMImage getUiImage(String goodsFirstUrl) {
        UMImage umImage;
        // Builds a network image when a URL is given and the launcher icon from resources
        // otherwise; both use PNG compression.
        if (StringUtil.isNotNull(goodsFirstUrl)) {
            umImage = new UMImage(context, goodsFirstUrl);
        } else {
            umImage = new UMImage(context, R.mipmap.ic_launcher);
        }
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        return umImage;
    }

    /**
     * 保存商品画报到本地
     */
    private void doSavePoster() {
        // Renders and saves on a worker thread, and posts the success toast through runOnUiThread
        // instead of showing it from the worker. A null bitmap skips the save without any message.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = PicUtils.createBitmap2(poster_view);
                if (bitmap != null) {
                    PicUtils.saveBmp2Gallery(context, bitmap, new PicUtils.Callback() {
                        @Override
                        public void onCallback(Object object) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.toastShort("保存成功");
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 更新商品分享状态
     */
    private void refreshGoodsShareRecord() {
        // Sends two requests in sequence for goods_id. The second, which refreshes the listing
        // time, is sent only after the first returns code 0. A non-zero code from either request
        // shows its msg as a toast and ends the chain.
        OkRequest.getInstance().request(context, WebUrl.MWP_GOODS_SHARE_UNLOCK,
                JsonUtils.createJsonObject("productId", goods_id), new HttpInterface.onResult() {
                    @Override
                    public void onResult(int code, JSONObject data, String msg) {
                        if (code == 0) {
                            //重新更新擦亮时间
                            OkRequest.getInstance().request(context, WebUrl.MWP_GOODS_REFRESH_POLISH_TIME,
                                    JsonUtils.createJsonObject("productId", goods_id),
                                    new HttpInterface.onResult() {
                                        @Override
                                        public void onResult(int code, JSONObject data, String msg) {
                                            if (code == 0) {
                                                ToastUtils.toastShort("感谢老板分享小氪\n商品重新发布成功\n综合排序是最新状态啦！");
                                            } else {
                                                ToastUtils.toastShort(msg);
                                            }
                                        }
                                    });
                        } else {
                            ToastUtils.toastShort(msg);
                        }
                    }
                });
    }

    /**
     * 监听分享状态
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * memo:
         * 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Logs.log("onStart  share_media= " + platform.toString() + " / " + "come_from = " + come_from);
            // For h5Home shares, WeChat and Moments start the goods refresh as soon as the share
            // starts, while other platforms wait for onResult; shares from other sources are only
            // logged.
            if (Constants.SHARE_COME_FROM.h5Home.equals(come_from)) {
                if (platform == platformWx || platform == platformWxCircle) {
                    refreshGoodsShareRecord();
                }
            }
        }

        /**
         * memo:
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logs.log("onResult  share_media= " + platform.toString() + " / " + "come_from = " + come_from);
            if (Constants.SHARE_COME_FROM.h5Home.equals(come_from)) {
                // Mirrors onStart: only platforms other than WeChat and Moments refresh on
                // success, so each platform triggers at most one of the two paths.
                if (platform != platformWx && platform != platformWxCircle) {
                    refreshGoodsShareRecord();
                }
            }
        }

        /**
         * memo:
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures and cancellations are only logged; no retry and no user message follow.
            Logs.log("onError  share_media= " + platform.toString() + " / " + "come_from = " + come_from + " / " + "throwable = " + t.toString());

        }

        /**
         * memo:
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logs.log("onCancel  share_media= " + platform.toString() + " / " + "come_from = " + come_from);

        }
    };
    /**
     * Dialog callbacks for the three dialog entry points, each reading the fields those entry
     * points stored. A platform button shares and logs through shareRecordThird only after
     * isInstallPlatform passes, so nothing is logged when the app is missing.
     */
    private PopSocietyShare.OnSharePlatformListener sharePlatformListener = new PopSocietyShare.OnSharePlatformListener() {
        @Override
        public void shareWx() {
            if (isInstallPlatform(context, platformWx)) {
                shareDetail(platformWx);
                //分享到微信 要在shareUrl中添加参数 channelCode=goods_wx
                //分享到微信朋友圈 要在shareUrl中添加参数 channelCode=goods_wxcircle
                //分享到QQ 要在shareUrl中添加参数 channelCode=goods_qq
                //分享到QQ空间 要在shareUrl中添加参数 channelCode=goods_qzone
                //分享到微博 要在shareUrl中添加参数 channelCode=goods_wb
                //其他渠道统一为复制链接 要在shareUrl中添加参数 channelCode=goods_copy_link
                shareRecordThird(platformWx);
            }
        }

        @Override
        public void shareWxCircle() {
            // Moments is checked as WeChat, the same mapping isInstallPlatform uses.
            if (isInstallPlatform(context, platformWx)) {
                shareDetail(platformWxCircle);
                shareRecordThird(platformWxCircle);
            }
        }

        @Override
        public void shareQQ() {
            if (isInstallPlatform(context, platformQq)) {
                shareDetail(platformQq);
                shareRecordThird(platformQq);
            }
        }

        @Override
        public void shareQZone() {
            // QZone depends on the QQ app being installed.
            if (isInstallPlatform(context, platformQq)) {
                shareDetail(platformQZONE);
                shareRecordThird(platformQZONE);
            }
        }

        @Override
        public void shareSINA() {
            if (isInstallPlatform(context, platformWeibo)) {
                shareDetail(platformWeibo);
                shareRecordThird(platformWeibo);
            }
        }

        @Override
        public void shareFirstImage() {
            // After initData this URL is empty unless shareGoodsDetail supplied one, so the other
            // dialog sources get the no-image toast.
            if (StringUtil.isNull(goods_first_url)) {
                ToastUtils.toastShort("该商品暂无首图");
                return;
            }
            if (come_from.equals(Constants.SHARE_COME_FROM.goods_detail)) {
                LxUtils.startActivity(context, GoodsPosterActivity.class,
                        "come_from", "first_img",
                        "first_img_url", goods_first_url,
                        "game_id", game_id);
            }
        }

        @Override
        public void createPoster() {
            // The two ifs are independent, but come_from holds a single value, so at most one
            // poster screen opens; other sources do nothing.
            if (come_from.equals(Constants.SHARE_COME_FROM.goods_detail)) {
                LxUtils.startActivity(context, GoodsPosterActivity.class,
                        "goods_id", goods_id,
                        "come_from", "poster");
            }
            if (come_from.equals(Constants.SHARE_COME_FROM.estimate_result)) {
                LxUtils.startActivity(context, EstimatePosterActivity.class,
                        "estimate_id", estimate_id,
                        "type", estimate_type, "game_id", game_id);
            }
        }

        @Override
        public void savePoster() {
            // When applyPermissionStorage returns true the save runs at once; otherwise it waits
            // for the listener's onSuccess. The first-image case downloads image_url, and every
            // other source renders poster_view.
            if (come_from.equals(Constants.SHARE_COME_FROM.goods_first_image)) {
                if (PermissionUtils.applyPermissionStorage(context, "save_first", new PermissionUtils.OnPermissionSuccessListener() {
                    @Override
                    public void onSuccess() {
                        DonwloadSaveImg.donwloadImg(context, image_url);
                    }
                }))
                    DonwloadSaveImg.donwloadImg(context, image_url);
            } else {
                if (PermissionUtils.applyPermissionStorage(context, "save_poster", new PermissionUtils.OnPermissionSuccessListener() {
                    @Override
                    public void onSuccess() {
                        doSavePoster();
                    }
                }))
                    doSavePoster();
            }
        }

        @Override
        public void copyLink() {
            //分享到微信 要在shareUrl中添加参数 channelCode=goods_wx
            //分享到微信朋友圈 要在shareUrl中添加参数 channelCode=goods_wxcircle
            //分享到QQ 要在shareUrl中添加参数 channelCode=goods_qq
            //分享到QQ空间 要在shareUrl中添加参数 channelCode=goods_qzone
            //分享到微博 要在shareUrl中添加参数 channelCode=goods_wb
            //其他渠道统一为复制链接 要在shareUrl中添加参数 channelCode=goods_copy_link
            if (come_from.equals(Constants.SHARE_COME_FROM.goods_detail)) {
                String shareUrl;
                // Titles longer than 30 characters are cut to their first 30 plus '...'; a
                // 35-character title keeps characters 0 to 29. The clipboard text is a bracketed
                // label, the goods link with channelCode=goods_copy_link, the shortened title and
                // a prompt to open the link.
                if (goods_title.length() > 30) {
                    shareUrl = goods_title.substring(0, 30) + "...";
                } else {
                    shareUrl = goods_title;
                }
                String shareContent = "【氪金兽】";
                shareContent += goods_url + "?channelCode=goods_copy_link";
                shareContent += " 「快来捡漏【" + shareUrl + "】」";
                shareContent += "点击链接直接打开";
                LxUtils.copyContent(context, shareContent, "");
                shareRecordRequest("商品", "复制链接");
            }
            if (come_from.equals(Constants.SHARE_COME_FROM.estimate_result)) {
                // Estimate links get high_copy_link or normal_copy_link joined with '&'. The log
                // group names the report level, and the channel is the fixed copy-link label.
                String channel = estimate_type.equals("estimate_high") ? "high_copy_link" : "normal_copy_link";
                String shareContent = "【氪金兽】";
                shareContent += estimate_post_url + "&channelCode=" + channel;
                shareContent += " 「我分享了一份【" + estimate_game_area + "】的鉴定报告」点击链接直接打开";
                LxUtils.copyContent(context, shareContent, "");
                shareRecordRequest(estimate_type.equals("estimate_high") ? "高级鉴定" : "普通鉴定", "复制链接");
            }
        }
    };

    /**
     * 判断是否安装app·
     */
    public boolean isInstallPlatform(Context context, SHARE_MEDIA platform) {
        // Checks the app behind each platform: QQ covers QZone and WeChat covers Moments. context
        // must be an Activity because of the cast, and a platform not listed here returns true
        // without any check.
        if (platform == platformQq || platform == platformQZONE) {
            //判断是否安装了QQ
            if (!UMShareAPI.get(context).isInstall((Activity) context, platformQq)) {
                ToastUtils.toastShort("请先安装QQ");
                return false;
            }
        } else if (platform == platformWx || platform == platformWxCircle) {
            //判断是否安装了微信
            if (!UMShareAPI.get(context).isInstall((Activity) context, platformWx)) {
                ToastUtils.toastShort("请先安装微信");
                return false;
            }
        } else if (platform == platformWeibo) {
            //判断是否安装了微博
            if (!UMShareAPI.get(context).isInstall((Activity) context, platformWeibo)) {
                ToastUtils.toastShort("请先安装新浪微博");
                return false;
            }
        }
        return true;
    }
}
