/*
 * Connects SplashActivity's pager, page indicator and jump text to its layout by id and clears
 * them in unbind. The one-argument constructor searches from the window's decor view, so the
 * layout must already be set.
 */
package com.torsavik.app.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.rd.PageIndicatorView;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, so a field is
        // never left null here.
        target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.mVpContainer, "field 'mVpContainer'", ViewPager.class);
        target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
        target.mTvJump = Utils.findRequiredViewAsType(source, R.id.mTvJump, "field 'mTvJump'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpContainer = null;
        target.pageIndicatorView = null;
        target.mTvJump = null;
    }
}
