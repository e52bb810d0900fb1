// Stand-in for XXPermissions' headless request fragment (com.hjq:xxpermissions, not served): asks
// the platform once it is created and answers the callback from onRequestPermissionsResult.
package com.hjq.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionFragment extends Fragment {

    public static final String TAG = "XXPermissions";
    private static final String KEY = "permissions";

    private OnPermissionCallback mCallback;

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY, new ArrayList<>(permissions));
        fragment.setArguments(args);
        fragment.mCallback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallback == null) {
            // Recreated by the system: nobody waits for this answer any more.
            detach();
            return;
        }
        List<String> permissions = requireArguments().getStringArrayList(KEY);
        // Every permission goes through requestPermissions here, even the special ones that
        // XXPermissions sends to their system settings pages instead.
        requestPermissions(permissions.toArray(new String[0]), 1025);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mCallback == null) {
            return;
        }
        OnPermissionCallback callback = mCallback;
        mCallback = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        // Empty arrays mean the request was cancelled: what is not granted counts as denied.
        List<String> answered = Arrays.asList(permissions);
        for (String permission : requireArguments().getStringArrayList(KEY)) {
            int i = answered.indexOf(permission);
            if (i >= 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED
                    || XXPermissions.isGrantedPermission(requireContext(), permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !shouldShowRequestPermissionRationale(permission);
            }
        }
        detach();
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        callback.onDenied(denied, never);
    }

    private void detach() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
