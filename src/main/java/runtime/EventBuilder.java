/*
 * Adds metadata by writing into the map it was given, with no copy. build hands each Event its own
 * HashMap copy, so later additions never reach an event that is already built.
 */
package runtime;

import java.util.HashMap;
import java.util.Map;

public final class EventBuilder {
    public final String payload;
    public final Map<String, String> metadata;

    public EventBuilder(String payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }

    public void addMetadata(String name, String value) {
        metadata.put(name, value);
    }

    public Event build() {
        return new Event(payload, new HashMap<>(metadata));
    }
}
