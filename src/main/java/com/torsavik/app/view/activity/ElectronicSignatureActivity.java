/*
 * Shows a signature pad for the user to draw on. Saving posts the drawn bitmap as an
 * ElectronicSignatureEvent on the default EventBus and closes the screen, while return closes it
 * without posting. The pad's signed and cleared callbacks switch the save and clear buttons on and
 * off, so both follow whether anything is drawn.
 */
package com.torsavik.app.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.torsavik.app.R;
import com.torsavik.app.event.ElectronicSignatureEvent;
import com.obmevan.common.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class ElectronicSignatureActivity extends BaseActivity {
    /**
     * 签名板
     */
    @BindView(R.id.mSignaturePad)
    SignaturePad mSignaturePad;
    /**
     * 清除
     */
    @BindView(R.id.mTvClear)
    TextView mTvClear;
    /**
     * 保存
     */
    @BindView(R.id.mTvSave)
    TextView mTvSave;
    /**
     * Back control, which closes the screen and posts nothing.
     */
    @BindView(R.id.mIvReturn)
    ImageView mIvReturn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_electronic_signature);
        // Must follow setContentView, since binding finds the views in the window, and must come
        // before initEvent, which uses mSignaturePad.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }


    private void initEvent() {
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                // Drawing makes both buttons usable.
                mTvSave.setEnabled(true);
                mTvClear.setEnabled(true);
            }

            @Override
            public void onClear() {
                mTvSave.setEnabled(false);
                mTvClear.setEnabled(false);
            }
        });
    }

    private void initView() {

    }


    @OnClick({R.id.mTvClear, R.id.mTvSave, R.id.mIvReturn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvClear:
                // The pad reports this through onClear, which disables both buttons again.
                mSignaturePad.clear();
                break;
            case R.id.mIvReturn:
                finish();
                break;
            case R.id.mTvSave:
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                // When there is no bitmap nothing is posted, but the screen still closes below.
                if (signatureBitmap != null) {
                    EventBus.getDefault().post(new ElectronicSignatureEvent(signatureBitmap));
                }
                finish();
                break;
        }
    }


}
