/*
 * Shows a help screen where the user picks a question category from tabs, pages through that
 * category's questions five at a time, and opens a dialog with the answer to a tapped question.
 * Startup loads the category list and turns each category into a tab tagged with its data bean.
 * The tab listener reads the bean back from the tag, resets the page counter and loads that
 * category's first page. The change button and the tab listener share mPage and mCurrCategoryId,
 * so each reload continues from where the last successful page left the counter.
 */
package com.torsavik.app.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ColorUtils;
import com.google.android.material.tabs.TabLayout;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.QuestionListDataRes;
import com.torsavik.app.model.res.ServiceCategoryDataRes;
import com.torsavik.app.view.adapter.recy.SmartCustomerServiceRecyAdapter;
import com.torsavik.app.view.dialog.SmartCustomerServiceMsgDialogFrgament;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

/**
 * @desc 智能客服页面
 */
public class SmartCustomerServiceActivity extends BaseActivity {


    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mTlTabContainer)
    TabLayout mTlTabContainer;
    @BindView(R.id.mRlvList)
    RecyclerView mRlvList;
    @BindView(R.id.mTvUserName)
    TextView mTvUserName;
    @BindView(R.id.mFlChange)
    FrameLayout mFlChange;
    @BindView(R.id.mTvJointInvestmentManager)
    TextView mTvJointInvestmentManager;

    /**
     * Starts with an empty list; each non-empty page replaces the whole contents through
     * setNewData rather than appending.
     */
    SmartCustomerServiceRecyAdapter mAdapter;
    //当前页面 0:下一页会请求0页
    private int mPage = 1;
    //当前分类id
    private String mCurrCategoryId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_customer_service);
        ButterKnife.bind(this);
        initView();
        initEvent();
        // Categories are requested only after initEvent, so the tab listener is already attached
        // when the first tab is selected and loads its questions.
        http_getServiceCategory();
    }

    private void initView() {
        mAdapter = new SmartCustomerServiceRecyAdapter(new ArrayList<>());
        mRlvList.setItemAnimator(new DefaultItemAnimator());
        mRlvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRlvList.setAdapter(mAdapter);
        //初始化Rv的分割线
        mRlvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ColorUtils.getColor(R.color.color_F7F8F8))
                .sizeResId(R.dimen.dimen_005)
                .marginResId(R.dimen.dimen_10, R.dimen.dimen_10)
                .build());
        //设置用户
        mTvUserName.setText("Hi," + UserManager.getInstance().getUserName());
    }

    private void initEvent() {
        //标题栏返回
        mMtbvTitle.setOnFinishClickListener(view -> {
            finish();
        });
        //tab选中
        mTlTabContainer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //根据tag中的分类请求问题列表
                if (tab.getTag() != null) {
                    // Reset before the request so a newly chosen category starts from page 0
                    // instead of continuing the previous category's page index.
                    mPage = 0;
                    ServiceCategoryDataRes.ListBean bean = (ServiceCategoryDataRes.ListBean) tab.getTag();
                    // The id is stored as it is passed, so later change-button presses reload the
                    // same category; a tab without a tag is ignored and leaves the current
                    // category unchanged.
                    http_getQuestionByCategoryId(mCurrCategoryId = String.valueOf(bean.getId()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //rv问题点击
        mAdapter.setOnItemClickListener((position, item) -> {
            // showNow commits the dialog fragment at once; the question and answer come straight
            // from the tapped item with no further request.
            SmartCustomerServiceMsgDialogFrgament.newInstance(item.getQuestion(),item.getAnswer()).showNow(getSupportFragmentManager(),"SmartCustomerServiceMsgDialogFrgament");
        });
        //换一批问题
        mFlChange.setOnClickListener(v -> {
            // Until a tab has loaded a category the id is null and the click does nothing.
            if (mCurrCategoryId != null) {
                // Sends the current mPage, so each press fetches the next page, and after the last
                // page it starts again at page 0.
                http_getQuestionByCategoryId(mCurrCategoryId);
            }
        });
        //联系专属客户经理
        mTvJointInvestmentManager.setOnClickListener(v->{
            UserManager.getInstance().callManagerPhone(this);
        });
    }

    /**
     * 接口分类数据
     */
    private void http_getServiceCategory() {
        // The observer's loading hooks call the activity's startLoading and endLoading so an
        // indicator shows while the categories load.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getServiceCategory(), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<ServiceCategoryDataRes>>() {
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
                    protected void _onSuccess(MrytBaseResponse<ServiceCategoryDataRes> response) {
                        // A null or empty category list adds no tabs, so no question request is
                        // made and the change button stays inactive.
                        if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                            for (ServiceCategoryDataRes.ListBean bean : response.getData().getList()) {
                                mTlTabContainer.addTab(mTlTabContainer.newTab().setText(bean.getCategory_name()).setTag(bean));
                            }
                            //设置默认选中第一个,触发selector回调
                            if (mTlTabContainer.getTabCount() > 0 && mTlTabContainer.getTabAt(0) != null) {
                                mTlTabContainer.getTabAt(0).select();
                            }
                        }
                    }
                });
    }

    /**
     * 问题列表
     *
     * @param categoryId 分类id
     */
    private void http_getQuestionByCategoryId(String categoryId) {
        // Requests page mPage with a fixed size of 5; the success handler moves mPage on, so the
        // value sent here is the one left by the previous success or by a tab switch.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getQuestionByCategoryId(mPage, 5, categoryId), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<QuestionListDataRes>>() {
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
                    protected void _onSuccess(MrytBaseResponse<QuestionListDataRes> response) {
                        if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                            // A full page of 5 means more may follow, and a shorter page is
                            // treated as the last. With 12 questions: page 0 gives 5 and mPage
                            // becomes 1, page 1 gives 5 and mPage becomes 2, page 2 gives 2 and
                            // mPage drops to 0, so the next press shows page 0 again.
                            if (response.getData().getList().size() == 5) {
                                mPage++;
                            } else {
                                //走到最后一页
                                mPage = 0;
                            }
                            // Only reached with a non-empty page, so an empty response leaves the
                            // previous questions on screen while mPage is reset.
                            mAdapter.setNewData(response.getData().getList());
                        } else {
                            // 无数据了
                            mPage = 0;
                        }
                    }
                });
    }
}
