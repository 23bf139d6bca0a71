package com.talnobex.krypton.constains;

/**
 * Fixed JSON texts that the filter and login screens parse at runtime.
 */
public class JsonConstants {

    /**
     * Price presets of the filter screens (three per row). Each has a title and the bounds
     * price_start/price_end in yuan; an empty bound is open.
     */
    public static String PRICE_FILTER = "" +
            "[\n" +
            "    {\"title\": \"100元以下\", \"price_start\": \"\", \"price_end\": \"100\"},\n" +
            "    {\"title\": \"100-500元\", \"price_start\": \"100\", \"price_end\": \"500\"},\n" +
            "    {\"title\": \"500-1000元\", \"price_start\": \"500\", \"price_end\": \"1000\"},\n" +
            "    {\"title\": \"1000-3000元\", \"price_start\": \"1000\", \"price_end\": \"3000\"},\n" +
            "    {\"title\": \"3000-5000元\", \"price_start\": \"3000\", \"price_end\": \"5000\"},\n" +
            "    {\"title\": \"5000元以上\", \"price_start\": \"5000\", \"price_end\": \"\"}\n" +
            "]";

    /**
     * "Other service" switches of the goods list. A selected one is sent as id = "Y". The order
     * matters: index 3 (is_transfer) is removed for games without a transfer channel.
     */
    public static String FILTER_OTHER_JSON = "" +
            "[\n" +
            "    {\"id\": \"is_indemnity\", \"title\": \"可包赔\", \"is_select\": false},\n" +
            "    {\"id\": \"is_preferred\", \"title\": \"优选好号\", \"is_select\": false},\n" +
            "    {\"id\": \"is_sincere\", \"title\": \"诚心卖\", \"is_select\": false},\n" +
            "    {\"id\": \"is_transfer\", \"title\": \"可转售\", \"is_select\": false}\n" +
            "]";

    /**
     * The extra "my self" filter group for games with a transfer channel: a my_radio row whose
     * selected option is sent as group id = option id.
     */
    public static String LIST_FILTER_DETAIL_OTHER_JSON = "" +
            "[\n" +
            "    {\n" +
            "        \"id\": \"is_notice\",\n" +
            "        \"title\": \"公示状态\",\n" +
            "        \"display\": \"my_radio\",\n" +
            "        \"options\": [\n" +
            "            {\"id\": \"Y\", \"title\": \"公示中\", \"is_select\": false},\n" +
            "            {\"id\": \"N\", \"title\": \"已公示\", \"is_select\": false}\n" +
            "        ]\n" +
            "    }\n" +
            "]";

    /**
     * Test accounts for the quick-login grid of the test environment (four per row): mobile and
     * password.
     */
    public static String LOGIN_FAST = "" +
            "[\n" +
            "    {\"mobile\": \"13800000001\", \"password\": \"test123456\"},\n" +
            "    {\"mobile\": \"13800000002\", \"password\": \"test123456\"},\n" +
            "    {\"mobile\": \"13800000003\", \"password\": \"test123456\"},\n" +
            "    {\"mobile\": \"13800000004\", \"password\": \"test123456\"}\n" +
            "]";
}
