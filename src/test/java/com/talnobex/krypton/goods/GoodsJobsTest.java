package com.talnobex.krypton.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.AppHost;
import com.talnobex.krypton.BackendStandIn;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.HttpUtil;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.game.MoreGameActivity;
import com.talnobex.krypton.ui.goods.FilterGoodsActivity;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.goods.SearchActivity;
import com.talnobex.krypton.ui.goods.SearchListActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.widget.webViewUtils.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The jobs reached from the home tab: search, the game grid, the game picker, a game's goods list. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendStandIn.start();
    }

    private MainActivity main;
    private Activity shown;

    @Rule
    public TestWatcher log = new TestWatcher() {
        @Override
        protected void failed(Throwable e, Description description) {
            System.out.println("=== backend stand-in\n" + BackendStandIn.output());
            if (shown != null) System.out.println("=== screen " + shown + "\n" + text(shown));
        }
    };

    /** Logged in as the stand-in's user through the app's own login call, then MainActivity's home tab. */
    @Before
    public void loginAndHome() {
        AppHost.login("13800000001", "krypton123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.until("the home grid", () -> text(main).contains("王者荣耀"));
    }

    /** Lets the last tap's pending posts run (ButterKnife re-enables taps by one), so the next test starts clean. */
    @After
    public void settle() {
        AppHost.run(300);
    }

    @Test
    public void searchFromHome_hotWordsHistoryAndGamesWithGoods() {
        SearchActivity search = openSearch();

        ((EditText) search.findViewById(R.id.ed_search)).setText("皮肤");
        AppHost.run(700); // the app ignores a second tap within 600 ms
        search.findViewById(R.id.iv_search).performClick();
        RecyclerView goods = search.findViewById(R.id.rv_game_goods);
        AppHost.until("the games that have such goods", () -> text(goods).contains("原神"));
        String shown = text(goods);
        assertTrue(shown, shown.contains("王者荣耀") && shown.contains("和平精英"));
        assertFalse(shown, shown.contains("英雄联盟"));
        assertTrue(text(search.findViewById(R.id.flow_layout_history)).contains("皮肤"));

        AppHost.run(700);
        click(goods, "原神");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tab-category", next.getStringExtra("go_type"));
        assertEquals("3", next.getStringExtra("gameId"));
        assertEquals("皮肤", next.getStringExtra("kw"));
    }

    /** Opens the search screen from the home tab, once its hot words are shown. */
    private SearchActivity openSearch() {
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = AppHost.follow(SearchActivity.class);
        shown = search;
        AppHost.until("the hot words", () -> text(search.findViewById(R.id.flow_layout_hot)).contains("满命"));
        return search;
    }

    /** Empty words are refused, words with no goods show the empty view, a hot word searches, history keeps each word once, newest first, and can be cleared. */
    @Test
    public void searchRules_emptyNoResultHotWordHistory() {
        SearchActivity search = openSearch();
        EditText words = search.findViewById(R.id.ed_search);

        AppHost.run(700);
        search.findViewById(R.id.iv_search).performClick();
        assertTrue(text(ShadowToast.getLatestToast().getView()).contains("请输入游戏品类/商品描述"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_before).getVisibility());

        words.setText("无此物");
        AppHost.run(700);
        search.findViewById(R.id.iv_search).performClick();
        AppHost.until("the empty view", () -> search.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE);

        words.setText("");
        AppHost.run(700);
        ViewGroup hot = search.findViewById(R.id.flow_layout_hot);
        for (int i = 0; i < hot.getChildCount(); i++) {
            if (((TextView) hot.getChildAt(i)).getText().toString().contains("满命")) hot.getChildAt(i).performClick();
        }
        assertEquals("满命", words.getText().toString());
        AppHost.until("the game of the hot word", () -> text(search.findViewById(R.id.rv_game_goods)).contains("原神"));
        assertEquals(View.GONE, search.findViewById(R.id.ll_empty_view).getVisibility());

        for (String word : new String[]{"皮肤", "无此物"}) {
            words.setText(word);
            AppHost.run(700);
            search.findViewById(R.id.iv_search).performClick();
        }
        ViewGroup history = search.findViewById(R.id.flow_layout_history);
        assertEquals(3, history.getChildCount());
        assertEquals("无此物", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("皮肤", ((TextView) history.getChildAt(1)).getText().toString());
        assertEquals("满命", ((TextView) history.getChildAt(2)).getText().toString());

        AppHost.run(700);
        search.findViewById(R.id.iv_clear_history).performClick();
        AppHost.until("the confirm dialog", () -> AppHost.popup() != null
                && text(AppHost.popup().getContentView()).contains("确认删除全部搜索历史记录"));
        AppHost.run(300); // ButterKnife takes one tap a frame
        AppHost.popup().getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
    }

    /** Each search shows only its own results: a game row by alias, then none for other words, then only the empty view. */
    @Test
    public void searchesInARowShowOnlyTheirOwnResults() {
        SearchActivity search = openSearch();
        EditText words = search.findViewById(R.id.ed_search);
        View games = search.findViewById(R.id.rv_game);
        RecyclerView goods = search.findViewById(R.id.rv_game_goods);

        words.setText("吃鸡");
        AppHost.run(700);
        search.findViewById(R.id.iv_search).performClick();
        AppHost.until("the game of the alias", () -> games.isShown() && text(games).contains("和平精英"));
        assertFalse(search.findViewById(R.id.flow_layout_hot).isShown());

        words.setText("皮肤");
        AppHost.run(700);
        search.findViewById(R.id.iv_search).performClick();
        AppHost.until("the games that have such goods", () -> text(goods).contains("原神"));
        assertFalse("no game is called 皮肤", games.isShown());

        words.setText("无此物");
        AppHost.run(700);
        search.findViewById(R.id.iv_search).performClick();
        AppHost.until("the empty view", () -> search.findViewById(R.id.ll_empty_view).isShown());
        assertTrue(text(search), text(search).contains("没有找到相关内容"));
        assertFalse(text(search), games.isShown() || text(goods).contains("原神"));
    }

    /** A game's search list that finds no goods says so. */
    @Test
    public void categorySearchWithoutGoodsShowsTheEmptyView() {
        SearchListActivity list = searchInCategory("1", "皮肤");
        ((EditText) list.findViewById(R.id.ed_search)).setText("无此物");
        AppHost.run(700);
        list.findViewById(R.id.iv_search).performClick();
        AppHost.until("the empty view", () -> list.findViewById(R.id.ll_empty_view).isShown());
        assertTrue(text(list), text(list).contains("没有找到相关商品"));
        assertFalse(text(list), text(list).contains("V5 小号"));
    }

    @Test
    public void gameGridOpensItsCategoryTab() {
        RecyclerView grid = main.findViewById(R.id.rvGridGame);
        AppHost.run(700);
        click(grid, "原神");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("3", next.getStringExtra("gameId"));
        assertEquals("tab-category", next.getStringExtra("go_type"));

        MainActivity category = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.until("the category page", () -> webView(category.getWindow().getDecorView()) != null
                && String.valueOf(shadowOf(webView(category.getWindow().getDecorView())).getLastLoadedUrl()).contains("goods/3"));
        AppHost.until("the recent game saved", () -> BackendStandIn.output().contains("mwp.kjs_user.user.recently.view.save"));
    }

    @Test
    public void morePickerSearchesByAliasAndOpensTheGame() {
        RecyclerView top = main.findViewById(R.id.rvGridTop);
        AppHost.run(700);
        click(top, "账号选购");
        MoreGameActivity more = AppHost.follow(MoreGameActivity.class);
        shown = more;
        AppHost.until("the tags", () -> text(more.findViewById(R.id.rv_tag)).contains("MOBA"));
        AppHost.until("the letters", () -> text(more.findViewById(R.id.rv_letter)).contains("Y"));

        AppHost.run(700);
        click(more.findViewById(R.id.rv_tag), "MOBA");
        RecyclerView group = more.findViewById(R.id.rvGameGroup);
        AppHost.until("the tag's games", () -> !text(group).contains("原神"));
        assertTrue(text(group), text(group).contains("王者荣耀") && text(group).contains("英雄联盟"));

        ((EditText) more.findViewById(R.id.ed_search)).setText("lol");
        AppHost.run(300);
        RecyclerView found = more.findViewById(R.id.rvGameSearch);
        AppHost.until("the alias match", () -> text(found).contains("英雄联盟"));
        assertFalse(text(found).contains("原神"));

        AppHost.run(700);
        click(found, "英雄联盟");
        assertTrue(more.isFinishing());
        // the one main screen (singleTask) shows the game on its category tab
        assertSame(main, AppHost.follow(MainActivity.class));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppHost.until("the category page", () -> webView(main.getWindow().getDecorView()) != null
                && String.valueOf(shadowOf(webView(main.getWindow().getDecorView())).getLastLoadedUrl()).contains("goods/4"));
        assertEquals("英雄联盟", ((TextView) main.findViewById(R.id.tv_tab_check)).getText().toString());
    }

    @Test
    public void categoryPageSearchListsSortsAndOpensGoods() {
        SearchListActivity list = searchInCategory("1", "皮肤");
        RecyclerView goods = list.findViewById(R.id.recyclerView);
        assertFalse(text(goods).contains("满命雷神"));

        AppHost.run(700);
        list.findViewById(R.id.ll_filter_order).performClick();
        AppHost.until("the order popup", () -> AppHost.popup() != null);
        AppHost.run(700);
        AppHost.popup().getContentView().findViewById(R.id.tv_price_asc).performClick();
        AppHost.until("the cheapest first", () -> first(goods).contains("V5 小号"));
        assertEquals("价格从低到高", ((TextView) list.findViewById(R.id.tv_filter_order)).getText().toString());

        AppHost.run(700);
        click(goods, "V5 小号");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9103", next.getStringExtra("goods_id"));
    }

    @Test
    public void filterByPriceNarrowsTheListAndIsKeptAsRecent() {
        SearchListActivity list = searchInCategory("1", "皮肤");
        RecyclerView goods = list.findViewById(R.id.recyclerView);
        ActivityController<FilterGoodsActivity> screen = filterScreen(list);
        Activity filter = screen.get();
        ((EditText) filter.findViewById(R.id.ed_price_start)).setText("100");
        ((EditText) filter.findViewById(R.id.ed_price_end)).setText("500");
        confirm(screen, list);
        AppHost.until("only the goods in the price range", () -> first(goods).contains("V5 小号"));
        assertFalse(text(goods).contains("V8 国服李白"));

        // the filter was saved (greenDAO) and the next filter screen offers it under 最近筛选
        AppHost.run(2100);
        list.findViewById(R.id.ll_filter_detail).performClick();
        Activity again = AppHost.follow(FilterGoodsActivity.class);
        shown = again;
        AppHost.until("the recent filter", () -> text(again).contains("价格：100 - 500"));
    }

    /** The client filter (安卓QQ) leaves only that client's goods in the list. */
    @Test
    public void clientFilterNarrowsTheList() {
        int from = BackendStandIn.output().length();
        SearchListActivity list = searchInCategory("1", "皮肤");
        RecyclerView goods = list.findViewById(R.id.recyclerView);
        ActivityController<FilterGoodsActivity> screen = filterScreen(list);
        RecyclerView clients = screen.get().findViewById(R.id.rv_channel);
        AppHost.until("the clients", () -> text(clients).contains("安卓QQ"));
        touch(clients, "安卓QQ");
        confirm(screen, list);
        AppHost.until("only the 安卓QQ goods", () -> goods.getAdapter().getItemCount() == 2);
        assertTrue(text(goods), text(goods).contains("V8 国服李白"));
        goods.scrollToPosition(1);
        AppHost.run(300);
        assertTrue(text(goods), text(goods).contains("V7 安卓QQ"));
        assertEquals("", BackendStandIn.notFound(from, "mwp.kjs_search.", "mwp.kjs_product.product.filter"));
    }

    /** A server that keeps answering the list's request with a sign error gets it three times, not without end. */
    @Test
    public void listRequestStopsRetryingASignError() throws Exception {
        Field client = HttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        Object real = client.get(null);
        AtomicInteger sent = new AtomicInteger();
        client.set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().contains(WebUrl.MWP_GOODS_LIST)) sent.incrementAndGet();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"ret\":\"FAIL_SYS_SIGN_ERROR\"}")).build();
        }).build());
        try {
            OkRequest.getInstance().request(main, WebUrl.MWP_GOODS_LIST, new JSONObject(), (HttpInterface.onResult) (code, data, msg) -> { });
            AppHost.run(1500);
            assertEquals(3, sent.get());
        } finally {
            client.set(null, real);
        }
    }

    /** Every goods of a game's list opens its detail. */
    @Test
    public void everyGoodsOfTheListOpensItsDetail() {
        SearchListActivity list = searchInCategory("1", "王者");
        RecyclerView goods = list.findViewById(R.id.recyclerView);
        AppHost.until("the game's 6 goods", () -> goods.getAdapter().getItemCount() == 6);
        for (int i = 0; i < goods.getAdapter().getItemCount(); i++) {
            goods.scrollToPosition(i);
            AppHost.run(700);
            clickable(goods.findViewHolderForAdapterPosition(i).itemView).performClick();
            GoodsDetailActivity detail = AppHost.follow(GoodsDetailActivity.class);
            shown = detail;
            String id = detail.getIntent().getStringExtra("goods_id");
            TextView status = detail.findViewById(R.id.tv_seller_status); // the goods' status, set from the detail's answer
            AppHost.until("the detail of " + id, () -> status.getText().length() > 0 || detail.isFinishing());
            assertFalse(id, detail.isFinishing());
        }
    }

    /** 担保中介 opens its page; 极速回收 lists the games that take it, and a pick opens its publish page. */
    @Test
    public void middlemanAndFastRecycleFromTheHomeGrid() {
        int from = BackendStandIn.output().length();
        RecyclerView top = main.findViewById(R.id.rvGridTop);
        AppHost.run(700);
        click(top, "担保中介");
        assertEquals(WebUrl.H5_MIDDLE_INTRO, AppHost.follow(WebViewActivity.class).getIntent().getStringExtra("url"));

        AppHost.run(700);
        click(top, "极速回收");
        MoreGameActivity more = AppHost.follow(MoreGameActivity.class);
        shown = more;
        RecyclerView games = more.findViewById(R.id.rvGameGroup);
        AppHost.until("the fast-recycle games", () -> text(games).contains("和平精英"));
        assertFalse(text(games), text(games).contains("原神"));
        AppHost.run(700);
        click(games, "和平精英");
        assertEquals(WebUrl.H5_GOODS_CREATE + "/2/fast", AppHost.follow(WebViewActivity.class).getIntent().getStringExtra("url"));
        assertEquals("", BackendStandIn.notFound(from, "buy_check", "fast_recycle", "sell.check"));
    }

    // --- host helpers for this area

    /** The filter screen of the list (its filter button), created. */
    private ActivityController<FilterGoodsActivity> filterScreen(SearchListActivity list) {
        AppHost.until("the filter screen asked for", () -> {
            // the button ignores taps within 2 s of the last one, and its first tap after a filter screen closed only re-arms it
            AppHost.run(2100);
            list.findViewById(R.id.ll_filter_detail).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        ActivityController<FilterGoodsActivity> screen = Robolectric.buildActivity(FilterGoodsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shown = screen.get();
        return screen;
    }

    /** Confirms the filter screen, back to the list. */
    private void confirm(ActivityController<FilterGoodsActivity> screen, SearchListActivity list) {
        AppHost.run(700);
        screen.get().findViewById(R.id.btn_confirm).performClick();
        AppHost.until("the filter screen closed", screen.get()::isFinishing);
        screen.pause().stop().destroy(); // as the system does with a finished activity
        shown = list;
    }

    /** Taps the item of a list that takes taps by touch (RecyclerItemClickListener), as a finger does. */
    private static void touch(RecyclerView list, String words) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (AppHost.text(item).contains(words)) {
                float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no item " + words + " in " + AppHost.text(list));
    }


    /** MainActivity's category tab of the game, whose page asks (bridge openAppPage search) for the search list, then a search. */
    private SearchListActivity searchInCategory(String gameId, String words) {
        MainActivity category = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).putExtra("go_type", "tab-category").putExtra("gameId", gameId)).setup().get();
        AppHost.until("the category page", () -> webView(category.getWindow().getDecorView()) != null);
        Object bridge = shadowOf(webView(category.getWindow().getDecorView())).getJavascriptInterface("kjsJsBridge");
        try {
            Method call = bridge.getClass().getMethod("call", String.class, String.class);
            call.invoke(bridge, "openAppPage", "{\"name\":\"search\",\"options\":{\"id\":\"" + gameId + "\"}}");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SearchListActivity list = AppHost.follow(SearchListActivity.class);
        shown = list;
        ((EditText) list.findViewById(R.id.ed_search)).setText(words);
        AppHost.run(700);
        list.findViewById(R.id.iv_search).performClick();
        RecyclerView goods = list.findViewById(R.id.recyclerView);
        AppHost.until("the game's goods", () -> goods.getChildCount() > 0);
        return list;
    }

    private static String text(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView());
    }

    private static String text(View view) {
        return AppHost.text(view);
    }

    private static String first(RecyclerView list) {
        return list.getChildCount() == 0 ? "" : AppHost.text(list.getChildAt(0));
    }

    /** Taps the item of a list whose text holds the words. */
    private static void click(RecyclerView list, String words) {
        AppHost.until(words + " in the list", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.text(list.getChildAt(i)).contains(words)) return true;
            }
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (AppHost.text(item).contains(words)) {
                View target = clickable(item);
                target.performClick();
                AppHost.run(300);
                return;
            }
        }
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
