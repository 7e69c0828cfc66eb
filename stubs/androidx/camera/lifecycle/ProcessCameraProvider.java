// Stand-in for the early CameraX androidx.camera.lifecycle.ProcessCameraProvider (the served CameraX
// versions no longer have the API the app calls).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's one camera provider: binds use cases to a camera for as long as a lifecycle owner
 * lives (they are unbound when it is destroyed).
 */
public final class ProcessCameraProvider {

    private static final ProcessCameraProvider sInstance = new ProcessCameraProvider();

    private final List<UseCase> mBound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new CompletedFuture<>(sInstance);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        final List<UseCase> bound = Arrays.asList(useCases);
        for (UseCase useCase : bound) {
            if (!mBound.contains(useCase)) {
                mBound.add(useCase);
                useCase.setBound(true);
            }
        }
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unbind(bound);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
        return new Camera() {
        };
    }

    public void unbindAll() {
        unbind(new ArrayList<>(mBound));
    }

    private void unbind(List<UseCase> useCases) {
        for (UseCase useCase : useCases) {
            if (mBound.remove(useCase)) {
                useCase.setBound(false);
            }
        }
    }
}
