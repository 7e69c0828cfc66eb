/*
 * Binds roadshow video entries into rows that hold a HomeRoadshowView player, a title, a creation
 * time and a favorite icon. One OnItemPlayBtnClickListener serves two paths: the favorite icon's
 * click listener and the player's start-icon callback, which setCallBack installs again on every
 * bind. The favorite state depends on both the login state from UserManager and the item's
 * is_favorite flag. The listener field is read only when an event fires, so setting it after
 * binding still takes effect.
 */
package com.torsavik.app.view.adapter.recy;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.res.HomePageDataRes;
import com.torsavik.app.view.weight.HomeRoadshowView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.List;

public class HomeRoadShowRecyAdapter extends BaseQuickAdapter<HomePageDataRes.VideoBean, BaseViewHolder> {

    private OnItemPlayBtnClickListener mListener;

    public HomeRoadShowRecyAdapter(List<HomePageDataRes.VideoBean> data) {
        super(R.layout.item_home_road_show_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataRes.VideoBean item) {
        HomeRoadshowView homeRoadshowView = helper.getView(R.id.mHrvVideoView);
        // The adapter position is passed along with the video URL and cover so the player view
        // knows which row it belongs to.
        homeRoadshowView.setData(item.getVideo_url(), item.getCover_image(), helper.getAdapterPosition());

        helper.setText(R.id.mTvVideoTitle, item.getTitle());
        helper.setText(R.id.mTvVideoTime, item.getCreated_at());
        // Every branch writes the selected state, because a recycled row could otherwise keep the
        // icon state of an earlier item. The icon is selected only when a user is logged in and
        // is_favorite equals 1; a logged-out user always sees it unselected.
        if (UserManager.getInstance().isUserLogin()) {
            if (item.getIs_favorite() == 1) {
                helper.getView(R.id.mIvFavorites).setSelected(true);
            } else {
                helper.getView(R.id.mIvFavorites).setSelected(false);
            }
        } else {
            helper.getView(R.id.mIvFavorites).setSelected(false);
        }
        // The position is read at click time, so the listener gets the row's current position
        // along with the bound item.
        helper.getView(R.id.mIvFavorites).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFavoriteBtnClick(helper.getAdapterPosition(), item);
            }
        });

        // Runs on every bind, so the callback on a recycled player always belongs to the current
        // row.
        setCallBack(homeRoadshowView);
    }

    /**
     * 设置开始播放按钮的监听
     */
    public void setOnItemPlayBtnClickListener(OnItemPlayBtnClickListener listener) {
        // This one listener also receives favorite-icon taps through onFavoriteBtnClick.
        mListener = listener;
    }

    /**
     * onFavoriteBtnClick gets the row position and bound entry, while onItemClick gets only the
     * player view whose start icon was tapped.
     */
    public interface OnItemPlayBtnClickListener {
        void onFavoriteBtnClick(int position, HomePageDataRes.VideoBean videoBean);

        void onItemClick(HomeRoadshowView videoPlayer);
    }

    /**
     * Sets a VideoAllCallBack on the player's inner video view. Of all the overrides, only
     * onClickStartIcon does anything; every other player event is ignored here.
     */
    private void setCallBack(HomeRoadshowView videoPlayer) {
        videoPlayer.getVideoView().setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
            }

            @Override
            public void onPrepared(String url, Object... objects) {
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                // Logs under the "devuser" tag before the listener is told about the start-icon
                // click.
                LogUtils.dTag("devuser", "点击了开始播放按钮");
                if (mListener != null) {
                    // Passes the player view itself, not a position, so the receiver works with
                    // that player directly.
                    mListener.onItemClick(videoPlayer);
                }
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
            }

            @Override
            public void onClickStop(String url, Object... objects) {
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
            }

            @Override
            public void onClickResume(String url, Object... objects) {
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
            }

            @Override
            public void onComplete(String url, Object... objects) {
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
            }

            @Override
            public void onPlayError(String url, Object... objects) {
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
            }
        });
    }

}
