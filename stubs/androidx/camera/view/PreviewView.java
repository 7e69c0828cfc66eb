// Stand-in for the early CameraX androidx.camera.view.PreviewView (the served CameraX versions no
// longer have the API the app calls).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

/**
 * Shows the camera preview. With no camera here, it turns dark grey while a Preview streams to it
 * and goes back to its own background when the stream stops.
 */
public class PreviewView extends FrameLayout {

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider createSurfaceProvider() {
        return new Preview.SurfaceProvider() {
            @Override
            public void onStreamStarted() {
                setForeground(new android.graphics.drawable.ColorDrawable(Color.DKGRAY));
            }

            @Override
            public void onStreamStopped() {
                setForeground(null);
            }
        };
    }
}
