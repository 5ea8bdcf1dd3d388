package androidx.lifecycle;

/**
 * Stand-in for androidx.lifecycle's LifecycleObserver (obfuscated as r_2): the marker of an
 * object whose @B_2 methods receive lifecycle events.
 */
public interface r_2 {
}
