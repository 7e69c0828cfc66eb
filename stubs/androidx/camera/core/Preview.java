// Stand-in for the early CameraX androidx.camera.core.Preview (the served CameraX versions no
// longer have the API the app calls).
package androidx.camera.core;

/**
 * Streams the camera's picture to a surface provider (a PreviewView) while bound.
 */
public class Preview extends UseCase {

    /**
     * Where the preview is shown; told when the camera starts and stops streaming to it.
     */
    public interface SurfaceProvider {
        void onStreamStarted();

        void onStreamStopped();
    }

    private SurfaceProvider mSurfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        if (mSurfaceProvider != null && isBound()) {
            mSurfaceProvider.onStreamStopped();
        }
        mSurfaceProvider = surfaceProvider;
        if (mSurfaceProvider != null && isBound()) {
            mSurfaceProvider.onStreamStarted();
        }
    }

    /**
     * Stops streaming and forgets the surface provider.
     */
    public void clear() {
        setSurfaceProvider(null);
    }

    @Override
    protected void onBoundChanged(boolean bound) {
        if (mSurfaceProvider == null) {
            return;
        }
        if (bound) mSurfaceProvider.onStreamStarted();
        else mSurfaceProvider.onStreamStopped();
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
