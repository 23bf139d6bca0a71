/*
 * Builds canonical strings from key-value data by ordering keys by character code. The JSON
 * variant sorts with a TreeMap and serializes the result; the two sort overloads order keys in
 * place with an exchange sort driven by compare, then join the pairs as key=value separated by
 * commas. The JSONObject overload skips the key image and turns null values into empty text.
 */
package com.talnobex.krypton.utils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 按照参数名ASCii字典序排序 参数名ASCII码从小到大排序（字典序）
 *
 */
public class StringSort {

    /**
     * TreeMap orders keys by String.compareTo, that is by UTF-16 code units, and the result is
     * serialized in that order.
     */
    public static String sortJSONObjectByKeys(JSONObject obj) {
        // 1. 使用 TreeMap 对键进行排序
        Map<String, Object> sortedMap = new TreeMap<>(obj);

        // 2. 创建一个新的 JSONObject 来保存排序后的数据
        JSONObject sortedObj = new JSONObject(sortedMap);

        // 3. 返回排序后的 JSONObject 字符串

        return JSON.toJSONString(sortedObj);
    }

    //map版
    public static String sort(Map<String, String> param) {
        String[] temp = new String[param.size()];
        temp = param.keySet().toArray(temp);
        String temps;
        //用选择排序确定顺序
        {

            // After pass i, temp[i] holds the smallest remaining key by compare; a false result
            // means temp[i] sorts after temp[j], so the two swap.
            for (int i = 0; i < temp.length; i++) {
                for (int j = i + 1; j < temp.length; j++) {
                    if (!compare(temp[i], temp[j])) {
                        temps = temp[i];
                        temp[i] = temp[j];
                        temp[j] = temps;
                    }
                }
            }
        }
        //拼接
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < temp.length; i++) {
            // The last pair gets no trailing comma, and an empty map yields an empty string.
            if (i != temp.length - 1) {
                sb.append(temp[i] + "=" + param.get(temp[i]) + ",");
            } else {
                sb.append(temp[i] + "=" + param.get(temp[i]));
            }
        }


        return sb.toString();
    }


    /**
     * 排除参数名image后，其余参数按字典序拼接成字符串
     */
    //json版
    public static String sort(JSONObject jpbj) {
        if (jpbj == null)
            return "";
        List<String> list2 = new ArrayList<String>();
        for (String key : jpbj.keySet()) {
            if (!"image".equals(key))
                list2.add(key);
        }
        // A null object, or one holding only image, gives an empty string.
        if (list2.size() == 0)
            return "";

        String[] temp = new String[list2.size()];
        String temps;
        for (int i = 0; i < list2.size(); i++) {
            temp[i] = list2.get(i);
        }
        //用选择排序确定顺序
        {
            for (int i = 0; i < temp.length; i++) {
                for (int j = i + 1; j < temp.length; j++) {
                    if (!compare(temp[i], temp[j])) {
                        temps = temp[i];
                        temp[i] = temp[j];
                        temp[j] = temps;
                    }
                }
            }
        }
        //拼接
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < temp.length; i++) {
            String value = "";

            // A missing key and a JSON null both come back as null here and become an empty value,
            // giving for example a=,b=1.
            if (jpbj.getString(temp[i]) == null) {
                value = "";
            } else {
                value = jpbj.getString(temp[i]);
            }
            if (i != temp.length - 1) {
                sb.append(temp[i] + "=" + value + ",");

            } else {
                sb.append(temp[i] + "=" + value);
            }
        }


        return sb.toString();
    }

    /**
     * String类型按ASCII字典序排列 字典序排列可以手动化为以下步骤
     * （1）将多个字符串进行按位比较
     * （2）遇到相等位时，继续按位比较
     * （3）从左到右，逐位比较，较小的字符串，字典上靠前放置
     *
     * @param s1
     * @param s2
     * @return 若s1>s2，则返回false,否则,true
     */
    static boolean compare(String s1, String s2) {
        boolean flag = true;
        // The loop covers only the shared prefix, so if either string is empty, flag stays true.
        for (int i = 0; i < s1.length() && i < s2.length(); i++) {
            if (s1.charAt(i) > s2.charAt(i)) {
                flag = false;
                break;
            } else if (s1.charAt(i) < s2.charAt(i)) {
                flag = true;
                break;
            } else {
                // Equal characters set flag from the lengths, and a later differing character
                // overrides it, so the length rule stands only when the shorter string is a prefix
                // of the other: compare("ab","abc") is true, compare("abc","ab") is false, and
                // equal strings give false.
                if (s1.length() < s2.length()) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }
}
