/*
 * Looks up the PowerManager system service from the given context when constructed.
 */
package app.listeners5;

import android.content.Context;
import android.os.PowerManager;

public final class PowerHelper {

    public PowerHelper(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

}
