package com.talnobex.krypton.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner (activity, fragment, popup...) weakly, so pending
 * messages do not keep it alive. Messages go to the callback only while the owner still exists.
 */
public class UiHandler<T> extends Handler {

    private final WeakReference<T> owner;
    private final HandleCallback callback;

    public UiHandler(T owner, HandleCallback callback) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.get() != null && callback != null) {
            callback.handle(msg);
        }
    }

    public interface HandleCallback {
        void handle(Message msg);
    }
}
