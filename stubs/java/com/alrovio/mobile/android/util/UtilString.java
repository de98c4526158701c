// Stand-in for the vendor's string utility: replaces every plain (not regex) occurrence.
package com.alrovio.mobile.android.util;

public class UtilString {
    public static String replaceAll(String src, String find, String repl) {
        return src.replace(find, repl);
    }
}
