/*
 * Shared constants: durations and timeouts as int values, string keys for arguments and stored
 * settings, small integer IDs, and device build details. Interface fields are implicitly public
 * static final, so the numeric and string literals are inlined into the code that reads them.
 */
package com.dalvilio.hisnulmumin.viewmodel.common;

import android.os.Build;

public interface Constants {

    int BATCH_SIZE = 20;
    /**
     * All millisecond products here are computed in int arithmetic, whose maximum of 2,147,483,647
     * is about 24.8 days; longer spans would overflow to a wrong value.
     */
    int MIN_TRANSLATION_REFRESH_TIME = 1000 * 60 * 60;  // 1 hour in millis
    int SIMULATED_REFRESH_LENGTH = 3000;  // 3 seconds
    int MEDIA_PLAY_TIMEOUT = 40;
    int SET_CONNECT_TIMEOUT = 15000;
    int SET_READ_TIMEOUT = 10000;
    int DATABASE_REFRESH_TIME_12hrs = 1000 * 60 * 60 * 12;  // 12 hours in millis
    int DATABASE_REFRESH_TIME_1 = 1000 * 60 * 60 * 24;  // 24 hours in millis
    int DATABASE_REFRESH_TIME_2 = 1000 * 60 * 60 * 48;  // 2 days in millis
    int DATABASE_REFRESH_TIME_5 = 1000 * 60 * 60 * 120;  // 5 days in millis
    /**
     * 240 hours is 864,000,000 ms, the largest value in this group and still within int range.
     */
    int DATABASE_REFRESH_TIME_10 = 1000 * 60 * 60 * 240;  // 10 days in millis
    int ONE_SECOND_LENGTH = 1000;  // 1 second
    int DEFAULT_TEXT_SIZE = 15;
    int DEFAULT_NIGHT_MODE_TEXT_BRIGHTNESS = 255;

    String ARG_ID = "id";
    String ARG_CATEGORY_ID = "category_id";
    String ARG_SECTION = "section";
    String ARG_TITLE = "title";
    String ARG_TITLE_REF = "title_ref";
    String ARG_CONTENT = "content";
    String ARG_FOOTNOTE = "footnote";
    String ARG_NOTE = "note";
    String ARG_FAV = "bookmark";

    String Pref_appVersionNo = "versionNumber";
    String Pref_appVersionCode = "versionCode";
    String Pref_appInstalledTime = "installedAppTime";
    String Pref_copyAuthorText = "isAuthorCopyTextShown";
    String Pref_isAppFirstRunTime = "isAppFirstRunTime";
    String Pref_reloadFavFrag = "reloadFavFrag";
    String Pref_reloadNoteFrag = "reloadNoteFrag";
    String Pref_lastAccessTime = "lastAccessTime";
    String Pref_updateFavFrag = "updateFavFragIsNeeded";
    String Pref_mainDBVersion = "versionMainDB";
    String Pref_favDBVersion = "versionFavDB";
    String Pref_noteDBVersion = "versionNoteDB";
    String Pref_installedMainDB = "installedMainDB";
    String Pref_installedFavDB = "installedFavDB";
    String Pref_textSize = "textSize";
    String Pref_trackPos = "trackPos";
    String Pref_isRecreated = "isRecreatedViews";

    String PREF_APP_DEFAULT = "hisnulmumin";
    String PREF_APP_SETTINGS = "settings";
    String PREF_LAST_CHECK_FOR_UPDATE = "lastCheckForUpdate";
    String PREF_LAST_UPDATED_DATABASES = "lastDatabasesUpdate";
    String PREF_HAVE_UPDATED_DATABASES = "haveUpdatedDatabases";
    String PREF_DEFAULT_IMAGES_DIR = "defaultImagesDir";
    String Pref_Read_Mode = "readMode";

    int NOTIFY_ME_ID = 1337;

    /**
     * Distinct small values 1 to 4, so any switch over these IDs has non-clashing cases.
     */
    int ID_PLAY = 1;
    int ID_SHARE = 2;
    int ID_FAVOUR = 3;
    int ID_INFO = 4;

    String EmailMessageTitle = "Phone Information";
    /**
     * Unlike the literals above, these copy android.os.Build fields that are not compile-time
     * constants. They are read at run time when the interface is first initialized and reflect the
     * device the app runs on.
     */
    String Build_ID = android.os.Build.ID;
    String HOST = android.os.Build.HOST;
    String MODEL = android.os.Build.MODEL;
    String BOARD = android.os.Build.BOARD;
    String BRAND = android.os.Build.BRAND;
    String DEVICE = android.os.Build.DEVICE;
    String PRODUCT = android.os.Build.PRODUCT;
    String HARDWARE = Build.HARDWARE;
    String BOOTLOADER = Build.BOOTLOADER;
    /**
     * Build.VERSION.SDK is the API level as a String, not an int.
     */
    String SDK = Build.VERSION.SDK;
    String CODENAME = Build.VERSION.CODENAME;
    String FINGERPRINT = Build.FINGERPRINT;
    String MANUFACTURER = Build.MANUFACTURER;
}
