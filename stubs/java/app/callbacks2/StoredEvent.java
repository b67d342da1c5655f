// Stand-in for DataTransport's PersistedEvent (renamed by R8 into app code): an event with its row id and context.
package app.callbacks2;

import transport.DeliveryContext;
import transport.EventRecord;

public final class StoredEvent {
    public final long id;
    public final DeliveryContext context;
    public final EventRecord event;

    public StoredEvent(long id, DeliveryContext context, EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
