/*
 * Pairs an event with its events-table _id and destination, as loadEvents builds it from one row.
 */
package persistence;

import runtime.Destination;
import runtime.Event;

public final class PersistedEvent {
    public final long id;
    public final Destination destination;
    public final Event event;

    public PersistedEvent(long id, Destination destination, Event event) {
        this.id = id;
        this.destination = destination;
        this.event = event;
    }
}
