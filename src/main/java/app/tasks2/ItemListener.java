package app.tasks2;

import items.TaskItem;

public interface ItemListener {

    /**
     * CallbackAdapter.execute passes 1 for every removed item.
     */
    void onItemRemoved(TaskItem item, int count);

    void onItemChanged(TaskItem item, int index, boolean state);
}
