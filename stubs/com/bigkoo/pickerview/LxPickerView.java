/*
 * Stand-in for com.bigkoo.pickerview.LxPickerView (the app's own "Lx" option picker on top of
 * Android-PickerView; neither is served by any registry): a bottom dialog with a title bar
 * (取消 / title / 确定) and one to three wheel columns (android.widget.NumberPicker).
 * setPicker(list) gives one column; setPicker(list1, list2, list3) gives linked columns, where the
 * second column lists list2.get(first choice) and the third list3.get(first).get(second); items of
 * the first list are shown by their toString(); setNPicker gives independent columns. On 确定 the
 * chosen indexes go to OnOptionsSelectListener and the dialog closes.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LxPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private final OnOptionsSelectListener listener;
        private int contentTextSize;

        public Builder(Context context, String title, OnOptionsSelectListener listener) {
            this.context = context;
            this.title = title;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Item text size in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public LxPickerView build() {
            return new LxPickerView(this);
        }
    }

    private final Builder builder;
    private boolean linked;
    private List<?> items1;
    private List<List<String>> items2;
    private List<List<List<String>>> items3;
    private List<String> nItems2;
    private List<String> nItems3;
    private final int[] select = new int[3];
    private boolean center = true;

    private LxPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<String> options1Items) {
        setPicker(options1Items, null, null);
    }

    public <T> void setPicker(List<T> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items) {
        linked = true;
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    public void setNPicker(List<String> options1Items, List<String> options2Items, List<String> options3Items) {
        linked = false;
        items1 = options1Items;
        nItems2 = options2Items;
        nItems3 = options3Items;
    }

    public void setSelectPosition(int option1, int option2, int option3) {
        select[0] = option1;
        select[1] = option2;
        select[2] = option3;
    }

    /** true (default): the columns sit together in the middle; false: they share the full width. */
    public void setCenter(boolean center) {
        this.center = center;
    }

    public void show() {
        final Context context = builder.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消", Color.parseColor("#999999"));
        TextView title = barText(context, builder.title, Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(context, "确定", Color.parseColor("#5468FF"));
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        final NumberPicker[] pickers = new NumberPicker[3];
        int columns = linked ? (items2 == null ? 1 : items3 == null ? 2 : 3) : (nItems2 == null ? 1 : nItems3 == null ? 2 : 3);
        for (int i = 0; i < columns; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (builder.contentTextSize > 0 && Build.VERSION.SDK_INT >= 29) {
                pickers[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            LinearLayout.LayoutParams lp = center
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            wheels.addView(pickers[i], lp);
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        fill(pickers[0], texts(items1), select[0]);
        if (linked) {
            fillLinked(pickers, 1, select[1], select[2]);
            if (pickers[1] != null) {
                pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        fillLinked(pickers, 1, 0, 0);
                    }
                });
            }
            if (pickers[2] != null) {
                pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        fillLinked(pickers, 2, 0, 0);
                    }
                });
            }
        } else {
            if (pickers[1] != null) {
                fill(pickers[1], nItems2, select[1]);
            }
            if (pickers[2] != null) {
                fill(pickers[2], nItems3, select[2]);
            }
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int o1 = pickers[0].getValue();
                int o2 = pickers[1] == null ? 0 : pickers[1].getValue();
                int o3 = pickers[2] == null ? 0 : pickers[2].getValue();
                select[0] = o1;
                select[1] = o2;
                select[2] = o3;
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(o1, o2, o3, v);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** Refills linked column `from` (1 or 2) and the one after it for the current choices. */
    private void fillLinked(NumberPicker[] pickers, int from, int select2, int select3) {
        int o1 = pickers[0].getValue();
        if (from == 1 && pickers[1] != null) {
            fill(pickers[1], items2 != null && o1 < items2.size() ? items2.get(o1) : null, select2);
        }
        if (pickers[2] != null) {
            int o2 = pickers[1].getValue();
            List<List<String>> level3 = items3 != null && o1 < items3.size() ? items3.get(o1) : null;
            fill(pickers[2], level3 != null && o2 < level3.size() ? level3.get(o2) : null, select3);
        }
    }

    private static List<String> texts(List<?> items) {
        List<String> list = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                list.add(item == null ? "" : item.toString());
            }
        }
        return list;
    }

    private static void fill(NumberPicker picker, List<String> items, int select) {
        String[] values = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < values.length; i++) {
            String item = items == null || items.isEmpty() ? null : items.get(i);
            values[i] = item == null ? "" : item;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(select, values.length - 1)));
        picker.setWrapSelectorWheel(false);
    }

    private static TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }
}
