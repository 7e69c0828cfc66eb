/*
 * Binds a mixed search-result list in which each entry is either a product card or a news row,
 * chosen by its item type. The constructor maps PRODUCT and NEWS to their layouts, and convert()
 * casts the entry's payload to the matching bean. Spacing is set per row in code, from the row's
 * position or from its background resource. Every tap goes to the single listener registered
 * through setOnProductItemClickListener, with the adapter position read at tap time.
 */
package com.torsavik.app.view.adapter.recy;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.itembean.SearchResultItemBean;
import com.torsavik.app.model.res.SearchResultRes;

import java.util.List;

public class SearchResultListRecyAdapter extends BaseMultiItemQuickAdapter<SearchResultItemBean, BaseViewHolder> {

    /**
     * These are the item-type keys passed to addItemType. Each entry's getItemType() must return
     * one of them, and its getData() must then hold the bean that convert() casts for that type.
     */
    public static final int PRODUCT = 0;//基金产品item
    public static final int NEWS = 1;//资讯item

    /**
     * Null until setOnProductItemClickListener is called, and taps are ignored while it is null.
     */
    private OnProductItemClickListener mListener;

    public SearchResultListRecyAdapter(List<SearchResultItemBean> data) {
        super(data);
        addItemType(PRODUCT, R.layout.item_product_product_layout);
        addItemType(NEWS, R.layout.item_news_graphic_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultItemBean item) {
        if (item.getItemType() == PRODUCT) {
            ProductDetailBean bean = (ProductDetailBean) item.getData();

            //设置每个item的间距
            RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // Margins are assigned in both branches because rows are recycled and would otherwise
            // keep the previous row's values. Every card gets 15dp on top and only the last gets
            // 15dp below, so three products sit 15dp apart with 15dp under the third.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                linearParams.topMargin = SizeUtils.dp2px(15.0f);
                linearParams.bottomMargin = SizeUtils.dp2px(15.0f);
            } else {
                linearParams.topMargin = SizeUtils.dp2px(15.0f);
                linearParams.bottomMargin = SizeUtils.dp2px(0.0f);
            }
            helper.itemView.setLayoutParams(linearParams);

            //名称
            helper.setText(R.id.mTvProductName, bean.getProduct_name());
            //代码
            helper.setText(R.id.mTvSerialNumber, bean.getSerial_number());
            //经理
            helper.setText(R.id.mTvFundManager, "基金经理:" + bean.getDirector());

            // Only the first income entry is shown. When the list is null or empty, the three
            // income fields are not set here.
            if (bean.getIncomes() != null && bean.getIncomes().size() > 0) {
                ProductDetailBean.IncomesBean incomesBean = bean.getIncomes().get(0);
                //最新净值
                helper.setText(R.id.mTvNewNetWorth, String.valueOf(incomesBean.getNet_worth()));
                //年化收益率 / 七日年化利率
                helper.setText(R.id.mTvAnnualizedIncome, judgeStrIsNumber(incomesBean.getAnnual_yield()));
                //累计单位净值
                helper.setText(R.id.mTvCumulativeIncome, judgeStrIsNumber(incomesBean.getAccumulated_income()));
            }

            // getAdapterPosition() is read when the row is tapped, not when it is bound, so it
            // follows later inserts and removals. It can be RecyclerView.NO_POSITION (-1) while
            // the row is being removed.
            helper.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onProductItemClick(helper.getAdapterPosition(), bean);
                }
            });
        } else if (item.getItemType() == NEWS) {
            SearchResultRes.InformationBean informationBean = (SearchResultRes.InformationBean) item.getData();

            FrameLayout mFlItemContainer = helper.getView(R.id.mFlItemContainer);
            mFlItemContainer.setBackgroundResource(item.getBgRes());

            //设置每个item的间距
            RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) mFlItemContainer.getLayoutParams();

            // Only these three background resources set margins. The first gets 15dp above, the
            // third 15dp below and the middle one none, so a run of such rows sits flush with 15dp
            // outside the run. Any other background leaves the margins as they were.
            if (item.getBgRes() == R.drawable.ripple_vip_active_top_corner_bg_style) {
                linearParams.topMargin = SizeUtils.dp2px(15.0f);
                linearParams.bottomMargin = SizeUtils.dp2px(0.0f);

                helper.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            } else if (item.getBgRes() == R.drawable.ripple_vip_active_no_corner_bg_style) {
                linearParams.topMargin = SizeUtils.dp2px(0.0f);
                linearParams.bottomMargin = SizeUtils.dp2px(0.0f);

                helper.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            } else if (item.getBgRes() == R.drawable.ripple_vip_active_bottom_corner_bg_style) {
                linearParams.topMargin = SizeUtils.dp2px(0.0f);
                linearParams.bottomMargin = SizeUtils.dp2px(15.0f);

                helper.getView(R.id.mVLine).setVisibility(View.GONE);
            }

            mFlItemContainer.setLayoutParams(linearParams);

            // This check runs after the background checks, so it decides the divider. The divider
            // is hidden only on the last row of the whole list and shown on every other row.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.getView(R.id.mVLine).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            }

            //资讯标题
            helper.setText(R.id.mTvNewsTitle, informationBean.getTitle());
            //发布时间
            helper.setText(R.id.mTvNewsTime, informationBean.getCreated_at());
            //资讯图片
            Glide.with(helper.getView(R.id.mIvNewsImg))
                    .load(informationBean.getList_image())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) helper.getView(R.id.mIvNewsImg));

            //标签消息
            if (informationBean.getIs_relate_product() == 1) {
                // Only an is_relate_product value of 1 shows the tag, filled with the related
                // product name; any other value hides it.
                helper.setText(R.id.mTvTagMsg, informationBean.getProduct_name());
                helper.setVisible(R.id.mTvTagMsg, true);
            } else {
                helper.setVisible(R.id.mTvTagMsg, false);
            }

            helper.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNewsItemClick(helper.getAdapterPosition(), informationBean);
                }
            });

        }
    }

    /**
     * 判空，数字后加%
     */
    private String judgeStrIsNumber(String similarValue) {
        // Null or empty input gives "". Text that Float.valueOf parses gets a percent sign, so
        // "3.25" becomes "3.25%". Text it rejects, such as "--", is returned unchanged.
        if (TextUtils.isEmpty(similarValue)) {
            similarValue = "";
        } else {
            try {
                float v = Float.valueOf(similarValue);
                similarValue = similarValue + "%";
            } catch (Exception e) {
                similarValue = similarValue + "";
            }
        }

        return similarValue;
    }

    /**
     * Product taps reach only onProductItemClick and news taps only onNewsItemClick, each with its
     * bean already cast.
     */
    public interface OnProductItemClickListener {
        void onProductItemClick(int position, ProductDetailBean bean);

        void onNewsItemClick(int position, SearchResultRes.InformationBean informationBean);
    }

    public void setOnProductItemClickListener(OnProductItemClickListener listener) {
        mListener = listener;
    }
}
