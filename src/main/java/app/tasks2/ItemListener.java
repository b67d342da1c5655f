package app.tasks2;

import transport.DeliveryContext;

public interface ItemListener {

    /**
     * CallbackAdapter.execute passes 1 for every removed item.
     */
    void onItemRemoved(DeliveryContext item, int count);

    void onItemChanged(DeliveryContext item, int index, boolean state);
}
