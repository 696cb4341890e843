/*
 * Requests storage read and write permissions at runtime on Android 6.0 and later, collecting only
 * the ones not yet granted and asking for them in one request.
 */
package com.melvavia.hdvideodownloader.Splash.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Returns true when nothing needs asking, either below API 23 or with both permissions already
     * granted. Otherwise it starts the system request with code 124 and returns false; the answer
     * arrives later in the activity's onRequestPermissionsResult.
     */
    public static boolean checkMultiplePermissions(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            addPermission(activity, permissionList, Manifest.permission.READ_EXTERNAL_STORAGE);
            addPermission(activity, permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionList.size() > 0) {
                activity.requestPermissions(permissionList.toArray(new String[permissionList.size()]), 124);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Adds the permission to the list only when it is not granted. Returns false when it was added
     * and the system suggests no rationale, and true in every other case.
     */
    public static boolean addPermission(Activity activity, List<String> permissionsList, String permission) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }
}
