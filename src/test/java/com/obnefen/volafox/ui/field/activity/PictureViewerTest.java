/*
 * Tests DisplayImageActivity, which is opened with a parcelable list of ImageFiles and a start
 * index. The right menu button deletes the shown picture and posts its index on
 * DELETE_PICTURE_TO_FIELD, and the toolbar title shows the 1-based position over the count. A
 * picture with status 0 is refused with a toast, and deleting the only picture finishes the
 * screen.
 */
package com.obnefen.volafox.ui.field.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.utils.file.bean.ImageFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DisplayImageActivity, the viewer PictureField opens on its pictures. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerTest {

    /**
     * Builds a picture with a name, a path under /sdcard/DCIM and an upload status. The tests use
     * 0 for a picture still uploading and 1 or 2 for deletable ones.
     */
    private static ImageFile picture(String name, int status) {
        ImageFile file = new ImageFile();
        file.setName(name);
        file.setPath("/sdcard/DCIM/" + name + ".jpg");
        file.setStatus(status);
        return file;
    }

    private static DisplayImageActivity open(int index, ImageFile... pictures) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayImageActivity.class)
                .putParcelableArrayListExtra("LIST_IMG_SELECT", new ArrayList<>(Arrays.asList(pictures)))
                .putExtra("CURRENT_INDEX", index);
        return Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();
    }

    @Test
    public void deletesTheShownPictureAndTellsTheField() {
        List<Object> deleted = Screens.listen("DELETE_PICTURE_TO_FIELD");
        DisplayImageActivity screen = open(1, picture("a", 1), picture("b", 1), picture("c", 1));
        Toolbar toolbar = screen.findViewById(R.id.tb_toolbar);
        // Index 1 of three pictures gives the title "2/3".
        assertEquals("2/3", toolbar.getTitle().toString());

        screen.findViewById(R.id.ib_menu_right).performClick();
        // Screens.idle runs pending work before the posts are read.
        Screens.idle();
        assertEquals(Arrays.asList(1), deleted);
        // After b is deleted the list is a, c and the position stays at index 1, so the title
        // becomes "2/2".
        assertEquals("2/2", toolbar.getTitle().toString());
    }

    @Test
    public void aPictureStillUploadingStaysAndTheLastDeleteCloses() {
        List<Object> deleted = Screens.listen("DELETE_PICTURE_TO_FIELD");
        DisplayImageActivity screen = open(1, picture("a", 1), picture("b", 0));
        screen.findViewById(R.id.ib_menu_right).performClick();
        // Status 0 gives the toast 当前图片正在上传... ("the current picture is uploading") and posts
        // nothing.
        assertEquals("当前图片正在上传...", ShadowToast.getTextOfLatestToast());
        assertTrue(deleted.isEmpty());

        // The second screen reports to the same listener list, which is still empty. Deleting its
        // only picture posts index 0 and finishes the screen.
        screen = open(0, picture("a", 2));
        screen.findViewById(R.id.ib_menu_right).performClick();
        Screens.idle();
        assertEquals(Arrays.asList(0), deleted);
        assertTrue(screen.isFinishing());
    }
}
