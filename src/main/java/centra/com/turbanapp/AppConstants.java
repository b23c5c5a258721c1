/*
 * Helpers that the screens call for device and store actions. isOnline reads the active network.
 * shareAppp and rateStar build intents on the store page address, and rateStar falls back from the
 * market scheme to the web page. isYtInstalled asks the package manager whether a package is
 * present.
 */
package centra.com.turbanapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Connectivity, share, rate and YouTube-app checks used by the screens.
 */
public class AppConstants {

    /**
     * Both the share text and the web fallback append a package name to this prefix, so a share
     * ends with ?id= and this app's own package.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // False both when getActiveNetworkInfo gives null, as in the offline test, and when a
        // network exists but is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shares the store link of this app through a chooser.
     */
    public void shareAppp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the store app on the given package, or its web page when no store app answers.
     */
    public void rateStar(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + packageName)));
        }
    }

    public boolean isYtInstalled(Activity activity, String packageName) {
        try {
            // Any package name can be passed; flags 0 ask only whether the package exists, and
            // NameNotFoundException turns an absent one into false.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
