package com.fyber.fairbid.common.banner;

/**
 * Stand-in for Fyber FairBid's BannerWrapper: only its size listener.
 */
public interface BannerWrapper {
    interface OnSizeChangeListener {
        void onSizeChange(int width, int height);
    }
}
