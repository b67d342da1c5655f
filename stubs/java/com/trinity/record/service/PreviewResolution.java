// Stand-in for the trinity engine's PreviewResolution.
package com.trinity.record.service;

public enum PreviewResolution {
    RESOLUTION_1280x720, RESOLUTION_1920x1080
}
