package androidx.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for androidx.lifecycle's OnLifecycleEvent (obfuscated as B_2): marks an observer
 * method that is called with no arguments when the named event happens.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface B_2 {
    l_2 value();
}
