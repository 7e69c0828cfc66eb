// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.PlayerFactory (library not served here).
package com.shuyu.gsyvideoplayer.player;

/**
 * Holds the playback engine class the app picked. The stand-in player plays nothing, so the
 * choice is only kept.
 */
public class PlayerFactory {

    private static Class<?> sPlayManager;

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }

    public static Class<?> getPlayManager() {
        return sPlayManager;
    }
}
