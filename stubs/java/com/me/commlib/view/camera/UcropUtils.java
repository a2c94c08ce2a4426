// Stand-in for the maker's shared library (com.me.commlib, not served): files for the camera and
// for cropped pictures.
package com.me.commlib.view.camera;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.me.commlib.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UcropUtils {
    public static final String CAMERA_PHOTO_DIR = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";

    public static File createCropFile() {
        return new File(Utils.getApp().getCacheDir(), getFileNameByTime("CROP", "jpg"));
    }

    public static String getFileNameByTime(String prefix, String extension) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        return prefix + "_" + time + "." + extension;
    }

    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }
}
