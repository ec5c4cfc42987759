/*
 * Stand-in for the Face++ liveness SDK's face of a frame (obfuscated name): x and y how closed the
 * left and right eye are, z how far the mouth is open, B whether the face is too large, and the
 * face's brightness (0..1). The eye, mouth and size values are not judged here.
 */
package com.megvii.livenessdetection.bean;

public final class b {

    public float x;
    public float y;
    public float z;
    public boolean B;
    public float brightness;

    public b(float brightness) {
        this.brightness = brightness;
    }
}
