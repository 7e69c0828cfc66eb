/*
 * Binds each banner entry to the library's image holder. The entry's URL is loaded into the
 * holder's image view, and a tap passes the entry and its position to whichever callback was last
 * registered.
 */
package com.torsavik.app.view.adapter.banner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torsavik.app.model.res.HomePageDataRes;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class HomeBannerAdapter extends BannerImageAdapter<HomePageDataRes.BannerBean> {


    /**
     * Null until setOnBannerClickCallBack is called; taps made before then are dropped.
     */
    private OnBannerClickCallBack mCallBack;

    public HomeBannerAdapter(List<HomePageDataRes.BannerBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, HomePageDataRes.BannerBean data, int position, int size) {
        // Fades the image in over 300 ms; a later load into the same recycled view replaces any
        // earlier request.
        Glide.with(holder.imageView)
                .load(data.getUrl())
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(holder.imageView);
        holder.imageView.setOnClickListener(view -> {
            if (mCallBack != null){
                mCallBack.onBannerClick(position,data);
            }
        });
    }

    public void setOnBannerClickCallBack(OnBannerClickCallBack callBack){
        this.mCallBack = callBack;
    }


    public interface OnBannerClickCallBack{
        void onBannerClick(int itemPosition, HomePageDataRes.BannerBean data);
    }

}
