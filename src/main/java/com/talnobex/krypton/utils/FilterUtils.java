/*
 * Turns filter-panel JSON trees into request parameters, analytics payloads and history records,
 * and resets the selection state inside those same trees. Selection is read from is_select flags,
 * which sit in options, in tab groups or directly on items depending on the display kind. The get
 * methods only read the trees, while clearAll, clearDetail and clearOther write selection and
 * range fields back into the passed objects in place. saveFilterHistory builds title/desc pairs
 * and hands them to GreenDaoManager for storage. One instance is shared through get().
 */
package com.talnobex.krypton.utils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.sqlite.GreenDaoManager;

public class FilterUtils {
    private static FilterUtils instance = null;

    private FilterUtils() {}

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static FilterUtils get(){
        if (instance == null) {
            synchronized (FilterUtils.class) {
                if (instance == null) {
                    instance = new FilterUtils();
                }
            }
        }
        return instance;
    }

    /** 获取我订制的服务的请求参数 */
    public JSONObject getMySelfParams(JSONArray list){
        JSONObject mySelfParams = new JSONObject();
        String mySelfSelectDesc = "";
        boolean flag = false;
        for(int i = 0; i < list.size(); i++){
            JSONObject object = JsonUtils.getJsonObject(list, i);
            JSONArray options = JsonUtils.getJsonArray(object,"options");
            for(int j = 0; j < options.size(); j++){//循环获取选中的
                JSONObject second = JsonUtils.getJsonObject(options, j);
                boolean isSelect = JsonUtils.getJsonBoolean(second, "is_select", false);
                if(isSelect){
                    // Entries are keyed by group id, so when several options in one group are
                    // selected, the last one overwrites the earlier ones.
                    mySelfParams.put(JsonUtils.getJsonString(object,"id"), JsonUtils.getJsonString(second,"id"));
                    // This ends up as the title of the last group that had any selection, not a
                    // list of all of them.
                    mySelfSelectDesc = JsonUtils.getJsonString(object,"title");
                    flag = true;
                }
            }

        }
        mySelfParams.put("is_my_self_select", flag);
        mySelfParams.put("my_self_select_desc", mySelfSelectDesc);
        return mySelfParams;
    }

