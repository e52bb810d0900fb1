// Stand-in for SmartRefreshLayout 1.x's SmartUtil (com.scwang.smartrefresh, not served): hands on to
// the served 2.x kernel's SmartUtil.
package com.scwang.smartrefresh.layout.util;

public final class SmartUtil {

    private SmartUtil() {
    }

    /** dp to pixels with the screen density. */
    public static int dp2px(float dp) {
        return com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(dp);
    }
}
