/*
 * Shows one row per entry of PERMISSIONS, labelled from NAMES at the same index, with whether it
 * is granted, and asks for a permission when its row is tapped. initView builds the rows once.
 * refresh rewrites their text on every onResume and after a grant, so coming back from the
 * settings page shows the current state. A permanent denial opens XXPermissions' permission
 * settings page.
 */
package com.raltenia.y002.phone.location.activity;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.common.MyActivity;

import java.util.List;

/**
 * The permissions the app asks for, each granted or not; tapping one asks for it.
 */
public class PermissionActivity extends MyActivity {

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS};
    /**
     * Must keep the same length and order as PERMISSIONS, because refresh reads both by the same
     * index.
     */
    private static final String[] NAMES = {"大致位置", "精确位置", "写入存储", "读取存储", "读取手机状态", "读取通讯录"};

    /**
     * One row per permission, created in initView before onResume first calls refresh.
     */
    private final TextView[] mRows = new TextView[PERMISSIONS.length];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void initView() {
        ViewGroup list = findViewById(R.id.permission_list);
        for (int i = 0; i < PERMISSIONS.length; i++) {
            // Copied into a local so each row's lambda captures its own permission; the loop index
            // i cannot be captured because it changes.
            String permission = PERMISSIONS[i];
            mRows[i] = new TextView(this);
            // The padding values are in pixels, not dp.
            mRows[i].setPadding(40, 40, 40, 40);
            mRows[i].setOnClickListener(v -> request(permission));
            list.addView(mRows[i]);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < PERMISSIONS.length; i++) {
            // Each row reads as the name followed by the granted or not-granted suffix, chosen by
            // isGrantedPermission.
            mRows[i].setText(NAMES[i] + (XXPermissions.isGrantedPermission(this, PERMISSIONS[i]) ? "：已开启" : "：未开启"));
        }
    }

    private void request(String permission) {
        XXPermissions.with(this).permission(permission).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Only a grant refreshes the rows. After a denial they stay as they were until
                // onResume refreshes them.
                refresh();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    toast("被永久拒绝授权，请手动授予权限");
                    XXPermissions.startPermissionActivity(PermissionActivity.this);
                } else {
                    toast("获取权限失败");
                }
            }
        });
    }
}
