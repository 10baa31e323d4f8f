package com.talvilia.box.blind.ui.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. The listener is told true once every permission is granted, else false
 * with the first refused one. The request runs through a view-less fragment added to the
 * activity, so no activity has to forward onRequestPermissionsResult.
 */
public class MyPermissionUtils {
    private static final MyPermissionUtils mInstance = new MyPermissionUtils();
    private static final String TAG = "MyPermissionUtils";

    public interface MyPermissionResultListener {
        void MyPermissionResul(boolean isPermissionAgree, String permission);
    }

    public static MyPermissionUtils getmInstance() {
        return mInstance;
    }

    public void checkPermission(FragmentActivity activity, MyPermissionResultListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // From Android 10 on, files go to the app's own folders, which need no storage permission.
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.MyPermissionResul(true, permissions.length > 0 ? permissions[0] : "");
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putStringArray("permissions", missing.toArray(new String[0]));
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        MyPermissionResultListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Recreated by the system without its listener: nobody waits for the answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(getArguments().getStringArray("permissions"), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    listener.MyPermissionResul(false, permissions[i]);
                    return;
                }
            }
            listener.MyPermissionResul(permissions.length > 0, permissions.length > 0 ? permissions[0] : "");
        }
    }
}
