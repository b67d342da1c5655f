// Stand-in for the trinity engine's camera Flash modes.
package com.trinity.camera;

public enum Flash {
    OFF, AUTO, TORCH
}