    /**
     * 获取属性条件筛选信息
     * @param list                  传入的筛选列表
     * @param isOnlyUpdateSeleGoods 是否只更新勾选一致的商品
     */
    public JSONObject getDetailParams(JSONArray list, boolean isOnlyUpdateSeleGoods){
        // reqParams holds one object per filtered attribute, reqParamsIds only the flat vuids of
        // CHECKBOX and RADIO selections, and paramsDesc the title/desc pairs for display. flag
        // turns true on a selection of any kind.
        JSONArray reqParams = new JSONArray(), reqParamsIds = new JSONArray(), paramsDesc = new JSONArray();
        boolean flag = false;
        for(int i = 0; i < list.size(); i++){
            JSONObject object = JsonUtils.getJsonObject(list, i);
            JSONObject ids = new JSONObject(), dd = new JSONObject();
            JSONArray idsAll = new JSONArray();
            ids.put("type", JsonUtils.getJsonString(object,"type"));
            ids.put("method", JsonUtils.getJsonString(object,"method"));
            String display = JsonUtils.getJsonString(object,"display");
            // INPUT is a range that counts when either bound is filled, and the bounds join with a
            // hyphen. For example, start 10 with an empty end gives v_uid ["10-"] and desc "10-".
            if(display.equals("INPUT")){
                String val_start = JsonUtils.getJsonString(object,"val_start");
                String val_end = JsonUtils.getJsonString(object,"val_end");
                if(StringUtil.isNotNull(val_start) || StringUtil.isNotNull(val_end)){
                    ids.put("p_uid", JsonUtils.getJsonString(object,"puid"));
                    idsAll.add(val_start + "-" + val_end);
                    ids.put("v_uid", idsAll);
                    reqParams.add(ids);
                    dd.put("title", JsonUtils.getJsonString(object,"title") + "：");
                    dd.put("desc", val_start + "-" + val_end);
                    paramsDesc.add(dd);
                    flag = true;
                }

            }else if(display.equals("CHECKBOX") || display.equals("RADIO")){
                JSONArray option = JsonUtils.getJsonArray(object, "options");
                String desc = "";
                for(int j = 0; j < option.size(); j++){
                    JSONObject second = JsonUtils.getJsonObject(option, j);
                    boolean isSelect = JsonUtils.getJsonBoolean(second, "is_select", false);
                    if(isSelect){
                        idsAll.add(JsonUtils.getJsonString(second,"vuids"));
                        reqParamsIds.add(JsonUtils.getJsonString(second,"vuids"));
                        // Each selected title is followed by a full-width bar, so two selections A
                        // and B build "A｜B｜".
                        desc += JsonUtils.getJsonString(second,"title") + "｜";
                        flag = true;
                    }
                }
                // A nonempty idsAll means at least one selection appended a bar to desc. The
                // substring that drops the trailing bar therefore always has a character to
                // remove, turning "A｜B｜" into "A｜B".
                if(!JsonUtils.isListNull(idsAll)){
                    if(display.equals("CHECKBOX")){
                        // Only CHECKBOX gets isAllRequired; a RADIO entry is sent without it.
                        ids.put("isAllRequired", JsonUtils.getJsonInteger(object,"isAllRequired", 1));//属性大类选定后，存在两种情况，此处表示是否必须全部符合:1-都符合，0-符合任意,默认都符合
                    }
                    ids.put("p_uid", JsonUtils.getJsonString(object,"puid"));
                    ids.put("v_uid", idsAll);
                    reqParams.add(ids);
                    dd.put("title", JsonUtils.getJsonString(object,"title") + "：");
                    dd.put("desc", desc.substring(0, desc.length() - 1));
                    paramsDesc.add(dd);
                }

            }else if(display.equals("TABS")){
                JSONArray group = JsonUtils.getJsonArray(object,"groups");
                String groupType = "", desc = "";
                for(int j = 0; j < group.size(); j++){
                    JSONObject second = JsonUtils.getJsonObject(group, j);
                    // groupType keeps the first group type that StringUtil.isNull does not flag,
                    // and later groups do not replace it.
                    if(StringUtil.isNull(groupType)){
                        groupType = JsonUtils.getJsonString(second, "type");
                    }
                    JSONArray options = JsonUtils.getJsonArray(second, "options");
                    for(int k = 0; k < options.size(); k++){//循环获取选中的
                        JSONObject third = JsonUtils.getJsonObject(options, k);
                        boolean isSelect = JsonUtils.getJsonBoolean(third, "is_select", false);
                        if(isSelect){
                            // TABS selections go only into this attribute's v_uid, never into
                            // reqParamsIds, so they drop out of req_params when
                            // isOnlyUpdateSeleGoods is true.
                            idsAll.add(JsonUtils.getJsonString(third,"vuids"));
                            desc += JsonUtils.getJsonString(third,"title") + "｜";
                            flag = true;
                        }
                    }

                }
                if(!JsonUtils.isListNull(idsAll)) {
                    ids.put("isAllRequired", JsonUtils.getJsonInteger(object,"isAllRequired", 1));//属性大类选定后，存在两种情况，此处表示是否必须全部符合:1-都符合，0-符合任意,默认都符合
                    ids.put("p_uid", JsonUtils.getJsonString(object,"puid"));//属性大类ID
                    ids.put("v_uid", idsAll);//属性ID
                    reqParams.add(ids);
                    dd.put("title", JsonUtils.getJsonString(object,"title") + "：");
                    dd.put("desc", desc.substring(0, desc.length() - 1));
                    paramsDesc.add(dd);
                }
                // The fallback type still reaches reqParams even though ids was added above,
                // because the array holds that same object.
                if(StringUtil.isNull(JsonUtils.getJsonString(ids,"type"))){
                    ids.put("type", groupType);
                }

            }

        }
        JSONObject detailParams = new JSONObject();
        detailParams.put("is_property_select", flag);
        // With nothing selected, req_params is an empty string and req_params_desc is left out.
        // Otherwise req_params is either the flat vuid list or the full attribute objects.
        if(JsonUtils.isListNull(reqParams)){
            detailParams.put("req_params", "");
        }else{
            if(isOnlyUpdateSeleGoods){//仅更新勾选商品
                detailParams.put("req_params", reqParamsIds);
            }else{
                detailParams.put("req_params", reqParams);
            }
            detailParams.put("req_params_desc", paramsDesc);
        }
        return detailParams;
    }

    /** 清除所有已选 */
    public void clearAll(JSONArray list){
        for(int i = 0; i < list.size(); i++){
            JSONObject object = JsonUtils.getJsonObject(list, i);
            // Only price and property entries are reset here; entries of other types are left as
            // they are.
            if(JsonUtils.getJsonString(object,"type").equals("channel")){
            }else if(JsonUtils.getJsonString(object,"type").equals("price")){
                // An index_price of -1 with empty bounds returns the price section to no preset
                // and no typed range.
                object.put("index_price", -1);
                object.put("price_start", "");
                object.put("price_end", "");
            }else if(JsonUtils.getJsonString(object,"type").equals("property")){
                clearDetail(JsonUtils.getJsonArray(object,"list"));
            }else if(JsonUtils.getJsonString(object,"type").equals("other")){
            }
        }
    }

