/*
 * Requests runtime permissions as an Observable of one Boolean. request answers at once when all
 * permissions are already held or when the context is not a FragmentActivity; otherwise it adds a
 * headless PermissionFragment under a fixed tag. On subscription a fresh subject is stored in that
 * fragment, the system is asked, and the first value from onRequestPermissionsResult is passed on.
 * The fragment holds a single subject field, so a newer subscription replaces the subject of one
 * still waiting.
 */
package com.zennotro.doctor.commons.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 以 Observable 方式申请运行时权限：全部授予时发出 true，否则 false
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * A new wrapper is built on each call; what calls share is the tagged fragment in the
     * activity.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(String... permissions) {
        if (PermissionUtils.checkPermission(context, permissions)) {
            return Observable.just(true);
        }
        if (!(context instanceof FragmentActivity)) {
            return Observable.just(false);
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // Committed synchronously so the fragment is already added when the deferred request
            // runs.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        PermissionFragment f = fragment;
        // defer makes each subscription send its own request, and nothing is asked until someone
        // subscribes.
        return Observable.defer(() -> {
            PublishSubject<Boolean> subject = PublishSubject.create();
            f.subject = subject;
            f.requestPermissions(permissions, PermissionFragment.REQUEST_CODE);
            return subject.take(1);
        });
    }

    /**
     * 无界面的 Fragment，接收权限申请结果
     */
    public static class PermissionFragment extends Fragment {
        static final int REQUEST_CODE = 42;
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            // Starts false on an empty result array, which the system delivers when the request is
            // interrupted, so that case counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
