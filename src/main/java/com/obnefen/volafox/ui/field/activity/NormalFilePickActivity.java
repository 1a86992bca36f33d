/*
 * Lets the user tick files from the whole shared storage: onCreate wires a list whose adapter
 * reads shownFiles and selected in place, then scans the storage root on an I/O thread into
 * allFiles. showType filters allFiles into shownFiles by the kind chosen in the type sheet, and
 * toggle adds or removes ticks within maxNumber. onClick turns the ticks into NormalFile entries
 * split into name and suffix. onDestroy cancels the scan subscription.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FileTypeBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.file.FileIconUtil;
import com.obnefen.volafox.utils.file.FileTypeUtil;
import com.obnefen.volafox.utils.file.StorageUtils;
import com.obnefen.volafox.utils.file.bean.NormalFile;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The file picker of the attachment field: the files on the device's shared storage, newest
 * first, all of them or of one kind (chosen in a sheet from the bottom). At most MAX_NUMBER can be
 * ticked; 确定 answers them as a List of NormalFile on the bus "SELECT_ATTACHMENT_TO_FIELD".
 */
public class NormalFilePickActivity extends JYActivity {

    /**
     * The sheet's entries in order; the first, shown at start, carries no kinds of its own, and
     * the others group kinds from FileTypeUtil.
     */
    private final List<FileTypeBean> fileTypes = Arrays.asList(
            new FileTypeBean("全部文件"),
            new FileTypeBean("文档", FileTypeUtil.TYPE_TEXT, FileTypeUtil.TYPE_PDF, FileTypeUtil.TYPE_WORD,
                    FileTypeUtil.TYPE_EXCEL, FileTypeUtil.TYPE_PPT),
            new FileTypeBean("图片", FileTypeUtil.TYPE_IMAGE),
            new FileTypeBean("音频", FileTypeUtil.TYPE_AUDIO),
            new FileTypeBean("视频", FileTypeUtil.TYPE_VIDEO),
            new FileTypeBean("压缩包", FileTypeUtil.TYPE_ZIP));

