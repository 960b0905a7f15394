/*
 * Downloads an APK on the IntentService worker thread and, unless the downloadSilently extra is
 * true, hands the file to the system installer through a FileProvider Uri. The download URL is the
 * downloadUrl extra resolved against the restful server base. The file name joins the package name
 * and currentVersion. A non-2xx reply or an IOException is logged and returns before any install
 * step.
 */
package com.miveren.qixin.subapps.version;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.miveren.qixin.utils.ProviderUtil;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;
import com.miveren.rfutils.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包到应用的下载目录；不是静默下载时，下载完打开系统安装界面.
 * extras：downloadUrl（相对地址按服务器地址解析）、currentVersion、title、downloadSilently.
 */
@SuppressWarnings("deprecation")
public class VersionDownloadIntentService extends IntentService {

    public VersionDownloadIntentService() {
        super("VersionDownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A relative downloadUrl resolves under this base, and an absolute one stands as is;
        // HttpUrl.get throws IllegalArgumentException on a malformed base.
        HttpUrl base = HttpUrl.get(AppConfig.serverUrl(UrlConfig.getRestfulUrl()));
        HttpUrl url = base.resolve(AppConfig.serverUrl(intent.getStringExtra("downloadUrl")));
        // The same currentVersion always maps to the same file, so a repeat download overwrites
        // the earlier copy; FileOutputStream truncates it.
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                getPackageName() + "-" + intent.getStringExtra("currentVersion") + ".apk");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                LogUtils.eTag("VersionDownload", url, response.code());
                return;
            }
            // The downloads directory may not exist yet, and without it FileOutputStream would
            // throw before any byte is written.
            apk.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            LogUtils.eTag("VersionDownload", url, e);
            return;
        }
        if (!intent.getBooleanExtra("downloadSilently", false)) {
            // The authority must match a FileProvider that covers this directory, or getUriForFile
            // throws IllegalArgumentException. The read grant lets the installer open the content
            // Uri, and NEW_TASK is required to start an activity from a Service.
            Uri uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), apk);
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        }
    }
}
