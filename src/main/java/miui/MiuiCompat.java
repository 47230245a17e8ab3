/*
 * Once, at class load, reads the system build.prop and treats the device as MIUI if any of three
 * MIUI properties is present. It then picks the shared defaultHelper: a MiuiWindowHelper(20, 0)
 * with a BaseShape(19, 0) delegate on MIUI, otherwise a plain BaseShape(20, 0).
 */
package miui;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import shape.BaseShape;

public abstract class MiuiCompat {


    /**
     * Any IOException while opening or loading build.prop leaves the result false, so an
     * unreadable file counts as non-MIUI; close errors are swallowed.
     */
    private static boolean isMiuiSystem() {
        boolean miui = false;
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            Properties properties = new Properties();
            properties.load(fileInputStream);
            miui = properties.getProperty("ro.miui.ui.version.code") != null || properties.getProperty("ro.miui.ui.version.name") != null || properties.getProperty("ro.miui.internal.storage") != null;
        } catch (IOException e) {
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException ignored) {
            }

        }

        return miui;
    }

    public static BaseShape defaultHelper;

    static {
        if (isMiuiSystem()) {
            MiuiWindowHelper helper = new MiuiWindowHelper(20, 0);
            helper.delegate = new BaseShape(19, 0);
            defaultHelper = helper;
        } else {
            defaultHelper = new BaseShape(20, 0);
        }
    }

}
