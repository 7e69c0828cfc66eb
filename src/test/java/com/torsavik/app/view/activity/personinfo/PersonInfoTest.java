package com.torsavik.app.view.activity.personinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.MineSteps;
import com.torsavik.app.R;
import com.torsavik.app.view.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Personal details: PersonInfoActivity from the Mine tab, and the screens it opens. */
public class PersonInfoTest extends AppTestBase {

    @Test
    public void detailsAreEditedSavedAndShown() throws IOException {
        registerAndLogIn("13900008401");
        MineFragment mine = MineSteps.startAppAtMineTab();
        MineSteps.click(mine.getView().findViewById(R.id.mTvPersonPage));
        PersonInfoActivity info = MineSteps.startNext(PersonInfoActivity.class);

        // The avatar: the picker's result is delivered as the picker would, then uploaded.
        MineSteps.click(info.findViewById(R.id.mFlHeadImgContainer));
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        File picture = new File(info.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitUntil(() -> com.torsavik.app.manager.UserManager.getInstance().getUserHeadImg().contains("/upload/"));

        // Gender.
        MineSteps.click(info.findViewById(R.id.mRlUserGenderContainer));
        EditGenderActivity gender = MineSteps.startNext(EditGenderActivity.class);
        MineSteps.click(gender.findViewById(R.id.mTvMale));
        MineSteps.waitClosed(gender);
        assertEquals("男", text(info, R.id.mTvUserGender));

        // Certificate: an ID card number is checked; a passport is chosen instead.
        MineSteps.click(info.findViewById(R.id.mRlUserCertificateContainer));
        EditCertificateActivity certificate = MineSteps.startNext(EditCertificateActivity.class);
        assertEquals("身份证", text(certificate, R.id.mTvSelect));
        ((EditText) certificate.findViewById(R.id.mEtCertificateNum)).setText("11010119900307");
        MineSteps.click(certificate.findViewById(R.id.tv_right_view));
        waitUntil(() -> "请输入正确的身份证号码".equals(MineSteps.latestToast()));
        MineSteps.click(certificate.findViewById(R.id.mTvSelect));
        ShadowActivity.IntentForResult typeRequest = shadowOf(certificate).getNextStartedActivityForResult();
        EditCertificateSelectTypeActivity type = MineSteps.startNext(EditCertificateSelectTypeActivity.class);
        assertEquals(true, type.findViewById(R.id.mTvIdCardNum).isSelected());
        MineSteps.click(type.findViewById(R.id.mTvCertificate1));
        MineSteps.click(type.findViewById(R.id.tv_right_view));
        shadowOf(certificate).receiveResult(typeRequest.intent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("护照", text(certificate, R.id.mTvSelect));
        ((EditText) certificate.findViewById(R.id.mEtCertificateNum)).setText("E12345678");
        MineSteps.click(certificate.findViewById(R.id.tv_right_view));
        MineSteps.waitClosed(certificate);
        assertEquals("护照  E12345678", text(info, R.id.mTvUserCertificate));

        // Emergency contact: the phone number is checked.
        MineSteps.click(info.findViewById(R.id.mRlEmergencyContactContainer));
        EditEmergencyContactActivity contact = MineSteps.startNext(EditEmergencyContactActivity.class);
        ((EditText) contact.findViewById(R.id.mEtRelationName)).setText("李四");
        ((EditText) contact.findViewById(R.id.mEtPhoneNum)).setText("1398765");
        ((EditText) contact.findViewById(R.id.mEtRelationship)).setText("配偶");
        MineSteps.click(contact.findViewById(R.id.tv_right_view));
        waitUntil(() -> "请输入正确的手机号".equals(MineSteps.latestToast()));
        ((EditText) contact.findViewById(R.id.mEtPhoneNum)).setText("13987654321");
        MineSteps.click(contact.findViewById(R.id.tv_right_view));
        MineSteps.waitClosed(contact);
        assertEquals("李四  13987654321  配偶", text(info, R.id.mTvEmergencyContact));

        // Name, address and phones typed in place; the common phone is checked.
        ((EditText) info.findViewById(R.id.mTvUserName)).setText("张三");
        ((EditText) info.findViewById(R.id.mTvUserAddress)).setText("上海市浦东新区世纪大道100号");
        ((EditText) info.findViewById(R.id.mTvUserCommonPhoneNum)).setText("1391234");
        ((EditText) info.findViewById(R.id.mTvUserSparePhoneNum)).setText("13812345678");
        MineSteps.click(info.findViewById(R.id.tv_right_view));
        waitUntil(() -> "请输入正确的常用手机号".equals(MineSteps.latestToast()));
        ((EditText) info.findViewById(R.id.mTvUserCommonPhoneNum)).setText("13912345678");
        MineSteps.click(info.findViewById(R.id.tv_right_view));
        MineSteps.waitClosed(info);

        // Back on the Mine tab: the name and the uploaded avatar.
        TextView name = mine.getView().findViewById(R.id.mTvUserName);
        ImageView head = mine.getView().findViewById(R.id.mCivUserHead);
        waitUntil(() -> "张三".equals(name.getText().toString()) && head.getDrawable() instanceof BitmapDrawable);

        // Opened again, every detail comes back from the server.
        MineSteps.click(mine.getView().findViewById(R.id.mTvPersonPage));
        PersonInfoActivity again = MineSteps.startNext(PersonInfoActivity.class);
        assertEquals("张三", text(again, R.id.mTvUserName));
        assertEquals("男", text(again, R.id.mTvUserGender));
        assertEquals("上海市浦东新区世纪大道100号", text(again, R.id.mTvUserAddress));
        assertEquals("13912345678", text(again, R.id.mTvUserCommonPhoneNum));
        assertEquals("13812345678", text(again, R.id.mTvUserSparePhoneNum));
        assertEquals("护照  E12345678", text(again, R.id.mTvUserCertificate));
        assertEquals("李四  13987654321  配偶", text(again, R.id.mTvEmergencyContact));
        MineSteps.click(again.findViewById(R.id.mRlUserCertificateContainer));
        assertEquals("护照", text(MineSteps.startNext(EditCertificateActivity.class), R.id.mTvSelect));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
