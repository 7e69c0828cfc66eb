/*
 * Hosts one image banner that fills this frame, loops automatically every 1.5 seconds and shows a
 * circle indicator. All three constructors run the same initView, so the banner is built the same
 * way whether the view is created in code or inflated from XML.
 */
package com.torsavik.app.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torsavik.app.model.itembean.HomeItemBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

public class HomeBannerView extends FrameLayout {

    public HomeBannerView(Context context) {
        super(context);
        initView();
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Clears any children first, so the banner added below is the only child of this frame.
        removeAllViews();
        Banner<HomeItemBean, HomeBannerAdapter> banner = new Banner<>(getContext());
        // -1 is the MATCH_PARENT value, so the banner fills the frame in both directions.
        banner.setLayoutParams(new LayoutParams(-1, -1));
        banner.setLoopTime(1500L);
        banner.isAutoLoop(true);
        banner.setStartPosition(1);
        banner.setIndicator(new CircleIndicator(getContext()));
        addView(banner);
    }

    public void setData() {

    }

    /**
     * Image adapter typed on HomeItemBean, matching the banner's declared generic types.
     */
    private class HomeBannerAdapter extends BannerImageAdapter<HomeItemBean> {

        public HomeBannerAdapter(List<HomeItemBean> mDatas) {
            super(mDatas);
        }

        @Override
        public void onBindView(BannerImageHolder holder, HomeItemBean data, int position, int size) {

        }
    }
}
