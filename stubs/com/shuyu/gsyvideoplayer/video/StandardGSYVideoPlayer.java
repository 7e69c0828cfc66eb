// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
// (library not served here).
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

/**
 * A video player without a playback engine (a video is a device-like thing this machine does not
 * have): it shows the cover, a back button and title at the top, a start button in the middle and
 * a full-screen button at the bottom, and keeps the state a real player would: the url, whether it
 * is playing or paused, its play tag and position, and full screen. The start button starts,
 * pauses and resumes; while started the cover is hidden and the screen stays black.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;

    private FrameLayout mThumbContainer;
    private ImageView mStartButton;
    private ImageView mBackButton;
    private TextView mTitleTextView;
    private ImageView mFullscreenButton;

    private String mUrl = "";
    private boolean mCacheWithPlay;
    private File mCachePath;
    private Map<String, String> mMapHeadData;
    private String mTitle = "";
    private int mState = STATE_NORMAL;
    private int mPlayPosition = -1;
    private String mPlayTag = "";
    private VideoAllCallBack mVideoAllCallBack;

    // Kept as set; without an engine, video size, touch seeking, audio focus and the full-screen
    // animation do not arise.
    private boolean mAutoFullWithSize;
    private boolean mIsTouchWiget = true;
    private boolean mReleaseWhenLossAudio = true;
    private boolean mShowFullAnimation;

    /** On a full-screen copy: the player it was opened from. */
    private StandardGSYVideoPlayer mSmallPlayer;
    private boolean mHidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init();
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        mThumbContainer = new FrameLayout(getContext());
        addView(mThumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(getContext());
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(getContext());
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(mBackButton, new LinearLayout.LayoutParams(size, size));
        mTitleTextView = new TextView(getContext());
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        topBar.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = new ImageView(getContext());
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));

        mFullscreenButton = new ImageView(getContext());
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    /*************************************************************set up*************************************************************/

    public void setUp(String url, boolean cacheWithPlay, String title) {
        // A recycled player given another video stops the one it was playing.
        if (isInPlayingState() && !TextUtils.equals(url, mUrl)) {
            GSYVideoManager.releaseAllVideos();
        }
        mUrl = url == null ? "" : url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
    }

    public void setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        setUp(url, cacheWithPlay, title);
    }

    /**
     * A lazy set-up hands the url to the engine only on start; with no engine that is the same as
     * setUp.
     */
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    /**
     * The cover shown until the video starts; it replaces the previous one.
     */
    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        mThumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /*************************************************************playing*************************************************************/

    /**
     * Started and not yet released: playing or paused.
     */
    public boolean isInPlayingState() {
        return mState != STATE_NORMAL;
    }

    public void onVideoPause() {
        if (mState == STATE_PLAYING) {
            setState(STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mState == STATE_PAUSE) {
            setState(STATE_PLAYING);
        }
    }

    /**
     * Back to the cover; called by GSYVideoManager when this player stops being the playing one.
     */
    public void releaseVideo() {
        setState(STATE_NORMAL);
        if (mSmallPlayer != null) {
            mSmallPlayer.setState(STATE_NORMAL);
        }
    }

    private void clickStartIcon() {
        boolean full = mSmallPlayer != null;
        VideoAllCallBack cb = mVideoAllCallBack;
        if (TextUtils.isEmpty(mUrl)) {
            if (cb != null) cb.onClickStartError(mUrl, mTitle, this);
            return;
        }
        if (mState == STATE_NORMAL) {
            if (cb != null) cb.onClickStartIcon(mUrl, mTitle, this);
            GSYVideoManager.instance().startPlayer(this);
            setState(STATE_PLAYING);
            if (cb != null) {
                cb.onStartPrepared(mUrl, mTitle, this);
                cb.onPrepared(mUrl, mTitle, this);
            }
        } else if (mState == STATE_PLAYING) {
            onVideoPause();
            if (cb != null && full) cb.onClickStopFullscreen(mUrl, mTitle, this);
            else if (cb != null) cb.onClickStop(mUrl, mTitle, this);
        } else {
            onVideoResume();
            if (cb != null && full) cb.onClickResumeFullscreen(mUrl, mTitle, this);
            else if (cb != null) cb.onClickResume(mUrl, mTitle, this);
        }
    }

    private void setState(int state) {
        mState = state;
        mThumbContainer.setVisibility(state == STATE_NORMAL ? VISIBLE : GONE);
        mStartButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /*************************************************************full screen*************************************************************/

    /**
     * Opens a full-screen copy of this player over the activity's content; it takes over playback
     * and its back and full-screen buttons close it again.
     *
     * @param actionBar whether the activity has an action bar to hide (not handled; the app passes false)
     * @param statusBar whether to hide the status bar while in full screen
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (old != null) {
            content.removeView(old);
        }
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.setId(GSYVideoManager.FULLSCREEN_ID);
        full.mSmallPlayer = this;
        full.setUp(mUrl, mCacheWithPlay, mCachePath, mMapHeadData, mTitle);
        full.setPlayTag(mPlayTag);
        full.setPlayPosition(mPlayPosition);
        full.setVideoAllCallBack(mVideoAllCallBack);
        full.mAutoFullWithSize = mAutoFullWithSize;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mReleaseWhenLossAudio = mReleaseWhenLossAudio;
        full.mShowFullAnimation = mShowFullAnimation;
        full.setState(mState);
        OnClickListener back = v -> GSYVideoManager.backFromWindowFull(v.getContext());
        full.getBackButton().setOnClickListener(back);
        full.getFullscreenButton().setOnClickListener(back);
        full.mHidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GSYVideoManager.instance().changeCurrentPlayer(this, full);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /**
     * Closes this full-screen copy; the player it came from takes over its state.
     */
    public void quitFullscreen() {
        StandardGSYVideoPlayer small = mSmallPlayer;
        Activity activity = findActivity(getContext());
        if (mHidStatusBar && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (small != null) {
            small.setState(mState);
            GSYVideoManager.instance().changeCurrentPlayer(this, small);
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, small);
    }

    /**
     * The activity a context belongs to, or null.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
