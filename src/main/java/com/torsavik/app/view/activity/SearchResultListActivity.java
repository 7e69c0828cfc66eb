/*
 * Shows search results as one list, with products first and information entries after them. On
 * create, the screen first draws any result passed in the intent. It then asks the server again
 * with the search key, and a successful reply replaces the whole list. Tapping a product opens its
 * detail only for an authenticated user; anyone else gets a prompt that leads to the personal info
 * screen. Tapping an information entry opens its address in a web view.
 */
package com.torsavik.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.itembean.SearchResultItemBean;
import com.torsavik.app.model.res.SearchResultRes;
import com.torsavik.app.view.activity.personinfo.PersonInfoActivity;
import com.torsavik.app.view.adapter.recy.SearchResultListRecyAdapter;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.dialog.MrytDialogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultListActivity extends BaseActivity {
    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;
    @BindView(R.id.mRlvList)
    RecyclerView       mRlvList;


    //adapter

    SearchResultListRecyAdapter mAdapter;

    // base data
    private String             mTransSearchKey;
    /**
     * Stays null when the intent has no such extra, and filterData ignores null.
     */
    private SearchResultRes    mTransSearchResultRes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be bound before initView uses them, and the adapter must
        // exist before initEvent sets listeners on it and before filterData fills it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_list);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initData();
        initEvent();
        // Shows any passed-in result at once, so the list has content while the request below is
        // still running.
        filterData(mTransSearchResultRes);
        http_search();
    }



    private void getIntentData() {
        // These extra keys must match the ones the launching screen uses, or both values come back
        // null.
        mTransSearchKey = getIntent().getStringExtra("searchKey");
        mTransSearchResultRes = getIntent().getParcelableExtra("SearchResultRes");
    }

    private void initView() {

        mRlvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRlvList.setItemAnimator(new DefaultItemAnimator());

    }

    private void initData() {

        // Starts with an empty list, which filterData later replaces.
        mAdapter = new SearchResultListRecyAdapter(new ArrayList<>());
        mRlvList.setAdapter(mAdapter);

    }

    private void initEvent() {


        mMtbvTitle.setOnFinishClickListener(view->{
            finish();
        });


        mAdapter.setOnProductItemClickListener(new SearchResultListRecyAdapter.OnProductItemClickListener() {
            @Override
            public void onProductItemClick(int position, ProductDetailBean bean) {

                // The product bean is passed under "product_detail_key". If the user is not
                // authenticated, a two-button dialog appears, and only its right button opens
                // PersonInfoActivity.
                if(UserManager.getInstance().isAuthentication()) {
                    Intent intent = new Intent(SearchResultListActivity.this, ProductDetailActivity.class);
                    intent.putExtra("product_detail_key",bean);
                    ActivityUtils.startActivity(intent);
                }else {
                    MrytDialogUtils.getInstants().btnType(MrytDialogUtils.BtnType.HORIZONTAL_DOUBLE)
                            .titleText("提示")
                            .contentText("您还不是会员哦！完善个人信息就可以成为会员啦")
                            .leftOrTopBtnText("再想想")
                            .rightOrBottomBtnText("立即完善")
                            .rightOrBottomBtnClickListener(o->{
                                ActivityUtils.startActivity(PersonInfoActivity.class);
                            }).build().showDialog();
                }

            }

            @Override
            public void onNewsItemClick(int position, SearchResultRes.InformationBean bean) {

                // The entry's id is passed as a string, together with its detail address.
                WebViewActivity.startWebView(SearchResultListActivity.this,bean.getDetail_address(),String.valueOf(bean.getId()));
            }
        });


    }



    private void http_search(){
        // A null or empty key sends no request, so only the passed-in result (if there is one) is
        // shown.
        if(TextUtils.isEmpty(mTransSearchKey))return;

        RxObservable.getObservable(RxObservable.createService(Api.class).http_search(
                mTransSearchKey
        ),bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<SearchResultRes>>() {
            // These hooks connect the request's loading state to the base activity's loading
            // indicator.
            @Override
            protected void showLoading() {
                super.showLoading();
                startLoading();
            }

            @Override
            protected void hideLoading() {
                super.hideLoading();
                endLoading();
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<SearchResultRes> data) {

                // A null payload leaves the current list as it is, because filterData returns
                // early.
                filterData(data.getData());

            }
        });

    }

    /**
     * Builds rows of type 0 for products and type 1 for information entries. Each information row
     * gets a background chosen by its position, so the group reads as one rounded block. With one
     * entry, it gets the fully rounded style. With three entries, the styles are top-corner,
     * no-corner, then bottom-corner. With two entries, they are top-corner then bottom-corner.
     */
    private void filterData(SearchResultRes data){

        if(data==null)return;

        List<SearchResultItemBean> itemBeans = new ArrayList<>();

        if(data.getProduct()!=null) {
            for (ProductDetailBean bean : data.getProduct()) {
                SearchResultItemBean rb = new SearchResultItemBean(bean, 0);
                itemBeans.add(rb);
            }
        }

        if(data.getInformation()!=null){
            for(int i=0;i<data.getInformation().size();i++){
                SearchResultRes.InformationBean bean = data.getInformation().get(i);
                if(i==0){
                    if (data.getInformation().size()==1) {
                        itemBeans.add(new SearchResultItemBean(bean, 1, R.drawable.ripple_vip_active_corner_bg_style));
                    }else{
                        itemBeans.add(new SearchResultItemBean(bean, 1, R.drawable.ripple_vip_active_top_corner_bg_style));
                    }
                }else if(i==data.getInformation().size()-1){
                    itemBeans.add(new SearchResultItemBean(bean, 1, R.drawable.ripple_vip_active_bottom_corner_bg_style));
                }else{
                    itemBeans.add(new SearchResultItemBean(bean, 1, R.drawable.ripple_vip_active_no_corner_bg_style));
                }
            }
        }

        // The whole list is replaced. A response whose product and information lists are both null
        // therefore empties the list.
        mAdapter.setNewData(itemBeans);

    }
}
