/*
 * Builds wheel-style LxPickerView dialogs from fastjson arrays or prebuilt nested lists, and hands
 * the chosen indices back through one of three small listener interfaces. Each builder wraps the
 * caller's listener in the picker's OnOptionsSelectListener and forwards only as many indices as
 * the picker has columns (one, two or three). Callers get the shared instance from get(), build a
 * picker with an onPickerView or onPickerTimeView overload, and then pass the result to
 * showPicker. Builders return null instead of a picker when no context is given, and the
 * JSON-based ones also return null for empty input, which showPicker reports as false.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.LxPickerView;
import com.talnobex.krypton.bean.BeanDate;
import com.talnobex.krypton.bean.BeanProvince;
import com.talnobex.krypton.utils.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WheelPickerUtil {

    /**
     * Single shared instance, created lazily by get() and kept for the life of the process.
     */
    private static WheelPickerUtil mWheelPickerUtil;

    /**
     * Private so that the only way to obtain an instance is through get().
     */
    private WheelPickerUtil() {
    }

    public static WheelPickerUtil get() {
        // The outer check skips locking once the instance exists, and the inner check stops a
        // second instance being made when two threads both pass the outer check before either
        // creates it.
        if (mWheelPickerUtil == null) {
            synchronized (WheelPickerUtil.class) {
                if (mWheelPickerUtil == null)
                    mWheelPickerUtil = new WheelPickerUtil();
            }
        }
        return mWheelPickerUtil;
    }

    /**
     * Receives the index of the chosen row in a single-column picker; the picker's second and
     * third indices are dropped.
     */
    public interface OnWheelSelectListener {
        void onWheelSelect(int selection);
    }

    /**
     * Receives the first column's index as stage and the second column's index as selection.
     */
    public interface OnWheelTwoSelectListener {
        void onWheelSelect(int stage, int selection);
    }

    /**
     * Receives the first, second and third column indices in that order, despite the parameter
     * names.
     */
    public interface OnWheelThreeSelectListener {
        void onWheelSelect(int stage, int options1, int options2);
    }

    /**
     * 存储选择器
     */
    public LxPickerView onPickerView(Context context, String title, JSONArray array, String content, final OnWheelSelectListener listener) {
        WeakReference<Context> context0 = new WeakReference<>(context);
        // A null context yields null, so showPicker will then return false.
        if (context0.get() == null) return null;
        // An empty array also yields null rather than a picker with no rows.
        if (array.size() == 0) return null;
        LxPickerView mPickerView = new LxPickerView.Builder(context0.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onWheelSelect(options1);
                }
            }
        }).build();
        // Each row's label is the value under the key named by content, so for {"name":"A"} with
        // content "name" the row reads "A"; objects lacking the key contribute a null entry.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            String item = object.getString(content);
            list.add(item);
        }
        // The picker receives a shallow copy of the label list.
        mPickerView.setPicker((List<String>) ((ArrayList) list).clone());
        return mPickerView;
    }

    public LxPickerView onPickerView(Context context, String title, List<BeanProvince> provinceList,
                                     List<List<String>> cityList, List<List<List<String>>> areaList,
                                     int selectProvince, int selectCity, int selectArea,
                                     final OnWheelThreeSelectListener listener) {
        WeakReference<Context> context0 = new WeakReference<>(context);
        if (context0.get() == null) return null;
        LxPickerView mPickerView = new LxPickerView.Builder(context0.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onWheelSelect(options1, options2, options3);
                }
            }
        }).setTitleText(title).build();
        // Preselects the province, city and area wheels by index before the nested lists are
        // attached.
        mPickerView.setSelectPosition(selectProvince, selectCity, selectArea);
        mPickerView.setPicker(provinceList, cityList, areaList);
        return mPickerView;
    }

    /**
     * 显示选择器
     */
    public boolean showPicker(LxPickerView mPickerView) {
        if (mPickerView != null) {
            mPickerView.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 修改文字大小
     *
     * @param textSize 文字大小
     */
    public LxPickerView onPickerView(Context context, String title, int textSize, JSONArray array, String content, final OnWheelSelectListener listener) {
        WeakReference<Context> context0 = new WeakReference<>(context);
        if (context0.get() == null) return null;
        if (array.size() == 0) return null;
        LxPickerView mPickerView = new LxPickerView.Builder(context0.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onWheelSelect(options1);
                }
            }
        }).setContentTextSize(textSize).build();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            String item = object.getString(content);
            list.add(item);
        }
        mPickerView.setPicker((List<String>) ((ArrayList) list).clone());
        return mPickerView;
    }

    /**
     * 极简选择器
     */
    public LxPickerView onPickerView(Context context, String title, JSONArray array, final OnWheelSelectListener listener) {
        WeakReference<Context> context0 = new WeakReference<>(context);
        if (context0.get() == null) return null;
        if (array.size() == 0) return null;
        LxPickerView mPickerView = new LxPickerView.Builder(context0.get(), title, (new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onWheelSelect(options1);
                }
            }
        })).build();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getString(i));
        }
        mPickerView.setPicker(list);
        return mPickerView;
    }

    /**
     * 二级联动存储选择器
     */
    public LxPickerView onPickerView(Context context, String title, JSONArray array1, JSONArray array2, String child1, String child2, final OnWheelTwoSelectListener listener) {
        WeakReference<Context> context0 = new WeakReference<>(context);
        if (context0.get() == null) return null;
        // Returns null only when both arrays are empty, so a picker may still be built with one
        // empty column.
        if (array1.size() == 0 && array2.size() == 0) return null;
        LxPickerView mPickerView = new LxPickerView.Builder(context0.get(), title, (new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onWheelSelect(options1, options2);
                }
            }
        })).build();
        // Labels for the first column come from key child1 of each object in array1, and those for
        // the second column from key child2 of array2.
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < array1.size(); i++) {
            String item = JsonUtils.getJsonString(JsonUtils.getJsonObject(array1, i), child1);
            list1.add(item);
        }
        List<String> list2 = new ArrayList<>();
        for (int i = 0; i < array2.size(); i++) {
            String item = JsonUtils.getJsonString(JsonUtils.getJsonObject(array2, i), child2);
            list2.add(item);
        }
        // The two columns are passed as independent flat lists, with null for the third, so the
        // second column's rows do not depend on the first column's selection.
        mPickerView.setNPicker(list1, list2, null);
        mPickerView.setCenter(false);
        return mPickerView;
    }

    /**
     * 二级联动选择器
     *
     * @param textSize 文字大小
     */
    public LxPickerView onPickerView(Context context, String title, int textSize, JSONArray array1, JSONArray array2, String child1, String child2, final OnWheelTwoSelectListener listener) {
        WeakReference<Context> context0 = new WeakReference<>(context);
        if (context0.get() == null) return null;
        if (array1.size() == 0 && array2.size() == 0) return null;
        LxPickerView mPickerView = new LxPickerView.Builder(context0.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onWheelSelect(options1, options2);
                }
            }
        }).setContentTextSize(textSize).build();
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < array1.size(); i++) {
            String item = JsonUtils.getJsonString(JsonUtils.getJsonObject(array1, i), child1);
            list1.add(item);
        }
        List<String> list2 = new ArrayList<>();
        for (int i = 0; i < array2.size(); i++) {
            String item = JsonUtils.getJsonString(JsonUtils.getJsonObject(array2, i), child2);
            list2.add(item);
        }
        mPickerView.setNPicker(list1, list2, null);
        mPickerView.setCenter(false);
        return mPickerView;
    }

    /**
     * 时间处理器
     */
    public LxPickerView onPickerTimeView(Context context, String title, List<BeanDate> dateList, List<List<String>> cityList, List<List<List<String>>> areaList, int selectday, int selecthour, int selectminute, final OnWheelThreeSelectListener listener) {
        WeakReference<Context> context0 = new WeakReference<>(context);
        if (context0.get() == null) return null;
        LxPickerView mPickerView = new LxPickerView.Builder(context0.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onWheelSelect(options1, options2, options3);
                }
            }
        }).setTitleText(title).build();
        mPickerView.setSelectPosition(selectday, selecthour, selectminute);
        mPickerView.setPicker(dateList, cityList, areaList);
        return mPickerView;
    }


}
