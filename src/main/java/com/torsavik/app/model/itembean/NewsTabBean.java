package com.torsavik.app.model.itembean;

import androidx.fragment.app.Fragment;

/**
 * One news tab: its page fragment, its title and the category id it lists.
 */
public class NewsTabBean {
    private Fragment mFragment;
    private String tabTitle;
    private int tabId;

    public NewsTabBean(Fragment mFragment, String tabTitle, int tabId) {
        this.mFragment = mFragment;
        this.tabTitle = tabTitle;
        this.tabId = tabId;
    }

    public Fragment getmFragment() {
        return mFragment;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public int getTabId() {
        return tabId;
    }
}
