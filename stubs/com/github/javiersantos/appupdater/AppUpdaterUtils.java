// Stand-in for the app-update checker library: reads the latest version name from the URL in the
// system property "appupdater.store.url" and compares it with the installed versionName.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdaterUtils {

    private static final String STORE_URL_PROPERTY = "appupdater.store.url";
    private static final int TIMEOUT_MILLIS = 5000;

    private final Context context;
    private UpdateListener listener;

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /**
     * The argument is ignored in this stub, unlike the library, where the chosen source decides
     * which store page is queried.
     */
    public AppUpdaterUtils setUpdateFrom(UpdateFrom updateFrom) {
        // Only one store exists here; its address comes from the system property.
        return this;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // In this stub the store address comes from a JVM system property, and the latest version
        // is the trimmed first line of the response body; the library instead builds the store
        // address from the app's package name and reads the version from that store's page.
        final String storeUrl = System.getProperty(STORE_URL_PROPERTY);
        final String installed = installedVersion();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String latest = storeUrl == null ? null : fetchLatestVersion(storeUrl);
                deliver(latest, installed);
            }
        }, "AppUpdaterUtils").start();
    }

    private String installedVersion() {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "0" : name;
        } catch (Exception e) {
            return "0";
        }
    }

    private static String fetchLatestVersion(String storeUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(storeUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String line = reader.readLine();
                return line == null || line.trim().isEmpty() ? null : line.trim();
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliver(final String latest, final String installed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (latest == null) {
                    listener.onFailed(AppUpdaterError.NETWORK_ERROR);
                } else {
                    listener.onSuccess(new Update(latest), compareVersions(latest, installed) > 0);
                }
            }
        });
    }

    // Compares dotted version names part by part as numbers, so "1.0.10" is above "1.0.9".
    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? leadingNumber(left[i]) : 0;
            long r = i < right.length ? leadingNumber(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 18
                && part.charAt(end) >= '0' && part.charAt(end) <= '9') {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
