/*
 * Sends an empty Message to the given Handler on a fixed schedule from a java.util.Timer thread.
 */
package com.talnobex.krypton.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {
    Runnable runnable_time = new Runnable() {
        @Override
        public void run() {
        }
    };
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    long timeRemain;

    public TimerManager(Handler handler, long time_remain) {
        this.handler = handler;
        this.timeRemain = time_remain;
        handler.post(runnable_time);

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    Message message = new Message();
                    handler.sendMessage(message);
                }
            }
        };
    }

    public void startTimer(long full, long each) {
        // The first tick comes after full ms, then one every each ms; the single TimerTask can be
        // scheduled only once, so a second call throws IllegalStateException.
        timer.schedule(timerTask, full, each);
    }

    public void cancelTimer() {
        // A cancelled Timer cannot schedule again, so restarting needs a new TimerManager.
        timer.cancel();
    }
}
