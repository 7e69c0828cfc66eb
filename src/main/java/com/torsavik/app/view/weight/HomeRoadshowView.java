/*
 * Wraps a video player in a card, with the back button and title hidden and a center-cropped
 * ImageView as its thumbnail. Call setData after construction: it tags the player with the URL,
 * records the list position, loads a cover into the thumbnail with a 300 ms crossfade, then hands
 * the URL to the player. getVideoView exposes the player so a list or screen can control playback.
 */
package com.torsavik.app.view.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class HomeRoadshowView extends CardView {

    private StandardGSYVideoPlayer mVideoPlayer;

    private ImageView mCoverImage;

    public HomeRoadshowView(Context context) {
        super(context);
        initView();
    }

    public HomeRoadshowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeRoadshowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mVideoPlayer = new StandardGSYVideoPlayer(getContext());
        mVideoPlayer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoPlayer.getBackButton().setVisibility(GONE);
        mVideoPlayer.getTitleTextView().setVisibility(GONE);
        mCoverImage = new ImageView(getContext());
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mVideoPlayer.setThumbImageView(mCoverImage);
        // The fullscreen button opens a window-level fullscreen player from the clicked view's
        // context.
        mVideoPlayer.getFullscreenButton().setOnClickListener(v -> mVideoPlayer.startWindowFullscreen(v.getContext(), false, true));
        mVideoPlayer.setAutoFullWithSize(true);
        // Losing audio focus then does not release the player.
        mVideoPlayer.setReleaseWhenLossAudio(false);
        mVideoPlayer.setShowFullAnimation(true);
        addView(mVideoPlayer);
    }

    public void setData(String videoUrl, String coverUrl, int position) {
        // A null or empty URL returns at once, leaving the tag, cover and source from any previous
        // call in place.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        mVideoPlayer.setTag(videoUrl);
        mVideoPlayer.setPlayPosition(position);
        // With no cover URL, the video URL itself is passed to Glide for the thumbnail.
        Glide.with(mCoverImage).load(TextUtils.isEmpty(coverUrl) ? videoUrl : coverUrl)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(mCoverImage);
        // The true flag asks the player to cache while playing; the empty string is the title,
        // which is hidden anyway.
        mVideoPlayer.setUp(videoUrl, true, "");
    }

    public StandardGSYVideoPlayer getVideoView() {
        return mVideoPlayer;
    }
}
