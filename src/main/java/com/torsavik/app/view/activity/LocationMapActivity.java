/*
 * Shows a consultant's address as plain text under a title bar whose back action closes the
 * screen. The address comes only from the starting Intent.
 */
package com.torsavik.app.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.torsavik.app.R;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.widgets.MrytTitleBarView;

/**
 * 顾问位置
 * <p>Shows the consultant's address passed as "counselor_location".</p>
 */
public class LocationMapActivity extends BaseActivity {

    private MrytTitleBarView mMtbvTitle;
    private TextView mTvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        mMtbvTitle = findViewById(R.id.mMtbvTitle);
        mTvLocation = findViewById(R.id.mTvLocation);

        mMtbvTitle.setOnFinishClickListener(view -> finish());
        // With no "counselor_location" extra the value is null, and a TextView shows null as empty
        // text, so the screen opens blank rather than failing.
        mTvLocation.setText(getIntent().getStringExtra("counselor_location"));
    }
}
