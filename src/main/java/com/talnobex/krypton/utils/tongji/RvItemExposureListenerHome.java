/*
 * Reports each RecyclerView item when it becomes at least half visible and lies inside the list's
 * height, once per stay on screen, through onExposure. The constructor attaches a global layout
 * listener and a scroll listener that run the check. Layout checks run only while there are
 * children and Variables.isCanStart is true, and scroll checks also need isEnableExposure. Two
 * sets hold state between checks: positions visible at the last check and positions already
 * reported. An item that drops out of view is removed from the reported set, so it fires again
 * when it returns.
 */
package com.talnobex.krypton.utils.tongji;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnobex.krypton.constains.Variables;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RvItemExposureListenerHome {
    /**
     * RecyclerView对象
     */
    private final RecyclerView mRecyclerView;

    /**
     * 曝光监听器
     */
    private final IOnExposureListener mExposureListener;

    /**
     * Positions that passed the visibility test in the last check, compared with the next check to
     * find items that left.
     */
    private final Set<Integer> mVisibleItems = new HashSet<>(); // 当前可见Item位置
    /**
     * Positions already sent to onExposure; a position stays here until it leaves the visible set,
     * which blocks repeat reports while it stays on screen.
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

    private Handler mHandler = new Handler();
    private Runnable mCheckRunnable = null;
    private long mThrottleInterval = 200;

    /**
     * 构造器
     */
    public RvItemExposureListenerHome(RecyclerView recyclerView, IOnExposureListener onExposureListener) {
        mRecyclerView = recyclerView;
        mExposureListener = onExposureListener;
        // Listeners are attached here, so checks begin on the next layout or scroll with no
        // further call.
        init();
    }

    private void init(){
        // 当View树发生变化时，通常发生在视图创建，销毁或者可见性变化时
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Layout passes run on creation, removal and visibility changes, so the first screen
            // of items is checked before any scroll.
            if(mRecyclerView.getChildCount() > 0 && Variables.isCanStart){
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

                // The scroll path needs both the instance switch and the shared start flag.
                if(!isEnableExposure || !Variables.isCanStart) return;
                checkChildExposeStatus();
            }
        });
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

            // Children not yet bound or being removed report -1 and are skipped.
            if (position < 0) continue;

            child.getLocalVisibleRect(mViewVisible);

            // Example: a 300px child showing rows 0 to 160 passes because 160 >= 150, while one
            // showing 0 to 140 fails.
            if (mViewVisible.bottom - mViewVisible.top >= child.getHeight() * threshold &&
                    mViewVisible.top >= 0 && mViewVisible.bottom <= mRecyclerView.getHeight()) {
                currentlyVisible.add(position);
                checkFirstExposure(position);
            }
        }

        // 1. 计算离开屏幕的Item（之前可见但现在不可见）
        Set<Integer> disappeared = new HashSet<>(mVisibleItems);
        // Example: last check {3,4,5}, now {4,5,6} gives disappeared {3}; 3 is cleared so it can
        // fire again, and 6 already fired in the loop.
        disappeared.removeAll(currentlyVisible);

        // 2. 仅从 exposed 集合中移除离开屏幕的 Item
        mExposedItems.removeAll(disappeared);

        // 3. 更新当前可见集合
        mVisibleItems.clear();
        // The set is replaced, not merged, so the next comparison sees only this pass; an early
        // return leaves the old contents in place.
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
            // Set.add returns false for a position already present, so this fires once per visible
            // stay; with a null listener the position is still marked.
            if (mExposureListener != null) {
                mExposureListener.onExposure(position);
            }
        }
    }


    /**
     * 手动触发曝光检查
     */
    public void triggerExposureCheck() {
        checkChildExposeStatus();
        uploadList();
    }

    /**
     * 重置曝光状态
     */
    public void resetExposure() {
        // No check runs here; currently visible items fire on the next layout, scroll or
        // triggerExposureCheck.
        mExposedItems.clear();
        mVisibleItems.clear();
    }

    private void uploadList() {
        return;
    }



    /**
     * 曝光的回调
     */
    public interface IOnExposureListener {
        void onExposure(int position);
        boolean onUpload(List<Integer> uploadList);
    }
}
