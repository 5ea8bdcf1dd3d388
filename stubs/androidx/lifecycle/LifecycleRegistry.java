package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Stand-in for androidx.lifecycle's LifecycleRegistry (served only as an AAR), the lifecycle of
 * ProcessLifecycleOwner: keeps the observers and calls their @OnLifecycleEvent methods for an event.
 */
public final class LifecycleRegistry {
    public final ArrayList<LifecycleObserver> observers = new ArrayList<>();

    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
    }

    /** Calls every observer method annotated @OnLifecycleEvent(event), in the order observers were added. */
    public void dispatch(Lifecycle.Event event) {
        for (LifecycleObserver observer : observers) {
            for (Method method : observer.getClass().getMethods()) {
                OnLifecycleEvent on = method.getAnnotation(OnLifecycleEvent.class);
                if (on != null && on.value() == event) {
                    try {
                        method.invoke(observer);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
