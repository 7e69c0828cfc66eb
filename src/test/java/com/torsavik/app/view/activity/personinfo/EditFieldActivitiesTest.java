package com.torsavik.app.view.activity.personinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obmevan.common.mrytNetwork.RxObservable;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.torsavik.app.model.res.UserLoginRes;
import com.torsavik.app.view.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.torsavik.app.MineSteps.*;
import static org.junit.Assert.assertEquals;

/**
 * EditNameActivity, EditAddressActivity, EditCommonPhoneNumActivity, EditBackUpPhoneNumActivity:
 * declared in the manifest, started by nothing in the app (PersonInfoActivity edits these fields
 * in place); each shows its field and saves it when an Intent starts it.
 */
public class EditFieldActivitiesTest extends AppTestBase {

    @Test
    public void eachShowsAndSavesItsField() {
        registerAndLogIn("13900008501");
        Api api = RxObservable.createService(Api.class);
        UpdateUserInfoBody details = new UpdateUserInfoBody();
        details.setName("王五");
        details.setAddress("北京市朝阳区建国路1号");
        details.setCommon_phone("13911112222");
        details.setBackup_phone("13833334444");
        details.setEmergency_phone("13755556666");
        api.http_updateUserInfo(details).blockingFirst();
        MineFragment mine = startAppAtMineTab();
        TextView name = mine.getView().findViewById(R.id.mTvUserName);
        waitUntil(() -> "王五".equals(name.getText().toString()));

        EditNameActivity editName = start(EditNameActivity.class);
        save(editName, R.id.mEtUserName, "王五", "王小五");
        EditAddressActivity editAddress = start(EditAddressActivity.class);
        save(editAddress, R.id.mEtUserAddress, "北京市朝阳区建国路1号", "北京市海淀区中关村大街2号");
        EditCommonPhoneNumActivity editCommon = start(EditCommonPhoneNumActivity.class);
        save(editCommon, R.id.mEtUserCommonPhoneNum, "13911112222", "13911119999");
        EditBackUpPhoneNumActivity editBackup = start(EditBackUpPhoneNumActivity.class);
        save(editBackup, R.id.mEtUserBackUpPhoneNum, "13833334444", "13833338888");

        UserLoginRes.UserBean saved = api.http_getUserInfo().blockingFirst().getData().getUserInfo();
        assertEquals("王小五", saved.getName());
        assertEquals("北京市海淀区中关村大街2号", saved.getAddress());
        assertEquals("13911119999", saved.getCommon_phone());
        assertEquals("13833338888", saved.getBackup_phone());
        assertEquals("13755556666", saved.getEmergency_phone());
    }

    /** The host's part: an Intent naming the screen, as another app or a shortcut would send it. */
    private static <T extends Activity> T start(Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return startNext(screen);
    }

    /** The field shows SHOWN; TYPED is saved with the title's right button and the screen closes. */
    private static void save(Activity screen, int field, String shown, String typed) {
        EditText input = screen.findViewById(field);
        assertEquals(shown, input.getText().toString());
        input.setText(typed);
        click(screen, R.id.tv_right_view);
        waitClosed(screen);
    }
}
