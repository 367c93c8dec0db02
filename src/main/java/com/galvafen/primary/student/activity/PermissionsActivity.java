/*
 * Shows an explanation screen for a JSON list of permission groups and reports one yes-or-no
 * result through a static PermissionCallback. start puts the JSON into the Intent and stores the
 * callback. onCreate parses the list and keeps the groups for which t_2.d returns false. It then
 * shows their name and explanation, adds their permissions to a t_2 request, and finishes from
 * either e_2 callback. Only groups named "camera", "record" and "storage" are handled; any other
 * name is skipped.
 */
package com.galvafen.primary.student.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.primary.student.R;
import com.galvafen.primary.student.model.PermissionsInfoBean;

import app.permission.PermissionCallback;
import g.p.a.e_2;
import g.p.a.t_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限：通用弹窗
 */

public class PermissionsActivity extends AppCompatActivity {
    // 权限回调
    public static PermissionCallback callback;

    /**
     * The callback is static and so shared by every instance: a second start() before the first
     * screen finishes replaces the callback the first screen reports to.
     */
    public static PermissionCallback getCallback() {
        return PermissionsActivity.callback;
    }


    /**
     * 打开权限申请activity
     * 由需要权限的页面调用，用于传递参数
     *
     * @param activity       调用activity
     * @param permissionInfo 权限申请列表
     * @param callback       权限申请回调
     */
    public static void start(Context activity, String permissionInfo, PermissionCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("permissionsInfo", permissionInfo);

        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        activity.startActivity(intent);

        // The callback is stored after startActivity; onCreate and the result handlers read it
        // from this field, not from the Intent.
        PermissionsActivity.callback = callback;
    }

    /**
     * 根据提示文本，生成要显示的TextView
     *
     * @param permissionInfoText 提示文本
     * @return 用于显示提示文本的TextView控件
     */
    public final TextView createPermissionText(String permissionInfoText) {
        // Text size 16 is in sp, the TextView default unit.
        TextView textView = new TextView(this);
        textView.setText(permissionInfoText);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);

        return textView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);

        LinearLayoutCompat ll = findViewById(R.id.permissionList);
        // 从传入Bundle中获取权限申请列表
        Bundle bundle = getIntent().getExtras();
        // Without extras, nothing is shown or requested and the callback is not called.
        if (bundle != null) {
            String permissionInfoStr = bundle.getString("permissionsInfo");
            try {
                // 将json字符串解析成对象（权限申请列表）
                Gson gson = new Gson();
                // Each element carries permissionName for the switch, plus name and explain. A
                // null string makes Gson return null, the loop below then throws, and the catch
                // reports false.
                List<PermissionsInfoBean> infoBeans = gson.fromJson(
                        permissionInfoStr,
                        new TypeToken<List<PermissionsInfoBean>>() {
                        }.getType());
                List<PermissionsInfoBean> needRequestPermissions = new ArrayList<>();
                // 过滤掉已全部授予的权限
                for (PermissionsInfoBean item : infoBeans) {
                    switch (item.getPermissionName()) {
                        case "camera":
                            // A group is kept when t_2.d returns false for its permissions;
                            // "record" checks audio and external storage together, and "storage"
                            // checks the three media-read permissions.
                            if (!t_2.d(this, Manifest.permission.CAMERA)) {
                                needRequestPermissions.add(item);
                            }
                            break;
                        case "record":
                            if (!t_2.d(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                needRequestPermissions.add(item);
                            }
                            break;
                        case "storage":
                            if (!t_2.d(this, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.READ_MEDIA_AUDIO)) {
                                needRequestPermissions.add(item);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // 如果过滤后的列表为空，表示所有要申请的权限均已授予，直接返回成功
                if (needRequestPermissions.isEmpty()) {
                    // With nothing left to request, the callback gets true at once and the screen
                    // closes without showing anything.
                    callback.onResult(true);
                    finish();
                } else {
                    // 如果过滤后的列表不为空，则显示需要过滤了已授权的权限后依然需要授权的列表
                    t_2 permissionHelper = t_2.h(this);
                    // Loops over needRequestPermissions: only items not yet fully granted are listed and requested.
                    for (PermissionsInfoBean item : needRequestPermissions) {
                        // Each kept group adds two lines, its name and then its explanation, in
                        // JSON order.
                        ll.addView(createPermissionText(item.getName()));
                        ll.addView(createPermissionText(item.getExplain()));

                        // The permissions added here mirror the ones checked above, with one call
                        // to f per permission.
                        switch (item.getPermissionName()) {
                            case "camera":
                                permissionHelper.f(Manifest.permission.CAMERA);
                                break;
                            case "record":
                                permissionHelper.f(Manifest.permission.RECORD_AUDIO);
                                permissionHelper.f(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                break;
                            case "storage":
                                permissionHelper.f(Manifest.permission.READ_MEDIA_IMAGES);
                                permissionHelper.f(Manifest.permission.READ_MEDIA_VIDEO);
                                permissionHelper.f(Manifest.permission.READ_MEDIA_AUDIO);
                                break;
                            default:
                                break;
                        }
                    }

                    // 申请权限
                    permissionHelper.g(new e_2() {
                        @Override
                        public void a(List<String> permissions, boolean flag) {
                            PermissionsActivity.getCallback().onResult(false);
                            finish();
                        }

                        @Override
                        public void b(List<String> permissions, boolean flag) {
                            PermissionsActivity.getCallback().onResult(true);
                            finish();
                        }
                    });
                }
            } catch (Exception e) {
                // Any parse or request failure reports false and closes the screen.
                e.printStackTrace();
                callback.onResult(false);
                finish();
            }
        }
    }
}
