/*
 * Pairs a fragment with its tab title; both are fixed in the constructor and only read back, with
 * no setters.
 */
package com.torsavik.app.model.itembean;

import androidx.fragment.app.Fragment;

/**
 * One activity tab: its page fragment and its title.
 */
public class ActivityFragmentBean {
    private Fragment mFragment;
    private String tabTitle;

    public ActivityFragmentBean(Fragment mFragment, String tabTitle) {
        this.mFragment = mFragment;
        this.tabTitle = tabTitle;
    }

    public Fragment getmFragment() {
        return mFragment;
    }

    public String getTabTitle() {
        return tabTitle;
    }
}
