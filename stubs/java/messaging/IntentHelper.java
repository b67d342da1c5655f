// Stand-in for Firebase Messaging's WakeLockHolder (renamed by R8 into app code): ends the work of a wakeful intent.
package messaging;

import android.content.Intent;

/**
 * Firebase Messaging's own method releases the wake lock started for the intent.
 */
public final class IntentHelper {
    /** Nothing is held to release: this stand-in starts no wakeful work (there is no Play services here). */
    public static void complete(Intent intent) {
    }
}
