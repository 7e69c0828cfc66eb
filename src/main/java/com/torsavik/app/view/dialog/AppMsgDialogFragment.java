/*
 * Shows the app's message list in a dialog sized to 78% of screen width and 74% of screen height,
 * with pull-to-refresh and paging through SmartRefreshLayout. After the views are bound,
 * onActivityCreated runs initView, initData and initEvent in that order: it attaches the adapter,
 * requests autoRefresh, then installs the refresh and load-more listener. Refresh asks for page 1
 * and replaces the adapter's rows; load-more asks for mPage and appends. Both requests use 20 rows
 * per page, switch load-more on or off from the returned count, and are bound to the fragment's
 * lifecycle.
 */
package com.torsavik.app.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavik.app.R;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.MessageListDataRes;
import com.torsavik.app.view.adapter.recy.AppMsgRecyAdapter;
import com.obmevan.common.base.BaseDialogFragment;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class AppMsgDialogFragment extends BaseDialogFragment {
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;
    @BindView(R.id.mRlvOperationRecordList)
    RecyclerView mRlvOperationRecordList;


    /**
     * Next page to request. A successful refresh sets it to 2, and each successful load advances it.
     */
    private int mPage = 1;
    /**
     * Created in initView and shared by both request paths: refresh replaces its data, load-more
     * appends to it.
     */
    AppMsgRecyAdapter mRecordAdapter;

    public AppMsgDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle is left empty, and nothing in this class reads arguments.
     */
    public static AppMsgDialogFragment newInstance() {
        AppMsgDialogFragment fragment = new AppMsgDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Runs in onStart, after the dialog window exists, to override its size; for example, a
        // 1080 by 2340 pixel screen gives 842 by 1731, because the casts truncate 842.4 and
        // 1731.6.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            }
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.78), (int) (dm.heightPixels * 0.74));
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // A window feature must be requested before the dialog's content is set, so it is done
            // here, before the layout is returned.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 去掉dialog默认的padding
            if (getDialog().getWindow() != null) {
                // A transparent background drops the default dialog frame, so only the inflated
                // layout's own appearance shows.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_app_msg_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the annotated fields and the close click before onActivityCreated uses them.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    @OnClick(R.id.mIvClose)
    public void onViewClicked() {
        // Allowing state loss lets the close tap dismiss the dialog even after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }

    private void initView() {
        mRecordAdapter = new AppMsgRecyAdapter(new ArrayList<>());
        mRlvOperationRecordList.setItemAnimator(new DefaultItemAnimator());
        mRlvOperationRecordList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRlvOperationRecordList.setAdapter(mRecordAdapter);
    }

    private void initData() {
        // Starts the refresh indicator; the list fills when the refresh callback runs
        // http_getMessageList_refresh.
        mSrlRefreshContainer.autoRefresh();
    }

    private void initEvent() {
        mSrlRefreshContainer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                http_getMessageList_loadmore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                http_getMessageList_refresh();
            }
        });

    }

    /**
     * Always asks for page 1 with 20 rows, however far load-more had advanced.
     */
    private void http_getMessageList_refresh() {
        Api api = RxObservable.createService(Api.class);
        RxObservable.getObservable(api.http_getMessageList(1, 20), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<MessageListDataRes>>() {
                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        // The refresh indicator is stopped in hideLoading, not in _onSuccess.
                        mSrlRefreshContainer.finishRefresh();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<MessageListDataRes> data) {
                        // The page is set only on success, so after a failed refresh load-more
                        // asks for the same page again.
                        mPage = 2;
                        // The count is compared with the page size of 20: a count of 12 turns
                        // load-more and auto load-more off, while 20 or more turns both on.
                        if (data.getData().getCount()
                                < 20) {
                            mSrlRefreshContainer.setEnableLoadMore(false);
                            mSrlRefreshContainer.setEnableAutoLoadMore(false);
                        } else {
                            mSrlRefreshContainer.setEnableLoadMore(true);
                            mSrlRefreshContainer.setEnableAutoLoadMore(true);
                        }
                        // A null or empty list clears the adapter, so a refresh returning
                        // nothing shows no rows.
                        if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                            mRecordAdapter.setNewData(data.getData().getList());
                        } else {
                            mRecordAdapter.setNewData(new ArrayList<>());
                        }
                    }
                });

    }

    /**
     * Asks for page mPage, which is 2 right after a successful refresh.
     */
    private void http_getMessageList_loadmore() {
        Api api = RxObservable.createService(Api.class);
        RxObservable.getObservable(api.http_getMessageList(mPage, 20), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<MessageListDataRes>>() {
                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        // Stops the load-more indicator in hideLoading rather than in _onSuccess.
                        mSrlRefreshContainer.finishLoadMore();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<MessageListDataRes> data) {
                        // Advanced before the list is checked, so even an empty successful page
                        // moves on to the next page number.
                        mPage++;
                        if (data.getData().getCount()
                                < 20) {
                            mSrlRefreshContainer.setEnableLoadMore(false);
                            mSrlRefreshContainer.setEnableAutoLoadMore(false);
                        } else {
                            mSrlRefreshContainer.setEnableLoadMore(true);
                            mSrlRefreshContainer.setEnableAutoLoadMore(true);
                        }
                        // Only a non-empty list is appended; the existing rows always stay.
                        if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                            mRecordAdapter.addData(data.getData().getList());
                        }
                    }
                });

    }

}
