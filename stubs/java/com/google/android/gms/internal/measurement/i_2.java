// Stand-in for Firebase Analytics' internal flag holder: analytics is not rebuilt, every flag is off.
package com.google.android.gms.internal.measurement;

public final class i_2 {
    public static final i_2 p = new i_2();

    public Flags zza() {
        return new Flags();
    }

    public static final class Flags {
        public boolean zzo() {
            return false;
        }

        public boolean zzt() {
            return false;
        }
    }
}
