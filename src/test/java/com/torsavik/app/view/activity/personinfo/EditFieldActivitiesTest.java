package com.torsavik.app.view.activity.personinfo;

import android.app.Activity;
import android.widget.TextView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.torsavik.app.model.res.UserLoginRes;
import com.torsavik.app.view.fragment.MineFragment;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;

/**
 * EditNameActivity, EditAddressActivity, EditCommonPhoneNumActivity, EditBackUpPhoneNumActivity:
 * declared in the manifest, started by nothing in the app (PersonInfoActivity edits these fields
 * in place); each shows its field and saves it when an Intent (another app's, a shortcut's) starts it.
 */
public class EditFieldActivitiesTest extends AppTestBase {

    @Test
    public void eachShowsAndSavesItsField() {
        registerAndLogIn("13900008501");
        UpdateUserInfoBody details = new UpdateUserInfoBody();
        details.setName("王五");
        details.setAddress("北京市朝阳区建国路1号");
        details.setCommon_phone("13911112222");
        details.setBackup_phone("13833334444");
        details.setEmergency_phone("13755556666");
        api().http_updateUserInfo(details).blockingFirst();
        MineFragment mine = startAppAtMineTab();
        TextView name = mine.getView().findViewById(R.id.mTvUserName);
        waitUntil(() -> "王五".equals(text(name)));

        EditNameActivity editName = launch(EditNameActivity.class);
        save(editName, R.id.mEtUserName, "王五", "王小五");
        EditAddressActivity editAddress = launch(EditAddressActivity.class);
        save(editAddress, R.id.mEtUserAddress, "北京市朝阳区建国路1号", "北京市海淀区中关村大街2号");
        EditCommonPhoneNumActivity editCommon = launch(EditCommonPhoneNumActivity.class);
        save(editCommon, R.id.mEtUserCommonPhoneNum, "13911112222", "13911119999");
        EditBackUpPhoneNumActivity editBackup = launch(EditBackUpPhoneNumActivity.class);
        save(editBackup, R.id.mEtUserBackUpPhoneNum, "13833334444", "13833338888");

        UserLoginRes.UserBean saved = api().http_getUserInfo().blockingFirst().getData().getUserInfo();
        assertEquals("王小五", saved.getName());
        assertEquals("北京市海淀区中关村大街2号", saved.getAddress());
        assertEquals("13911119999", saved.getCommon_phone());
        assertEquals("13833338888", saved.getBackup_phone());
        assertEquals("13755556666", saved.getEmergency_phone());
    }

    /** The field shows SHOWN; TYPED is saved with the title's right button and the screen closes. */
    private static void save(Activity screen, int field, String shown, String typed) {
        assertEquals(shown, text(screen, field));
        type(screen, field, typed);
        tap(screen, R.id.tv_right_view);
        waitClosed(screen);
    }
}
