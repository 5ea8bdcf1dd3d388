package runtime;

import model.Priority;

/**
 * Where events are sent, and the priority they are kept at.
 */
public final class Destination {
    public final String name;
    public final Priority priority;

    public Destination(String name, Priority priority) {
        this.name = name;
        this.priority = priority;
    }

    public Destination withPriority(Priority priority) {
        return new Destination(name, priority);
    }
}
