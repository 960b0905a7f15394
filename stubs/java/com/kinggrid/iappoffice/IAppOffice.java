// Stand-in for the KingGrid iAppOffice WPS bridge (host program, not served): opens the file in an
// installed WPS Office through ACTION_VIEW and a FileProvider uri, asking WPS to broadcast its saves
// (cn.wps.moffice.file.save) to this package; no edit session is kept.
package com.kinggrid.iappoffice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class IAppOffice {
    private static final String WPS_PACKAGE = "cn.wps.moffice_eng";
    private final Activity activity;
    private String authority;
    private String fileName;

    public IAppOffice(Activity activity) {
        this.activity = activity;
    }

    public boolean isWPSInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(WPS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setFileProviderAuthor(String authority) {
        this.authority = authority;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void appOpen(boolean editable) {
        Uri uri = FileProvider.getUriForFile(activity, authority, new File(fileName));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/*").setPackage(WPS_PACKAGE)
                .putExtra("ThirdPackage", activity.getPackageName()).putExtra("SendSaveBroad", true)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public void unInit() {
    }
}
