package runtime;

import java.util.HashMap;
import java.util.Map;

public final class Event {
    public final String payload;
    public final Map<String, String> metadata;

    public Event(String payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }

    /**
     * A builder holding this event's payload and a copy of its metadata.
     */
    public EventBuilder toBuilder() {
        return new EventBuilder(payload, new HashMap<>(metadata));
    }
}
