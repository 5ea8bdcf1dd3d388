package com.fyber.fairbid;

/**
 * Stand-in for a Fyber FairBid internal consumer (obfuscated as h3_2): accepts one value.
 */
public interface h3_2 {
    void accept(Object value);
}
