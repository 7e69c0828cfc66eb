// Stand-in for the early CameraX androidx.camera.core.AspectRatio (the served CameraX versions no
// longer have the API the app calls).
package androidx.camera.core;

public final class AspectRatio {

    public static final int RATIO_4_3 = 0;

    private AspectRatio() {
    }
}
