/*
 * Tests for the attachment and picture fields, which upload to the test server provided by
 * ServerTestBase. signIn logs in through ApiClient and then keeps or clears the session id, which
 * decides whether the uploads succeed. Selected files are posted on ActionBus as a picker would
 * post them, and idleUntil waits for a file's status to become 1 after a successful upload or 2
 * after a failed one. Submit returns null with a toast while any file is pending or failed; after
 * that it sends a JSON array of the old and new files.
 */
package com.obnefen.volafox.ui.field.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.activity.ImagePickActivity;
import com.obnefen.volafox.ui.field.activity.NormalFilePickActivity;
import com.obnefen.volafox.ui.field.bean.JYAddAttachmentBean;
import com.obnefen.volafox.ui.field.bean.JYAddPictureBean;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.utils.file.bean.NormalFile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UploadFieldsTest extends ServerTestBase {

    private final Fields form = new Fields();

    /**
     * Always logs in, then keeps the returned sessionId only when signedIn is true; a cleared
     * session makes later uploads fail. Any error is rethrown as an AssertionError so the test
     * stops at once.
     */
    private static void signIn(boolean signedIn) {
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", "zhangsan");
        params.put("password", "123456");
        try {
            String answer = ApiClient.getService().loginClientLogin(params).toBlocking().first();
            JYApplication.getInstance().sessionId = signedIn ? new JSONObject(answer).getJSONObject("data").getString("sessionId") : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes a small file under the app's cache directory so an upload has real content.
     * Files.write replaces any existing file with the same name.
     */
    private static File file(String name) throws Exception {
        File file = new File(JYApplication.getContext().getCacheDir(), name);
        Files.write(file.toPath(), "some bytes".getBytes("UTF-8"));
        return file;
    }

    /**
     * Measures and lays out the list at a fixed 480 by 2000 so the RecyclerView binds its rows,
     * then returns the row view at position. It throws if that row is not bound.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void attachmentsAreSubmittedOnceEveryFileIsUploaded() throws Exception {
        signIn(true);
        AttachmentField files = form.add(new JYAddAttachmentBean(), "{fieldType:'fieldAttachment',fieldName:'files',displayName:'附件',"
                + "maxcount:3,fieldValue:[{key:'k1',name:'合同.pdf',suffix:'pdf',size:1024}]}");
        // lin_continue opens the file picker with MAX_NUMBER equal to maxcount, 3 here.
        files.view.findViewById(R.id.lin_continue).performClick();
        Intent picker = shadowOf(form.host).getNextStartedActivity();
        assertEquals(NormalFilePickActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(3, picker.getIntExtra("MAX_NUMBER", 0));

        NormalFile minutes = new NormalFile();
        minutes.setName("纪要");
        minutes.setSuffix("txt");
        minutes.setPath(file("纪要.txt").getAbsolutePath());
        minutes.setSize(10);
        // The posted list acts as the picker's result. The upload starts at once, so submit is
        // refused with a toast until it finishes.
        new ActionBus().post("SELECT_ATTACHMENT_TO_FIELD", new ArrayList<>(Collections.singletonList(minutes)));
        assertNull(Fields.submit(files));
        assertEquals("您还有未上传的附件", Fields.toast());

        // Runs queued work until the upload marks the file as done.
        idleUntil(() -> minutes.getStatus() == 1);
        JSONArray sent = new JSONArray(Fields.submit(files).get("files"));
        // The existing entry is sent with its key and size, with suffix renamed to fileExt and
        // name renamed to filename.
        assertEquals("{\"key\":\"k1\",\"filesize\":1024,\"fileExt\":\"pdf\",\"filename\":\"合同.pdf\"}", sent.getJSONObject(0).toString());
        // For the new file, filename is name, a dot, then suffix, so 纪要 and txt give 纪要.txt. Its
        // key is the one set by the upload.
        assertEquals("纪要.txt", sent.getJSONObject(1).getString("filename"));
        assertEquals(minutes.getKey(), sent.getJSONObject(1).getString("key"));
    }

    @Test
    public void aFailedUploadBlocksTheFormUntilItIsRemoved() throws Exception {
        // Without a session, the upload ends with status 2 and submit stays blocked.
        signIn(false);
        AttachmentField files = form.add(new JYAddAttachmentBean(), "{fieldType:'fieldAttachment',fieldName:'files',displayName:'附件',isRequired:1}");
        NormalFile report = new NormalFile();
        report.setName("报告");
        report.setPath(file("报告.doc").getAbsolutePath());
        new ActionBus().post("SELECT_ATTACHMENT_TO_FIELD", new ArrayList<>(Collections.singletonList(report)));
        idleUntil(() -> report.getStatus() == 2);
        assertNull(Fields.submit(files));

        RecyclerView list = files.view.findViewById(R.id.recycle);
        // Clicking the state icon of the failed row opens a list dialog. Choosing item 1 removes
        // the file, which leaves the required field empty.
        row(list, 0).findViewById(R.id.iv_state).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Screens.idle();
        assertNull(Fields.submit(files));
        assertEquals("请选择附件", Fields.toast());
    }

    @Test
    public void picturesFromTheGalleryAreUploadedAndSubmitted() throws Exception {
        signIn(true);
        PictureField pictures = form.add(new JYAddPictureBean(), "{fieldType:'fieldPicture',fieldName:'images',displayName:'图片',"
                + "maxcount:4,pictureType:2,fieldValue:[{url:'http://x/old.jpg',key:'p1',suffix:'.jpg'}]}");
        // ib_add_picture opens the gallery picker here, with MAX_NUMBER equal to maxcount, 4.
        pictures.view.findViewById(R.id.ib_add_picture).performClick();
        Intent gallery = shadowOf(form.host).getNextStartedActivity();
        assertEquals(ImagePickActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(4, gallery.getIntExtra("MAX_NUMBER", 0));

        ImageFile visit = new ImageFile(file("visit.jpg"));
        new ActionBus().post("SELECT_PICTURE_TO_FIELD", new ArrayList<>(Collections.singletonList(visit)));
        // The count is the old picture plus the newly selected one, which makes 2.
        assertEquals(2, pictures.getCount());
        assertNull(Fields.submit(pictures));
        assertEquals("您还有未上传的图片", Fields.toast());
        idleUntil(() -> visit.getStatus() == 1);

        JSONArray sent = new JSONArray(Fields.submit(pictures).get("images"));
        // Old pictures are sent with an imageKey and the suffix without its leading dot, so .jpg
        // becomes jpg.
        assertEquals("p1", sent.getJSONObject(0).getString("imageKey"));
        assertEquals("jpg", sent.getJSONObject(0).getString("fileExt"));
        // Posting index 0 on DELETE_PICTURE_TO_FIELD removes the first picture, the old one,
        // leaving only the uploaded one to submit.
        new ActionBus().post("DELETE_PICTURE_TO_FIELD", 0);
        sent = new JSONArray(Fields.submit(pictures).get("images"));
        assertEquals(1, sent.length());
        assertEquals(visit.getKey(), sent.getJSONObject(0).getString("imageKey"));
        assertEquals("visit.jpg", sent.getJSONObject(0).getString("fileName"));
    }
}
