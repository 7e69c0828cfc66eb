// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (library not served here).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Knows the one player that is playing or paused (one video at a time), with that player's play
 * position and tag, and finds the full-screen player an activity shows.
 */
public class GSYVideoManager {

    /**
     * Id of the full-screen player added to an activity's content view.
     */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static GSYVideoManager sInstance;

    private StandardGSYVideoPlayer mCurrentPlayer;
    private int mPlayPosition = -1;
    private String mPlayTag = "";

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /**
     * Position of the playing player in its list, or -1 when none plays.
     */
    public int getPlayPosition() {
        return mPlayPosition;
    }

    /**
     * Tag of the playing player, or "" when none plays.
     */
    public String getPlayTag() {
        return mPlayTag;
    }

    /**
     * Called by a player as it starts: any other playing player is stopped first.
     */
    public void startPlayer(StandardGSYVideoPlayer player) {
        if (mCurrentPlayer != null && mCurrentPlayer != player) {
            mCurrentPlayer.releaseVideo();
        }
        mCurrentPlayer = player;
        mPlayPosition = player.getPlayPosition();
        mPlayTag = player.getPlayTag();
    }

    /**
     * Called when playback moves between a player and its full-screen copy.
     */
    public void changeCurrentPlayer(StandardGSYVideoPlayer from, StandardGSYVideoPlayer to) {
        if (mCurrentPlayer == from) {
            mCurrentPlayer = to;
        }
    }

    /**
     * Stops the playing player (back to its cover) and forgets it.
     */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.mCurrentPlayer != null) {
            manager.mCurrentPlayer.releaseVideo();
        }
        manager.mCurrentPlayer = null;
        manager.mPlayPosition = -1;
        manager.mPlayTag = "";
    }

    public static void onPause() {
        if (instance().mCurrentPlayer != null) {
            instance().mCurrentPlayer.onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().mCurrentPlayer != null) {
            instance().mCurrentPlayer.onVideoResume();
        }
    }

    /**
     * Leaves full screen if the activity shows a full-screen player; true when it did.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = StandardGSYVideoPlayer.findActivity(context);
        View full = activity == null ? null : activity.findViewById(FULLSCREEN_ID);
        if (full instanceof StandardGSYVideoPlayer) {
            ((StandardGSYVideoPlayer) full).quitFullscreen();
            return true;
        }
        return false;
    }

    public static boolean isFullState(Activity activity) {
        return activity != null && activity.findViewById(FULLSCREEN_ID) != null;
    }
}
