/*
 * Reads the mute_music flag from app shared preferences and treats music as muted when no value is
 * stored.
 */
package app.snapping;

import android.content.Context;

public final class MusicPrefs {
   public static boolean isMusicMuted(Context context) {
      return context.getSharedPreferences("Utils_SharedPreferences", 0).getBoolean("mute_music", true);
   }
}
