package com.google.android.gms.common;

/**
 * Stand-in for Play services' ConnectionResult: the availability codes.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
