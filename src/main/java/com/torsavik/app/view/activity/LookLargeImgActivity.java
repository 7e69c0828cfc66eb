/*
 * Runs a ViewPager whose adapter reads mImageList live, so the list is the single source for page
 * count, page content and the "current/total" counter. The intent extras are read first, then the
 * views are built, then the listeners are attached. Deleting edits the list in place and then
 * tells the adapter, so the two never disagree on the count.
 */
package com.torsavik.app.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.torsavik.app.R;
import com.torsavik.app.event.LookLargeImgDeleteEvent;
import com.obmevan.common.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 查看大图
 * <p>Pages through the pictures of "image_list", starting at "curr_position". Unless
 * "is_can_delete" is false, the current picture can be deleted: its path goes out in a
 * LookLargeImgDeleteEvent, its page is removed, and the screen closes when none is left.</p>
 */
public class LookLargeImgActivity extends BaseActivity {

    private ImageView mIvReturn;
    private TextView mTvPosition;
    private TextView mTvDelete;
    private ViewPager mVpContainer;

    /**
     * Owned and mutated by this screen. Delete removes entries from it, and the adapter reads it
     * on every call.
     */
    private ArrayList<String> mImageList;
    private int mCurrPosition;
    private boolean mIsCanDelete;

    private LargeImgPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_large_img);
        getIntentData();
        initView();
        initEvent();
    }

    /**
     * A missing list becomes empty so size() is always safe. Missing extras fall back to position
     * 0 and to deletion allowed.
     */
    private void getIntentData() {
        mImageList = getIntent().getStringArrayListExtra("image_list");
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        mCurrPosition = getIntent().getIntExtra("curr_position", 0);
        mIsCanDelete = getIntent().getBooleanExtra("is_can_delete", true);
    }

    private void initView() {
        mIvReturn = findViewById(R.id.mIvReturn);
        mTvPosition = findViewById(R.id.mTvPosition);
        mTvDelete = findViewById(R.id.mTvDelete);
        mVpContainer = findViewById(R.id.mVpContainer);

        mTvDelete.setVisibility(mIsCanDelete ? View.VISIBLE : View.GONE);

        mAdapter = new LargeImgPagerAdapter();
        mVpContainer.setAdapter(mAdapter);
        // Jumps without animation. ViewPager clamps a start index past the last picture to the
        // last one.
        mVpContainer.setCurrentItem(mCurrPosition, false);
        // A start at page 0 is no page change, so the listener would not run and the counter must
        // be set here.
        updatePosition();
    }

    private void initEvent() {
        mIvReturn.setOnClickListener(v -> finish());

        mVpContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePosition();
            }
        });

        mTvDelete.setOnClickListener(v -> {
            if (mImageList.size() == 0) {
                return;
            }
            // The picture shown now is the one removed. Its path is returned by remove() and
            // posted to subscribers.
            int position = mVpContainer.getCurrentItem();
            String path = mImageList.remove(position);
            EventBus.getDefault().post(new LookLargeImgDeleteEvent(path));
            // Removing the last picture closes the screen instead of leaving a pager with zero
            // pages.
            if (mImageList.size() == 0) {
                finish();
                return;
            }
            // Because getItemPosition returns POSITION_NONE, every page is rebuilt. If the deleted
            // page was last, ViewPager steps back. Example: 3 pictures at index 2, delete, 2
            // remain, index becomes 1, and the counter reads "2/2".
            mAdapter.notifyDataSetChanged();
            updatePosition();
        });
    }

    /**
     * 显示 当前页/总数
     */
    private void updatePosition() {
        // Index is zero-based, so the third of five pictures shows "3/5".
        mTvPosition.setText((mVpContainer.getCurrentItem() + 1) + "/" + mImageList.size());
    }

    private class LargeImgPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a fresh ImageView. destroyItem removes it again, so no view is reused
            // between positions.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide loads the path or address asynchronously, bound to the view's lifecycle.
            Glide.with(imageView).load(mImageList.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView returned by instantiateItem, which isViewFromObject also
            // relies on.
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt after a delete, so the pages after the deleted one show the right
         * pictures.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
