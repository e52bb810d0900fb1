// Stand-in for XXPermissions (com.hjq:xxpermissions, not served): checks and requests runtime
// permissions through the platform, the request going through a headless PermissionFragment.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        for (String permission : mPermissions) {
            if (!isGrantedPermission(mActivity, permission)) {
                PermissionFragment.request((FragmentActivity) mActivity, mPermissions, callback);
                return;
            }
        }
        callback.onGranted(new ArrayList<>(mPermissions), true);
    }

    public static boolean isGrantedPermission(Context context, String permission) {
        // Before Android 13 notifications need no runtime grant: the app's notification switch decides.
        if (Manifest.permission.POST_NOTIFICATIONS.equals(permission) && Build.VERSION.SDK_INT < 33) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system page of this app, where the user can grant what was denied for good. */
    public static void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
