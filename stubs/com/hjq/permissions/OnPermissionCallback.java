// Stand-in for XXPermissions' OnPermissionCallback (com.hjq:xxpermissions, not served).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** @param all true when every requested permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never true when a denied permission can no longer be asked for in the app */
    void onDenied(List<String> permissions, boolean never);
}
