/*
 * Keeps its own JSONArray of items and a letter-change callback, both set through one method,
 * while touch events go to RecyclerView unchanged.
 */
package com.talnobex.krypton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class LetterRecyclerView extends RecyclerView {

    public interface OnTouchingLetterChangedListener{
        void onTouchingLetterChanged(int position,JSONObject item);
    }

    OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    /**
     * Owned list that is filled by copying, so the caller's array object itself is never stored
     * here.
     */
    JSONArray listData = new JSONArray();

    int choose = -1;
    boolean showBkg = false;


    public LetterRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LetterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Replaces rather than appends: after clear the new array's elements are added, so two calls
     * leave only the second array's contents. Because JSONArray is an ArrayList, a null array
     * makes addAll throw NullPointerException.
     */
    public void setOnTouchingLetterChangedListener(JSONArray listData,OnTouchingLetterChangedListener onTouchingLetterChangedListener){
        this.listData.clear();
        this.listData.addAll(listData);
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

}
