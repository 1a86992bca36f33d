/*
 * Form field that collects file attachments: it shows them in a RecyclerView, uploads newly picked
 * files and writes them out as a JSON array. render must run first, because it finds the views,
 * loads saved attachments from the field value into attachments, builds the AttachmentAdapter and
 * creates eventHelper. The add and continue dialogs are given eventHelper, and its
 * "SELECT_ATTACHMENT_TO_FIELD" handler is registered on this field. uploadFiles appends picked
 * files and updates each row's status as its upload finishes. checkValues accepts the form only
 * when every attachment has status 1.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.core.upload.FileUploader;
import com.obnefen.volafox.core.upload.UploadCallback;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.activity.DownLoadFileActivity;
import com.obnefen.volafox.ui.field.bean.JYAddAttachmentBean;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.file.FileTypeUtil;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.NormalFile;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentField extends BaseFieldView {

    private TextView nameView;
    private TextView smallNameView;
    private LinearLayout addLayout;
    private LinearLayout listLayout;
    private RecyclerView recyclerView;
    private FrameLayout initLayout;
    private LinearLayout continueLayout;
    /**
     * Created in render after the list is loaded; onAddClick, onContinueClick and refresh use it,
     * so none of them may run before render.
     */
    private ActionBus eventHelper;
    /**
     * Package-visible so the adapter can remove entries. Saved files loaded from the field value
     * have path equal to name, while picked local files keep their file path.
     */
    ArrayList<NormalFile> attachments;
    CommonAdapter<NormalFile> adapter;

    //打开本地文件
    private void openFile(int fileType, File file) {
        // A null file is ignored. If no installed app can view the MIME type, a toast is shown;
        // any other failure is only printed.
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setDataAndType(Uri.fromFile(file), FileTypeUtil.getMimeType(fileType));
            try {
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException ae) {
                ToastUtils.showToast(context, "浏览需安装支持对应格式的应用软件");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //点击文件
    final void onItemClick(View view, RecyclerView.ViewHolder viewHolder, NormalFile normalFile, int position) {
        // Path equal to name marks a saved attachment loaded by loadAttachmentList, so its key,
        // name, suffix and size go to the download screen; any other path is opened as a local
        // file by its type.
        if (normalFile.getPath().equals(normalFile.getName())) {//路径与文件名相同说明是已上传的附件，需要下载查看
            Intent intent = new Intent(context, DownLoadFileActivity.class);
            ShowAttachmentBean downAttachmentBean = new ShowAttachmentBean();
            downAttachmentBean.setName(normalFile.getName());
            downAttachmentBean.setSuffix(normalFile.getSuffix());
            downAttachmentBean.setKey(normalFile.getKey());
            downAttachmentBean.setSize(String.valueOf(normalFile.getSize()));
            intent.putExtra("DOWN_BEAN", downAttachmentBean);
            context.startActivity(intent);
        } else {
            openFile(FileTypeUtil.getFileType(normalFile.getPath()), new File(normalFile.getPath()));//本地文件则直接打开
        }
    }

    //当选择上传附件后，在单元格显示相关的文件，并上传
    void uploadFiles(Object obj) {
        // The size before appending is the position of the first new file. With 2 existing and 3
        // picked, the uploads report back to positions 2, 3 and 4.
        int index = attachments.size();

        initLayout.setVisibility(View.GONE);
        addLayout.setVisibility(View.VISIBLE);

        // The event payload must be a List of NormalFile; anything else fails here.
        List<NormalFile> files = (List<NormalFile>) obj;

        attachments.addAll(files);
        adapter.notifyDataSetChanged();

        for (int i = 0; i < files.size(); i++) {
            final int position = index + i;
            FileUploader.upload(files.get(i), 0, new UploadCallback() {
                @Override
                public void onUploadResult(BaseFile baseFile, int errorCode) {
                    super.onUploadResult(baseFile, errorCode);
                    Logger.debug("是否成功-----------------------" + (errorCode == 1));
                    ((NormalFile) attachments.get(position)).setStatus(errorCode);
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Parses the stored field value, a JSON array of objects with key, name, suffix and size, into
     * uploaded (status 1) attachments, then builds the adapter over them. An empty value or a
     * JSONException still leaves an adapter over whatever was parsed.
     */
    private void loadAttachmentList() {
        this.attachments = new ArrayList<>();
        String attachmentList = field.getFieldValue();
        if (!StringUtils.isEmpty(attachmentList)) {
            Logger.debug(attachmentList);
            try {
                JSONArray array = new JSONArray(attachmentList);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    NormalFile normalFile = new NormalFile();
                    normalFile.setStatus(1);
                    normalFile.setKey(object.optString("key"));
                    // The name is stored as the path too, which onItemClick uses to tell saved
                    // attachments from local files.
                    normalFile.setPath(object.optString("name"));
                    normalFile.setSuffix(object.optString("suffix"));
                    normalFile.setSize(object.optLong("size"));

                    normalFile.setName(object.optString("name"));

                    attachments.add(normalFile);
                }
                // The list layout replaces the initial add box only when at least one saved
                // attachment was parsed.
                if (attachments.size() > 0) {
                    initLayout.setVisibility(View.GONE);
                    addLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter = new AttachmentAdapter(this, context,
                R.layout.item_attachment_layout, attachments);
        adapter.setOnItemClickListener(FileItemClickListener.create(this));

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    //点击初始化的框后，弹出一个dialog
    final void onAddClick(View view) {
        // Opens the picker dialog with the configured maximum count and the bus on which the
        // picked files come back.
        DialogUtils.showAttachmentDialog(context, ((JYAddAttachmentBean) field).getMaxcount(), eventHelper);
    }

    //点击继续添加后，再弹出一个dialog
    final void onContinueClick(View view) {
        DialogUtils.showAttachmentDialog(context, ((JYAddAttachmentBean) field).getMaxcount(), eventHelper);
    }

    @Override
    public void refresh() {
        super.refresh();
        // eventHelper is cleared here, so refresh must only be called after render has created it.
        eventHelper.clear();
    }

    @Override
    public void render(LinearLayout layout, Context context, int mode) {
        // View lookups must come before loadAttachmentList, which toggles initLayout and addLayout
        // and sets the adapter on recyclerView.
        this.context = context;
        this.view = View.inflate(context, R.layout.item_add_attachment_field, null);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        smallNameView = (TextView) view.findViewById(R.id.tv_name_small);
        nameView.setText(field.getDisplayName());
        smallNameView.setText(field.getDisplayName());
        initLayout = (FrameLayout) view.findViewById(R.id.fl_init);
        addLayout = (LinearLayout) view.findViewById(R.id.lin_add);
        listLayout = (LinearLayout) view.findViewById(R.id.lin_list);
        continueLayout = (LinearLayout) view.findViewById(R.id.lin_continue);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        loadAttachmentList();
        // Optional fields lose the compound drawables on both name labels, leaving only the plain
        // text.
        if (!field.isRequired()) {
            nameView.setCompoundDrawables(null, null, null, null);
            smallNameView.setCompoundDrawables(null, null, null, null);
        }

        initLayout.setOnClickListener(ActionClickListener.create(this));
        continueLayout.setOnClickListener(ContinueClickListener.create(this));
        // A negative mode appends the view at the end of layout; zero or more inserts it at that
        // child index.
        if (mode < 0) layout.addView(view);
        else layout.addView(view, mode);

        eventHelper = new ActionBus();
        eventHelper.register("SELECT_ATTACHMENT_TO_FIELD", ObjectCallAdapter.create(this));
    }

    @Override
    public boolean checkValues(Map<String, String> values) {
        // A required field with no attachments fails with a toast, and nothing is written to
        // values.
        if (field.isRequired() && attachments.size() == 0) {
            ToastUtils.showToastString(context, "请选择" + field.getDisplayName());
            return false;
        }

        if (attachments != null && attachments.size() > 0) {
            try {
                JSONArray fileArray = new JSONArray();
                for (int i = 0; i < attachments.size(); i++) {
                    NormalFile normalFile = attachments.get(i);
                    // Any file not yet uploaded (status 0 or 2) stops validation, even after other
                    // entries were built.
                    if (attachments.get(i).getStatus() != 1) {
                        ToastUtils.showToastString(context, "您还有未上传的附件");
                        return false;
                    }
                    Logger.info(normalFile.toString());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", normalFile.getKey());
                    jsonObject.put("filesize", normalFile.getSize());


                    String fileExt = "";
                    Logger.info(normalFile.getName());
                    // fileExt is everything after the last dot of the path, without the dot. For a
                    // path ending in "report.pdf", fileExt is "pdf"; with no dot it is empty.
                    int typeIndex = normalFile.getPath().lastIndexOf(".");
                    if (typeIndex != -1) {
                        fileExt = "" + normalFile.getPath().substring(typeIndex);
                        jsonObject.put("fileExt", fileExt.substring(1));
                    } else {
                        jsonObject.put("fileExt", "");
                    }
                    // A name with no dot gets the path's extension appended: name "report" with
                    // path ".../report.pdf" gives filename "report.pdf".
                    if (normalFile.getName().contains(".")) {
                        jsonObject.put("filename", normalFile.getName());
                    } else {
                        jsonObject.put("filename", normalFile.getName() + fileExt);
                    }


                    fileArray.put(jsonObject);
                }
                // The whole array is stored as one string under the field name. With no
                // attachments on an optional field, nothing is written and the check passes.
                values.put(field.getFiledName(), fileArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
