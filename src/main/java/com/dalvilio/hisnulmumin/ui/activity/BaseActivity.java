/*
 * Gives the app's screens a shared base that opens and closes three database adapters (main text,
 * notes and favourites) and reads and writes flags in two SharedPreferences files. The
 * "hisnulmumin" file holds install, version and first-run state, and the "settings" file holds
 * display and reload state. Each started instance stores itself in the static mContext, so the
 * latest started activity can be reached through the class. executeIfFirstAppRun picks the
 * start-up path: a first run seeds both files and hands off to the intro screen, while later runs
 * stamp the access time and raise the stored version. The remaining helpers show toasts, fire
 * share, mail, store and browser intents, and run a Play Store update check behind a progress
 * dialog.
 */
package com.dalvilio.hisnulmumin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.viewmodel.common.Constants;
import com.dalvilio.hisnulmumin.viewmodel.db.FavouriteDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.MainDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.NotesDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.data.Favourites;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.Date;

public abstract class BaseActivity extends AppCompatActivity {

    public enum STATE {DEFAULT, NORMAL, SECTION, SEARCH, BOOKMARK, NOTE}
    public enum NOTE {DEFAULT, NEW, EDIT}

    /**
     * These screen modes are static, so every subclass shares them for as long as the process
     * lives; both start at DEFAULT.
     */
    public static STATE mState = STATE.DEFAULT;
    public static NOTE mNote = NOTE.DEFAULT;
    /**
     * Reassigned in onStart, so it holds whichever activity started most recently until another
     * one starts.
     */
    public static BaseActivity mContext;

