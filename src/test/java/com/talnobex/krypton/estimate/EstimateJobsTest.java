package com.talnobex.krypton.estimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.talnobex.krypton.AppHost;
import com.talnobex.krypton.BackendStandIn;
import com.talnobex.krypton.R;
import com.talnobex.krypton.ui.estimate.EstimateFragmentActivity;
import com.talnobex.krypton.ui.estimate.EstimateHighActivity;
import com.talnobex.krypton.ui.estimate.EstimatePosterActivity;
import com.talnobex.krypton.ui.game.MoreGameActivity;
import com.talnobex.krypton.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The estimate jobs: the estimate page from the home tab, the normal and high estimates, the poster. */
@RunWith(RobolectricTestRunner.class)
public class EstimateJobsTest {

    @Before
    public void login() throws Exception {
        Jobs.login("13800000001", "krypton123");
    }

    /** Home tab "账号估值": the ranking and count, and the 司法鉴定 entry the system info opens in place of 去估价. */
    @Test
    public void estimateHubFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main.findViewById(R.id.llModuleEstimate));
        EstimateFragmentActivity page = AppHost.follow(EstimateFragmentActivity.class);
        View root = page.getWindow().getDecorView();
        AppHost.until("the ranking", () -> AppHost.text(root).contains("鉴定师阿星"));
        String text = AppHost.text(root);
        // ranked by estimates: 老李 (2410) before 阿星 (1820)
        assertTrue(text, text.contains("鉴定师老李") && text.indexOf("鉴定师老李") < text.indexOf("鉴定师阿星"));
        // the tab title is drawn white: the top bar behind it keeps it readable (contrast of at least 4.5)
        TextView tab = (TextView) Jobs.find(page.findViewById(R.id.magic_indicator), "鉴定");
        float title = Color.luminance(tab.getCurrentTextColor());
        float bar = Color.luminance(((ColorDrawable) page.findViewById(R.id.ll_top).getBackground()).getColor());
        assertTrue((Math.max(title, bar) + 0.05f) / (Math.min(title, bar) + 0.05f) >= 4.5f);

        AppHost.until("the judicial entry", () -> AppHost.text(root).contains("出具具有法律效力的鉴定意见"));
        assertEquals(View.GONE, page.findViewById(R.id.ll_estimate_normal).getVisibility());
        Jobs.tap(root, "司法鉴定");
        assertTrue(Jobs.opened("intro/").endsWith("intro/judicial"));
    }

    /** Opens the estimate hub with the H5 page's action, and returns the game picker it opens. */
    static View games(String action) {
        Intent intent = new Intent().putExtra("estimate_info", "{\"action\":\"" + action + "\"}");
        Robolectric.buildActivity(EstimateFragmentActivity.class, intent).setup();
        return AppHost.follow(MoreGameActivity.class).getWindow().getDecorView();
    }

    /** The H5 page's estimate_normal action: 去估价 picks a game open to normal estimates. */
    @Test
    public void normalEstimate() {
        View list = games("estimate_normal");
        AppHost.until("the estimate games", () -> AppHost.text(list).contains("原神"));
        assertFalse("英雄联盟 has high estimates only", AppHost.text(list).contains("英雄联盟"));
        Jobs.tap(list, "原神");
        assertTrue(Jobs.opened("estimate/create_").endsWith("estimate/create_3"));
    }

    /** The H5 page's estimate_high action: pick a game, read its explanation, ask for an appraiser. */
    @Test
    public void highEstimate() {
        View list = games("estimate_high");
        AppHost.until("the high estimate games", () -> AppHost.text(list).contains("英雄联盟"));
        assertFalse("和平精英 has normal estimates only", AppHost.text(list).contains("和平精英"));
        Jobs.tap(list, "英雄联盟");
        EstimateHighActivity high = AppHost.follow(EstimateHighActivity.class);
        View root = high.getWindow().getDecorView();
        AppHost.until("the explanation", () -> AppHost.text(root).contains("英雄联盟高级鉴定：核验段位与皮肤。"));

        Jobs.click(high.findViewById(R.id.tv_estimate));
        assertTrue(Jobs.toast(), Jobs.toast().endsWith("请先阅读并同意《鉴定服务规则》"));
        Jobs.click(high.findViewById(R.id.iv_read));
        Jobs.click(high.findViewById(R.id.tv_estimate));
        assertTrue(Jobs.opened("im/chat/").contains("im/chat/team303"));
    }

    /** The hub's own 高级鉴定 button opens the picker of games open to high estimates. */
    @Test
    public void highEstimateButton() {
        View root = Robolectric.buildActivity(EstimateFragmentActivity.class).setup().get().getWindow().getDecorView();
        Jobs.tap(root, "高级鉴定");
        View list = AppHost.follow(MoreGameActivity.class).getWindow().getDecorView();
        AppHost.until("the high estimate games", () -> AppHost.text(list).contains("英雄联盟"));
    }

    /** No appraiser online for the game: the notice bar says so and no chat opens. */
    @Test
    public void highEstimateWithoutAppraiser() {
        Intent intent = new Intent().putExtra("game_id", "3").putExtra("title", "原神");
        EstimateHighActivity high = Robolectric.buildActivity(EstimateHighActivity.class, intent).setup().get();
        Jobs.click(high.findViewById(R.id.iv_read));
        Jobs.click(high.findViewById(R.id.tv_estimate));
        TextView notice = high.findViewById(R.id.tv_no_kf);
        AppHost.until("the notice", () -> notice.getVisibility() == View.VISIBLE);
        assertEquals("当前暂无鉴定师在线，请稍后再试", notice.getText().toString());
    }

    /** The result poster an H5 share opens: the report of the stand-in drawn on its card, shared and saved; or a toast and close. */
    @Test
    public void poster() {
        Intent intent = new Intent().putExtra("estimate_id", "7001").putExtra("type", "estimate").putExtra("game_id", "1");
        Activity poster = Robolectric.buildActivity(EstimatePosterActivity.class, intent).setup().get();
        View card = poster.findViewById(R.id.cv_poster);
        AppHost.until("the report on the card", () -> AppHost.text(card).contains("鉴定编号 : 7001") && card.getHeight() > 0);
        assertTrue(AppHost.text(card), AppHost.text(card).contains("980.5-1320"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Jobs.click(poster.findViewById(R.id.ll_share_wx));
        AppHost.until("the share record", () -> BackendStandIn.output().contains("\"group\":\"普通鉴定画报\",\"channel\":\"微信\""));
        Jobs.click(poster.findViewById(R.id.ll_share_save_poster));
        AppHost.until("the save", poster::isFinishing);
        assertTrue(Jobs.toast(), Jobs.toast().endsWith("保存成功"));
        assertTrue(BackendStandIn.output().contains("\"group\":\"普通鉴定画报\",\"channel\":\"保存相册\""));

        intent = new Intent().putExtra("estimate_id", "7999").putExtra("type", "estimate").putExtra("game_id", "1");
        Activity missing = Robolectric.buildActivity(EstimatePosterActivity.class, intent).setup().get();
        AppHost.until("the close", missing::isFinishing);
        assertTrue(Jobs.toast(), Jobs.toast().endsWith("鉴定报告不存在"));

        // a report handed in as goods_info is drawn without a request
        intent = new Intent().putExtra("type", "estimate").putExtra("goods_info", "{\"id\":\"7100\",\"price\":\"50-60\"}");
        View given = Robolectric.buildActivity(EstimatePosterActivity.class, intent).setup().get().findViewById(R.id.cv_poster);
        assertTrue(AppHost.text(given), AppHost.text(given).contains("鉴定编号 : 7100") && AppHost.text(given).contains("50-60"));

        // a high estimate's poster: the game, the account and its highlight
        intent = new Intent().putExtra("estimate_id", "7003").putExtra("type", "estimate_high").putExtra("game_id", "4");
        Activity high = Robolectric.buildActivity(EstimatePosterActivity.class, intent).setup().get();
        View highRoot = high.getWindow().getDecorView();
        AppHost.until("the high report", () -> AppHost.text(highRoot).contains("鉴定编号 : 7003"));
        String text = AppHost.text(highRoot);
        assertTrue(text, text.contains("英雄联盟") && text.contains("大师段位 全英雄 268款皮肤") && text.contains("3200-3800"));
        assertFalse(high.isFinishing());
    }
}
