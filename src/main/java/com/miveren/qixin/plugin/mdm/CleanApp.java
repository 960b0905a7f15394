/*
 * Wipes the app's local data on a device-management clean order: every database, every preferences
 * file found in the data directory, and the contents of the files and cache directories. It then
 * posts the shared notice through LockApp.notify.
 */
package com.miveren.qixin.plugin.mdm;

import android.content.Context;

import com.miveren.qixin.R;

import java.io.File;

/**
 * 设备管理的"清除"：管理员下令后删除本应用在本机的数据（数据库、设置、文件、缓存），并以通知告知用户.
 */
public class CleanApp {

    private final Context context;

    public CleanApp(Context context) {
        this.context = context;
    }

    public void clean() {
        for (String db : context.databaseList()) {
            context.deleteDatabase(db);
        }
        String[] prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs").list();
        for (String name : prefs == null ? new String[0] : prefs) {
            // Stripping .xml from the file name gives the preferences name, and commit writes the
            // cleared file synchronously.
            context.getSharedPreferences(name.replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        deleteChildren(context.getFilesDir());
        deleteChildren(context.getCacheDir());
        LockApp.notify(context, context.getString(R.string.mdm_cleaned));
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // Children are emptied first because File.delete removes only empty directories.
        for (File f : files) {
            deleteChildren(f);
            f.delete();
        }
    }
}
