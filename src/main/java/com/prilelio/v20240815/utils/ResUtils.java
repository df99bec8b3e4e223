/*
 * Looks up resource ids by name at run time in the app's own package.
 */
package com.prilelio.v20240815.utils;

import android.content.Context;

public class ResUtils {
    // 按名字在应用自己的资源中查找 id
    public static int getElementByName(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
