/*
 * Holds the latest asynchronous result for one host and releases it only while the host is active
 * and ready. begin starts a numbered request, and complete stores a result only if its token still
 * matches. take hands that result out once, and leave or dispose advance the generation so that
 * late results are dropped.
 */
package com.talnobex.krypton.coupon;

final class CouponDeliveryState<T>
{
    private long generation;
    private boolean active = true;
    private boolean ready;
    private boolean disposed;
    private T pending;

    long begin()
    {
        if(!active || disposed)
        {
            return -1L;
        }
        pending = null;
        return ++generation;
    }

    void complete(long token, T info)
    {
        if(!disposed && active && token == generation)
        {
            pending = info;
        }
    }

    T take()
    {
        if(!active || !ready || disposed)
        {
            return null;
        }
        T value = pending;
        pending = null;
        return value;
    }

    void activate()
    {
        if(!disposed)
        {
            active = true;
        }
    }

    void ready()
    {
        if(active && !disposed)
        {
            ready = true;
        }
    }

    void leave()
    {
        active = false;
        ready = false;
        pending = null;
        // Advancing the generation invalidates every token issued before leaving, so a reply that
        // arrives afterwards is ignored by complete.
        generation++;
    }

    void dispose()
    {
        leave();
        disposed = true;
    }
}
