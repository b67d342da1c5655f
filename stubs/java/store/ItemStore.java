// Stand-in for DataTransport's event store (renamed by R8 into app code): the stored transport contexts.
package store;

import items.TaskItem;

public interface ItemStore {
    Iterable<TaskItem> getItems();
}
