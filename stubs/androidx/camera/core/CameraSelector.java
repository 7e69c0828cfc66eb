// Stand-in for the early CameraX androidx.camera.core.CameraSelector (the served CameraX versions
// no longer have the API the app calls).
package androidx.camera.core;

/**
 * Which camera to use: the one facing the user or the one facing away.
 */
public final class CameraSelector {

    private static final int LENS_FACING_FRONT = 0;

    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);

    private final int mLensFacing;

    private CameraSelector(int lensFacing) {
        mLensFacing = lensFacing;
    }
}
