package androidx.lifecycle;

/**
 * Stand-in for androidx.lifecycle's Lifecycle.Event (obfuscated as l_2): the events the stand-in
 * process owner delivers.
 */
public enum l_2 {
    ON_START
}
