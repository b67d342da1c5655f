// Stand-in for the MNN face detector the trinity recorder uses: it finds no faces.
package com.trinity.face;

public class MnnFaceDetection {
}
