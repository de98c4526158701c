// Stand-in for the vendor's file utility: makes the folder (and its parents) if missing.
package com.alrovio.mobile.android.util.file;

import java.io.File;

public class UtilFileObject {
    public static void chkDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