    public void clearDetail(JSONArray list){
        Boolean bb = false;
        for(int z = 0; z < list.size(); z++){
            JSONObject object = JsonUtils.getJsonObject(list, z);
            String display = JsonUtils.getJsonString(object,"display");
            // Every attribute is reset to 1, the same all-must-match value getDetailParams uses
            // when the field is absent.
            object.put("isAllRequired", 1);
            if(display.equals("INPUT")){
                object.put("val_start", "");
                object.put("val_end", "");

            }else if(display.equals("CHECKBOX") || display.equals("RADIO") || display.equals("my_radio")){
                JSONArray option = JsonUtils.getJsonArray(object,"options");
                for(int i = 0; i < option.size(); i++){
                    JSONObject second = JsonUtils.getJsonObject(option, i);
                    second.put("is_select", bb);
                }

            }else if(display.equals("TABS")){
                JSONArray groups = JsonUtils.getJsonArray(object,"groups");
                for(int i = 0; i < groups.size(); i++){
                    JSONObject second = JsonUtils.getJsonObject(groups, i);
                    // Removes a parenthesised number and trims the result, so "Skins (12)" becomes
                    // "Skins".
                    second.put("title", JsonUtils.getJsonString(second,"title").replaceAll("\\(\\d+\\)", "").trim());
                    JSONArray options = JsonUtils.getJsonArray(second,"options");
                    for(int j = 0; j < options.size(); j++){
                        JSONObject third = JsonUtils.getJsonObject(options, j);
                        third.put("is_select", bb);
                    }
                }

            }

        }

    }

    /** 获取其他服务保障的请求参数 */
    public JSONObject getOtherParams(JSONArray list){
        JSONObject mySelfParams = new JSONObject();
        boolean flag = false;
        for(int i = 0; i < list.size(); i++){
            JSONObject object = JsonUtils.getJsonObject(list, i);
            boolean isSelect = JsonUtils.getJsonBoolean(object, "is_select", false);
            if(isSelect){//循环获取选中的
                // Each selected service is sent as its id mapped to "Y"; unselected ones are left
                // out rather than sent with another value.
                mySelfParams.put(JsonUtils.getJsonString(object,"id"), "Y");
                flag = true;
            }
        }
        mySelfParams.put("is_other_select", flag);
        return mySelfParams;
    }

    /** 清除其他服务状态 */
    public void clearOther(JSONArray list){
        for(int i = 0; i < list.size(); i++){
            JSONObject object = JsonUtils.getJsonObject(list, i);
            object.put("is_select", false);
        }
    }

    /** 获取用户筛选数据埋点的信息 */
    public String getTongJiParams(JSONObject data){
        // Collects analytics entries in a fixed order (property, custom services, price, other
        // services, area, then server) and returns them serialized as a JSON array string.
        JSONArray paramsDesc = new JSONArray();
        /** 购买属性 */
        JSONArray property = JsonUtils.getJsonArray(data, "property");
        JSONArray tjProperty = get().getTjPropertyParams(property);
        if(JsonUtils.isListNotNull(tjProperty)){
            paramsDesc.addAll(tjProperty);
        }
        /** 我订制的服务 */
        JSONArray dataMyself = JsonUtils.getJsonArray(data, "data_myself");
        JSONObject tjMyself = get().getTjMySelfParams(dataMyself);
        if(JsonUtils.isObjectNotNull(tjMyself)){
            paramsDesc.add(tjMyself);
        }
        /** 价格范围 */
        JSONObject priceObj = JsonUtils.getJsonObject(data, "price");
        String price_start = JsonUtils.getJsonString(priceObj,"price_start");
        String price_end = JsonUtils.getJsonString(priceObj,"price_end");
        // Price appears only if either bound is filled. It is written as "start-end" with no
        // spaces, unlike the " - " used in saveFilterHistory.
        if(StringUtil.isNotNull(price_start) || StringUtil.isNotNull(price_end)){
            JSONObject priObj = new JSONObject();
            priObj.put("价格", price_start + "-" + price_end);
            paramsDesc.add(priObj);
        }
        /** 其他服务保障 */
        JSONArray dataOther = JsonUtils.getJsonArray(data, "data_other");
        JSONObject tjOther = get().getTjOtherParams(dataOther);
        if(JsonUtils.isObjectNotNull(tjOther)){
            paramsDesc.add(tjOther);
        }
        /** 大区、服务器 */
        JSONObject areaObj = new JSONObject();
        areaObj.put("大区", JsonUtils.getJsonString(data,"area_name"));
        JSONObject serverObj = new JSONObject();
        // The area entry is added even when area_name is empty, while the server entry needs a
        // non-empty name.
        paramsDesc.add(areaObj);
        String server_name = JsonUtils.getJsonString(data,"server_name");
        if(StringUtil.isNotNull(server_name)){
            serverObj.put("服务器", server_name);
            paramsDesc.add(serverObj);
        }
        return paramsDesc.toString();
    }

