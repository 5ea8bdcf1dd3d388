package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for androidx.lifecycle's ProcessLifecycleOwner (served only as an AAR): the lifecycle
 * of the app as a whole. It counts the application's started activities and delivers ON_START to
 * its observers when the app comes to the foreground: the first activity started after none were.
 */
public final class ProcessLifecycleOwner implements Application.ActivityLifecycleCallbacks {
    /** The process's owner, made by init when the application is created. */
    private static ProcessLifecycleOwner owner;
    /** Its lifecycle, where observers are added. */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry();
    /** Activities started and not yet stopped. */
    public int started;

    /** Makes the process's owner and has it follow the application's activities. */
    public static void init(Application application) {
        owner = new ProcessLifecycleOwner();
        application.registerActivityLifecycleCallbacks(owner);
    }

    public static ProcessLifecycleOwner get() {
        return owner;
    }

    public LifecycleRegistry getLifecycle() {
        return lifecycle;
    }

    /** After the activity's own onStart and the other callbacks' onActivityStarted, as the real owner does. */
    @Override
    public void onActivityPostStarted(Activity activity) {
        if (started++ == 0) {
            lifecycle.dispatch(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
