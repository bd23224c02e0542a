// Stand-in for Tencent's MMKV (com.tencent.mmkv.MMKV): the served artifact holds only Android
// native libraries, which no JVM here loads. initialize makes MMKV's root folder and returns it.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