    public JSONObject getTjMySelfParams(JSONArray list){
        JSONObject object = new JSONObject();
        for(int i = 0; i < list.size(); i++){
            JSONObject first = JsonUtils.getJsonObject(list, i);
            JSONArray options = JsonUtils.getJsonArray(first, "options");
            for(int j = 0; j < options.size(); j++){//循环获取选中的
                JSONObject second = JsonUtils.getJsonObject(options, j);
                boolean isSelect = JsonUtils.getJsonBoolean(second, "is_select", false);
                if(isSelect){
                    // Maps group title to option title, so a later selected option in the same
                    // group replaces an earlier one.
                    object.put(JsonUtils.getJsonString(first,"title"), JsonUtils.getJsonString(second,"title"));
                }
            }

        }
        return object;
    }

    /** 属性筛选埋点 */
    public JSONArray getTjPropertyParams(JSONArray list){
        JSONArray detailParams = new JSONArray();
        for(int i = 0; i < list.size(); i++){
            JSONObject object = JsonUtils.getJsonObject(list, i);
            JSONObject ids = new JSONObject();
            JSONArray idsAll = new JSONArray();
            String disp = JsonUtils.getJsonString(object,"display");
            // Ranges here are recognized by display "number", whereas getDetailParams checks
            // "INPUT".
            if(disp.equals("number")){
                String val_start = JsonUtils.getJsonString(object,"val_start");
                String val_end = JsonUtils.getJsonString(object,"val_end");
                if(StringUtil.isNotNull(val_start) || StringUtil.isNotNull(val_end)){
                    ids.put(JsonUtils.getJsonString(object,"title"), val_start + "-" + val_end);
                    detailParams.add(ids);
                }
            }else if(disp.equals("CHECKBOX") || disp.equals("RADIO")){
                String title = JsonUtils.getJsonString(object,"title");
                JSONArray options = JsonUtils.getJsonArray(object, "options");
                for(int j = 0; j < options.size(); j++){
                    JSONObject second = JsonUtils.getJsonObject(options, j);
                    boolean isSelect = JsonUtils.getJsonBoolean(second, "is_select", false);
                    if(isSelect){
                        idsAll.add(JsonUtils.getJsonString(second,"title"));
                    }
                }
                if(!JsonUtils.isListNull(idsAll)){
                    // Produces one object per attribute, mapping its title to the array of
                    // selected option titles; attributes without selections are skipped.
                    ids.put(title, idsAll);
                    detailParams.add(ids);
                }
            }else if(disp.equals("TABS")){
                String title = JsonUtils.getJsonString(object,"title");
                JSONArray group = JsonUtils.getJsonArray(object,"groups");
                for(int i2 = 0; i2 < group.size(); i2++){
                    JSONObject second = JsonUtils.getJsonObject(group, i2);
                    JSONArray options = JsonUtils.getJsonArray(second, "options");
                    for(int j = 0; j < options.size(); j++){//循环获取选中的
                        JSONObject third = JsonUtils.getJsonObject(options, j);
                        boolean isSelect = JsonUtils.getJsonBoolean(third, "is_select", false);
                        if(isSelect){
                            idsAll.add(JsonUtils.getJsonString(third,"title"));
                        }
                    }

                }
                if(!JsonUtils.isListNull(idsAll)){
                    // Selected options from all groups of a TABS attribute merge under the
                    // attribute's title, and the group titles are not recorded.
                    ids.put(title, idsAll);
                    detailParams.add(ids);
                }
            }
        }
        return detailParams;
    }

    /** 其他保障筛选埋点 */
    public JSONObject getTjOtherParams(JSONArray list){
        JSONArray newArray = new JSONArray();
        for(int i = 0; i < list.size(); i++){
            JSONObject second = JsonUtils.getJsonObject(list, i);
            boolean isSelect = JsonUtils.getJsonBoolean(second, "is_select", false);
            if(isSelect){
                newArray.add(JsonUtils.getJsonString(second,"title"));
            }
        }
        JSONObject object = new JSONObject();
        // Returns an empty object when nothing is selected, so the caller's isObjectNotNull check
        // decides whether it is added.
        if(JsonUtils.isListNotNull(newArray)){
            object.put("服务保障", newArray);
        }
        return object;
    }

