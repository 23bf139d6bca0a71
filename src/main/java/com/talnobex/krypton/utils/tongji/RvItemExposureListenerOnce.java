/*
 * Reports each adapter position at most once for the life of the instance, and batches those
 * positions for upload. The first time a child shows more than half its height, its position is
 * recorded permanently, passed to onExposure and queued. The queue goes to onUpload only while
 * scrolling is idle, and it is cleared only when onUpload returns true, so a failed batch is
 * retried at the next scroll state change. The global layout listener runs one check and upload on
 * the first layout that has children, then a flag turns it off. After that only scrolling triggers
 * checks.
 */
package com.talnobex.krypton.utils.tongji;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class RvItemExposureListenerOnce {
    /**
     * RecyclerView对象
     */
    private final RecyclerView mRecyclerView;

    /**
     * 曝光监听器
     */
    private final IOnExposureListener mExposureListener;

    /**
     * 已曝光的列表选项
     */
    private final List<Integer> mExposureList = new ArrayList<>();

    /**
     * 待上传曝光的列表选项
     */
    private final List<Integer> mUploadList = new ArrayList<>();

    /**
     * 滑动状态
     */
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;

    public boolean isEnableExposure = true; //是否允许检测曝光状态
    /**
     * Cleared after the first layout with children, so the layout listener does its work once.
     */
    private boolean mCheckChildViewExposure = true;
    private final Rect mViewVisible = new Rect();
    private final float threshold = 0.5f;
    JSONArray list = new JSONArray();

    /**
     * 构造器
     */
    public RvItemExposureListenerOnce(RecyclerView recyclerView, IOnExposureListener onExposureListener) {
        mRecyclerView = recyclerView;
        mExposureListener = onExposureListener;

        // 滑动配置
        init();
    }


    /**
     *<p>检测子视图的曝光状态
     *
     */
    public void checkChildExposeStatus(){
        if(!isEnableExposure) return;

        int childCount = mRecyclerView.getChildCount();
        if(childCount == 0) return;
        for (int i = 0; i < childCount; i++) {
            View childAt = mRecyclerView.getChildAt(i);

            if(childAt == null) continue;
            childAt.getLocalVisibleRect(mViewVisible);
            // Strictly more than half: a 300px child needs 151 visible pixels, and exactly 150
            // does not count.
            if(mViewVisible.height() > childAt.getHeight()  * threshold && mViewVisible.top < mRecyclerView.getBottom()){
                checkExposure(childAt);
            }
        }
    }

    /**
     * 检查曝光
     *
     */
    private boolean checkExposure(View child){
        int position = mRecyclerView.getChildAdapterPosition(child);
        // List.contains scans the whole list, so this cost grows with the number of positions
        // already exposed; -1 is rejected here.
        if(position < 0 || mExposureList.contains(position)) return false;
        mExposureList.add(position);
        // The same position goes into both lists: mExposureList is permanent and blocks repeats,
        // while mUploadList is the pending batch.
        mUploadList.add(position);

        //通知曝光
        if(mExposureListener != null) mExposureListener.onExposure(position);
        return true;
    }

    /**
     * 上传列表到后端
     *
     */
    private void uploadList(){
        // 滚动停止时再上报, 上报成功后清空待上报列表
        if(mScrollState == RecyclerView.SCROLL_STATE_IDLE && mUploadList.size() > 0){
            if(mExposureListener != null){
                if(mExposureListener.onUpload(mUploadList)){
                    // onUpload receives this internal list itself, so a listener that keeps the
                    // reference sees it emptied here and should copy it if needed.
                    mUploadList.clear();
                }
            }
        }
    }


    /**
     *<p>监听RecyclerView视图状态
     *
     */
    private void init(){
        // 当View树发生变化时，通常发生在视图创建，销毁或者可见性变化时
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(mRecyclerView.getChildCount() != 0 && mCheckChildViewExposure){
                    checkChildExposeStatus();
                    uploadList();
                    mCheckChildViewExposure = false;
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The state is stored before uploadList so the idle test sees the new value.
                mScrollState = newState;
                uploadList();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(!isEnableExposure){
                    return;
                }
                // Scrolling only records exposures; they are uploaded when the state settles to
                // idle.
                checkChildExposeStatus();
            }
        });
    }

    /**
     * 曝光的回调
     */
    public interface IOnExposureListener {
        //曝光
        void onExposure(int position);

        //上传的回调
        boolean onUpload(List<Integer> uploadList);
    }
}
