// Stand-in for the early CameraX androidx.camera.core.VideoCapture (the served CameraX versions no
// longer have the API the app calls).
package androidx.camera.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Records video to a file. There is no camera on this machine: stopRecording writes the file with
 * an empty MP4 header and reports it saved (or the write error) through the callback, on the
 * executor given to startRecording.
 */
public class VideoCapture extends UseCase {

    private static final int ERROR_FILE_IO = 1;

    /** An MP4 'ftyp' box: the start of an MP4 file with no tracks. */
    private static final byte[] MP4_HEADER = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    public interface OnVideoSavedCallback {
        void onVideoSaved(File file);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    private File mFile;
    private Executor mExecutor;
    private OnVideoSavedCallback mCallback;

    private VideoCapture() {
    }

    public void startRecording(File file, Executor executor, OnVideoSavedCallback callback) {
        mFile = file;
        mExecutor = executor;
        mCallback = callback;
    }

    /**
     * Ends the recording started last; does nothing when none is running.
     */
    public void stopRecording() {
        if (mFile == null) {
            return;
        }
        final File file = mFile;
        final OnVideoSavedCallback callback = mCallback;
        mFile = null;
        mCallback = null;
        mExecutor.execute(() -> {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(MP4_HEADER);
            } catch (IOException e) {
                callback.onError(ERROR_FILE_IO, e.getMessage(), e);
                return;
            }
            callback.onVideoSaved(file);
        });
    }

    public static final class Builder {

        private int mTargetAspectRatio = AspectRatio.RATIO_4_3;
        private int mVideoFrameRate = 30;
        private int mBitRate = 8 * 1024 * 1024;

        public Builder setTargetAspectRatio(int aspectRatio) {
            mTargetAspectRatio = aspectRatio;
            return this;
        }

        public Builder setVideoFrameRate(int videoFrameRate) {
            mVideoFrameRate = videoFrameRate;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            mBitRate = bitRate;
            return this;
        }

        public VideoCapture build() {
            return new VideoCapture();
        }
    }
}
