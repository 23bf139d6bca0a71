/*
 * Runs the seller's action bar on a goods screen. Bar taps reach select(), which opens pages,
 * sends server requests or shows a confirmation dialog. Every entry point and every response
 * callback first checks active(): not disposed, the activity is alive, and the goods' accountId is
 * non-empty and matches the logged-in account. The pending flag and publisher.isPending() block
 * new actions and drive the bar's busy state. authUuid links the authorization URL opened by
 * onSale() to the polling in verifyAuth(). The owner calls bind() for each goods snapshot,
 * resume()/pause() with the lifecycle and dispose() at the end.
 */
package com.talnobex.krypton.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.network.OkRequestPhp;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.sell.SellActivity;
import com.talnobex.krypton.ui.sell.SellPublisher;
import com.talnobex.krypton.ui.sell.SellRules;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.widget.kjs.GoodsSellerActionBar;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Work started for one goods or account is dropped once active() turns false, so late callbacks
 * never touch a finished screen or another seller's goods.
 */
final class GoodsSellerActions {
    private final Activity activity;
    private final Runnable refresh;

    private final GoodsSellerActionBar bar;
    /**
     * Holds the delayed verifyAuth retries; pause() and dispose() clear every callback queued
     * here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SellPublisher publisher;

    /**
     * Starts as an empty object, so active() sees an empty accountId and returns false until
     * bind() supplies real goods.
     */
    private JSONObject goods = new JSONObject();
    /**
     * Empty means no authorization is waiting. It is set by onSale()'s transfer branch, cleared
     * after the authorized on-sale succeeds, and reset by bind(data, false).
     */
    private String authUuid = "";
    private PopWarming confirmation;
    /**
     * pending covers this class's own requests; verifying keeps verifyAuth() from starting a
     * second verify request while one is in flight.
     */
    private boolean pending;
    private boolean verifying;
    /**
     * Starts true, so polling may run before the first resume().
     */
    private boolean foreground = true;
    private boolean disposed;
    /**
     * 记录当前绑定的登录账号 id。
     * 用于在切换账号时重新绑定同一商品数据。
     */
    private String boundAccount = "";

    GoodsSellerActions(Activity activity, GoodsSellerActionBar bar, Runnable refresh) {
        this.activity = activity;
        this.bar = bar;
        this.refresh = refresh;
        // The publisher reports its own busy-state changes through updatePending, so the bar shows
        // busy if either source is busy.
        publisher = new SellPublisher(activity, this::updatePending);
        bar.setListener(this::select);
    }

    /**
     * 绑定当前展示的商品数据，并同步底部操作栏状态。
     * 未启用时重置操作栏、授权信息、挂起的发布操作和确认弹窗。
     */
    void bind(JSONObject data, boolean verifyAuth) {
        // 检测账号是否变化（登录/切换账号）
        String currentAccount = LxStorageUtils.getUserInfo(activity, "accountId");
        boolean accountChanged = !currentAccount.equals(boundAccount);
        // Identity check, not equality: a new JSONObject with the same content still rebinds, and
        // the same object rebinds only after an account change.
        if (data == goods && !accountChanged) {
            return;
        }
        boundAccount = currentAccount;

        goods = data == null ? new JSONObject() : data;
        // This branch returns before verifyAuth(), so no polling starts while verification is off.
        if (!verifyAuth) {
            bar.setStatus(0);
            authUuid = "";
            publisher.cancel();
            if (confirmation != null) {
                confirmation.dismiss();
            }
            pending(false);
            return;
        }
        // A missing status reads as 0 via getIntValue. verifyAuth() then resumes polling if
        // restoreAuth() left a uuid.
        bar.setStatus(goods.getIntValue("status"));
        updatePending();
        verifyAuth();
    }

    /**
     * Returns false when the seller id is empty, so empty or null goods disable every action and
     * drop every response.
     */
    private boolean active() {
        String seller = JsonUtils.getJsonString(goods, "accountId");
        return !disposed
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && !seller.isEmpty()
                && seller.equals(LxStorageUtils.getUserInfo(activity, "accountId"));
    }

