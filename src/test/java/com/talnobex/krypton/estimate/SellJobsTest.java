package com.talnobex.krypton.estimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talnobex.krypton.AppHost;
import com.talnobex.krypton.BackendStandIn;
import com.talnobex.krypton.R;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.sell.SellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The sell jobs: the centre tab's sell page, publishing a game, resale of a bought account, real name first. */
@RunWith(RobolectricTestRunner.class)
public class SellJobsTest {

    /** Centre tab 卖号: games, deal count and the user's draft; a game opens its publish page. */
    @Test
    public void sellFromCentreTab() throws Exception {
        Jobs.login("13800000001", "krypton123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main.findViewById(R.id.ll_tab_center));
        SellActivity sell = AppHost.follow(SellActivity.class);
        View root = sell.getWindow().getDecorView();
        AppHost.until("the games and the draft", () -> AppHost.text(root).contains("王者荣耀")
                && sell.findViewById(R.id.sell_draft).getVisibility() == View.VISIBLE);
        String text = AppHost.text(root);
        assertTrue(text, text.contains("原神成品号") && text.contains("官服 | 天空岛"));
        assertTrue(text, text.contains("氪金兽累积成交量 1284303"));

        Jobs.tap(root, "王者荣耀");
        assertEquals("https://m.tradesite.example/mob/publishV3/1?is_back=1&local=1&source=sell",
                Jobs.opened("publishV3").replaceFirst("^https?://[^/]+", "https://m.tradesite.example"));

        // each of the row's five games has its share of the width and opens its own publish page
        ViewGroup row = (ViewGroup) ((ViewGroup) sell.findViewById(R.id.sell_games)).getChildAt(0);
        java.util.Set<String> pages = new java.util.HashSet<>();
        for (int i = 0; i < 5; i++) {
            View game = row.getChildAt(i);
            assertTrue(game.getContentDescription() + " has no width", game.getWidth() > 0);
            Jobs.click(game);
            pages.add(Jobs.opened("/"));
        }
        assertEquals(pages.toString(), 5, pages.size());
    }

    /** 一键上架: a completed purchase, then an estimate, resold at the price the seller types; a bad price is refused. */
    @Test
    public void resalePurchased() throws Exception {
        Jobs.login("13800000001", "krypton123");
        SellActivity sell = Robolectric.buildActivity(SellActivity.class).setup().get();
        Jobs.click(sell.findViewById(R.id.sell_resale));
        Dialog resale = ShadowDialog.getLatestDialog();
        View root = resale.getWindow().getDecorView();
        AppHost.until("the purchased accounts", () -> AppHost.text(root).contains("订单编号：50001"));
        assertFalse("only completed orders", AppHost.text(root).contains("50002"));

        Jobs.tap(root, "一键转卖");
        Dialog price = ShadowDialog.getLatestDialog();
        EditText input = price.findViewById(R.id.sell_price_input);
        assertEquals("560", input.getText().toString());
        input.setText("0");
        Jobs.click(price.findViewById(R.id.sell_price_confirm));
        TextView error = price.findViewById(R.id.sell_price_error);
        assertEquals("请输入 1～999999 元的整数价格", error.getText().toString());
        input.setText("600");
        Jobs.click(price.findViewById(R.id.sell_price_confirm));
        String url = Jobs.opened("goods/create/2");
        assertTrue(url, url.endsWith("goods/create/2?is_back=1&local=1&source=purchased&order_id=50001&price=600"));
        assertFalse(resale.isShowing());

        // an estimate is resold from its report, at most at its estimate's upper bound
        Jobs.click(sell.findViewById(R.id.sell_resale));
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Jobs.click(again.findViewById(R.id.sell_tab_estimate));
        AppHost.until("the estimates", () -> AppHost.text(again).contains("鉴定编号 : 7002"));
        assertTrue(AppHost.text(again), AppHost.text(again).contains("¥980.5-1320"));
        assertEquals("7002 may not be resold", 1, AppHost.text(again).split("一键转卖\n", -1).length - 1);
        Jobs.tap(again, "一键转卖");
        price = ShadowDialog.getLatestDialog();
        assertEquals("1320", ((EditText) price.findViewById(R.id.sell_price_input)).getText().toString());
        Jobs.click(price.findViewById(R.id.sell_price_confirm));
        url = Jobs.opened("source=estimate");
        assertTrue(url, url.endsWith("mob/publishV3/1?is_back=1&local=1&source=estimate&account_type=estimate&account_id=7001&estimate_id=7001&price=1320"));
    }

    /** A seller without real name fills it in first; the stand-in keeps it and the publish goes on. */
    @Test
    public void realNameBeforeSelling() throws Exception {
        Jobs.login("13900000013", null);
        SellActivity sell = Robolectric.buildActivity(SellActivity.class).setup().get();
        View root = sell.getWindow().getDecorView();
        AppHost.until("the games", () -> AppHost.text(root).contains("原神"));
        assertEquals(View.GONE, sell.findViewById(R.id.sell_draft).getVisibility());
        Jobs.tap(root, "原神");
        AppHost.until("the real name form", () -> AppHost.popup() != null);
        View form = AppHost.popup().getContentView();
        ((EditText) form.findViewById(R.id.ed_name)).setText("张晓明");
        ((EditText) form.findViewById(R.id.ed_id)).setText("11010519491231002X");
        Jobs.click(form.findViewById(R.id.iv_read));
        Jobs.click(form.findViewById(R.id.tv_sure));
        // version 2 of 原神's publish page, kept as the full page the sell page asks for
        assertTrue(Jobs.opened("v2/publish/").endsWith("v2/publish/3"));
        assertTrue(BackendStandIn.output().contains("mwp.kjs_user.user.realName/1.0 -> 200"));
    }
}
