// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils (library not served here).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Ties a player to its activity so the screen could turn with the device. The stand-in does not
 * follow the orientation sensor; it holds the pair until the listener is released.
 */
public class OrientationUtils {

    private Activity mActivity;
    private StandardGSYVideoPlayer mVideoPlayer;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
    }

    public void releaseListener() {
        mActivity = null;
        mVideoPlayer = null;
    }
}