    private void updatePending() {
        // && binds tighter than ||. publisher is still null while SellPublisher's constructor
        // runs, so the null check covers a callback made at that point.
        bar.setPending(pending || publisher != null && publisher.isPending());
    }

    private void pending(boolean value) {
        pending = value;
        updatePending();
    }

    /**
     * Captures the seller id before sending. The response runs only if the screen is still active
     * and still bound to goods of that same seller.
     */
    private void request(String method, String version, JSONObject params, boolean encrypt, Response response) {
        if (!active()) {
            return;
        }
        // active() has just confirmed a non-empty accountId, so id is non-null for the equals
        // inside the callback.
        String id = goods.getString("accountId");
        OkRequest.getInstance()
                .requestResult(activity, method, version, params, encrypt, object -> {
                    if (active() && id.equals(goods.getString("accountId"))) {
                        response.accept(object);
                    }
                });
    }

    /**
     * Shorthand for version "1.0" and no encryption.
     */
    private void request(String method, JSONObject params, Response response) {
        request(method, "1.0", params, false, response);
    }

    /**
     * Succeeds only for a numeric status equal to 0; a string "0" or a missing status counts as
     * failure. On failure it toasts the server message or a default text.
     */
    private boolean success(JSONObject object) {
        if (object != null && object.get("status") instanceof Number && object.getIntValue("status") == 0) {
            return true;
        }
        ToastUtils.toastShort(JsonUtils.getJsonString(object, "message", "操作失败，请稍后重试"));
        return false;
    }

    /**
     * Builds a fresh object on each call, so verifyAuth() can add authUuid without affecting other
     * callers.
     */
    private JSONObject idParams() {
        return JsonUtils.createJsonObject("id", goods.getLong("id"));
    }

    /**
     * Notifies other screens through EventBus, then reloads this one through the owner's refresh
     * callback.
     */
    private void changed() {
        if (!active()) {
            return;
        }
        EventBus.getDefault().post(new IEvent("EVENT_GOODS_MANAGEMENT_CHANGED", ""));
        refresh.run();
    }

