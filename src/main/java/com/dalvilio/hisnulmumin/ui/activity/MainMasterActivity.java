/*
 * Builds the app's main screen. onCreate sets up a toolbar whose navigation button opens a
 * bottom-sheet menu, a three-page ViewPager tied to a TabLayout, and a one-time intro highlight on
 * that button. The setup methods share the view fields that initialiseViews fills, so their call
 * order in onCreate matters. Options-menu items open other activities or call inherited helpers.
 * Leaving by back needs a second press within three seconds, and every resume replays the header
 * animation.
 */
package com.dalvilio.hisnulmumin.ui.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.TabLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.ui.fragment.BottomSheetMenuFragment;
import com.dalvilio.hisnulmumin.util.ExceptionHandler;
import com.dalvilio.hisnulmumin.viewmodel.viewpagers.MainViewPagerAdapter;
import com.google.firebase.crash.FirebaseCrash;

import java.lang.reflect.Field;

public class MainMasterActivity extends BaseActivity {
    /**
     * Static reference to the running instance, assigned in onCreate after setContentView.
     */
    private static MainMasterActivity mContext;
    private static final String TAG = MainMasterActivity.class.getName();

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private RelativeLayout mHeaderImage;

    private boolean mShouldFinish;
    /**
     * Page the pager opens on. setupTabIcons gives index 2 the category icon, so the screen starts
     * on the category tab.
     */
    private int viewPagerPos = 2;
    /**
     * Selector drawables indexed category, bookmark, author; setupTabIcons applies them in the
     * reverse order of the tab positions.
     */
    private int[] tabIcons = {
            R.drawable.selector_tab_category,
            R.drawable.selector_tab_bookmark,
            R.drawable.selector_tab_author
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //check for bugs
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        // The layout must be set before initialiseViews looks up its children.
        setContentView(R.layout.activity_main);

        mContext = this;
        configureFGCM();
        executeIfFirstAppRun();
        initialiseSettings();
        // Every later step reads the fields this sets. setupTab must follow setupViewPager so the
        // tabs exist, and setupTabIcons needs those tabs. viewShowCase runs last because the
        // toolbar's navigation button only exists once initialiseActionBar has given it an icon.
        initialiseViews();
        initialiseActionBar();
        setupViewPager();
        setupTab();
        setupTabIcons();
        viewShowCase();
    }

    private void viewShowCase() {
        try {
            // Toolbar keeps its navigation button in a private field, so reflection reads it to
            // give the intro a target view. If the field is absent or inaccessible, the exceptions
            // below are printed and no intro is shown.
            Field field = Toolbar.class.getDeclaredField("mNavButtonView");
            field.setAccessible(true);
            View navigationView = (View) field.get(toolbar);
            // "INTRO_CARD" is the usage id the intro library tracks this showcase under; 1000 is
            // the delay in milliseconds before it appears.
            showCaseHomeButton(navigationView, "INTRO_CARD", getString(R.string.show_case_menu), 1000);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void configureFGCM() {
        // Notification channels exist only from API 26 (O), and creating a channel whose id
        // already exists leaves it in place, so this can run on every launch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // Data accompanying a tapped notification message arrives in the intent extras.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
            }
        }
    }

