/*
 * Lazily creates one Handler bound to the main looper and hands it out for posting work to the UI
 * thread.
 */
package com.talnobex.krypton.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerManager {

    private static Handler handler;

    private HandlerManager(){
        handler = new Handler(Looper.getMainLooper());
    }

    public static Handler getInstance(){
        if(handler == null){
            synchronized (HandlerManager.class){
                if(null == handler){
                    // The constructor assigns the static field itself, so the new instance is not
                    // kept.
                    new HandlerManager();
                }
            }
        }
        return handler;
    }

}
