/*
 * Shows the user's collections as two pager pages, each a MyCollectionFragment, under a TabLayout
 * whose labels come from the adapter's page titles. initData builds the fragments and titles in
 * matching order and hands them to the inner FragmentStatePagerAdapter. Video playback is paused,
 * resumed and released along with the activity, and a back press first leaves full-screen video.
 */
package com.torsavik.app.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.torsavik.app.R;
import com.torsavik.app.view.fragment.collection.MyCollectionFragment;
import com.obmevan.common.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {

    /*--------------------------------view--------------------------------*/

    @BindView(R.id.mIvReturn)
    ImageView mIvReturn;
    @BindView(R.id.mTvTabContainer)
    TabLayout mTvTabContainer;
    @BindView(R.id.mVpContainer)
    ViewPager mVpContainer;

    /*--------------------------------data--------------------------------*/

    MyCollectionVpAdapter myCollectionVpAdapter;

    /*************************************************************lifecycle*************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //APP被动停止
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //APP恢复
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases all video players before the activity is destroyed.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    /*************************************************************other*************************************************************/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false only when it took the player out of full screen. Any other back press
        // falls through to super, which finishes the activity normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //全屏视频先退出全屏
            if (GSYVideoManager.backFromWindowFull(this)) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*************************************************************view*************************************************************/
    private void initView() {

    }

    /*************************************************************data*************************************************************/
    private void initData() {
        // The two lists are matched by index: the fragment built with "1" is titled 资讯, and the
        // one built with "2" is titled 视频.
        List<MyCollectionFragment> myData = new ArrayList<>();
        myData.add(MyCollectionFragment.newInstance("1"));
        myData.add(MyCollectionFragment.newInstance("2"));
        List<String> mTitles = new ArrayList<>();
        mTitles.add("资讯");
        mTitles.add("视频");
        myCollectionVpAdapter = new MyCollectionVpAdapter(getSupportFragmentManager(), myData, mTitles);
        mVpContainer.setAdapter(myCollectionVpAdapter);
        // setupWithViewPager builds the tabs from getPageTitle, so it has to come after
        // setAdapter.
        mTvTabContainer.setupWithViewPager(mVpContainer);

    }

    /*************************************************************event*************************************************************/
    private void initEvent() {
        // The return icon only finishes the activity.
        mIvReturn.setOnClickListener(view -> {
            finish();
        });
    }

    /*************************************************************other*************************************************************/

    private class MyCollectionVpAdapter extends FragmentStatePagerAdapter {

        /**
         * Both lists are held by reference from initData. getPageTitle expects mTitles to have an
         * entry for every fragment position.
         */
        private List<MyCollectionFragment> myData;
        private List<String> mTitles;

        public MyCollectionVpAdapter(FragmentManager fm, List<MyCollectionFragment> myData, List<String> mTitles) {
            super(fm);
            this.myData = myData;
            this.mTitles = mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances instead of creating a new fragment per position.
            return myData.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return myData == null ? 0 : myData.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
