/*
 * Tests DelegatingCallback, whose integer kind and constructor arguments decide which behaviour
 * each call has, against a real EventStore on Robolectric's SQLite. apply loads a batch of events
 * with their metadata, and execute with kind 5 deletes by id. execute with another kind adds drop
 * counts, create builds values inside a trace section, and receive forwards one message to two
 * receivers. Rows are inserted straight into the events, event_metadata and drop_counts tables, so
 * the tests depend on those table and column names.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import components.Component;
import dispatch.Message;
import dispatch.Receiver;
import metrics.DropReason;
import model.Priority;
import persistence.EventStore;
import persistence.PersistedEvent;
import persistence.StoreConfig;
import persistence.VersionExtractor;
import platform.VersionInfo;
import runtime.Destination;
import scheduling.Uploader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DelegatingCallbackTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * StoreConfig(2) is what caps the apply test's batch at two of the three stored events.
     */
    private final EventStore store = new EventStore(context, new StoreConfig(2));
    private final SQLiteDatabase db = store.getDatabase();
    /**
     * The same store serves as both the event store and the drop recorder, so deletions and drop
     * counts land in the one database the asserts query.
     */
    private final Uploader uploader = new Uploader(store, store);

    @After
    public void closeStore() {
        // JUnit makes a new instance, and so a new store, for each test. Closing it here releases
        // the database between tests.
        store.close();
    }

    /**
     * Inserts a row directly and returns its _id as given by SQLiteDatabase.insert, which is -1 on
     * failure. Priority is stored as the enum ordinal.
     */
    private long addEvent(Priority priority, String payload) {
        ContentValues row = new ContentValues();
        row.put("destination", "backend");
        row.put("priority", priority.ordinal());
        row.put("payload", payload);
        return db.insert("events", null, row);
    }

    /**
     * Metadata rows point at their event through event_id. Events without any such rows come back
     * with an empty map.
     */
    private void addMetadata(long eventId, String name, String value) {
        ContentValues row = new ContentValues();
        row.put("event_id", eventId);
        row.put("name", name);
        row.put("value", value);
        db.insert("event_metadata", null, row);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void applyLoadsOwnPriorityThenFillsInPriorityOrderWithMetadata() {
        long low = addEvent(Priority.LOW, "low");
        addEvent(Priority.NORMAL, "normal");
        long high = addEvent(Priority.HIGH, "high");
        addMetadata(high, "a", "1");
        addMetadata(high, "b", "2");

        // Batch of 2 out of 3: HIGH (own) first, then LOW (first of Priority.values()); NORMAL is left.
        List<PersistedEvent> events = (List<PersistedEvent>) new DelegatingCallback(
                0, store, new Destination("backend", Priority.HIGH)).apply(db);

        // The order is checked. Index 0 must be the HIGH event, with both metadata pairs, and
        // index 1 the LOW one, with none.
        assertEquals(2, events.size());
        assertEquals(high, events.get(0).id);
        assertEquals("high", events.get(0).event.payload);
        assertEquals(Map.of("a", "1", "b", "2"), events.get(0).event.metadata);
        assertEquals(low, events.get(1).id);
        // The filler event keeps its own stored priority, not the HIGH of the Destination passed
        // in.
        assertEquals(Priority.LOW, events.get(1).destination.priority);
        assertEquals("low", events.get(1).event.payload);
        assertTrue(events.get(1).event.metadata.isEmpty());
    }

    @Test
    public void executeKind5DeletesEventsById() {
        long first = addEvent(Priority.LOW, "a");
        long kept = addEvent(Priority.LOW, "b");
        long last = addEvent(Priority.HIGH, "c");

        // Kind 5 takes a list of ids. Ids of both priorities go in one call, leaving only the
        // middle row.
        new DelegatingCallback(5, uploader, List.of(first, last)).execute();

        assertEquals(1, DatabaseUtils.queryNumEntries(db, "events"));
        // longForQuery returns the first column of the first row, which is the one remaining id.
        assertEquals(kept, DatabaseUtils.longForQuery(db, "SELECT _id FROM events", null));
    }

    @Test
    public void executeKind5WithNoIdsDeletesNothing() {
        addEvent(Priority.LOW, "a");

        // An empty id list is accepted and leaves the table as it was.
        new DelegatingCallback(5, uploader, List.of()).execute();

        assertEquals(1, DatabaseUtils.queryNumEntries(db, "events"));
    }

    @Test
    public void executeOtherKindAddsInvalidPayloadDrops() {
        // Counts add up per name across calls: a gets 2 and then 3, making 5, and b gets 1.
        new DelegatingCallback(0, uploader, Map.of("a", 2, "b", 1)).execute();
        new DelegatingCallback(0, uploader, Map.of("a", 3)).execute();

        assertEquals(5, drops("a"));
        assertEquals(1, drops("b"));
    }

    private long drops(String name) {
        // Reads the stored count for one name under the INVALID_PAYLOD reason. longForQuery throws
        // if no row matches, so a missing name fails the test rather than reading 0.
        return DatabaseUtils.longForQuery(db,
                "SELECT count FROM drop_counts WHERE name = ? AND reason = ?",
                new String[]{name, DropReason.INVALID_PAYLOD.name()});
    }

    @Test
    public void createKind1ReadsVersionWithResolvedContext() {
        // The result depends on the context the extractor is handed, so the equality below shows
        // it received the resolved application context.
        VersionExtractor extractor = c -> c.getPackageName() + ":" + c.getApplicationInfo().targetSdkVersion;

        // Kind 1 asks the given resolver for a Context. This resolver returns null for any other
        // type.
        VersionInfo info = (VersionInfo) new DelegatingCallback(1, "app", extractor)
                .create(type -> type == Context.class ? context : null);

        assertEquals("app", info.name);
        assertEquals(extractor.extract(context), info.version);
    }

    @Test
    public void createMakesComponentInsideTraceSection() {
        Object made = new Object();
        List<String> openSections = new ArrayList<>();
        // The factory records which trace sections are open while it runs, then fetches an Object
        // through the resolver it is given.
        Component component = new Component(c -> {
            openSections.addAll(ShadowTrace.getCurrentSections());
            return c.get(Object.class);
        });

        // The resolver hands back made for any type, so the identity check proves create returns
        // the factory's result unchanged.
        assertSame(made, new DelegatingCallback(0, "maker", component).create(type -> made));
        // The section is named after the string argument, and it is closed again once create
        // returns.
        assertEquals(List.of("maker"), openSections);
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }

    @Test
    public void createEndsTraceSectionWhenFactoryThrows() {
        IllegalStateException failure = new IllegalStateException();
        Component component = new Component(c -> {
            throw failure;
        });

        // create must rethrow the very same exception object and still end its trace section, as
        // the next assert checks.
        assertSame(failure, assertThrows(IllegalStateException.class,
                () -> new DelegatingCallback(0, "maker", component).create(type -> null)));
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }

    @Test
    public void receiveReachesTargetThenPayload() {
        Message message = new Message();
        List<String> calls = new ArrayList<>();
        // Each receiver logs its own name only when handed the very same Message. The list
        // therefore checks both identity and the target-then-payload order.
        Receiver target = m -> calls.add(m == message ? "target" : "other");
        Receiver payload = m -> calls.add(m == message ? "payload" : "other");

        new DelegatingCallback(0, target, payload).receive(message);

        assertEquals(List.of("target", "payload"), calls);
    }
}
