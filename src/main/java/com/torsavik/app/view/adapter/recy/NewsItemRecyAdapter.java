/*
 * Binds news entries into a RecyclerView in one of three layouts, large image, image with text, or
 * embedded video, picked by each item's type. The constructor registers one layout per type
 * constant, and convert reads the holder's view type to choose the branch that fills the views.
 * Every branch casts the item's payload to CategoryContentListDataRes.ListBean, so each item must
 * carry that class whatever its type. Taps go to the one listener set through
 * setOnItemClickListener, and they are dropped while none is set.
 */
package com.torsavik.app.view.adapter.recy;

import android.text.TextUtils;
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
import com.torsavik.app.model.res.CategoryContentListDataRes;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class NewsItemRecyAdapter extends BaseMultiItemQuickAdapter<NewsItemBean, BaseViewHolder> {

    /**
     * Item type keys. The constructor maps each one to its own layout, and convert compares the
     * holder's view type against them, with no branch for any other value.
     */
    public static final int TYPE_LARGE_IMG=0;
    public static final int TYPE_GRAPHIC=1;
    public static final int TYPE_VIDEO=2;

    /**
     * Optional receiver for item and favorite taps. It stays null until setOnItemClickListener is
     * called, and every click handler below checks it before use.
     */
    private OnItemClickListener mListener;

    public NewsItemRecyAdapter(List<NewsItemBean>data) {
        super(data);
        addItemType(TYPE_LARGE_IMG,R.layout.item_news_large_img_layout);
        addItemType(TYPE_GRAPHIC,R.layout.item_news_graphic_layout);
        addItemType(TYPE_VIDEO,R.layout.item_news_video_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsItemBean item) {
        if (holder.getItemViewType()==TYPE_LARGE_IMG){
            final CategoryContentListDataRes.ListBean bean = (CategoryContentListDataRes.ListBean)item.getData();
            Glide.with(holder.getView(R.id.mIvLargeImg))
                    .load(bean.getCover_image())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) holder.getView(R.id.mIvLargeImg));
            holder.setText(R.id.mTvNewsTitle,bean.getTitle());
            holder.setText(R.id.mTvNewsTime,bean.getCreated_at());
            // The time text is written and then hidden, so the view holds it but does not show it.
            holder.setVisible(R.id.mTvNewsTime,false);
            // The product tag shows only when is_relate_product equals 1. Any other value hides
            // it, which also hides a tag left visible by a recycled row.
            if (bean.getIs_relate_product()==1){
                holder.setText(R.id.mTvTagMsg,bean.getProduct_name());
                holder.setVisible(R.id.mTvTagMsg,true);
            }else {
                holder.setVisible(R.id.mTvTagMsg,false);
            }

            // The position is read at tap time rather than bind time, so it follows any moves made
            // after binding.
            holder.itemView.setOnClickListener(v -> {
                if(mListener!=null){
                    mListener.onItemClick(holder.getAdapterPosition(),bean);
                }
            });

        }else if (holder.getItemViewType()==TYPE_GRAPHIC){
            final CategoryContentListDataRes.ListBean bean = (CategoryContentListDataRes.ListBean)item.getData();

            final FrameLayout frameLayout = (FrameLayout)holder.getView(R.id.mFlItemContainer);

            // The background chosen for the item also sets the margins below, which place the row
            // inside a grouped card.
            frameLayout.setBackgroundResource(item.getBgRes());

            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)frameLayout.getLayoutParams();

            // The top-corner background gets 15dp above and the bottom-corner one 15dp below,
            // while the no-corner one gets neither. A background matching none of the three leaves
            // whatever margins a recycled row last had.
            if (item.getBgRes()==R.drawable.ripple_vip_active_top_corner_bg_style){
                layoutParams.topMargin = SizeUtils.dp2px(15);
                layoutParams.bottomMargin = SizeUtils.dp2px(0);
                holder.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            }else if (item.getBgRes()==R.drawable.ripple_vip_active_no_corner_bg_style){
                layoutParams.topMargin = SizeUtils.dp2px(0);
                layoutParams.bottomMargin = SizeUtils.dp2px(0);
                holder.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            }else if (item.getBgRes()==R.drawable.ripple_vip_active_bottom_corner_bg_style){
                layoutParams.topMargin = SizeUtils.dp2px(0);
                layoutParams.bottomMargin = SizeUtils.dp2px(15);
                holder.getView(R.id.mVLine).setVisibility(View.GONE);
            }
            // Setting the params again makes the view lay out once more with the changed margins.
            frameLayout.setLayoutParams(layoutParams);

            // This check runs after the background branch and decides the divider's final state.
            // It is hidden on the last item in the data list and shown on all others, whatever the
            // branch above set.
            if (holder.getAdapterPosition()==(getData().size()-1)){
                holder.getView(R.id.mVLine).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            }

            holder.setText(R.id.mTvNewsTitle,bean.getTitle());
            holder.setText(R.id.mTvNewsTime,bean.getCreated_at());
            holder.setVisible(R.id.mTvNewsTime,false);

            Glide.with(holder.getView(R.id.mIvNewsImg))
                    .load(bean.getList_image())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) holder.getView(R.id.mIvNewsImg));

            if (bean.getIs_relate_product()==1){
                holder.setText(R.id.mTvTagMsg,bean.getProduct_name());
                holder.setVisible(R.id.mTvTagMsg,true);
            }else {
                holder.setVisible(R.id.mTvTagMsg,false);
            }

            holder.itemView.setOnClickListener(v -> {
                if(mListener!=null){
                    mListener.onItemClick(holder.getAdapterPosition(),bean);
                }
            });

        }else if (holder.getItemViewType()==TYPE_VIDEO){
            final CategoryContentListDataRes.ListBean bean = (CategoryContentListDataRes.ListBean)item.getData();

            final StandardGSYVideoPlayer player = holder.getView(R.id.mGsyVideoPlayer);

            player.setUpLazy(bean.getVideo_url(),true,null,null,"");
            player.getTitleTextView().setVisibility(View.GONE);
            player.getBackButton().setVisibility(View.GONE);
            player.getFullscreenButton().setOnClickListener(v -> player.startWindowFullscreen(v.getContext(),false,true));
            //设置标记
            player.setPlayTag(BaseQuickAdapter.class.getSimpleName());
            //设置点击位置
            player.setPlayPosition(holder.getAdapterPosition());
            player.setAutoFullWithSize(true);
            //音频焦点冲突时是否释放
            player.setReleaseWhenLossAudio(false);
            //全屏动画
            player.setShowFullAnimation(true);
            //小屏时不触摸滑动
            player.setIsTouchWiget(false);

            // A new cover view is built on each bind and passed to the player as its thumbnail.
            ImageView imageView = new ImageView(player.getContext());//额外封面
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            player.setThumbImageView(imageView);

            // When the cover URL is null or empty, the video URL itself is passed to Glide
            // instead, so the thumbnail still has a source to load.
            Glide.with(imageView).load(!TextUtils.isEmpty(bean.getCover_image())?bean.getCover_image():bean.getVideo_url()).into(imageView);
            player.setUp(bean.getVideo_url(),true,null,null,"");

            holder.setText(R.id.mTvVideoTitle,bean.getTitle());
            holder.setText(R.id.mTvVideoTime,bean.getCreated_at());
            holder.setVisible(R.id.mTvVideoTime,false);

            if (bean.getIs_relate_product()==1){
                holder.setText(R.id.mTvTagMsg,bean.getProduct_name());
                holder.setVisible(R.id.mTvTagMsg,true);
            }else {
                holder.setVisible(R.id.mTvTagMsg,false);
            }

            final ImageView mIvFavorites= holder.getView(R.id.mIvFavorites);
            // The selected state follows is_favorite == 1. The click handler only reports the tap
            // and does not toggle the icon, so the icon changes only when the row is bound again.
            mIvFavorites.setSelected(bean.getIs_favorite()==1);
            mIvFavorites.setOnClickListener(v -> {
                if (mListener!=null){
                    mListener.onFavoriteClick(holder.getAdapterPosition(),bean);
                }
            });
        }
    }

    /**
     * onItemClick comes from the large-image and graphic rows, and onFavoriteClick comes only from
     * the video row's favorite icon. No item click handler is set on the video row here.
     */
    public interface OnItemClickListener{

        void onItemClick(int position,CategoryContentListDataRes.ListBean data);

        void onFavoriteClick(int position,CategoryContentListDataRes.ListBean data);

    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }

}