    /**
     * A literal string used as the log tag for Firebase and logcat messages, not the evaluated
     * class name.
     */
    private static final String TAG = "BaseActivity.class.getName()";
    public MainDBAdapter mDbHelper;
    public NotesDBAdapter mDB1; // my notes
    public FavouriteDBAdapter mDB2; // my favourites
    private String[] namesArr;
    private boolean isFirstAppRun;
    /**
     * Starts empty and is filled only by update_DB_If_Necessary, so with no favourites that method
     * copies nothing.
     */
    private ArrayList<Favourites> fetchFavList = new ArrayList<>();
    private MaterialDialog dialog;

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start rather than once on create, so returning to an earlier activity
        // points the static reference back at it.
        mContext = BaseActivity.this;
    }

    protected BaseActivity() {

    }

	 /*DB methods**/

    public void openMainDatabase() {
        // Failures are reported to Firebase Crash and not rethrown, so the caller goes on with
        // mDbHelper as it stands; createDatabase always runs before open.
        try {
            mDbHelper = new MainDBAdapter(this);
            mDbHelper.createDatabase();
            mDbHelper.open();
        } catch (Exception ex) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }
    }

    public void closeMainDatabase() {
        // Needs a prior openMainDatabase; if none ran, mDbHelper is null and this call throws.
        mDbHelper.close();
    }

    public void openFavouriteDatabase() {

        try {
            // Same pattern as the main database, but without a createDatabase step; exceptions are
            // reported and swallowed.
            mDB2 = new FavouriteDBAdapter(this);
            mDB2.open();
        } catch (Exception ex) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }
    }

    public void closeFavouriteDatabase() {
        mDB2.close();
    }

    public void openNoteDatabase() {
        try {
            mDB1 = new NotesDBAdapter(this);
            mDB1.open();
        } catch (Exception ex) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }
    }

    public void closeNoteDatabase() {
        mDB1.close();
    }

     /*end of DB methods*/

    /**
     * first time runTime after  installed
     */

    public boolean isAppFirstRun() {
        // A missing key reads as true, so a fresh install counts as a first run until false is
        // stored; the result is also cached in isFirstAppRun.
        SharedPreferences prefs = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        isFirstAppRun = prefs.getBoolean("isAppFirstRunTime", true);
        return isFirstAppRun;
    }

    public void executeIfFirstAppRun() {
        if (isAppFirstRun()) {
            // The flag is written back as true, and only the intro screen clears it when skipped
            // or finished, so leaving the intro any other way repeats this branch on the next
            // launch. commit() writes synchronously and returns whether it succeeded, and that
            // boolean is what lands in isFirstAppRun.
            isFirstAppRun = getSharedPreferences("hisnulmumin", MODE_PRIVATE).edit().
                    putBoolean("isAppFirstRunTime", true)
                    .putBoolean("installedMainDB", false)
                    .putBoolean("installedFavDB", false)
                    .putBoolean("isAuthorCopyTextShown", false)
                    .putLong("installedAppTime", getTodayDate())
                    .putLong("lastAccessTime", getTodayDate())
                    .putString("versionCode", "1.0.9")
                    .putInt("versionNumber", 9)
                    .putInt("versionMainDB", 3)
                    .putInt("versionNoteDB", 1)
                    .putInt("versionFavDB", 2).commit();

            // Seeds the settings file, then replaces this activity with the intro; finish() keeps
            // Back from returning here.
            initiateSettingsValues();
            Intent intent = new Intent(getApplicationContext(), IntroAppActivity.class);
            startActivity(intent);
            finish();
        } else {
            // On later runs only the access timestamp and the stored version number are refreshed.
            updateLastAccessedDate();
            checkAppVersionNumber();
        }
    }

    /**
     * Checks if  value is not setup in sharedPref
     */

    public void checkIfSharedPrefsContainsMainVersionDB() {
        SharedPreferences sharedPrefs = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        // Writes only when the key is absent, so an existing value is never overwritten; this
        // fallback is 2, while a fresh install is seeded with 3.
        if (!sharedPrefs.contains("versionMainDB"))
            sharedPrefs.edit().putInt("versionMainDB", 2).apply();
    }

    public void checkIfSharedPrefsContainsFavVersionDB() {
        SharedPreferences sharedPrefs = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        if (!sharedPrefs.contains("versionFavDB"))
            sharedPrefs.edit().putInt("versionFavDB", 1).apply();
    }

    public void checkIfSharedPrefsContainsNoteVersionDB() {
        SharedPreferences sharedPrefs = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        if (!sharedPrefs.contains("versionNoteDB"))
            sharedPrefs.edit().putInt("versionNoteDB", 1).apply();
    }

    public void isSharedPrefsContainsAuthorTextCopyNote() {
        SharedPreferences sharedPrefs = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        if (!sharedPrefs.contains("isAuthorCopyTextShown"))
            sharedPrefs.edit().putBoolean("isAuthorCopyTextShown", false).apply();
    }

    /**
     * Each key is checked on its own, so only the missing ones get defaults; readMode is not
     * filled in here, unlike in initiateSettingsValues.
     */
    public void isSharedPrefsContainsSettings() {
        SharedPreferences sharedPrefs = getSharedPreferences("settings", MODE_PRIVATE);
        if (!sharedPrefs.contains("textSize"))
            sharedPrefs.edit().putString("textSize", "100").apply();
        if (!sharedPrefs.contains("trackPos"))
            sharedPrefs.edit().putInt("trackPos", 0).apply();
        if (!sharedPrefs.contains("reloadFavFrag"))
            sharedPrefs.edit().putBoolean("reloadFavFrag", false).apply();
        if (!sharedPrefs.contains("reloadNoteFrag"))
            sharedPrefs.edit().putBoolean("reloadNoteFrag", false).apply();
    }

    // help methods
    public boolean isAuthorTextCopyShown() {
        SharedPreferences prefs = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        return prefs.getBoolean("isAuthorCopyTextShown", false);
    }

    public void setAuthorTextCopyShown(boolean mValue) {
        SharedPreferences pref = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        pref.edit().putBoolean("isAuthorCopyTextShown", mValue).apply();

    }

    public boolean isRecreatedViews() {
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        // Returns true when the key has never been written.
        return prefs.getBoolean("isRecreatedViews", true);
    }

    public void recreateViewsIsNeeded(boolean mValue) {
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        pref.edit().putBoolean("isRecreatedViews", mValue).apply();
    }

    public int getTrackedPosition() {
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        return prefs.getInt("trackPos", 0);
    }

    public void setTrackedPosition(int mValue) {
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        pref.edit().putInt("trackPos", mValue).apply();
    }

    public String getReadingMode() {
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        // Falls back to the literal "mode" when unset; a first run stores "light".
        return prefs.getString("readMode", "mode");
    }

    public void chosenReadingMode(String value) {
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        pref.edit().putString("readMode", value).apply();
    }

    public String getTextSize() {
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        // Falls back to the literal "size" when unset; a first run and
        // isSharedPrefsContainsSettings both store "100".
        return prefs.getString("textSize", "size");
    }

    public void chosenTextSize(String value) {
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        pref.edit().putString("textSize", value).apply();
    }

    /**
     * Overwrites all five keys unconditionally; apply() writes asynchronously, so this returns
     * before the values reach disk.
     */
    public void initiateSettingsValues() {
        SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("textSize", "100");
        editor.putString("readMode", "light");
        editor.putInt("trackPos", 0);
        editor.putBoolean("reloadFavFrag", false);
        editor.putBoolean("reloadNoteFrag", false);
        editor.apply();
    }

    // UI helper methods

    public boolean isFavFragReloadNeeded() {
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        // A missing key asks for a reload, while the first-run seed stores false.
        return prefs.getBoolean("reloadFavFrag", true);
    }

    public void reloadFavFragIsNeeded(boolean mValue) {
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        pref.edit().putBoolean("reloadFavFrag", mValue).apply();
    }

    public boolean isNoteFragReloadNeeded() {
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        return prefs.getBoolean("reloadNoteFrag", true);
    }

    public void reloadNoteFragIsNeeded(boolean mValue) {
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        pref.edit().putBoolean("reloadNoteFrag", mValue).apply();
    }

    public boolean isFavFragUpdateNeeded() {
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        // Reads updateFavFragIsNeeded, the key written by recreateFragIsNeeded, not reloadFavFrag.
        return prefs.getBoolean("updateFavFragIsNeeded", true);
    }

    public void recreateFragIsNeeded(boolean mValue) {
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        pref.edit().putBoolean("updateFavFragIsNeeded", mValue).apply();
    }
    // End of UI helper methods

    // Update helper methods

    private boolean isAutoCheckForUpdateNeeded() {
        SharedPreferences prefs = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        // A missing timestamp reads as 0, so the difference is the full epoch time and a check
        // counts as due.
        long isLastTime = prefs.getLong("lastCheckForUpdate", 0);
        Date now = new Date();
        long res = now.getTime() - isLastTime;

        // The comparison is strict, so exactly 12 hours is not yet due.
        return (res > Constants.DATABASE_REFRESH_TIME_12hrs);
    }

    public void updateLastAccessedDate() {
        SharedPreferences pref = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        pref.edit().putLong("lastAccessTime", getTodayDate()).apply();
    }

    public int getVersion_DB() {
        //**** DB Adapter Setting ****//
        openMainDatabase();                        //---opens the database---

        int version = mDbHelper.getLocalDBVersion();

        closeMainDatabase();
        return version;
    }

    public int getAppsVersionCode() {
        SharedPreferences prefs = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        // Returns 0 when unset, so checkAppVersionNumber treats a missing value as older than any
        // version.
        return prefs.getInt("versionNumber", 0);
    }

    /**
     * Stores the display name and the numeric version together in one edit.
     */
    public void changeVersionCode(String mNewName, int mVersionNumber) {
        SharedPreferences pref = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("versionCode", mNewName);
        editor.putInt("versionNumber", mVersionNumber);
        editor.apply();
    }

    public void updateVersionDB(int mNumberDB) {
        SharedPreferences pref = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        pref.edit().putInt("versionMainDB", mNumberDB).apply();
    }

    public void updateIsFirstRun() {
        SharedPreferences pref = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        pref.edit().putBoolean("isAppFirstRunTime", false).apply();
    }

    // End of update helper methods

    /**
     * This method returns todayDate as long number
     *
     * @return long todayDate
     */
    protected long getTodayDate() {
        // Milliseconds since the Unix epoch, the form stored in installedAppTime and
        // lastAccessTime.
        return new Date().getTime();
    }

    /**
     * Static and given a Context, so it can be called without a BaseActivity instance.
     */
    public static void mainDBInstalled(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("installedMainDB", true);
        editor.apply();
    }

    public static boolean isFavDBInstalled(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        // Defaults to true when the key is absent, while a fresh install seeds it as false.
        return prefs.getBoolean("installedFavDB", true);
    }

    public static void favDBInstalled(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("installedFavDB", true);
        editor.apply();
    }

    public void showToast(int s) {
        // s is a string resource id, resolved through the resources before the toast is shown.
        Toast toast = Toast.makeText(this, getResources().getString(s), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * short toast
     *
     * @param s text to show
     */
    public void showToastShort(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * long toast
     *
     * @param s text to show
     */
    public void showToastLong(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }


    // Share App
    public void onShareApp() {
        // The shared text is share_app_text, a newline, then this store URL with the packageName
        // string appended.
        final String appUrl = "http://market.android.com/details?id=";
        String s = getResources().getString(R.string.packageName);
        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType("text/plain");
        //Apps Name
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.was_sent_from));
        //Share some text
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                getResources().getString(R.string.share_app_text) + "\n"
                        + appUrl + s);
        startActivity(Intent.createChooser(sharingIntent,
                getResources().getString(R.string.complete_action_using)));

    }

    public void onErrorReport(int l) {
        /**Report**/
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to mail apps. The subject embeds l, so l = 12
        // gives "Report Error [<simplified name>]: page = 12".
        i.setType("message/rfc822");
        i.putExtra(
                Intent.EXTRA_EMAIL,
                new String[]{getResources().getString(
                        R.string.support_email_address)});
        i.putExtra(Intent.EXTRA_SUBJECT, "Report Error ["
                + getResources().getString(R.string.packageNameSimplified)
                + "]: page = " + l);
        i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.errorReport)
                + " [" + getResources().getString(R.string.app_name) + "]\n");
        // When no app can take the intent, a toast is shown instead of letting the exception
        // escape.
        try {
            startActivity(i);
        } catch (android.content.ActivityNotFoundException ex) {
            showToast(R.string.errorNoAppToHandle);
        }
        /**End of Report**/
    }

    public void rateApp() {
        String s = getResources().getString(R.string.packageName);
        try {
            // goToLink has no catch, so an ActivityNotFoundException from a device with no store
            // app for the market scheme is handled here.
            goToLink("market://details?id=" + s);
        } catch (android.content.ActivityNotFoundException ex) {
            showToast(R.string.errorNoAppToHandle);
        }
    }

    /**
     * Callers must handle ActivityNotFoundException themselves when no app can open the URI.
     */
    public void goToLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    public void goToTwitter() {
        // Any exception while building or launching the chooser is reported to Firebase Crash and
        // swallowed.
        try {
            String twitterName = "exampleDeveloper";
            String formattedTwitterAddress = "http://twitter.com/" + twitterName;
            Intent browseTwitter = new Intent(Intent.ACTION_VIEW, Uri.parse(formattedTwitterAddress));

            String chooserTitle = getResources().getString(R.string.complete_action_using);
            startActivity(Intent.createChooser(browseTwitter, chooserTitle));
        } catch (Exception ex) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }
    }


    public void checkUpdateForApp() {
        // Kept in a field because both listener callbacks dismiss it, so it must exist before
        // checkStoreForUpdate starts.
        dialog = new MaterialDialog.Builder(this)
                .title(R.string.update_app)
                .content(R.string.update_please_wait)
                .progress(true, 0)
                .show();
        checkStoreForUpdate();

    }

    private void checkStoreForUpdate() {
        // Checks Google Play asynchronously. The listener always dismisses the progress dialog
        // first, then opens the update dialog, shows a no-update toast, or shows an error toast on
        // failure.
        AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(this)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .withListener(new AppUpdaterUtils.UpdateListener() {
                    @Override
                    public void onSuccess(Update update, Boolean isUpdateAvailable) {
                        dialog.dismiss();
                        if (isUpdateAvailable) {
                            showUpdateDialog();
                        } else {
                            showToast(R.string.update_not_available);
                        }
                    }

                    @Override
                    public void onFailed(AppUpdaterError error) {
                        dialog.dismiss();
                        showToast(R.string.errorAppUpdate);
                    }
                });
        appUpdaterUtils.start();
    }

    private void showUpdateDialog() {
        // A local dialog, separate from the progress dialog held in the field; agreeing sends the
        // user to the store page through rateApp.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.update_app)
                .customView(R.layout.dialog_update, true)
                .positiveText(R.string.agree)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        rateApp();
                    }
                })
                .build();

        dialog.show();
    }

    public void checkAppVersionNumber() {
        int localPref = getAppsVersionCode();
        // The current numeric version is fixed at 9, matching the first-run seed. A stored 8 (or 0
        // when missing) is lower, so name and number are rewritten; a stored 9 leaves them
        // untouched.
        int versionCode = 9;

        Log.e("BaseActivity.class.getName()1", "versionCode: " + versionCode + " | localPref: " + localPref);
        if (versionCode > localPref)
        {

            try {
                Log.e("BaseActivity.class.getName()2", "versionCode: " + versionCode + " | localPref: " + localPref);
                changeVersionCode("1.0.9", versionCode);
            } catch (Exception ex) {
                FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                FirebaseCrash.report(ex);
                Log.e("BaseActivity.class.getName()", "checkAppVersionNumber2");
            }

        }
    }

    /**
     * Opens the main database, takes one count and closes it again.
     */
    private int getBookmarkedCount() {
        openMainDatabase();
        int i = mDbHelper.getBookmarkCount();
        closeMainDatabase();
        return i;
    }

    private boolean isBookmarkedEmpty() {
        return getBookmarkedCount() == 0;
    }

    /**
     * Same open, count and close pattern on the favourites database.
     */
    private int getFavouriteCount() {
        openFavouriteDatabase();
        int i = mDB2.getFavouriteCount();
        closeFavouriteDatabase();
        return i;
    }

    private boolean isFavouriteEmpty() {
        return getFavouriteCount() == 0;
    }

    /**
     * Brings the main database's favourite column in line with the favourites database when the
     * two counts differ. A failed count leaves its value at 0. With 3 favourites and 2 bookmarks
     * the counts differ, so all 3 favourite row ids are read and each one is passed to
     * updateFavouriteColumn.
     */
    private void update_DB_If_Necessary() {
        //do some checks
        int countFavourite = 0;
        int countBookmark = 0;
        try {
            countFavourite = getFavouriteCount();
            Log.e(TAG, "getFavouriteCount() = " + countFavourite);
            countBookmark = getBookmarkedCount();
            Log.e(TAG, "getBookmarkedCount() = " + countBookmark);
        } catch (Exception ex) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
            Log.e(TAG, "errorScanningData");
        }
        // Equal counts are taken as already in sync, so nothing is opened or written.
        if (countFavourite != countBookmark) {
            openMainDatabase();
            openFavouriteDatabase();

            //take data
            if (countFavourite > 0)
                fetchFavList = mDB2.getFavouritesList();
            //convert to String []

            try {
                // Holds one string per favourite row id, in list order; row ids 4 and 17 become
                // {"4", "17"}.
                namesArr = new String[fetchFavList.size()];

                for (int i = 0; i < fetchFavList.size(); ++i) {
                    namesArr[i] = String.valueOf(fetchFavList.get(i).getROWID());
                    Log.w(TAG, "namesArr = " + namesArr[i]);
                }
            } catch (Exception ex) {
                FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                FirebaseCrash.report(ex);
                Log.e(TAG, "errorConvertingToString[]");
            }

            //copy to db
            try {
                // Skipped when the list is empty; otherwise updateFavouriteColumn is called once
                // per id.
                if (fetchFavList.size() > 0) {
                    for (int i = 0; i < namesArr.length; i++) {
                        mDbHelper.updateFavouriteColumn(namesArr[i]);
                        Log.e(TAG, "updating = " + namesArr[i]);
                    }
                }
            } catch (Exception ex) {
                FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                FirebaseCrash.report(ex);
                Log.e(TAG, "errorCopyingDataToDB");
            }

            // Both adapters are closed only on this branch, the only one that opened them.
            closeMainDatabase();
            closeFavouriteDatabase();
        }
    }


    public void throwException() {
        // Always throws an unchecked RuntimeException with the message "Error".
        throw new RuntimeException("Error");
    }

}
