// Stand-in for the early CameraX androidx.camera.core.Camera (the served CameraX versions no
// longer have the API the app calls).
package androidx.camera.core;

/**
 * The camera the use cases were bound to; the app only keeps it.
 */
public interface Camera {
}
