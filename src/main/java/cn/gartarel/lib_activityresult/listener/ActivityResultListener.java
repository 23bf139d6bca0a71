/*
 * Callback pair that receives a Result on success or on failure.
 */
package cn.gartarel.lib_activityresult.listener;

import cn.gartarel.lib_activityresult.bean.Result;

public interface ActivityResultListener {

    void onSuccess(Result result);

    void onFailed(Result result);
}
