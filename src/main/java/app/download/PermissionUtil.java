/*
 * Maps a numeric group code to a set of runtime permissions, checks which of them are not granted
 * yet, and asks the system only for those. It returns true when nothing needs asking and false
 * once a request dialog has been launched; the user's answer then arrives in the Activity's
 * onRequestPermissionsResult. Codes 1, 2, 4, 5 and 6 name groups (storage, camera, phone,
 * location, package install), and any other code leaves the list empty, so the method returns
 * true.
 */
package app.download;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkAndRequestPermissions(Activity act, int code) {
        // Before Marshmallow, permissions are granted at install time, so there is nothing to
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        List<String> requestPermissions = new ArrayList<>();
        List<String> subPermissions = new ArrayList<>();
        if (code == 1) {
            subPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            subPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else if (code == 2) {
            subPermissions.add(Manifest.permission.CAMERA);
        } else if (code == 4) {
            subPermissions.add(Manifest.permission.READ_PHONE_STATE);
            subPermissions.add(Manifest.permission.READ_CALL_LOG);
            subPermissions.add(Manifest.permission.CALL_PHONE);
            subPermissions.add(Manifest.permission.WRITE_CALL_LOG);
            subPermissions.add(Manifest.permission.USE_SIP);
            subPermissions.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
            subPermissions.add(Manifest.permission.ADD_VOICEMAIL);
        } else if (code == 5) {
            subPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            subPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else if (code == 6) {
            subPermissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }

        // Example: with code 1, when write is granted but read is not, only READ_EXTERNAL_STORAGE
        // is requested and the method returns false.
        for (String permission : subPermissions) {
            if (ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission);
            }
        }

        if (!requestPermissions.isEmpty()) {
            // The group code doubles as the request code, so the result callback can tell which
            // group the answer belongs to.
            ActivityCompat.requestPermissions(act, requestPermissions.toArray(new String[requestPermissions.size()]), code);
            return false;
        }

        return true;
    }

    /**
     * Defaults to group 1, the external storage read and write permissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkAndRequestPermissions(Activity act) {
        return checkAndRequestPermissions(act, 1);
    }
}
