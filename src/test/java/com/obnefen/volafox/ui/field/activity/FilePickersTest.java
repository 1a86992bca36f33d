/*
 * Drives the gallery, file, download and big-picture screens under Robolectric and checks what
 * each one posts on the bus or writes to emulated storage. Each test seeds files with write and
 * subscribes to a channel with Screens.listen before any tap. It then builds the screen, taps rows
 * and a confirm button, and reads the first post. The download and big-picture tests first call
 * upload, which signs in and waits for the upload callback, so the screen can fetch the file by
 * the key or URL the uploader filled in. idleUntil, inherited from ServerTestBase, is called with
 * a condition on the screen's asynchronous work before the test reads any results.
 */
package com.obnefen.volafox.ui.field.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.core.upload.FileUploader;
import com.obnefen.volafox.core.upload.UploadCallback;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.utils.file.FileIconUtil;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.utils.file.bean.NormalFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The gallery, file and download screens of the picture and attachment fields. */
public class FilePickersTest extends ServerTestBase {

    /**
     * Creates the folder if needed and writes the content as UTF-8, replacing any file already
     * there. It returns the file so callers can set its modification time or take its path.
     */
    private static File write(File dir, String name, String content) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    /**
     * Builds an explicit intent for the given screen in the Robolectric application context.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void galleryAnswersAtMostMaxNumberPictures() throws Exception {
        // Pictures come from both DCIM/Camera and Pictures, and notes.txt is not an image, so
        // three of the four files are expected in the grid. Their times are a=1000, c=2000 and
        // b=3000. The picked order b then c means the rows run newest first: row 0 is b, row 1 is
        // c and row 2 is a.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        write(camera, "a.jpg", "a").setLastModified(1000);
        write(camera, "b.png", "b").setLastModified(3000);
        write(camera, "notes.txt", "c");
        write(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "c.jpg", "c").setLastModified(2000);
        // The returned list collects every object posted on this channel.
        List<Object> posts = Screens.listen("SELECT_PICTURE_TO_FIELD");
        ImagePickActivity screen = Robolectric.buildActivity(ImagePickActivity.class,
                intent(ImagePickActivity.class).putExtra("MAX_NUMBER", 2)).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_image_pick);
        // The grid fills asynchronously, so the taps must wait until all three pictures are
        // listed.
        idleUntil(() -> grid.getAdapter().getItemCount() == 3);

        Screens.tapRow(grid, 0);
        Screens.tapRow(grid, 1);
        // This is the third tap with MAX_NUMBER 2, so a is refused and a toast saying at most 2
        // pictures may be chosen is shown.
        Screens.tapRow(grid, 2);
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        // Confirm posts the picked ImageFiles once, so the list holds them at index 0.
        screen.findViewById(R.id.tv_image_confirm).performClick();

        List<ImageFile> picked = (List<ImageFile>) posts.get(0);
        assertEquals(2, picked.size());
        assertEquals("b", picked.get(0).getName());
        assertEquals("c", picked.get(1).getName());
    }

    @Test
    public void filesOfTheChosenKindAreAnsweredAsAttachments() throws Exception {
        // This seeds three files: a pdf in a Documents subfolder and a txt and an mp3 at the
        // storage root. All three are listed before a kind is chosen.
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "Documents"), "report.pdf", "pdf");
        write(root, "notes.txt", "text");
        write(root, "song.mp3", "mp3");
        List<Object> posts = Screens.listen("SELECT_ATTACHMENT_TO_FIELD");
        NormalFilePickActivity screen = Robolectric.buildActivity(NormalFilePickActivity.class,
                intent(NormalFilePickActivity.class).putExtra("MAX_NUMBER", 5)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_file_pick);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);

        // The kind label opens a dialog sheet. Row 1 is the documents kind, which keeps the pdf
        // and the txt and drops the mp3, so two rows remain.
        screen.findViewById(R.id.tv_file_type).performClick();
        RecyclerView kinds = ShadowDialog.getLatestDialog().findViewById(R.id.rv_pick_sheet);
        Screens.tapRow(kinds, 1); // 文档
        assertEquals("文档", ((TextView) screen.findViewById(R.id.tv_file_type)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        Screens.tapRow(list, 0);
        Screens.tapRow(list, 1);
        screen.findViewById(R.id.tv_file_confirm).performClick();

        List<NormalFile> picked = (List<NormalFile>) posts.get(0);
        assertEquals(2, picked.size());
        // The row order is not asserted, so each picked file is matched to its expected suffix by
        // name.
        for (NormalFile file : picked) {
            assertEquals(file.getName().equals("report") ? "pdf" : "txt", file.getSuffix());
        }
    }

    /**
     * Signs in, writes the file into the cache folder and uploads it with 0 as the second
     * argument. The one-element array lets the anonymous callback set a flag that the idleUntil
     * lambda can read. Any status ends the wait, and the caller then reads the key or URL from the
     * same NormalFile object.
     */
    private static NormalFile upload(String name, String content) throws Exception {
        Screens.signIn();
        NormalFile uploaded = new NormalFile();
        uploaded.setPath(write(RuntimeEnvironment.getApplication().getCacheDir(), name, content).getPath());
        boolean[] done = {false};
        FileUploader.upload(uploaded, 0, new UploadCallback() {
            @Override
            public void onUploadResult(BaseFile file, int status) {
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        return uploaded;
    }

    @Test
    public void downloadsAnUploadedAttachment() throws Exception {
        NormalFile uploaded = upload("contract.pdf", "signed contract");

        // The bean points at the uploaded key. The size string 15 is the byte length of "signed
        // contract" in UTF-8. The saved file takes its name from the name and suffix, here 合同.pdf.
        ShowAttachmentBean bean = new ShowAttachmentBean();
        bean.setName("合同");
        bean.setSuffix("pdf");
        bean.setKey(uploaded.getKey());
        bean.setSize("15");
        DownLoadFileActivity screen = Robolectric.buildActivity(DownLoadFileActivity.class,
                intent(DownLoadFileActivity.class).putExtra("DOWN_BEAN", bean)).setup().get();
        TextView button = screen.findViewById(R.id.btn_download);
        button.performClick();
        // The button text changing to 打开文件 ("open file") marks the end of the download.
        idleUntil(() -> "打开文件".contentEquals(button.getText()));

        // The file is expected in the /volafox/download/ folder that FileIconUtil.getPath
        // resolves, with the exact uploaded bytes.
        File saved = new File(FileIconUtil.getPath("/volafox/download/"), "合同.pdf");
        assertArrayEquals("signed contract".getBytes("UTF-8"), Files.readAllBytes(saved.toPath()));
        assertEquals("100%", ((TextView) screen.findViewById(R.id.tv_download_progress)).getText().toString());
    }

    @Test
    public void theBigPictureSavesIntoPicturesAndATapCloses() throws Exception {
        NormalFile uploaded = upload("visit.jpg", "picture bytes");
        // The viewer loads the picture from the URL that the upload set on the NormalFile.
        ShowBigImageActivity screen = Robolectric.buildActivity(ShowBigImageActivity.class,
                intent(ShowBigImageActivity.class).putExtra("url", uploaded.getUrl())).setup().get();
        screen.findViewById(R.id.tv_big_image_save).performClick();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Saving ends with a toast, so the first toast of any text ends the wait.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // saved[0] is read as the saved picture because nothing else is written to Pictures in
        // this test.
        File[] saved = pictures.listFiles();
        assertArrayEquals("picture bytes".getBytes("UTF-8"), Files.readAllBytes(saved[0].toPath()));

        ((android.view.ViewGroup) screen.findViewById(R.id.fl_big_image)).getChildAt(0).performClick();
        // Tapping the image, the first child of fl_big_image, is expected to finish the screen.
        assertEquals(true, screen.isFinishing());
    }
}
