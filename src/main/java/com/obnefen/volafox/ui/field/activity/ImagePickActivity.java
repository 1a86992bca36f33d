/*
 * Lets the user tick pictures from the device gallery: onCreate wires a three-column grid whose
 * adapter reads shownImages and selected in place, then scans the DCIM and Pictures trees on an
 * I/O thread. showFolders groups the result by parent folder name, and showFolder copies one group
 * into shownImages. onClick handles the folder title and the confirm button by id, and ticks go
 * through onImageChecked, which keeps selected within maxNumber.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.adapter.ImagePickAdapter;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.file.FileTypeUtil;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The gallery picker of PictureField: the pictures under the device's DCIM and Pictures folders,
 * newest first, all of them or one folder's (chosen in a sheet from the bottom). At most MAX_NUMBER
 * can be ticked; 完成 answers them as an ArrayList of ImageFile on the bus
 * "SELECT_PICTURE_TO_FIELD".
 */
public class ImagePickActivity extends JYActivity {

    /**
     * Serves both as the key of the whole list in folders and as the title shown for it.
     */
    private static final String ALL = "全部图片";

    private int maxNumber;
    private final List<ImageFile> shownImages = new ArrayList<>();
    private final ArrayList<ImageFile> selected = new ArrayList<>();
    /** The folders by name, "全部图片" first. */
    private final LinkedHashMap<String, List<ImageFile>> folders = new LinkedHashMap<>();
    private ImagePickAdapter adapter;
    private TextView tvFolder;
    private TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pick);
        setTitleText("选择图片");
        // Nine when the caller gives no MAX_NUMBER.
        maxNumber = getIntent().getIntExtra("MAX_NUMBER", 9);

        // The adapter shares these two lists, so changes made here show after
        // notifyDataSetChanged.
        adapter = new ImagePickAdapter(getContext(), shownImages, selected);
        adapter.setImageCheckListener(ImagePickItemListener.create(this));
        RecyclerView grid = findView(R.id.rv_image_pick);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        grid.setAdapter(adapter);
        tvFolder = findView(R.id.tv_image_folder);
        tvFolder.setOnClickListener(ImagePickClickListener.create(this));
        tvConfirm = findView(R.id.tv_image_confirm);
        tvConfirm.setOnClickListener(ImagePickClickListener.create(this));
        // Shows 完成(0/9) with the default limit before anything is ticked.
        updateConfirm();

        // The scan walks whole folder trees, so it runs off the main thread and only the result
        // comes back to it.
        Observable.fromCallable(ImagePickActivity::findImages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFolders);
    }

    private static List<ImageFile> findImages() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        // Sorts after collecting both trees, so pictures from DCIM and Pictures are interleaved by
        // last modified time, newest first.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<ImageFile> images = new ArrayList<>();
        for (File file : files) {
            images.add(new ImageFile(file));
        }
        return images;
    }

    /** The pictures in dir and the folders under it, hidden ones left out. */
    private static void collect(File dir, List<File> found) {
        File[] children = dir.listFiles();
        // listFiles gives null for a folder that is missing or cannot be read, which then adds
        // nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, found);
            } else if (FileTypeUtil.getFileType(child.getName()) == FileTypeUtil.TYPE_IMAGE) {
                found.add(child);
            }
        }
    }

    private void showFolders(List<ImageFile> images) {
        folders.clear();
        // Inserted before any folder; the folders follow in the order their newest picture
        // appears, since the images arrive newest first.
        folders.put(ALL, images);
        for (ImageFile image : images) {
            // Groups by the parent folder's bare name, so two folders of the same name in
            // different places share one entry.
            String folder = new File(image.getPath()).getParentFile().getName();
            if (!folders.containsKey(folder)) {
                folders.put(folder, new ArrayList<>());
            }
            folders.get(folder).add(image);
        }
        showFolder(ALL);
    }

    private void showFolder(String folder) {
        tvFolder.setText(folder);
        shownImages.clear();
        // Copies rather than shares the group, so clearing shownImages later never empties an
        // entry of folders.
        shownImages.addAll(folders.get(folder));
        adapter.notifyDataSetChanged();
    }

    private void updateConfirm() {
        tvConfirm.setText("完成(" + selected.size() + "/" + maxNumber + ")");
    }

    void onClick(View view) {
        if (view.getId() == R.id.tv_image_folder) {
            showFolderSheet();
        } else if (view.getId() == R.id.tv_image_confirm) {
            if (selected.isEmpty()) {
                ToastUtils.showToastString(getContext(), "请选择图片");
                return;
            }
            // Posts a copy, so the receiver's list is not tied to this activity's selection.
            eventBus.post("SELECT_PICTURE_TO_FIELD", new ArrayList<>(selected));
            finish();
        }
    }

    void onImageChecked(boolean checked, ImageFile image) {
        if (checked) {
            // At the limit a new tick is refused, e.g. with maxNumber 9 and 9 ticked, the tenth
            // only shows the toast.
            if (selected.size() >= maxNumber) {
                ToastUtils.showToastString(getContext(), "最多选择" + maxNumber + "张图片");
                return;
            }
            selected.add(image);
        } else {
            selected.remove(image);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    /** The folders with their number of pictures; a tap shows that folder. */
    private void showFolderSheet() {
        final BottomSheetDialog sheet = new BottomSheetDialog(getContext());
        RecyclerView list = (RecyclerView) getLayoutInflater().inflate(R.layout.dialog_pick_sheet_list, null);
        // A snapshot of the keys in map order, with the whole list first.
        final List<String> names = new ArrayList<>(folders.keySet());
        CommonAdapter<String> folderAdapter = new CommonAdapter<String>(getContext(), R.layout.item_pick_sheet, names) {
            @Override
            protected void convert(ViewHolder holder, String name, int position) {
                holder.setText(R.id.tv_sheet_name, name + " (" + folders.get(name).size() + ")");
                // The tick follows the folder title, which showFolder keeps equal to the shown
                // folder's name.
                holder.setVisible(R.id.iv_sheet_check, name.equals(tvFolder.getText().toString()));
            }
        };
        folderAdapter.setOnItemClickListener((view, holder, name, position) -> {
            showFolder(name);
            sheet.dismiss();
        });
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(folderAdapter);
        sheet.setContentView(list);
        // The behavior belongs to the sheet's container, which is the list's parent once
        // setContentView has run, so this line must follow it.
        sheet.setOnDismissListener(ImagePickDismissListener.create(BottomSheetBehavior.from((View) list.getParent())));
        sheet.show();
    }

    /** The sheet opens half way up again next time. */
    static void onSheetDismiss(BottomSheetBehavior behavior, DialogInterface dialog) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
