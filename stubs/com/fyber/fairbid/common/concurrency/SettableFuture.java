package com.fyber.fairbid.common.concurrency;

/**
 * Stand-in for Fyber FairBid's SettableFuture: only its completion listener.
 */
public final class SettableFuture {
    public interface Listener {
        void onComplete(Object result, Throwable error);
    }
}
