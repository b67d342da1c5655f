/*
 * Single-method callback that receives an Intent to act on.
 */
package app.actions;

import android.content.Intent;

/** Receives an intent handed on by ActionRunnable (state INTENT_HANDLER). */
public interface IntentHandler {
    void handle(Intent intent);
}
