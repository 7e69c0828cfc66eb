/*
 * Pages a ViewPager through a list of ActivityFragmentBean entries, returning each entry's stored
 * fragment as the page and its tab title as the page title. The list is held by reference, so
 * changes to it take effect only after notifyDataSetChanged; a null list yields zero pages.
 */
package com.torsavik.app.view.adapter.vp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torsavik.app.model.itembean.ActivityFragmentBean;

import java.util.List;

public class ActivityFragmentVpAdapter extends FragmentStatePagerAdapter {
    private List<ActivityFragmentBean> myData;

    public ActivityFragmentVpAdapter(@NonNull FragmentManager fm, List<ActivityFragmentBean> data) {
        super(fm);
        myData = data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return myData.get(position).getmFragment();
    }

    @Override
    public int getCount() {
        return myData == null ? 0 : myData.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (myData != null) {
            String title = myData.get(position).getTabTitle();
            return title;
        }
        // Reached only when the list is null, a case that getCount already reports as zero pages.
        return super.getPageTitle(position);
    }
}
