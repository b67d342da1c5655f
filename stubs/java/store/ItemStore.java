// Stand-in for DataTransport's event store (renamed by R8 into app code): the stored transport contexts.
package store;

import transport.DeliveryContext;

public interface ItemStore {
    Iterable<DeliveryContext> getItems();
}
