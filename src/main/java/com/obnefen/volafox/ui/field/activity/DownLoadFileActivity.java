/*
 * Offers one attachment for download or opening: onCreate builds the local target file from the
 * attachment's name and suffix, and the button either opens that file when it exists or starts a
 * DownloadTask. The task first asks the server for the file's address by its key. It then streams
 * the body on an I/O thread into a part file, renames that to the target when done, and posts
 * percent progress on the main thread. Only one task runs at a time through the task field, which
 * the task clears itself, and onDestroy cancels it.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.file.FileIconUtil;
import com.obnefen.volafox.utils.file.FileTypeUtil;
import com.obnefen.volafox.utils.number.NumberUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows an uploaded attachment (DOWN_BEAN: name, suffix, key, size) and downloads it into
 * /volafox/download/ on the shared storage, with its progress; a downloaded file opens in a
 * viewer app.
 */
public class DownLoadFileActivity extends JYActivity {

    private ShowAttachmentBean bean;
    private File target;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private TextView btnDownload;
    /**
     * Set when a download starts, and cleared by the task when it finishes, fails or cannot get
     * the address.
     */
    private DownloadTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_file);
        setTitleText("附件");
        bean = (ShowAttachmentBean) getIntent().getSerializableExtra("DOWN_BEAN");
        String fileName = bean.getName();
        // Adds the suffix only when it is missing, e.g. name report with suffix pdf gives
        // report.pdf, while report.pdf stays as it is.
        if (!TextUtils.isEmpty(bean.getSuffix()) && !fileName.endsWith("." + bean.getSuffix())) {
            fileName += "." + bean.getSuffix();
        }
        target = new File(FileIconUtil.getPath("/volafox/download/"), fileName);

        ((ImageView) findView(R.id.iv_download_icon)).setImageResource(FileIconUtil.getFileIcon(fileName));
        ((TextView) findView(R.id.tv_download_name)).setText(fileName);
        ((TextView) findView(R.id.tv_download_size)).setText(FileIconUtil.formatSize(NumberUtils.parseInt(bean.getSize(), 0)));
        progressBar = findView(R.id.pb_download);
        tvProgress = findView(R.id.tv_download_progress);
        btnDownload = findView(R.id.btn_download);
        btnDownload.setOnClickListener(this::onButtonClick);
        // The label reflects a file downloaded earlier; only complete downloads carry the target
        // name, since the task writes to a separate part file.
        btnDownload.setText(target.exists() ? "打开文件" : "下载");
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing lets the write loop stop at its next chunk and delete the part file.
        if (task != null) {
            task.cancel();
        }
        super.onDestroy();
    }

    private void onButtonClick(View view) {
        if (target.exists()) {
            openFile();
        } else if (task == null) {
            task = new DownloadTask();
            task.start();
        }
    }

    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(target), FileTypeUtil.getMimeType(FileTypeUtil.getFileType(target.getName())));
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // Shown when no installed app handles this MIME type.
            ToastUtils.showToast(getContext(), "浏览需安装支持对应格式的应用软件");
        }
    }

    /**
     * One download: the server names the file's address by its key, the bytes are written to a
     * part file that becomes the target once complete, and the progress (percent) shows meanwhile.
     */
    final class DownloadTask {
        /**
         * Lies next to the target with .part added, so an interrupted download never leaves a file
         * that target.exists() would take as complete.
         */
        private final File part = new File(target.getPath() + ".part");
        /**
         * Stays null until the address arrives, so cancel has nothing to stop before then.
         */
        private Subscription subscription;

        void start() {
            btnDownload.setEnabled(false);
            btnDownload.setText("下载中");
            progressBar.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
            RetrofitHelper.execute(ApiClient.getService().aliyunDownLoadFileByKey(bean.getKey()), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    // The write runs on the I/O scheduler; progress, failure and completion arrive
                    // on the main thread, where the views are touched.
                    subscription = ApiClient.getService().downloadStreamByUrl(url, AppConfig.getBaseUrl())
                            .flatMap(DownloadTask.this::write)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(DownLoadFileProgressConsumer.create(DownloadTask.this),
                                    DownloadTask.this::onFailed, DownloadTask.this::onDone);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    reset();
                }
            });
        }

        /** Writes the body to the part file, giving the percent written after each chunk. */
        private Observable<Integer> write(ResponseBody body) {
            return Observable.create(subscriber -> {
                part.getParentFile().mkdirs();
                long total = body.contentLength();
                long written = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] chunk = new byte[8192];
                    // Stops at end of stream or as soon as the subscriber has unsubscribed, e.g.
                    // after cancel.
                    for (int n; !subscriber.isUnsubscribed() && (n = in.read(chunk)) > 0; ) {
                        out.write(chunk, 0, n);
                        written += n;
                        // Percent of the known length, e.g. 8192 of 20000 bytes gives 819200 /
                        // 20000 = 40; a length that is not positive reports 0 throughout.
                        subscriber.onNext(total > 0 ? (int) (written * 100 / total) : 0);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                // A cancelled download leaves no part file and signals neither completion nor
                // error.
                if (subscriber.isUnsubscribed()) {
                    part.delete();
                    return;
                }
                subscriber.onCompleted();
            });
        }

        void onProgress(Integer percent) {
            progressBar.setProgress(percent);
            tvProgress.setText(percent + "%");
        }

        private void onDone() {
            // Only now does the target exist, which turns the button into opening the file.
            part.renameTo(target);
            onProgress(100);
            btnDownload.setEnabled(true);
            btnDownload.setText("打开文件");
            task = null;
        }

        private void onFailed(Throwable e) {
            part.delete();
            ToastUtils.showToastString(getContext(), "下载失败");
            reset();
        }

        private void reset() {
            btnDownload.setEnabled(true);
            btnDownload.setText("下载");
            progressBar.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            task = null;
        }

        void cancel() {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }
}
