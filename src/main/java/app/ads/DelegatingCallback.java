/*
 * One small object serves as the callback for many unrelated interfaces and forwards each call to
 * code that works on target and payload. The constructor's kind chooses the branch in the methods
 * with more than one use: execute, create and onComplete. The other methods ignore kind and cast
 * target and payload to the one pair of types they expect. Apply is the only method with its own
 * logic: it loads a batch of stored events across priorities and attaches their metadata rows.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;
import android.view.View;

import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.banner.BannerView;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.h3_2;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.r8;
import com.fyber.fairbid.t5;
import com.fyber.fairbid.xa;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbi;
import com.google.android.gms.internal.consent_sdk.zzbj;
import com.google.android.gms.internal.consent_sdk.zzbk;
import com.google.android.gms.internal.consent_sdk.zzco;

import components.Component;
import components.ComponentFactory;
import consent.InfoUpdateSuccessListener;
import di.Container;
import dispatch.Message;
import dispatch.Receiver;
import game.GoogleMobileAdsConsentManager;
import mediation.RequestCallback;
import metrics.DropReason;
import model.Priority;
import persistence.DbFunction;
import persistence.EventStore;
import persistence.Metadata;
import persistence.PersistedEvent;
import persistence.StoreConfig;
import persistence.VersionExtractor;
import platform.VersionInfo;
import runtime.Destination;
import runtime.EventBuilder;
import scheduling.Uploader;
import sync.CriticalSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class DelegatingCallback implements
        InfoUpdateSuccessListener,
        ComponentFactory,
        t5,
        h3_2,
        BannerWrapper.OnSizeChangeListener,
        CriticalSection,
        DbFunction,
        SettableFuture.Listener,
        Receiver {

    /**
     * Selects the branch in execute (5 or other), create (1 or other) and onComplete (9, 10 or
     * other); any value not listed takes the default branch.
     */
    public final int kind;
    /**
     * Each method casts this to a different type, so the pair must match the interface the object
     * is handed to, or the cast throws ClassCastException.
     */
    public final Object target;
    public final Object payload;

    public DelegatingCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Passes the banner view, the payload and both arguments straight to BannerView.a.
     */
    @Override
    public void a(ActivityProvider activityProvider, MediationRequest mediationRequest) {
        BannerView.a((BannerView) target, (r8) payload, activityProvider, mediationRequest);
    }

    @Override
    public void accept(Object value) {
        // Unboxing: value must be a non-null Integer.
        int size = (Integer) value;
        Banner.a((BannerOptions) target, (Activity) payload, size);
    }

    @Override
    public Object apply(Object db) {
        final SQLiteDatabase database = (SQLiteDatabase) db;
        final EventStore store = (EventStore) target;
        final StoreConfig config = store.config;
        // The batch limit: at most this many events are returned in total.
        final int maxEvents = config.loadBatchSize;
        final Destination destination = (Destination) payload;

        // Fills the batch first from the destination's own priority.
        ArrayList<PersistedEvent> events = store.loadEvents(database, destination, maxEvents);

        // If we got less events of a given type than our max count required, then we need to
        // query a type that was not checked for.
        for (Priority priority : Priority.values()) {
            // Skips the priority that was already loaded above.
            if (priority != destination.priority) {
                int eventsSize = events.size();

                // With a batch of 10 and 4 events loaded, the next priority may add up to 6; once
                // the list holds 10, the loop stops.
                final int leftEvents = (config.loadBatchSize - eventsSize);
                if (leftEvents <= 0) {
                    break;
                }

                events.addAll(store.loadEvents(database, destination.withPriority(priority), leftEvents));
            }
        }

        final HashMap<Long, Set<Metadata>> metadataByEventId = new HashMap<>();
        // Builds an IN list of the loaded ids, so ids 3, 7 and 9 give event_id IN (3,7,9); commas
        // go only between ids.
        final StringBuilder whereClause = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            whereClause.append(events.get(i).id);
            if (i < events.size() - 1) {
                whereClause.append(',');
            }
        }
        whereClause.append(')');

        // Reads name and value for every loaded event in one query; the finally block closes the
        // cursor even if reading fails.
        Cursor cursor = database.query(
                "event_metadata",
                new String[]{
                        "event_id",
                        "name",
                        "value",
                },
                whereClause.toString(),
                null,
                null,
                null,
                null);
        try {
            while (cursor.moveToNext()) {
                final long eventId = cursor.getLong(0);
                // Groups rows by event id and creates each event's set on its first row.
                Set<Metadata> metadata = metadataByEventId.get(eventId);
                if (metadata == null) {
                    metadata = new HashSet<>();
                    metadataByEventId.put(eventId, metadata);
                }
                metadata.add(new Metadata(
                        cursor.getString(1),
                        cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // Rebuilds events in place through the iterator's set, so the list's order and size stay
        // as loaded.
        final ListIterator<PersistedEvent> eventIterator = events.listIterator();
        while (eventIterator.hasNext()) {
            final PersistedEvent event = eventIterator.next();
            if (!metadataByEventId.containsKey(event.id)) {
                // Nothing to do, no new metadata
                continue;
            }
            // Copies the stored event into a builder, adds every metadata pair found for its id,
            // and swaps the rebuilt event in under the same id and destination.
            EventBuilder builder = event.event.toBuilder();
            final long eventId = event.id;
            for (Metadata entry : metadataByEventId.get(eventId)) {
                builder.addMetadata(entry.name, entry.value);
            }
            eventIterator.set(new PersistedEvent(
                    eventId,
                    event.destination,
                    builder.build()));
        }
        return events;
    }

    @Override
    public Object execute() {
        switch (kind) {
            // Deletes the given event ids in one statement; an empty id list skips the statement,
            // so no empty IN clause is built.
            case 5: {
                EventStore store = ((Uploader) target).store;
                Iterable ids = (Iterable) payload;
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.toInClause(ids);
                    store.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                // Each map entry holds a name and an Integer count, and the count is recorded as
                // drops with reason INVALID_PAYLOD; an entry x mapped to 3 records 3 drops under
                // x.
                Uploader uploader = (Uploader) target;
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) payload).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String name = (String) entry.getKey();
                    uploader.dropRecorder.recordDrop(count, reason, name);
                }
                return null;
            }
        }
    }

    /**
     * Delivers the same message to target first and then to payload; if target's receive throws,
     * payload never gets the message.
     */
    @Override
    public void receive(Message message) {
        ((Receiver) target).receive(message);
        ((Receiver) payload).receive(message);
    }

    @Override
    public Object create(Container depResolver) {
        switch (kind) {
            // Resolves a Context from the container, lets the payload extractor read a version
            // from it, and pairs that version with the name held in target.
            case 1: {
                final Context context = (Context) depResolver.get(Context.class);
                final String version = ((VersionExtractor) payload).extract(context);
                return new VersionInfo((String) target, version);
            }
            default: {
                // Runs the component's factory inside a trace section named by target; the finally
                // block closes the section even when create throws, which keeps begin and end
                // calls balanced.
                final String tag = (String) target;
                final Component component = (Component) payload;
                try {
                    Trace.beginSection(tag);
                    return component.factory.create(depResolver);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    @Override
    public void onComplete(Object result, Throwable error) {
        // Each branch casts result and payload to the types its helper takes and forwards them
        // with error unchanged.
        switch (kind) {
            case 9: {
                ActivityProvider.a_2 callback = (ActivityProvider.a_2) payload;

                Boolean requestResult = (Boolean) result;
                AdDisplay.a((ActivityProvider) target, callback, requestResult, error);
                return;
            }
            case 10: {
                RequestCallback callback = (RequestCallback) payload;

                xa mediationResult = (xa) result;
                MediationManager.a((MediationManager) target, callback, mediationResult, error);
                return;
            }
            default: {
                NetworkAdapter callback = (NetworkAdapter) payload;

                Boolean requestResult = (Boolean) result;
                AdapterPool.c((AdapterPool) target, callback, requestResult, error);
                return;
            }
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        GoogleMobileAdsConsentManager consentRequester = (GoogleMobileAdsConsentManager) target;
        ConsentGatheringListener consentGatheringListener = (ConsentGatheringListener) payload;

        Activity activity = consentRequester.activity;
        ConsentResultAdapter consentResultAdapter = new ConsentResultAdapter(consentGatheringListener);

        // When consent already allows ad requests, the listener completes at once with a null
        // error and no form is shown.
        boolean canRequestAds = zza.zza(activity).zzb().canRequestAds();
        if (canRequestAds) {
            consentResultAdapter.complete(null);
        } else {
            // Otherwise the consent form manager is called with two objects built around the same
            // adapter, which leads on to the listener.
            zzbk formManager = zza.zza(activity).zzc();
            zzco.zza();
            formManager.zzb(
                    new zzbi(activity, consentResultAdapter),
                    new zzbj(consentResultAdapter));
        }

    }

    @Override
    public void onSizeChange(int width, int height) {
        // Forwards the new size, along with the banner view and the payload view, to BannerView.a.
        BannerView.a((BannerView) target, (View) payload, width, height);
    }
}