    /**
     * 保存记录
     * @param id                  搜索的id标识
     * @param client              客户端参数
     * @param area_name           区名称参数
     * @param server_name         服务器名称参数
     * @param price_start         价格区间参数
     * @param price_end           价格区间参数
     * @param search_name         搜索的标题名（如：全区金币）
     * @param sort_type           排序方式
     * @param is_package          是否支持（或否）包赔参数
     * @param is_choose           是否（或否）优选账号参数
     * @param is_easy_buy         是否（或否）放心购参数
     * @param is_transfer          是否（或否）账号转移参数
     * @param transfer_goods_type 账号转移参数商品的状态
     * @param listBean            属性参数列表
     * @param listOther           其他参数列表
     */
    public void saveFilterHistory(String id, String client, String area_name, String server_name, String price_start,
                                  String price_end, String search_name, String sort_type, String is_package,
                                  String is_choose, String is_easy_buy, String is_transfer, String transfer_goods_type,
                                  JSONArray listBean, JSONObject listOther){
        // Builds title/desc pairs for each non-empty filter in display order, then appends the
        // caller's attribute pairs from listBean before saving.
        JSONArray paramsDesc = new JSONArray();
        /**游戏平台参数*/
        if(StringUtil.isNotNull(client)){
            JSONObject clientObj = new JSONObject();
            clientObj.put("title", "客户端：");
            clientObj.put("desc", client);
            paramsDesc.add(clientObj);
        }
        /**区参数*/
        if(StringUtil.isNotNull(area_name)){
            JSONObject areaObj = new JSONObject();
            areaObj.put("title", "大区：");
            areaObj.put("desc", area_name);
            paramsDesc.add(areaObj);
        }
        /**服务器参数*/
        if(StringUtil.isNotNull(server_name)){
            JSONObject serverObj = new JSONObject();
            serverObj.put("title", "服务器：");
            serverObj.put("desc", server_name);
            paramsDesc.add(serverObj);
        }
        /**价格参数*/
        if(StringUtil.isNotNull(price_start) && !price_start.equals("0") ||
                StringUtil.isNotNull(price_end) && !price_end.equals("0")){
            // && binds before ||, so price shows when either bound is filled and not "0". A start
            // of "0" with an end of "500" still yields "0 - 500".
            JSONObject priceObj = new JSONObject();
            priceObj.put("title", "价格：");
            priceObj.put("desc", price_start + " - " + price_end);
            paramsDesc.add(priceObj);
        }
        /**服务保障：包赔信息*/
        if(is_package.equals("Y") || is_choose.equals("Y") || is_easy_buy.equals("Y") || is_transfer.equals("Y")){
            // The four service flags are compared with equals, so each must be non-null. At least
            // one is "Y" here, so desc is never empty when its trailing bar is cut.
            JSONObject copeObj = new JSONObject();
            copeObj.put("title", "服务保障：");
            String desc = "";
            if(is_package.equals("Y")){
                desc += "支持包赔｜";
            }
            if(is_choose.equals("Y")){
                desc += "优选账号｜";
            }
            if(is_easy_buy.equals("Y")){
                desc += "放心购｜";
            }
            if(is_transfer.equals("Y")){
                desc += "账号转移｜";
            }
            copeObj.put("desc", desc.substring(0, desc.length() - 1));
            paramsDesc.add(copeObj);
        }
        /**服务保障：状态信息*/
        if(StringUtil.isNotNull(transfer_goods_type)){
            JSONObject statusObj = new JSONObject();
            statusObj.put("title", "账号转移商品状态：");
            statusObj.put("desc", transfer_goods_type);
            paramsDesc.add(statusObj);
        }
        /**排序方式*/
        if(StringUtil.isNotNull(sort_type) && !sort_type.equals("默认排序")){
            // The default sort label is left out of the description, though sort_type is still
            // passed to storage on its own.
            JSONObject copeObj = new JSONObject();
            copeObj.put("title", "排序方式：");
            copeObj.put("desc", sort_type);
            paramsDesc.add(copeObj);
        }
        if(JsonUtils.isListNotNull(listBean)){
            paramsDesc.addAll(listBean);
        }
        // paramsDesc, sort_type and listOther are stored together under id and search_name.
        GreenDaoManager.getInstance().insertGoodsFilter(id, search_name, sort_type, paramsDesc, listOther);
    }
}
