/*
 * Keeps the search history in memory and in SPUtils as a JSON string array. Every search updates
 * both and rebuilds the tags, and only then opens the result screen. A search from the keyboard
 * action, the button and a tag all go through the same search method, so they follow the same
 * rules. ButterKnife binds the views and the clicks, which must happen before initData touches the
 * tag container.
 */
package com.torsavik.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.torsavik.app.R;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.config.Constants;
import com.obmevan.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search box with the user's past searches shown as tags. A search, typed or picked from the tags,
 * opens SearchResultListActivity with the key, which asks the server.
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.mIvReturn)
    ImageView mIvReturn;
    @BindView(R.id.mEtSearchInput)
    EditText mEtSearchInput;
    @BindView(R.id.mTvBtnSearch)
    TextView mTvBtnSearch;
    @BindView(R.id.mFblTagContainer)
    FlexboxLayout mFblTagContainer;

    /**
     * Searching an 11th distinct key drops the oldest entry, so the list never holds more than
     * this.
     */
    private static final int SEARCH_HISTORY_MAX = 10;

    /**
     * 搜索历史（最近的在前），以JSON数组存在 SEARCH_HISTORY_KEY 下
     */
    private List<String> mHistoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initData() {
        mHistoryList = new ArrayList<>();
        // An absent or empty stored value leaves the history empty. So does a value that parses to
        // null.
        String json = SPUtils.getInstance().getString(Constants.SearchHistoryKey.SEARCH_HISTORY_KEY);
        if (!TextUtils.isEmpty(json)) {
            String[] history = GsonUtils.GsonToBean(json, String[].class);
            if (history != null) {
                mHistoryList.addAll(Arrays.asList(history));
            }
        }
        updateTags();
    }

    private void initEvent() {
        //软键盘的搜索键
        mEtSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The key is trimmed here, as on the button, so a key of spaces only counts as
                // empty.
                search(mEtSearchInput.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    @OnClick({R.id.mIvReturn, R.id.mTvBtnSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvReturn:
                finish();
                break;
            case R.id.mTvBtnSearch:
                search(mEtSearchInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * An empty key only shows a toast. Otherwise the key moves to the front of the history (kept to
     * SEARCH_HISTORY_MAX entries) and the result list opens.
     */
    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        // Removing first makes a repeated key move to the front instead of appearing twice.
        // Example: [a, b, c] and a search for b gives [b, a, c].
        mHistoryList.remove(key);
        mHistoryList.add(0, key);
        while (mHistoryList.size() > SEARCH_HISTORY_MAX) {
            mHistoryList.remove(mHistoryList.size() - 1);
        }
        // Saved before the result screen opens, so the history stays stored even if this screen is
        // later destroyed.
        SPUtils.getInstance().put(Constants.SearchHistoryKey.SEARCH_HISTORY_KEY, GsonUtils.GsonString(mHistoryList));
        updateTags();

        Intent intent = new Intent(SearchActivity.this, SearchResultListActivity.class);
        intent.putExtra("searchKey", key);
        ActivityUtils.startActivity(intent);
    }

    private void updateTags() {
        // Rebuilt from scratch each time, so the tags always follow mHistoryList in order, newest
        // first.
        mFblTagContainer.removeAllViews();
        for (String tag : mHistoryList) {
            TextView tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_tag_layout, mFblTagContainer, false);
            tagView.setText(tag);
            // A tag tap fills the input with the cursor at the end, then searches again, which
            // moves that tag to the front.
            tagView.setOnClickListener(v -> {
                mEtSearchInput.setText(tag);
                mEtSearchInput.setSelection(tag.length());
                search(tag);
            });
            mFblTagContainer.addView(tagView);
        }
    }
}