    /**
     * Taps are ignored while any request or publisher action is in flight, and unknown action
     * strings fall through with no effect.
     */
    private void select(String action) {
        if (!active() || pending || publisher.isPending()) {
            return;
        }
        switch (action) {
            case "BROWSE":
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("go_type", "home"));
                break;
            case "PUBLISH_RECYCLE":
                recycle();
                break;
            case "CONTACT_CUSTOMER_SERVICE":
                contact(true);
                break;
            case "CONTINUE_PUBLISH":
                activity.startActivity(new Intent(activity, SellActivity.class));
                break;
            case "EDIT_INFO":
                // Goods with transferChannel > 0 cannot be edited in the H5 page; the user is sent
                // to customer service instead.
                if (goods.getIntValue("transferChannel") > 0) {
                    confirm("提示", "请联系客服进行修改资料", "联系客服", "取消", () -> contact(false), null);
                    break;
                }
                // For example, goods id 42 opens the H5 base + "goods/edit/42?is_back=0".
                WebJumpUtils.goH5(activity, WebUrl.getH5MHttp() + "goods/edit/" + goods.getString("id") + "?is_back=0");
                break;
            case "REPUBLISH":
                republish();
                break;
            case "PUT_ON_SALE":
                onSale();
                break;
        }
    }

    /**
     * product=true tags the service request with the product-launch team; false sends an empty
     * object.
     */
    private void contact(boolean product) {
        JSONObject object = new JSONObject();
        if (product) {
            object.put("user_team_type", "product_launch");
        }
        LxRequest.getInstance().dispatchKf(activity, object);
    }

    /**
     * Asks the server which publish-page version applies to this game and opens the matching H5
     * page. With gameId 7, id 42 and version 3, the URL is base +
     * "mob/publishV3/7?goods_id=42&is_back=1&source=republish"; any other version gives base +
     * "goods/create/7?goods_id=42&is_back=1".
     */
    private void republish() {
        publisher.runSellAction(() -> {
            pending(true);
            request("mwp.kjs_product.product.release.game.version", "3.0",
                    JsonUtils.createJsonObject("gameId", goods.getLong("gameId")), false, object -> {
                        pending(false);
                        boolean v3 = SellRules.publishVersion(object) == 3;
                        Uri.Builder builder = Uri.parse(WebUrl.getH5MHttp()
                                        + (v3 ? "mob/publishV3/" : "goods/create/")
                                        + goods.getString("gameId"))
                                .buildUpon()
                                .appendQueryParameter("goods_id", goods.getString("id"))
                                .appendQueryParameter("is_back", "1");
                        if (v3) {
                            builder.appendQueryParameter("source", "republish");
                        }
                        WebJumpUtils.goH5(activity, builder.build().toString());
                    });
        });
    }

    /**
     * Shared path for simple state changes. pending stays set until the response arrives; on
     * success it toasts, broadcasts the change and runs done. done never runs on failure.
     */
    private void mutate(String method, JSONObject params, Runnable done) {
        if (!active()) {
            return;
        }
        pending(true);
        request(method, params, object -> {
            pending(false);
            if (!success(object)) {
                return;
            }
            ToastUtils.toastShort(JsonUtils.getJsonString(object, "message", "操作成功"));
            changed();
            if (done != null) {
                done.run();
            }
        });
    }

    /**
     * Goods with transferChannel > 0 need an external authorization first. The encrypted code_url
     * request returns a URL to open and a uuid. When the user returns, resume() lets verifyAuth()
     * finish the on-sale. Other goods go on sale directly by id.
     */
    private void onSale() {
        if (goods.getIntValue("transferChannel") > 0) {
            JSONObject params = new JSONObject();
            params.put("gameId", goods.getLong("gameId"));
            params.put("gameChannel", goods.get("gameChannel"));
            params.put("userType", 1);
            // Sent as a JSON text string, not as a nested object.
            params.put("from", "{\"type\":\"order_upper\",\"returnToNative\":true,\"_tgs\":\"app\"}");
            pending(true);
            request("mwp.kjs_product.transfer.auth.code_url", "1.0", params, true, object -> {
                pending(false);
                if (!success(object)) {
                    return;
                }
                JSONObject data = JsonUtils.getJsonObject(object, "data");
                String url = JsonUtils.getJsonString(data, "url");
                authUuid = JsonUtils.getJsonString(data, "uuid");
                // Both values are required: the URL to open now and the uuid to verify later.
                if (url.isEmpty() || authUuid.isEmpty()) {
                    ToastUtils.toastShort("授权信息加载失败，请重试");
                } else {
                    WebJumpUtils.goH5(activity, url);
                }
            });
            return;
        }
        mutate("mwp.kjs_product.product.user.on_sale", idParams(), null);
    }

    void resume() {
        foreground = true;
        verifyAuth();
    }

    /**
     * Skips when in the background, inactive, without a uuid, already verifying, or while another
     * request holds pending. This keeps the final on_sale from being sent twice.
     */
    private void verifyAuth() {
        if (!foreground || !active() || authUuid.isEmpty() || verifying || pending) {
            return;
        }
        verifying = true;
        request("mwp.kjs_product.transfer.auth.verify", "1.0",
                JsonUtils.createJsonObject("uuid", authUuid), true, object -> {
                    // Cleared before the foreground check, so a later resume() can start a new
                    // verify.
                    verifying = false;
                    if (!foreground) {
                        return;
                    }
                    // status 0 completes the on-sale with the uuid, which is cleared only after it
                    // succeeds. Any other status retries after 2000 ms for as long as the screen
                    // stays in the foreground.
                    if (object.getIntValue("status") == 0) {
                        JSONObject params = idParams();
                        params.put("authUuid", authUuid);
                        mutate("mwp.kjs_product.product.user.on_sale", params, () -> authUuid = "");
                    } else {
                        handler.postDelayed(this::verifyAuth, 2000);
                    }
                });
    }

    /**
     * A verify response that arrives after this returns early because foreground is false.
     */
    void pause() {
        foreground = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * authUuid() and restoreAuth() let the owner carry a waiting authorization across re-creation;
     * null restores as empty.
     */
    String authUuid() {
        return authUuid;
    }

    void restoreAuth(String uuid) {
        authUuid = uuid == null ? "" : uuid;
    }

    /**
     * Checks the game's recycle config. If isFast is false, it only toasts. If canRecycleChat is
     * true, it opens the H5 business page. Otherwise it asks for confirmation and then creates the
     * recycle request through the PHP endpoint.
     */
    private void recycle() {
        pending(true);
        request("mwp.kjs_game.game.config.info",
                JsonUtils.createJsonObject("gameId", goods.getLong("gameId")), object -> {
                    pending(false);
                    if (!success(object)) {
                        return;
                    }
                    JSONObject data = JsonUtils.getJsonObject(object, "data");
                    if (!data.getBooleanValue("isFast")) {
                        ToastUtils.toastShort("当前游戏暂不支持极速回收");
                        return;
                    }
                    if (data.getBooleanValue("canRecycleChat")) {
                        WebJumpUtils.goH5(activity, WebUrl.getH5MHttp() + "goods/recycle/business/" + data.getString("gameUid"));
                        return;
                    }
                    confirm("发布极速回收", "发布回收后由平台商家进行报价，价格一般低于市场价50%左右，发布回收商品后该寄售商品不会受到影响，是否将该商品发布极速回收？",
                            "确定", "取消", () -> {
                                JSONObject params = JsonUtils.createJsonObject("goods_id", goods.getLong("id"));
                                params.put("x_channel_code", SdkUtils.getInstance().getOpenInstallChannelCode(activity));
                                pending(true);
                                OkRequestPhp.getInstance().requestPhp(activity, WebUrl.getBasePhp() + "api/account/bid_recycle/create",
                                        params, json -> activity.runOnUiThread(() -> {
                                            pending(false);
                                            if (active() && success(json)) {
                                                ToastUtils.toastShort(json.getString("message"));
                                                changed();
                                            }
                                        }), () -> activity.runOnUiThread(() -> {
                                            pending(false);
                                            if (active()) {
                                                ToastUtils.toastShort("发布回收失败，请稍后重试");
                                            }
                                        }));
                            }, null);
                });
    }

    /**
     * Keeps the latest dialog in confirmation, so bind() and dispose() can dismiss it. Each button
     * dismisses first and runs its action only if the screen is still active.
     */
    private void confirm(String title, String desc, String sure, String cancel, Runnable yes, Runnable no) {
        if (!active()) {
            return;
        }
        PopWarming pop = new PopWarming(activity);
        confirmation = pop;
        pop.setTitle(title);
        pop.setDesc(desc);
        pop.setSureText(sure);
        pop.setCancelText(cancel);
        pop.setListener(new PopWarming.OnOperationListener() {
            @Override
            public void onSure() {
                pop.dismiss();
                if (active() && yes != null) {
                    yes.run();
                }
            }

            @Override
            public void onCancel() {
                pop.dismiss();
                if (active() && no != null) {
                    no.run();
                }
            }
        });
        pop.show();
    }

    /**
     * Setting disposed makes active() false, so any responses still in flight are ignored.
     */
    void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(null);
        publisher.cancel();
        if (confirmation != null) {
            confirmation.dismiss();
        }
    }

    /**
     * Callback type for request(); it is invoked only after the active and seller checks pass.
     */
    private interface Response {
        void accept(JSONObject object);
    }
}