    private int maxNumber;
    private final List<File> allFiles = new ArrayList<>();
    private final List<File> shownFiles = new ArrayList<>();
    private final List<File> selected = new ArrayList<>();
    /**
     * The entry now shown; the sheet marks it by identity, so it must be one of the fileTypes
     * objects.
     */
    private FileTypeBean shownType;
    private CommonAdapter<File> adapter;
    private TextView tvType;
    private TextView tvConfirm;
    /**
     * Kept so onItemClick can dismiss the sheet it was opened from.
     */
    private BottomSheetDialog typeSheet;
    /**
     * Held so onDestroy can stop the scan, and its result then never reaches a finished activity.
     */
    private Subscription scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_pick);
        setTitleText("选择文件");
        maxNumber = getIntent().getIntExtra("MAX_NUMBER", 9);
        shownType = fileTypes.get(0);

        adapter = new CommonAdapter<File>(getContext(), R.layout.item_file_pick, shownFiles) {
            @Override
            protected void convert(ViewHolder holder, File file, int position) {
                ((ImageView) holder.getView(R.id.iv_file_icon)).setImageResource(FileIconUtil.getFileIcon(file.getName()));
                holder.setText(R.id.tv_file_name, file.getName());
                // The size is read from the file on disk each time the row is drawn.
                holder.setText(R.id.tv_file_size, FileIconUtil.formatSize(file.length()));
                ((ImageView) holder.getView(R.id.iv_file_check)).setImageResource(selected.contains(file)
                        ? R.drawable.icon_list_checked : R.drawable.icon_list_unchecked);
            }
        };
        adapter.setOnItemClickListener((view, holder, file, position) -> toggle(file));
        RecyclerView list = findView(R.id.rv_file_pick);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        tvType = findView(R.id.tv_file_type);
        tvType.setOnClickListener(NormalFilePickClickListener.create(this));
        tvConfirm = findView(R.id.tv_file_confirm);
        tvConfirm.setOnClickListener(NormalFilePickClickListener.create(this));
        updateConfirm();

        scan = Observable.fromCallable(NormalFilePickActivity::findFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    allFiles.addAll(files);
                    // Reapplies the kind chosen meanwhile, so a kind picked before the scan ends
                    // still filters the full result.
                    showType(shownType);
                });
    }

    @Override
    protected void onDestroy() {
        if (scan != null) {
            scan.unsubscribe();
        }
        super.onDestroy();
    }

    private static List<File> findFiles() {
        List<File> files = new ArrayList<>();
        // Walks every folder under the root, which can take long, hence the I/O thread in
        // onCreate.
        collect(new File(StorageUtils.getRootPath()), files);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    /** The files in dir and the folders under it, hidden ones left out. */
    private static void collect(File dir, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Names starting with a dot are skipped, together with everything beneath them.
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, found);
            } else {
                // Unlike the gallery scan, every non-hidden file is kept; the kind is only checked
                // in showType.
                found.add(child);
            }
        }
    }

    private void showType(FileTypeBean type) {
        shownType = type;
        tvType.setText(type.getName());
        shownFiles.clear();
        for (File file : allFiles) {
            // The kind is taken from the file name only, not from its content.
            if (type.contains(FileTypeUtil.getFileType(file.getName()))) {
                shownFiles.add(file);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(File file) {
        // remove returns true when the file was ticked, so one call both tests for and removes the
        // tick.
        if (selected.remove(file)) {
            adapter.notifyDataSetChanged();
        } else if (selected.size() >= maxNumber) {
            ToastUtils.showToastString(getContext(), "最多选择" + maxNumber + "个文件");
        } else {
            selected.add(file);
            adapter.notifyDataSetChanged();
        }
        // Runs in every branch, refused ticks included, so the count always matches selected.
        updateConfirm();
    }

    private void updateConfirm() {
        tvConfirm.setText("确定(" + selected.size() + "/" + maxNumber + ")");
    }

    void onClick(View view) {
        if (view.getId() == R.id.tv_file_type) {
            showTypeSheet();
        } else if (view.getId() == R.id.tv_file_confirm) {
            if (selected.isEmpty()) {
                ToastUtils.showToastString(getContext(), "请选择文件");
                return;
            }
            List<NormalFile> files = new ArrayList<>();
            for (File file : selected) {
                NormalFile normalFile = new NormalFile();
                String name = file.getName();
                // Splits at the last dot, e.g. a.tar.gz gives name a.tar and suffix gz, while a
                // name with no dot keeps its full name and gets an empty suffix.
                int dot = name.lastIndexOf('.');
                normalFile.setName(dot < 0 ? name : name.substring(0, dot));
                normalFile.setSuffix(dot < 0 ? "" : name.substring(dot + 1));
                normalFile.setPath(file.getAbsolutePath());
                normalFile.setSize(file.length());
                files.add(normalFile);
            }
            // Posts a fresh list built here, not the selected list itself.
            eventBus.post("SELECT_ATTACHMENT_TO_FIELD", files);
            finish();
        }
    }

    /** The kinds of files; a tap shows the files of that kind. */
    private void showTypeSheet() {
        typeSheet = new BottomSheetDialog(getContext());
        RecyclerView list = (RecyclerView) getLayoutInflater().inflate(R.layout.dialog_pick_sheet_list, null);
        CommonAdapter<FileTypeBean> typeAdapter = new CommonAdapter<FileTypeBean>(getContext(), R.layout.item_pick_sheet, fileTypes) {
            @Override
            protected void convert(ViewHolder holder, FileTypeBean type, int position) {
                holder.setText(R.id.tv_sheet_name, type.getName());
                // Compares by identity with shownType, the object showType last stored.
                holder.setVisible(R.id.iv_sheet_check, type == shownType);
            }
        };
        typeAdapter.setOnItemClickListener(NormalFilePickItemClickListener.create(this));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(typeAdapter);
        typeSheet.setContentView(list);
        // The behavior belongs to the sheet's container, which is the list's parent once
        // setContentView has run, so this must come after it.
        typeSheet.setOnDismissListener(NormalFilePickDismissListener.create(BottomSheetBehavior.from((View) list.getParent())));
        typeSheet.show();
    }

    void onItemClick(View view, RecyclerView.ViewHolder holder, FileTypeBean type, int position) {
        // Filters first, then closes the sheet kept in typeSheet.
        showType(type);
        typeSheet.dismiss();
    }

    /** The sheet opens half way up again next time. */
    static void onSheetDismiss(BottomSheetBehavior behavior, DialogInterface dialog) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
