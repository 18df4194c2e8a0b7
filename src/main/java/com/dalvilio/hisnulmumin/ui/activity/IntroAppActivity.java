/*
 * Shows a five-page vertical introduction and then hands over to MainMasterActivity. init builds
 * the pages and sets up skip, vibration and a font from assets. Skip and Done both lead to
 * startMainActivity, which clears the first-run flag in the "hisnulmumin" preferences so that
 * BaseActivity.executeIfFirstAppRun takes its normal branch on later launches.
 */
package com.dalvilio.hisnulmumin.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.verticalintrolibrary.VerticalIntro;
import com.dalvilio.verticalintrolibrary.VerticalIntroItem;

public class IntroAppActivity extends VerticalIntro {


    @Override
    protected void init() {

        // Pages appear in the order they are added; only this first page overrides text and title
        // sizes.
        addIntroItem(
                new VerticalIntroItem.Builder()
                        .backgroundColor(R.color.colorAccent)
                        .image(R.drawable.intro_verse)
                        .title(getString(R.string.intro_app_name))
                        .text(getString(R.string.intro_app_name_hint))
                        .textSize(14)
                        .titleSize(17)
                        .build()
        );

        addIntroItem(
                new VerticalIntroItem.Builder()
                        .backgroundColor(R.color.md_orange_500)
                        .image(R.drawable.intro_two)
                        .title(getString(R.string.intro_summary))
                        .text(getString(R.string.intro_summary_hint))
                        .build()
        );

        addIntroItem(
                new VerticalIntroItem.Builder()
                        .backgroundColor(R.color.md_purple_500)
                        .image(R.drawable.intro_three)
                        .title(getString(R.string.intro_swipe))
                        .text(getString(R.string.intro_swipe_hint))
                        .build()
        );

        addIntroItem(
                new VerticalIntroItem.Builder()
                        .backgroundColor(R.color.md_cyan_500)
                        .image(R.drawable.intro_four)
                        .title(getString(R.string.intro_search_fav))
                        .text(getString(R.string.intro_search_fav_hint))
                        .build()
        );

        addIntroItem(
                new VerticalIntroItem.Builder()
                        .backgroundColor(R.color.md_indigo_500)
                        .image(R.drawable.intro_five)
                        .title(getString(R.string.intro_email))
                        .text(getString(R.string.intro_email_hint))
                        .build()
        );

        // Skip is enabled and drawn in white, so the user can leave from any page.
        setSkipEnabled(true);
        setVibrateEnabled(true);
        setSkipColor(R.color.md_white_1000);

        setVibrateIntensity(20);
        // Loads fonts/AlM.ttf from the APK assets; createFromAsset throws if the file is missing.
        setCustomTypeFace(Typeface.createFromAsset(getAssets(), "fonts/AlM.ttf"));
    }

    @Override
    protected Integer setLastItemBottomViewColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected void onSkipPressed(View currentItem) {
        startMainActivity();
    }

    @Override
    protected void onFragmentChanged(int newFragmentPosition) {
        // Only logs the new page position; nothing else reacts to page changes.
        Log.e("onFragmentChanged ", "" + newFragmentPosition);
    }

    @Override
    protected void onDonePressed() {
        startMainActivity();
    }

    private void startMainActivity() {
        // Reads the same key as BaseActivity, where missing means true; writing false here is what
        // stops the intro from running again.
        if (isAppFirstRun())
            updateIsFirstRun();
        // Finishing before starting the next activity keeps the intro off the back stack.
        finish();
        Intent newIntent = new Intent(this, MainMasterActivity.class);
        startActivity(newIntent);
    }

    /**
     * Private copies of the BaseActivity helpers, needed because this class extends VerticalIntro
     * rather than BaseActivity.
     */
    private boolean isAppFirstRun() {
        SharedPreferences prefs = getSharedPreferences("hisnulmumin", MODE_PRIVATE);

        return prefs.getBoolean("isAppFirstRunTime", true);
    }

    private void updateIsFirstRun() {
        SharedPreferences pref = getSharedPreferences("hisnulmumin", MODE_PRIVATE);
        pref.edit().putBoolean("isAppFirstRunTime", false).apply();
    }
}
