// Stand-in for the early CameraX androidx.camera.core.UseCase (the served CameraX versions no
// longer have the API the app calls).
package androidx.camera.core;

/**
 * Something done with the camera's frames (preview, video capture), live while bound.
 */
public abstract class UseCase {

    private boolean mBound;

    public boolean isBound() {
        return mBound;
    }

    /**
     * Called by ProcessCameraProvider as the use case is bound to or unbound from the camera.
     */
    public void setBound(boolean bound) {
        mBound = bound;
        onBoundChanged(bound);
    }

    protected void onBoundChanged(boolean bound) {
    }
}
