/*
 * Shows the user's saved items in three row layouts. Large images, image-and-text rows and video
 * rows are registered in the constructor, and convert branches on the holder's view type. In every
 * branch, item.getData() is cast to FetchFavoriteDataRes.FavoriteBean.ListBean, so each
 * NewsItemBean passed in must carry that type. Image-and-text rows read a background drawable from
 * the item and derive their margins and divider from it, so consecutive rows can form one rounded
 * block. Row taps and video favorite taps go to the single OnItemClickListener, which is read when
 * the tap happens.
 */
package com.torsavik.app.view.adapter.recy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.itembean.NewsItemBean;
import com.torsavik.app.model.res.FetchFavoriteDataRes;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class MyCollectionRecyAdapter extends BaseMultiItemQuickAdapter<NewsItemBean, BaseViewHolder> {

    public MyCollectionRecyAdapter(List<NewsItemBean> data) {
        super(data);
        //绑定 item 类型 和 item 布局文件
        addItemType(TYPE_LARGE_IMG, R.layout.item_news_large_img_layout);
        addItemType(TYPE_GRAPHIC, R.layout.item_news_graphic_layout);
        addItemType(TYPE_VIDEO, R.layout.item_news_video_layout);
    }

    /**
     * 自定义的三种item类型
     */
    public static final int TYPE_LARGE_IMG = 0;//大图
    public static final int TYPE_GRAPHIC = 1;//图文
    public static final int TYPE_VIDEO = 2;//视频

    @Override
    protected void convert(BaseViewHolder helper, NewsItemBean item) {
        if (helper.getItemViewType() == TYPE_LARGE_IMG) {
            // A getData() value of any other class would throw ClassCastException here; the same
            // cast is made in the other two branches.
            FetchFavoriteDataRes.FavoriteBean.ListBean data = (FetchFavoriteDataRes.FavoriteBean.ListBean) item.getData();

            Glide.with(helper.getView(R.id.mIvLargeImg))
                    .load(data.getList_image())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) helper.getView(R.id.mIvLargeImg));

            helper.setText(R.id.mTvNewsTitle, data.getTitle());//新闻标题
            helper.setText(R.id.mTvNewsTime, data.getCreated_at());//新闻时间
            // The time text is still written, but the view is hidden, so no time shows in this
            // layout.
            helper.setVisible(R.id.mTvNewsTime, false);

            // The product tag shows the product name only when is_relate_product equals 1; any
            // other value hides it, and it is reset on each bind so recycled rows don't keep an
            // old tag.
            if (data.getIs_relate_product() == 1) {
                helper.setText(R.id.mTvTagMsg, data.getProduct_name());
                helper.setVisible(R.id.mTvTagMsg, true);
            } else {
                helper.setVisible(R.id.mTvTagMsg, false);
            }

            helper.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(helper.getAdapterPosition(), data);
                }
            });
        } else if (helper.getItemViewType() == TYPE_GRAPHIC) {
            FetchFavoriteDataRes.FavoriteBean.ListBean data = (FetchFavoriteDataRes.FavoriteBean.ListBean) item.getData();
            FrameLayout mFlItemContainer = helper.getView(R.id.mFlItemContainer);
            // The background chosen for the item also sets the margins. A top-corner background
            // gets 15dp above, a no-corner background gets none, and a bottom-corner background
            // gets 15dp below. A run of rows with top, no-corner and bottom backgrounds therefore
            // joins into one rounded block with 15dp above and below it. With any other
            // background, the margins are not written in this bind.
            mFlItemContainer.setBackgroundResource(item.getBgRes());
            RecyclerView.LayoutParams flItemContainerLayoutParams = (RecyclerView.LayoutParams) mFlItemContainer.getLayoutParams();
            if (item.getBgRes() == R.drawable.ripple_vip_active_top_corner_bg_style) {
                flItemContainerLayoutParams.topMargin = SizeUtils.dp2px(15f);
                flItemContainerLayoutParams.bottomMargin = SizeUtils.dp2px(0f);
                helper.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            } else if (item.getBgRes() == R.drawable.ripple_vip_active_no_corner_bg_style) {
                flItemContainerLayoutParams.topMargin = SizeUtils.dp2px(0f);
                flItemContainerLayoutParams.bottomMargin = SizeUtils.dp2px(0f);
                helper.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            } else if (item.getBgRes() == R.drawable.ripple_vip_active_bottom_corner_bg_style) {
                flItemContainerLayoutParams.topMargin = SizeUtils.dp2px(0f);
                flItemContainerLayoutParams.bottomMargin = SizeUtils.dp2px(15f);
                helper.getView(R.id.mVLine).setVisibility(View.GONE);
            }
            mFlItemContainer.setLayoutParams(flItemContainerLayoutParams);
            // This overrides the divider visibility set above: only the row at the last adapter
            // position hides it. A bottom-corner row that is not last therefore still shows its
            // divider.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.getView(R.id.mVLine).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            }

            helper.setText(R.id.mTvNewsTitle, data.getTitle());
            helper.setText(R.id.mTvNewsTime, data.getCreated_at());
            helper.setVisible(R.id.mTvNewsTime, false);
            Glide.with(helper.getView(R.id.mIvNewsImg))
                    .load(data.getList_image())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) helper.getView(R.id.mIvNewsImg));
            if (data.getIs_relate_product() == 1) {
                helper.setText(R.id.mTvTagMsg, data.getProduct_name());
                helper.setVisible(R.id.mTvTagMsg, true);
            } else {
                helper.setVisible(R.id.mTvTagMsg, false);
            }

            helper.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(helper.getAdapterPosition(), data);
                }
            });
        } else if (helper.getItemViewType() == TYPE_VIDEO) {
            FetchFavoriteDataRes.FavoriteBean.ListBean data = (FetchFavoriteDataRes.FavoriteBean.ListBean) item.getData();

            StandardGSYVideoPlayer standardGSYVideoPlayer = helper.getView(R.id.mGsyVideoPlayer);
            // Configures the player with the entry's video URL and an empty title. No cache path
            // or headers are passed.
            standardGSYVideoPlayer.setUp(data.getVideo_url(), true, null, null, "");//配置播放器

            //隐藏title
            standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            //隐藏返回键
            standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
            //设置全屏按键功能
            standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(v -> standardGSYVideoPlayer.startWindowFullscreen(v.getContext(), false, true));
            /**设置tag，只有tag相同的才会同一时间只播放一个视频*/
            standardGSYVideoPlayer.setPlayTag(BaseQuickAdapter.class.getSimpleName());//必须设置相同的tag，这样，recyclerView在重用的时候能够保证同一时间只会有一个视频正在播放
            // The play tag is the same for every row, and the position ties the player to this
            // row, so the player library can tell which row is playing as views are reused.
            standardGSYVideoPlayer.setPlayPosition(helper.getAdapterPosition());//设置播放位置
            //是否可以滑动调整
            standardGSYVideoPlayer.setIsTouchWiget(false);

            //绑定封面
            ImageView imageView = new ImageView(standardGSYVideoPlayer.getContext());
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the cover fills the player in both
            // directions, and CENTER_CROP crops it to fit without distortion.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            standardGSYVideoPlayer.setThumbImageView(imageView);
            // The cover is loaded from the video URL itself, not from list_image as in the other
            // two layouts.
            Glide.with(imageView)
                    .load(data.getVideo_url())
                    .into(imageView);

            helper.setText(R.id.mTvVideoTitle, data.getTitle());
            helper.setText(R.id.mTvVideoTime, data.getCreated_at());
            helper.setVisible(R.id.mTvVideoTime, false);
            if (data.getIs_relate_product() == 1) {
                helper.setText(R.id.mTvTagMsg, data.getProduct_name());
                helper.setVisible(R.id.mTvTagMsg, true);
            } else {
                helper.setVisible(R.id.mTvTagMsg, false);
            }
            // Selected only when is_favorite equals 1; both states are written so recycled rows
            // don't keep an earlier row's state.
            if (data.getIs_favorite() == 1) {//已收藏
                helper.getView(R.id.mIvFavorites).setSelected(true);
            } else {
                helper.getView(R.id.mIvFavorites).setSelected(false);
            }
            // Only video rows report favorite taps; the position is read at click time.
            helper.getView(R.id.mIvFavorites).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onFavoriteBtnClick(helper.getAdapterPosition(), data);
                }
            });

            //根据视频尺寸自动全屏
            standardGSYVideoPlayer.setAutoFullWithSize(true);
            // The player is not released when audio focus is lost.
            standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
            //全屏动画
            standardGSYVideoPlayer.setShowFullAnimation(true);
        }
    }

    /**
     * Read at click time inside each row's click lambda, so a null listener simply drops the tap.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Both methods receive the current adapter position and the cast data bean, not the wrapping
     * NewsItemBean.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, FetchFavoriteDataRes.FavoriteBean.ListBean listBean);

        void onFavoriteBtnClick(int position, FetchFavoriteDataRes.FavoriteBean.ListBean listBean);
    }
}
