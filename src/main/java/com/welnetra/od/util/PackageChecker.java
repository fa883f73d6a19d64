/*
 * Checks whether a package name appears in the list of installed packages returned by the
 * PackageManager.
 */
package com.welnetra.od.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PackageChecker {
    /**
     * 判断手机上是否安装指定的软件
     *
     * @param context     上下文对象
     * @param packageName 要判断应用的包名
     * @return 是否安装应用
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // The flag 0 asks for basic package info only, which is enough to read packageName. A null
        // result leaves the name list empty, so the check answers false.
        List<PackageInfo> packageInfos = manager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断要检查的应用是否安装
        return packageNames.contains(packageName);
    }
}
