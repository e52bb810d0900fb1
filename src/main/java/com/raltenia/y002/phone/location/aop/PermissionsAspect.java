/*
 * Runs a method marked with Permissions only after the user grants every permission it lists.
 * aroundJoinPoint looks for an activity to ask from: the target itself, a fragment's activity, or
 * else the top of ActivityStackManager. It then requests the permissions through XXPermissions
 * and, when all are granted, continues the intercepted call through proceed. If no live activity
 * is found, the call is dropped and the method never runs.
 */
package com.raltenia.y002.phone.location.aop;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.raltenia.y002.phone.location.common.MyActivity;
import com.raltenia.y002.phone.location.common.MyFragment;
import com.raltenia.y002.phone.location.helper.ActivityStackManager;
import com.raltenia.y002.phone.location.other.ToastUtil;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

/**
 * Around advice for {@link Permissions} methods: asks for the permissions and runs the method
 * once all are granted. The calls are woven by hand (see FindFragment).
 */
public class PermissionsAspect {

    /**
     * The single shared instance that aspectOf returns to the woven calls.
     */
    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = null;
        Object target = joinPoint.getTarget();
        if (target instanceof MyActivity) {
            activity = (Activity) target;
        } else if (target instanceof MyFragment) {
            activity = ((MyFragment<?>) target).getActivity();
        }
        if (activity == null) {
            activity = ActivityStackManager.getInstance().getTopActivity();
        }
        // With no usable activity the method is skipped, so it never runs without the permission
        // request.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A final copy, because the anonymous callback cannot capture activity, which is
        // reassigned above.
        final Activity host = activity;
        XXPermissions.with(host)
                .permission(permissions.value())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant (all false) does nothing here; the method runs only when
                        // every listed permission is granted.
                        if (all) {
                            proceed(joinPoint);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        if (never) {
                            ToastUtil.showTip("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(host);
                        } else {
                            ToastUtil.showTip("获取权限失败");
                        }
                    }
                });
    }

    private static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            // sneaky rethrows the original Throwable unchanged, checked or not, without wrapping
            // it. This throw is never reached; it only tells the compiler that the branch ends.
            throw PermissionsAspect.<RuntimeException>sneaky(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through as it is.
        throw (T) thrown;
    }
}
