// Stand-in for the trinity engine's recording Speed.
package com.trinity.record;

public class Speed {
    public enum VALUE {
        VERY_SLOW, SLOW, NORMAL, FAST, VERY_FAST
    }
}
