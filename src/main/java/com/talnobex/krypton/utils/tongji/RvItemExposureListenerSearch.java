/*
 * Reports each RecyclerView item once per stay on screen, through onExposure, when at least half
 * its height is visible inside the list's height. The constructor attaches a layout listener,
 * which checks whenever children exist. It also attaches a scroll listener, which checks while
 * isEnableExposure is true. mVisibleItems holds the positions from the last check and
 * mExposedItems the positions already reported. Each check removes items that left view from the
 * reported set, so they fire again on return. resetExposure clears both sets, and
 * triggerExposureCheck runs a check on demand.
 */
package com.talnobex.krypton.utils.tongji;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RvItemExposureListenerSearch {
    /**
     * RecyclerView对象
     */
    private final RecyclerView mRecyclerView;

    /**
     * 曝光监听器
     */
    private final IOnExposureListener mExposureListener;

    /**
     * Compared with the next check's visible positions to find which ones left the screen.
     */
    private final Set<Integer> mVisibleItems = new HashSet<>(); // 当前可见Item位置
    /**
     * A position remains here while it stays visible, which stops repeat reports during small
     * scrolls.
     */
    private final Set<Integer> mExposedItems  = new HashSet<>(); // 已曝光Item位置

    /**
     * 滑动状态
     */
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;

    public boolean isEnableExposure = true; //是否允许检测曝光状态
    private final Rect mViewVisible = new Rect();
    /**
     * With a 200px child, the visible rect must be at least 100px tall.
     */
    private final float threshold = 0.5f;

    /**
     * 构造器
     */
    public RvItemExposureListenerSearch(RecyclerView recyclerView, IOnExposureListener onExposureListener) {
        mRecyclerView = recyclerView;
        mExposureListener = onExposureListener;
        init();
    }

    /**
     * 检测子视图的曝光状态
     *
     */
    public void checkChildExposeStatus(){
        if(!isEnableExposure) return;

        int childCount = mRecyclerView.getChildCount();
        Set<Integer> currentlyVisible = new HashSet<>();

        for (int i = 0; i < childCount; i++) {
            View child = mRecyclerView.getChildAt(i);

            if (child == null) continue;

            int position = mRecyclerView.getChildAdapterPosition(child);

            // Children being removed or not yet bound report -1 and are skipped.
            if (position < 0) continue;

            child.getLocalVisibleRect(mViewVisible);

            // Example: a 300px child showing 0 to 150 passes because 150 >= 150, while 0 to 149
            // fails; the rect's bottom must also not pass the list's height.
            if (mViewVisible.bottom - mViewVisible.top >= child.getHeight() * threshold &&
                    mViewVisible.top >= 0 && mViewVisible.bottom <= mRecyclerView.getHeight()) {
                currentlyVisible.add(position);
                checkFirstExposure(position);
            }
        }

        // 1. 计算离开屏幕的Item（之前可见但现在不可见）
        Set<Integer> disappeared = new HashSet<>(mVisibleItems);
        // Example: last check {0,1,2}, now {1,2,3} gives {0}; 0 is cleared and reports again when
        // it scrolls back, while 3 already fired in the loop.
        disappeared.removeAll(currentlyVisible);

        // 2. 仅从 exposed 集合中移除离开屏幕的 Item
        mExposedItems.removeAll(disappeared);

        // 3. 更新当前可见集合
        mVisibleItems.clear();
        // Replacing the set keeps only this pass for the next comparison.
        mVisibleItems.addAll(currentlyVisible);


        //上滑时:  Item0有部分在屏幕: 暂时被监测到
        //        同时会计算Item0已曝光
        //        要使Item0重新曝光就得先离开屏幕, 然后再回到屏幕
    }

    /**
     * 首次曝光检查
     *
     */
    private void checkFirstExposure(int position) {
        // 只有当Item首次出现在屏幕时触发曝光
        if (mExposedItems.add(position)) {
            // Set.add returns false when the position is already present, so the callback fires
            // only on entry; with a null listener the position is still marked.
            if (mExposureListener != null) {
                mExposureListener.onExposure(position);
            }
        }
    }


    private void uploadList(){
    }

    /**
     * 监听RecyclerView视图状态
     */
    private void init(){
        // 当View树发生变化时，通常发生在视图创建，销毁或者可见性变化时
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Layout passes happen on creation and visibility changes, so the first page is
            // reported without any scroll.
            if(mRecyclerView.getChildCount() > 0){
                checkChildExposeStatus();
                uploadList();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                mScrollState = newState;
                uploadList();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // checkChildExposeStatus tests the same switch, so this return only skips the
                // call.
                if(!isEnableExposure) return;

                checkChildExposeStatus();
            }
        });
    }

    /**
     * 手动触发曝光检查
     */
    public void triggerExposureCheck() {
        // Lets a caller force a check, for instance right after resetExposure, so visible items
        // report again without waiting for a scroll or layout.
        checkChildExposeStatus();
        uploadList();
    }

    /**
     * 重置曝光状态
     */
    public void resetExposure() {
        // Clearing both sets makes every visible item count as new on the next check.
        mExposedItems.clear();
        mVisibleItems.clear();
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
