package com.talnobex.krypton.widget.webViewUtils.syBridge;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 由原生提供的Java Handler
 *
 */
public interface IZJsApiHandler{

    /**
     * 收到JS调用
     *
     * @param action          接口方法名
     * @param data            JS侧传来的数据
     * @param callbackContext 回调对象
     * @return 是否处理该调用
     */
    boolean handleApi(@NonNull String action, String data, ZJsCallBacker callbackContext);

    /**
     * 接受当前容器变化：Activity
     */
    void onAttachContainer(FragmentActivity containerActivity);

    /**
     * 接受当前容器变化：Fragment
     */
    void onAttachContainer(Fragment containerFragment);

    /**
     * 容器逻辑结束
     */
    void onContainerDestroy();

    /**
     * 即 Activity result，参数来自 startActivityForResult 调用
     */
    default boolean onContainerResult(int requestCode, int resultCode, Intent data) {
        // Returning false means this handler did not consume the result, so the container can
        // offer it to other handlers.
        return false;
    }

}
