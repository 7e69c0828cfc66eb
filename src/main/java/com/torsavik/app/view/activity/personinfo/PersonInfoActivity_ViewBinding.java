/*
 * Connects PersonInfoActivity's annotated fields to the views found under a root view and sends
 * clicks on eight container views to onViewClicked. The one-argument constructor uses the activity
 * window's decor view as that root. Views that both fill a field and take clicks are also kept in
 * the view7f… fields, so unbind can remove their listeners. unbind nulls every field it set and
 * can succeed only once.
 */
package com.torsavik.app.view.activity.personinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.CircleImageView;
import com.obmevan.common.widgets.MrytTitleBarView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; becoming null is what marks this binding as already cleared.
     */
    private PersonInfoActivity target;

    private View view7f0a017f;
    private View view7f0a01c4;
    private View view7f0a01c3;
    private View view7f0a01c0;
    private View view7f0a01c2;
    private View view7f0a01c5;
    private View view7f0a01c1;
    private View view7f0a01bf;

    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        // The decor view is the root of the activity's whole window, so all ids set by
        // setContentView can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails with an exception naming the field when its id is missing or the
     * view has the wrong type, so a layout change shows up as soon as the screen binds.
     */
    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
        target.mCivUserHead = Utils.findRequiredViewAsType(source, R.id.mCivUserHead, "field 'mCivUserHead'", CircleImageView.class);
        // findRequiredView and castView are called separately here because the untyped View is
        // also needed for the click listener and for the view7f0a017f field.
        view = Utils.findRequiredView(source, R.id.mFlHeadImgContainer, "field 'mFlHeadImgContainer' and method 'onViewClicked'");
        target.mFlHeadImgContainer = Utils.castView(view, R.id.mFlHeadImgContainer, "field 'mFlHeadImgContainer'", FrameLayout.class);
        view7f0a017f = view;
        // ButterKnife's DebouncingOnClickListener drops a click that comes right after another, so
        // a double tap cannot open the picker or another screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.mTvUserName, "field 'mTvUserName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mRlUserNameContainer, "field 'mRlUserNameContainer' and method 'onViewClicked'");
        target.mRlUserNameContainer = Utils.castView(view, R.id.mRlUserNameContainer, "field 'mRlUserNameContainer'", RelativeLayout.class);
        view7f0a01c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvUserGender = Utils.findRequiredViewAsType(source, R.id.mTvUserGender, "field 'mTvUserGender'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mRlUserGenderContainer, "field 'mRlUserGenderContainer' and method 'onViewClicked'");
        target.mRlUserGenderContainer = Utils.castView(view, R.id.mRlUserGenderContainer, "field 'mRlUserGenderContainer'", RelativeLayout.class);
        view7f0a01c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvUserAddress = Utils.findRequiredViewAsType(source, R.id.mTvUserAddress, "field 'mTvUserAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mRlUserAddressContainer, "field 'mRlUserAddressContainer' and method 'onViewClicked'");
        target.mRlUserAddressContainer = Utils.castView(view, R.id.mRlUserAddressContainer, "field 'mRlUserAddressContainer'", RelativeLayout.class);
        view7f0a01c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvUserCommonPhoneNum = Utils.findRequiredViewAsType(source, R.id.mTvUserCommonPhoneNum, "field 'mTvUserCommonPhoneNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mRlUserCommonPhoneNumContainer, "field 'mRlUserCommonPhoneNumContainer' and method 'onViewClicked'");
        target.mRlUserCommonPhoneNumContainer = Utils.castView(view, R.id.mRlUserCommonPhoneNumContainer, "field 'mRlUserCommonPhoneNumContainer'", RelativeLayout.class);
        view7f0a01c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvUserSparePhoneNum = Utils.findRequiredViewAsType(source, R.id.mTvUserSparePhoneNum, "field 'mTvUserSparePhoneNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mRlUserSparePhoneNumContainer, "field 'mRlUserSparePhoneNumContainer' and method 'onViewClicked'");
        target.mRlUserSparePhoneNumContainer = Utils.castView(view, R.id.mRlUserSparePhoneNumContainer, "field 'mRlUserSparePhoneNumContainer'", RelativeLayout.class);
        view7f0a01c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvUserCertificate = Utils.findRequiredViewAsType(source, R.id.mTvUserCertificate, "field 'mTvUserCertificate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mRlUserCertificateContainer, "field 'mRlUserCertificateContainer' and method 'onViewClicked'");
        target.mRlUserCertificateContainer = Utils.castView(view, R.id.mRlUserCertificateContainer, "field 'mRlUserCertificateContainer'", RelativeLayout.class);
        view7f0a01c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The emergency contact row follows the same pattern as the rows above: bound, kept for
        // unbind and routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.mRlEmergencyContactContainer, "field 'mRlEmergencyContactContainer' and method 'onViewClicked'");
        target.mRlEmergencyContactContainer = Utils.castView(view, R.id.mRlEmergencyContactContainer, "field 'mRlEmergencyContactContainer'", RelativeLayout.class);
        view7f0a01bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This text view only shows data and is not clickable, so it gets a typed lookup without a
        // listener.
        target.mTvEmergencyContact = Utils.findRequiredViewAsType(source, R.id.mTvEmergencyContact, "field 'mTvEmergencyContact'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding on to views after the binding is
        // released.
        target.mMtbvTitle = null;
        target.mCivUserHead = null;
        target.mFlHeadImgContainer = null;
        target.mTvUserName = null;
        target.mRlUserNameContainer = null;
        target.mTvUserGender = null;
        target.mRlUserGenderContainer = null;
        target.mTvUserAddress = null;
        target.mRlUserAddressContainer = null;
        target.mTvUserCommonPhoneNum = null;
        target.mRlUserCommonPhoneNumContainer = null;
        target.mTvUserSparePhoneNum = null;
        target.mRlUserSparePhoneNumContainer = null;
        target.mTvUserCertificate = null;
        target.mRlUserCertificateContainer = null;
        target.mRlEmergencyContactContainer = null;
        target.mTvEmergencyContact = null;

        // Listeners are removed so the views no longer point back through this binding to the
        // activity.
        view7f0a017f.setOnClickListener(null);
        view7f0a017f = null;
        view7f0a01c4.setOnClickListener(null);
        view7f0a01c4 = null;
        view7f0a01c3.setOnClickListener(null);
        view7f0a01c3 = null;
        view7f0a01c0.setOnClickListener(null);
        view7f0a01c0 = null;
        view7f0a01c2.setOnClickListener(null);
        view7f0a01c2 = null;
        view7f0a01c5.setOnClickListener(null);
        view7f0a01c5 = null;
        view7f0a01c1.setOnClickListener(null);
        view7f0a01c1 = null;
        view7f0a01bf.setOnClickListener(null);
        view7f0a01bf = null;
    }
}
