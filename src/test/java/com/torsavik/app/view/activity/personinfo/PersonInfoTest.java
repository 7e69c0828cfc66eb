/*
 * Robolectric tests for the personal-details screens, reached from the Mine tab or launched
 * directly. They edit each field through PersonInfoActivity or the sub-screen it opens, and check
 * the validation toasts, the text written back into PersonInfoActivity, and the values reloaded
 * from the server. The gender, certificate and emergency-contact editors each close themselves
 * after a successful save, and PersonInfoActivity then shows the new value. The typed-in-place
 * fields are saved with PersonInfoActivity's own title button.
 */
package com.torsavik.app.view.activity.personinfo;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.view.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Personal details: PersonInfoActivity from the Mine tab, and the screens it opens. */
public class PersonInfoTest extends AppTestBase {

    @Test
    public void detailsAreEditedSavedAndShown() throws IOException {
        registerAndLogIn("13900008401");
        MineFragment mine = startAppAtMineTab();
        tap(mine.getView().findViewById(R.id.mTvPersonPage));
        PersonInfoActivity info = next(PersonInfoActivity.class);

        // The avatar: the picker's result is delivered as the picker would, then uploaded.
        tap(info, R.id.mFlHeadImgContainer);
        // answerPicker hands the named image back to the screen, which uploads it. The stored head
        // image URL then contains "/upload/".
        answerPicker(info, "head.png");
        waitUntil(() -> UserManager.getInstance().getUserHeadImg().contains("/upload/"));

        // Gender.
        tap(info, R.id.mRlUserGenderContainer);
        EditGenderActivity gender = next(EditGenderActivity.class);
        tap(gender, R.id.mTvMale);
        waitClosed(gender);
        // Tapping an option both saves it and closes the gender screen, with no confirm button.
        assertEquals("男", text(info, R.id.mTvUserGender));

        // Certificate: an ID card number is checked; a passport is chosen instead.
        tap(info, R.id.mRlUserCertificateContainer);
        EditCertificateActivity certificate = next(EditCertificateActivity.class);
        // A new certificate starts as an ID card, and its number is checked by that type's rule;
        // this 14-character number is refused.
        assertEquals("身份证", text(certificate, R.id.mTvSelect));
        type(certificate, R.id.mEtCertificateNum, "11010119900307");
        tap(certificate, R.id.tv_right_view);
        waitToast("请输入正确的身份证号码");
        tap(certificate, R.id.mTvSelect);
        // The type picker is opened for a result, and Robolectric does not deliver that result by
        // itself. The request is captured here, and the picker's result code and Intent are
        // replayed into the certificate screen below.
        ShadowActivity.IntentForResult typeRequest = shadowOf(certificate).getNextStartedActivityForResult();
        EditCertificateSelectTypeActivity types = next(EditCertificateSelectTypeActivity.class);
        // The current type, the ID card, is preselected in the picker.
        assertEquals(true, types.findViewById(R.id.mTvIdCardNum).isSelected());
        // The first alternative type is chosen and confirmed with the title's right button. The
        // certificate screen then shows 护照 (passport).
        tap(types, R.id.mTvCertificate1);
        tap(types, R.id.tv_right_view);
        shadowOf(certificate).receiveResult(typeRequest.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("护照", text(certificate, R.id.mTvSelect));
        type(certificate, R.id.mEtCertificateNum, "E12345678");
        tap(certificate, R.id.tv_right_view);
        waitClosed(certificate);
        // The summary row joins the type and the number with two spaces.
        assertEquals("护照  E12345678", text(info, R.id.mTvUserCertificate));

        // Emergency contact: the phone number is checked.
        tap(info, R.id.mRlEmergencyContactContainer);
        EditEmergencyContactActivity contact = next(EditEmergencyContactActivity.class);
        type(contact, R.id.mEtRelationName, "李四");
        // A seven-digit phone is refused. The relationship is filled in so that only the phone
        // check can fail.
        type(contact, R.id.mEtPhoneNum, "1398765");
        type(contact, R.id.mEtRelationship, "配偶");
        tap(contact, R.id.tv_right_view);
        waitToast("请输入正确的手机号");
        type(contact, R.id.mEtPhoneNum, "13987654321");
        tap(contact, R.id.tv_right_view);
        waitClosed(contact);
        // The contact row joins name, phone and relationship, each separated by two spaces.
        assertEquals("李四  13987654321  配偶", text(info, R.id.mTvEmergencyContact));

        // Name, address and phones typed in place; the common phone is checked.
        type(info, R.id.mTvUserName, "张三");
        type(info, R.id.mTvUserAddress, "上海市浦东新区世纪大道100号");
        // The common phone is too short while the spare phone is valid, so the save stops at the
        // common-phone check.
        type(info, R.id.mTvUserCommonPhoneNum, "1391234");
        type(info, R.id.mTvUserSparePhoneNum, "13812345678");
        tap(info, R.id.tv_right_view);
        waitToast("请输入正确的常用手机号");
        type(info, R.id.mTvUserCommonPhoneNum, "13912345678");
        tap(info, R.id.tv_right_view);
        waitClosed(info);

        // Back on the Mine tab: the name and the uploaded avatar.
        TextView name = mine.getView().findViewById(R.id.mTvUserName);
        ImageView head = mine.getView().findViewById(R.id.mCivUserHead);
        // The avatar counts as loaded once the ImageView holds a BitmapDrawable instead of its
        // placeholder.
        waitUntil(() -> "张三".equals(text(name)) && head.getDrawable() instanceof BitmapDrawable);

        // Opened again, every detail comes back from the server.
        tap(mine.getView().findViewById(R.id.mTvPersonPage));
        // A fresh screen has no local edits, so each value below must come from the saved server
        // data.
        PersonInfoActivity again = next(PersonInfoActivity.class);
        assertEquals("张三", text(again, R.id.mTvUserName));
        assertEquals("男", text(again, R.id.mTvUserGender));
        assertEquals("上海市浦东新区世纪大道100号", text(again, R.id.mTvUserAddress));
        assertEquals("13912345678", text(again, R.id.mTvUserCommonPhoneNum));
        assertEquals("13812345678", text(again, R.id.mTvUserSparePhoneNum));
        assertEquals("护照  E12345678", text(again, R.id.mTvUserCertificate));
        assertEquals("李四  13987654321  配偶", text(again, R.id.mTvEmergencyContact));
        tap(again, R.id.mRlUserCertificateContainer);
        // The reopened certificate editor preselects the saved type, not the ID-card default.
        assertEquals("护照", text(next(EditCertificateActivity.class), R.id.mTvSelect));
    }

    @Test
    public void missingOrWrongValuesAreRefused() {
        registerAndLogIn("13900008402");
        PersonInfoActivity info = launch(PersonInfoActivity.class);
        tap(info, R.id.tv_right_view);
        // With nothing filled in, the first check reached is the required common phone.
        waitToast("请输入常用手机号");
        type(info, R.id.mTvUserCommonPhoneNum, "13912345678");
        type(info, R.id.mTvUserSparePhoneNum, "1381234");
        tap(info, R.id.tv_right_view);
        // The spare phone is checked only once the common phone passes.
        waitToast("请输入正确的备用手机号");

        EditCertificateActivity certificate = launch(EditCertificateActivity.class);
        tap(certificate, R.id.tv_right_view);
        waitToast("请输入证件号码");

        EditEmergencyContactActivity contact = launch(EditEmergencyContactActivity.class);
        tap(contact, R.id.tv_right_view);
        // With every field empty, the name is checked first. With name and phone given, the
        // relationship is checked next.
        waitToast("请输入紧急联系人姓名");
        type(contact, R.id.mEtRelationName, "李四");
        type(contact, R.id.mEtPhoneNum, "13987654321");
        tap(contact, R.id.tv_right_view);
        waitToast("请输入与紧急联系人的关系");
    }

}
