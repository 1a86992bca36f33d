/*
 * Tests the personal centre opened from the main screen's avatar. It covers the user's name and
 * department, clearing the cache and signing out, and replacing the avatar through a picked and
 * then cropped picture. It also follows the links to the password, details and login history
 * screens. openMine signs in, opens the centre from the Intent the click started and settles it.
 * chooseItem taps an entry in the latest AlertDialog's list.
 */
package com.obnefen.volafox.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.utils.prefs.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** My centre: the user, the avatar, the links it opens, and sign-out. */
public class MineTest extends AppTestBase {

    private MineCenterActivity openMine(String account, String password) throws Exception {
        MainActivity main = signIn(account, password);
        main.findViewById(R.id.icon_head).performClick();
        MineCenterActivity mine = open(MineCenterActivity.class, nextStarted(main));
        // settle runs before returning, so the header texts are filled when the tests read them.
        settle();
        return mine;
    }

    private static void chooseItem(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick takes the child view, the position and the id, and the position is
        // reused as the id. getChildAt returns only laid-out rows, so which must be a visible
        // entry.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(which), which, which);
        idle();
    }

    @Test
    public void itShowsTheUserAndSignsOut() throws Exception {
        MineCenterActivity mine = openMine("zhangsan", "123456");
        View root = mine.getWindow().getDecorView();
        assertEquals("张三", text(root, R.id.home_my_tv_name));
        assertEquals("总经办-总经理", text(root, R.id.home_my_tv_dept_name));
        mine.findViewById(R.id.home_my_tv_clear).performClick();
        // The cache result arrives as a toast, so the test waits for that exact text.
        idleUntil(() -> "清理缓存成功".equals(ShadowToast.getTextOfLatestToast()));

        mine.findViewById(R.id.home_my_bt_logout).performClick();
        confirm();
        Intent home = nextStarted(mine);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Signing out starts MainActivity with KEY_IS_AUTH_EXPIRE set. The default false makes a
        // missing extra fail.
        assertTrue(home.getBooleanExtra("KEY_IS_AUTH_EXPIRE", false));
    }

    @Test
    public void aNewAvatarIsCroppedUploadedAndKept() throws Exception {
        MineCenterActivity mine = openMine("lisi", "654321");
        mine.findViewById(R.id.home_my_iv_userIcon).performClick();
        // Item 0 of the avatar dialog leads to a picker started for a result.
        chooseItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        // A real 64 by 64 PNG is written to the cache directory, so the screen gets a picture it
        // can decode.
        File photo = new File(mine.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file's Uri is returned as the result data, and the screen answers by starting
        // the crop request checked next.
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the crop screen writes the cropped picture where it is told
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result carries no data, so the picture exists only in the file written above.
        shadowOf(mine).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The stored user's head URL containing "/oss/" is the sign, waited for, that the upload
        // finished and was kept.
        idleUntil(() -> AppSettings.getUserInfo().getHeadUrl().contains("/oss/"));
    }

    @Test
    public void itsLinksChangeThePasswordAndTheDetailsAndShowTheHistory() throws Exception {
        MineCenterActivity mine = openMine("wangwu", "111111");
        mine.findViewById(R.id.home_my_tv_password).performClick();
        ModifyPasswordActivity password = open(ModifyPasswordActivity.class, nextStarted(mine));
        type(password, R.id.et_old_password, "000000");
        type(password, R.id.et_new_password, "222222");
        type(password, R.id.et_confirm_password, "222222");
        find(password, "保存").performClick();
        // A wrong old password must be refused with a toast. Only the right one, typed next, lets
        // the screen finish.
        idleUntil(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(password, R.id.et_old_password, "111111");
        find(password, "保存").performClick();
        idleUntil(password::isFinishing);

        mine.findViewById(R.id.ib_setting).performClick();
        MyDetailsActivity details = open(MyDetailsActivity.class, nextStarted(mine));
        type(details, R.id.et_details_phone, "010-80000003");
        find(details, "保存").performClick();
        idleUntil(details::isFinishing);
        // The new phone number is read back from AppSettings' stored user, not only from the
        // screen.
        assertEquals("010-80000003", AppSettings.getUserInfo().getPhone());

        mine.findViewById(R.id.home_my_tv_history).performClick();
        HistoryLoginActivity history = open(HistoryLoginActivity.class, nextStarted(mine));
        // The login history must list at least one entry showing Android.
        idleUntil(() -> find(history, "Android") != null);

        // The test ends by signing in with the changed password, so the change must have been
        // accepted.
        signIn("wangwu", "222222");
    }
}