    /**
     * Called from onResume, so the header animates in on first display and again each time the
     * activity returns to the foreground.
     */
    private void animateHeaderImageIn() {
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_in_down);
        mHeaderImage.startAnimation(fadeOut);
    }

    private void initialiseViews() {
        mHeaderImage = findViewById(R.id.headerImage);
        viewPager = findViewById(R.id.tab_view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        toolbar = findViewById(R.id.toolbar);
    }

    private void initialiseActionBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // The title is hidden and the menu button added only when the layout supplied a toolbar,
        // which also backs the action bar.
        if(toolbar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            homeButtonMenuClick(); //add menu
        }
    }

    private void homeButtonMenuClick() {
        // VectorDrawableCompat lets the vector menu icon load on API levels without native vector
        // support.
        final Drawable bg = VectorDrawableCompat.create(getResources(),
                R.drawable.ic_dehaze_black, null);
        toolbar.setNavigationIcon(bg);

        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new sheet fragment. Its tag is still null because it has not
                // been added yet, so it is shown untagged.
                BottomSheetDialogFragment bottomSheetDialogFragment = new BottomSheetMenuFragment();
                bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
            }
        });
    }

    private void setupViewPager() {
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(
                this, getSupportFragmentManager(), isLocalLanguageArabic());
        viewPager.setAdapter(adapter);
        // 30 px gap between pages, painted with the white colour resource set below.
        viewPager.setPageMargin(30);
        // A limit of 3 on either side keeps all three pages' fragments alive, so swiping never
        // recreates them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMarginDrawable(R.color.md_white_1000);
        viewPager.setCurrentItem(viewPagerPos);
    }

    private void setupTab() {
        // Creates one tab per adapter page and keeps tab selection and pager position in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupTabIcons() {
        // getTabAt returns null when the adapter has fewer than three pages, so these calls rely
        // on there being at least three.
        tabLayout.getTabAt(0).setIcon(tabIcons[2]); // author
        tabLayout.getTabAt(1).setIcon(tabIcons[1]); // bookmark
        tabLayout.getTabAt(2).setIcon(tabIcons[0]); // category - main
    }

    /**
     * checks if the settings are already added to shared prefs
     */
    private void initialiseSettings() {
        // Any exception from the settings check is logged and reported to Firebase Crash instead
        // of crashing, and startup carries on.
        try {
            isSharedPrefsContainsSettings();
        } catch (Exception ex) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }
    }

    /**
     * Always returns true, so the adapter's language flag is always set.
     */
    private boolean isLocalLanguageArabic() {
        return true;
    }

    /**
     * take the home button and highlight it to users
     * display instructions
     * @param view home button
     * @param info details
     */
    private void showCaseHomeButton(View view, String showCaseId, String info, int delay) {
        // MINIMUM focus with a CIRCLE shape draws a small round highlight centred on the target.
        // performClick(true) forwards the tap on the highlight to the button itself, opening the
        // menu.
        new MaterialIntroView.Builder(this)
                .enableDotAnimation(true).setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.MINIMUM).setDelayMillis(delay)
                .setInfoTextSize(22).setTargetPadding(30)
                .enableFadeAnimation(true).performClick(true)
                .setInfoText(info).setTarget(view).setShape(ShapeType.CIRCLE)
                .setUsageId(showCaseId)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            case R.id.action_share:
                onShareApp();
                break;
            case R.id.action_about_app:
                startActivity(new Intent(this, AppInfoActivity.class));
                break;
            case R.id.action_about_dev:
                startActivity(new Intent(this, AppDevActivity.class));
                break;
            case R.id.action_tour:
                startActivity(new Intent(this, IntroAppActivity.class));
                break;
            case R.id.action_apps:
                // Passes the googlePlay_id string to the inherited goToLink helper.
                goToLink(getResources().getString(R.string.googlePlay_id));
                break;
            case R.id.action_update:
                checkUpdateForApp();
                break;
            case R.id.action_search:
                startActivity(new Intent(this, SearchContentActivity.class));
                break;
            default:
                // Unknown ids go to the superclass; every handled id reaches the final return
                // true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Two-step exit. The first press only shows a toast and sets mShouldFinish, and a second
        // press before the 3000 ms runnable clears the flag closes the activity. Example: presses
        // at 0 s and 1 s exit, while presses at 0 s and 4 s just show the toast twice.
        if (!mShouldFinish) {
            showToast(R.string.confirm_exit1);
            mShouldFinish = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    //clear flag after 3 seconds
                    mShouldFinish = false;
                }
            }, 3000);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        animateHeaderImageIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
