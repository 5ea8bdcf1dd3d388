package scheduling;

import persistence.EventStore;

public final class Uploader {
    // Where events are kept, and where dropped events are counted.
    public final EventStore store;
    public final EventStore dropRecorder;

    public Uploader(EventStore store, EventStore dropRecorder) {
        this.store = store;
        this.dropRecorder = dropRecorder;
    }
}
