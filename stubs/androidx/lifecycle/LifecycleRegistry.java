package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Stand-in for androidx.lifecycle's LifecycleRegistry (the type of F_2.f): keeps the observers
 * and calls their @B_2 methods for an event.
 */
public final class LifecycleRegistry {
    public final ArrayList<r_2> observers = new ArrayList<>();

    /** addObserver */
    public void a(r_2 observer) {
        observers.add(observer);
    }

    /** Calls every observer method annotated @B_2(event), in the order observers were added. */
    public void dispatch(l_2 event) {
        for (r_2 observer : observers) {
            for (Method method : observer.getClass().getMethods()) {
                B_2 on = method.getAnnotation(B_2.class);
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
