/*
 * Fetches coupon popup data for a scene code and shows it as a PopCoupon on the host Activity once
 * delivery reports the host active and ready. trigger moves itself to the main looper, starts a
 * new delivery generation, closes any open popup and queries CouponRequest. The reply is posted
 * back to the main thread, stored under its token and shown if the host is ready. The lifecycle
 * methods forward to CouponDeliveryState, and dispose also clears the host reference so later
 * triggers return early.
 */
package com.talnobex.krypton.coupon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talnobex.krypton.dialog.PopCoupon;

import java.lang.ref.WeakReference;

public final class CouponManager
{
    /**
     * Weak, so the manager does not keep a finished Activity alive; every use checks it for null.
     */
    private final WeakReference<Activity> host;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CouponRequest request = new CouponRequest();
    private final CouponDeliveryState<CouponPopupInfo> delivery = new CouponDeliveryState<CouponPopupInfo>();
    private PopCoupon popup;

    public CouponManager(Activity activity)
    {
        host = new WeakReference<Activity>(activity);
    }

    public void trigger(final String sceneCode)
    {
        if(Looper.myLooper() != Looper.getMainLooper())
        {
            main.post(new Runnable()
            {
                public void run()
                {
                    trigger(sceneCode);
                }
            });
            return;
        }
        final String scene = CouponUrlUtils.normalizeScene(sceneCode);
        final Activity activity = host.get();
        if(scene == null || activity == null || activity.isFinishing())
        {
            return;
        }
        // A negative token means the host has left or been disposed; after leave, activate must be
        // called before triggers work again.
        final long token = delivery.begin();
        if(token < 0)
        {
            return;
        }
        // If the window already has focus, the host counts as ready now; otherwise the result
        // waits in delivery until hostReady is called.
        if(activity.hasWindowFocus())
        {
            delivery.ready();
        }
        if(popup != null)
        {
            popup.dismiss();
            popup = null;
        }
        request.query(activity.getApplicationContext(), scene, new CouponRequest.Result()
        {
            public void complete(final CouponPopupInfo info)
            {
                // Posting keeps delivery and popup access on the main thread whichever thread runs
                // the callback; complete drops the info if a newer trigger or leave changed the
                // generation.
                main.post(new Runnable()
                {
                    public void run()
                    {
                        delivery.complete(token, info);
                        showIfReady();
                    }
                });
            }
        });
    }

    public void receive(Message message)
    {
        if(message != null)
        {
            trigger(message.sceneCode);
        }
    }

    public void activate()
    {
        delivery.activate();
    }

    public void hostReady()
    {
        delivery.ready();
        showIfReady();
    }

    private void showIfReady()
    {
        Activity activity = host.get();
        // take is skipped while the activity is gone, so any stored info stays pending.
        if(activity == null || activity.isFinishing() || activity.isDestroyed())
        {
            return;
        }
        CouponPopupInfo info = delivery.take();
        if(info == null)
        {
            return;
        }
        popup = new PopCoupon(activity, info);
        popup.show();
    }

    public void leave()
    {
        delivery.leave();
        if(popup != null)
        {
            popup.dismiss();
            popup = null;
        }
    }

    public void dispose()
    {
        leave();
        delivery.dispose();
        // Drops trigger reposts and reply runnables still queued on this handler.
        main.removeCallbacksAndMessages(null);
        host.clear();
    }

    public static final class Message
    {
        public final String sceneCode;

        public Message(String sceneCode)
        {
            this.sceneCode = sceneCode;
        }
    }
}
