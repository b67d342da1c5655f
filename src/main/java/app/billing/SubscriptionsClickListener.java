/*
 * On click, schedules a DeferredAction in mode 0 on the Subscriptions screen's handler. It runs
 * two seconds later, opening the home activity and finishing the screen.
 */
package app.billing;

import android.view.View;

import com.libs.inappbilling.Subscriptions;

public final class SubscriptionsClickListener implements View.OnClickListener {

    public final Subscriptions subscriptions;

    public SubscriptionsClickListener(Subscriptions subscriptions) {

        this.subscriptions = subscriptions;
    }

    @Override
    public final void onClick(View v) {
        Subscriptions subscriptions = this.subscriptions;
        DeferredAction command =
                new DeferredAction(subscriptions, 0);

        // Each click posts its own action, so several clicks within 2000 ms each start the home
        // activity.
        subscriptions.handler.postDelayed(command, 2000L);
    }
}
