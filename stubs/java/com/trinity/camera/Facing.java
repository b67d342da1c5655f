// Stand-in for the trinity engine's camera Facing.
package com.trinity.camera;

public enum Facing {
    BACK, FRONT
}
