// Stand-in for GSYVideoPlayer's ExoPlayer engine, tv.danmaku.ijk.media.exo2.Exo2PlayerManager
// (library not served here). There is no playback engine behind the stand-in player; this class
// only names the engine the app chooses through PlayerFactory.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
