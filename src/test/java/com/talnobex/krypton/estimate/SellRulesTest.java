package com.talnobex.krypton.estimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.ui.sell.SellRules;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The sell rules the sell page, the resale dialog and the publish flow rest on. */
public class SellRulesTest {

    @Test
    public void publishUrlPerVersionAndSource() {
        String d = "https://m.example/";
        assertEquals(d + "mob/publishV3/7?is_back=1&local=1&source=sell", SellRules.publishUrl("https://m.example", 3, "7", null, null, null));
        assertEquals(d + "v2/publish/7", SellRules.publishUrl(d, 2, "7", null, null, null));
        assertEquals(d + "goods/create/7?is_back=1&local=1", SellRules.publishUrl(d, 5, "7", null, null, null));
        // a resale from an estimate carries its id twice; from a purchase, as the order
        assertEquals(d + "mob/publishV3/7?is_back=1&local=1&source=estimate&account_type=estimate&account_id=a%20b&estimate_id=a%20b&price=12",
                SellRules.publishUrl(d, 3, "7", "estimate", "a b", " 12 "));
        assertEquals(d + "v2/publish/7?source=purchased&order_id=9&price=1", SellRules.publishUrl(d, 2, "7", "purchased", "9", "1"));
        for (String[] bad : new String[][]{{"7", "other", "9", "10"}, {"7", "estimate", " ", "10"}, {"7", "purchased", "9", "0"}, {" ", null, null, null}}) {
            try {
                SellRules.publishUrl(d, 1, bad[0], bad[1], bad[2], bad[3]);
                fail("accepted " + String.join(",", bad));
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }

    @Test
    public void pricesPrefilledAndChecked() {
        assertEquals("120", SellRules.prefillEstimatePrice("80.5 - 120.9"));
        assertEquals("120", SellRules.prefillEstimatePrice("120.9-80"));
        assertEquals("", SellRules.prefillEstimatePrice("-"));
        assertEquals("", SellRules.prefillEstimatePrice("-5"));
        assertEquals("", SellRules.prefillEstimatePrice("1e3"));
        assertEquals("12", SellRules.prefillPrice(" 12.9 "));
        assertEquals("", SellRules.prefillPrice("-"));
        assertEquals("面议", SellRules.prefillPrice(" 面议 "));
        assertEquals("请输入出售价格", SellRules.validatePrice(" "));
        assertEquals("", SellRules.validatePrice("999999"));
        for (String bad : new String[]{"0", "1000000", "12.5", "-3", "000000"}) {
            assertEquals(bad, "请输入 1～999999 元的整数价格", SellRules.validatePrice(bad));
        }
    }

    @Test
    public void answersAndVersions() {
        assertTrue(SellRules.succeeded(JSON.parseObject("{\"status\":0}")));
        assertFalse(SellRules.succeeded(JSON.parseObject("{\"status\":\"0\"}")));
        assertFalse(SellRules.succeeded(JSON.parseObject("{\"status\":0,\"success\":false}")));
        assertFalse(SellRules.succeeded(null));
        assertEquals(3, SellRules.publishVersion(JSON.parseObject("{\"status\":0,\"data\":{\"version\":3}}")));
        assertEquals(2, SellRules.publishVersion(JSON.parseObject("{\"status\":0.0,\"data\":{\"version\":2.0}}")));
        assertEquals(1, SellRules.publishVersion(JSON.parseObject("{\"status\":0,\"data\":{\"version\":\"3\"}}")));
        assertEquals(1, SellRules.publishVersion(JSON.parseObject("{\"status\":1,\"data\":{\"version\":3}}")));
        assertEquals(1, SellRules.publishVersion(JSON.parseObject("{\"status\":0,\"data\":{\"version\":4}}")));
    }

    @Test
    public void gamesOrderedAndCounted() {
        List<JSONObject> sorted = SellRules.sortedGames(JSON.parseArray("[{\"id\":1,\"t\":\"a\"},{\"id\":2},{\"id\":\" \"},{\"id\":3},{\"id\":1,\"t\":\"b\"}]"),
                JSON.parseArray("[{\"id\":\"3\"},{\"id\":9},{\"id\":3}]"));
        List<String> ids = new ArrayList<>();
        for (JSONObject g : sorted) ids.add(g.getString("id"));
        assertEquals(List.of("3", "1", "2"), ids);
        assertEquals("b", sorted.get(1).getString("t"));
        assertEquals("更多游戏", SellRules.moreGames(10, 10));
        assertEquals("7+ 更多游戏", SellRules.moreGames(17, 10));
        assertEquals("50+ 更多游戏", SellRules.moreGames(67, 10));
        assertEquals("200+ 更多游戏", SellRules.moreGames(240, 10));
    }
}
