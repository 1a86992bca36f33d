/*
 * Drives the visit-record screens through the app's own UI in Robolectric. Each test signs in,
 * opens the 拜访记录 entry from the application tab and then follows one flow: a new sign-in at a
 * nearby customer with a photo, a sign-out of an open visit found through the filter drawer, or a
 * record's detail that takes a summary. Loads and list refreshes happen later, so every check that
 * depends on them polls with idleUntil instead of asserting at once.
 */
package com.obnefen.volafox.ui.visit.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.check.CheckInTest;
import com.obnefen.volafox.ui.visit.plan.VisitPlansTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Visit records: signing in at a customer nearby, signing out, and a record's detail. */
public class VisitRecordsTest extends AppTestBase {

    /**
     * Waits for the entry to appear before clicking it, and then for 北方电子科技 in the list, so every
     * test starts on a loaded record list.
     */
    private VisitRecordListActivity openRecords() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        main.findViewById(R.id.rb_application).performClick();
        idleUntil(() -> find(main.findViewById(R.id.recycle), "拜访记录") != null);
        row(find(main.findViewById(R.id.recycle), "拜访记录")).performClick();
        VisitRecordListActivity records = open(VisitRecordListActivity.class, nextStarted(main));
        idleUntil(() -> find(records, "北方电子科技") != null);
        return records;
    }

    /**
     * Gives null when the customer is not listed, so callers can poll for a record to appear or,
     * as the filter test does, to disappear.
     */
    private static View record(Activity records, String customer) {
        View name = find(records, customer);
        return name == null ? null : row(name);
    }

    /** Where the form's location field has found the place. */
    private static void located(Activity form, String label) throws Exception {
        // Both conditions are needed: the label alone can show while the 正在定位... placeholder still
        // stands in for the address.
        idleUntil(() -> find(form, label) != null && find(form, "正在定位...") == null);
    }

    @Test
    public void aVisitIsSignedInAtACustomerNearbyWithThePlaceAndAPicture() throws Exception {
        // The provider is registered before the form opens, so MediaStore calls made by the form
        // reach CheckInTest's provider.
        Robolectric.setupContentProvider(CheckInTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        VisitRecordListActivity records = openRecords();
        records.findViewById(R.id.fab).performClick();
        AddSignInActivity signIn = open(AddSignInActivity.class, nextStarted(records));
        located(signIn, "签到地点");

        ((View) find(signIn, "拜访客户").getParent()).performClick();
        NearCustomerActivity near = open(NearCustomerActivity.class, nextStarted(signIn));
        // 22.543096 is the LocationClient stub's default latitude when volafox.location is not
        // set, so this checks that the form passes its own fix on to the customer search.
        assertEquals(22.543096, near.getIntent().getDoubleExtra("lat", 0), 1e-9);
        idleUntil(() -> find(near, "南方贸易公司") != null);
        row(find(near, "南方贸易公司")).performClick();
        // Lets the picked customer travel back to the form before the form is checked.
        idle();
        assertNotNull(find(signIn, "南方贸易公司"));

        signIn.findViewById(R.id.ib_add_picture).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(signIn).getNextStartedActivityForResult();
        // The form chose the file through EXTRA_OUTPUT, so the test writes a real 64x64 JPEG at
        // that path. It creates the parent directories first, because FileOutputStream fails when
        // they are missing.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(signIn).receiveResult(camera.intent, Activity.RESULT_OK, null);
        RecyclerView pictures = signIn.findViewById(R.id.recycle_picture);
        // Submitting is held back until the single picture cell exists and its view_layer is
        // hidden.
        idleUntil(() -> pictures.getChildCount() == 1 && pictures.getChildAt(0).findViewById(R.id.view_layer).getVisibility() == View.GONE);

        signIn.findViewById(R.id.btn_sure).performClick();
        idleUntil(signIn::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // the records hear of it: a visit of no plan, to sign out
        idleUntil(() -> record(records, "南方贸易公司") != null);
        assertEquals("临时拜访", text(record(records, "南方贸易公司"), R.id.tv_status));
        // A visible sign-in button on the row means the visit is still open and can be signed out.
        assertEquals(View.VISIBLE, record(records, "南方贸易公司").findViewById(R.id.tv_sign_in).getVisibility());
    }

    @Test
    public void anOpenVisitIsSignedOutWithItsSummary() throws Exception {
        VisitRecordListActivity records = openRecords();
        // the filter drawer's 客户名称 narrows the records to that customer's
        openFilters(records);
        ViewGroup items = records.findViewById(R.id.lin_filter);
        idleUntil(() -> items.getChildCount() > 0);
        // The first filter item is opened through its lin_top before text goes into its input.
        items.getChildAt(0).findViewById(R.id.lin_top).performClick();
        ((EditText) items.getChildAt(0).findViewById(R.id.tv_input_view)).setText("华东");
        records.findViewById(R.id.btn_filter).performClick();
        // Both halves are needed: one customer gone and the other present proves that the filter
        // narrowed the list, not just that it loaded.
        idleUntil(() -> record(records, "北方电子科技") == null && record(records, "华东机械有限公司") != null);
        record(records, "华东机械有限公司").findViewById(R.id.tv_sign_in).performClick();
        AddSignOutActivity signOut = open(AddSignOutActivity.class, nextStarted(records));
        located(signOut, "签退地点");
        // The summary field is found by its label through VisitPlansTest's helper.
        VisitPlansTest.input(signOut, "拜访总结").setText("对方同意下月续签");
        signOut.findViewById(R.id.btn_sure).performClick();
        idleUntil(signOut::isFinishing);
        assertEquals("签退成功", ShadowToast.getTextOfLatestToast());
        // The row's button hides once the visit is signed out, which shows that the list took the
        // change.
        idleUntil(() -> record(records, "华东机械有限公司").findViewById(R.id.tv_sign_in).getVisibility() == View.GONE);
    }

    @Test
    public void aRecordsDetailShowsTheVisitAndTakesAMissingSummary() throws Exception {
        VisitRecordListActivity records = openRecords();
        record(records, "北方电子科技").performClick();
        VisitRecordDetailActivity detail = open(VisitRecordDetailActivity.class, nextStarted(records));
        // 介绍新产品 is part of the record's content, so its presence means the detail has loaded.
        idleUntil(() -> find(detail, "介绍新产品") != null);
        // Searches from the decor view, so the lookup covers the whole window.
        assertEquals("北方电子科技", text(detail.getWindow().getDecorView(), R.id.top_tv_name));
        assertEquals("已完成", text(detail.getWindow().getDecorView(), R.id.top_tv_status));

        find(detail, "添加总结").performClick();
        AddVisitSummaryActivity summary = open(AddVisitSummaryActivity.class, nextStarted(detail));
        type(summary, R.id.et_visit_summary, "客户希望下周看样机");
        find(summary, "提交").performClick();
        idleUntil(summary::isFinishing);
        idleUntil(() -> find(detail, "客户希望下周看样机") != null);
        // Once a summary exists, the 添加总结 link is no longer offered.
        assertNull(find(detail, "添加总结"));
    }
}
