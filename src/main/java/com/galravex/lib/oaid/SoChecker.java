package com.galravex.lib.oaid;

import android.content.Context;

import java.io.File;

public class SoChecker {

    private static final String MSA_LIBRARY = "msaoaidsec";

    /**
     * The MSA SDK's native library name when the app ships it in its native library folder, else "".
     */
    public String checkSo(Context context) {
        String libraryDir = context.getApplicationInfo().nativeLibraryDir;
        // mapLibraryName adds the platform prefix and suffix to the name. A null library folder
        // counts as not shipped.
        if (libraryDir != null && new File(libraryDir, System.mapLibraryName(MSA_LIBRARY)).exists()) {
            return MSA_LIBRARY;
        }
        return "";
    }
}
