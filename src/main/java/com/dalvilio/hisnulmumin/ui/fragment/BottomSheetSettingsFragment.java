/*
 * Shows a bottom-sheet dialog where the user picks one of three reading colour modes and steps the
 * reading text size up or down. Both choices are kept as strings in the "settings" shared
 * preferences, which the click handlers read back to decide whether a click changes anything.
 * setupDialog inflates the sheet, makes a swipe to hidden dismiss the dialog, sets the radio
 * buttons and size label from the stored values, and attaches five click handlers. A handler that
 * writes a new value updates this sheet and then calls ReadContentActivity.recreateViews().
 * Pausing the fragment dismisses the dialog.
 */
package com.dalvilio.hisnulmumin.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.ui.activity.ReadContentActivity;
import com.dalvilio.hisnulmumin.viewmodel.common.Categories;
import com.google.firebase.crash.FirebaseCrash;

@SuppressWarnings("ALL")
public class BottomSheetSettingsFragment extends BottomSheetDialogFragment {

    /**
     * The three mode buttons; setButtons checks one of them and gives each its selected or
     * unselected drawable.
     */
    private RadioButton light, dark, brown;

    /**
     * One flag is shared by all five click handlers. Each click clears it first, so a click that
     * changes nothing recreates no views.
     */
    private boolean successful;

    /**
     * Used here only to pass the size digits through changeNumbersToArabic before they are shown.
     */
    private Categories headers;
    private TextView textSize;
    /**
     * Kept in step with the stored size by the two size handlers, and passed to setupTextSize as
     * the value to step from.
     */
    private String mSize;
    
    /**
     * Dismisses the fragment once the sheet reaches STATE_HIDDEN, so dragging the sheet fully down
     * also closes the dialog fragment.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
		
        }
	};
    
    @SuppressWarnings("PrivateResource")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottomsheet_settings, null);
        dialog.setContentView(contentView);
        // The content view's parent is the sheet container; the cast assumes its layout params are
        // CoordinatorLayout params and throws ClassCastException otherwise.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // The hide callback is attached only when the container's behavior is a
        // BottomSheetBehavior; otherwise swiping has no dismiss hook from this class.
        if( behavior != null && behavior instanceof BottomSheetBehavior ) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        headers = new Categories(getActivity());
        light = (RadioButton) contentView.findViewById(R.id.modeWhite);
        dark = (RadioButton) contentView.findViewById(R.id.modeBlack);
        brown = (RadioButton) contentView.findViewById(R.id.modeBrown);
        // With no stored mode this reads "mode", which no case in setButtons matches, so the
        // default branch shows light as selected.
        String mode =  getReadingMode();
        setButtons(mode);

        light.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                successful = false;
                try {
                    // A click on the mode already stored writes nothing and leaves successful
                    // false, so the views are not recreated.
                    if (!getReadingMode().equals("light")) {
                        chosenReadingMode("light");
                        setButtons("light");
                        successful = true;
                    }
                } catch (Exception ex) {
                    successful = false;
                    Toast.makeText(getActivity(), getResources().
                            getString(R.string.errorGeneral), Toast.LENGTH_SHORT).show();
                    FirebaseCrash.logcat(Log.ERROR, "TAG", "Exception caught");
                    FirebaseCrash.report(ex);
                }
                // Runs outside the try, so views are recreated only after the preference write and
                // the button update both finished without an exception.
                if (successful) {
                    ReadContentActivity.recreateViews();
                }
            }
        });

        dark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                successful = false;
                try {
                    if (!getReadingMode().equals("dark")) {
                        chosenReadingMode("dark");
                        setButtons("dark");
                        successful = true;
                    }
                } catch (Exception ex) {
                    successful = false;
                    Toast.makeText(getActivity(), getResources().
                            getString(R.string.errorGeneral), Toast.LENGTH_SHORT).show();
                    FirebaseCrash.logcat(Log.ERROR, "TAG", "Exception caught");
                    FirebaseCrash.report(ex);
                }
                if (successful) {
                    ReadContentActivity.recreateViews();
                }
            }
        });

        brown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                successful = false;
                try {
                    if (!getReadingMode().equals("brown")) {
                        chosenReadingMode("brown");
                        setButtons("brown");
                        successful = true;
                    }
                } catch (Exception ex) {
                    successful = false;
                    Toast.makeText(getActivity(), getResources().
                            getString(R.string.errorGeneral), Toast.LENGTH_SHORT).show();
                    FirebaseCrash.logcat(Log.ERROR, "TAG", "Exception caught");
                    FirebaseCrash.report(ex);
                }
                if (successful) {
                    ReadContentActivity.recreateViews();
                }
            }
        });

        // Found through the dialog rather than contentView; this works because setContentView has
        // already attached the layout.
        ImageView increaseText = (ImageView)dialog.findViewById(R.id.increaseTextSize);
        ImageView decreaseText =  (ImageView)dialog.findViewById(R.id.decreaseTextSize);
        textSize = (TextView)dialog.findViewById(R.id.textSize);
        // mSize holds the stored size as a string from "75" to "175" in steps of 25. An unset
        // value reads as "100", the size the reading screen shows then.
        mSize = getTextSize();
        // The "%" sign is placed before the digits, so a stored "125" shows as "%" followed by the
        // converted digits of 125.
        textSize.setText(String.format("%s%s", "%", headers.changeNumbersToArabic(mSize)));

        increaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successful = false;
                try {
                    // The upper bound is checked against the stored size, not mSize. From "150" a
                    // click stores "175", updates the label and recreates the views; the next
                    // click stops here and changes nothing.
                    if (!getTextSize().equals("175")) {

                        Log.e("TAG", "increaseText = " + mSize);
                        // mSize is replaced first, so the same new value is both stored and shown.
                        mSize = setupTextSize("increase", mSize);
                        chosenTextSize(mSize);
                        successful = true;
                    }
                } catch (Exception ex) {
                    successful = false;
                    Toast.makeText(getActivity(), getResources().
                            getString(R.string.errorGeneral), Toast.LENGTH_SHORT).show();
                    FirebaseCrash.logcat(Log.ERROR, "TAG", "Exception caught");
                    FirebaseCrash.report(ex);
                }
                if (successful) {

                    textSize.setText(String.format("%s%s", "%", headers.changeNumbersToArabic(mSize)));
                    ReadContentActivity.recreateViews();
                }
            }
        });

        decreaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successful = false;
                try {
                    // Lower bound; from "100" a click stores "75", and further clicks then do
                    // nothing.
                    if (!getTextSize().equals("75")) {

                        Log.e("TAG", "decreaseText = " + mSize);
                        mSize = setupTextSize("decrease", mSize);
                        chosenTextSize(mSize);
                        successful = true;
                    }
                } catch (Exception ex) {
                    successful = false;
                    Toast.makeText(getActivity(), getResources().
                            getString(R.string.errorGeneral), Toast.LENGTH_SHORT).show();
                    FirebaseCrash.logcat(Log.ERROR, "TAG", "Exception caught");
                    FirebaseCrash.report(ex);
                }
                if (successful) {

                    textSize.setText(String.format("%s%s", "%", headers.changeNumbersToArabic(mSize)));
                    ReadContentActivity.recreateViews();
                }
            }
        });
       

    }
    


    /**
     * Creates all six drawables on each call and gives the selected drawable to the button for
     * value and the unselected one to the other two. Any value other than "dark" or "brown" is
     * shown as light.
     */
    private void setButtons(String value) {
        Drawable lightUnselected = VectorDrawableCompat.create(getResources(), 
			R.drawable.ic_background_light_normal, null);
        Drawable lightSelected = VectorDrawableCompat.create(getResources(), 
			R.drawable.ic_background_light_clicked, null);

        Drawable darkUnselected = VectorDrawableCompat.create(getResources(), 
			R.drawable.ic_background_dark_normal, null);
        Drawable darkSelected = VectorDrawableCompat.create(getResources(),
			R.drawable.ic_background_dark_clicked, null);

        Drawable brownUnselected = VectorDrawableCompat.create(getResources(), 
			R.drawable.ic_background_brown_normal, null);
        Drawable brownSelected = VectorDrawableCompat.create(getResources(),
			R.drawable.ic_background_brown_clicked, null);

        switch (value) {
            case "light":
                light.setChecked(true);
                light.setButtonDrawable(lightSelected);

                dark.setButtonDrawable(darkUnselected);
                brown.setButtonDrawable(brownUnselected);
                break;

            case "dark":
                dark.setChecked(true);
                light.setButtonDrawable(lightUnselected);
                dark.setButtonDrawable(darkSelected);
                brown.setButtonDrawable(brownUnselected);
                break;

            case "brown":
                brown.setChecked(true);
                light.setButtonDrawable(lightUnselected);
                dark.setButtonDrawable(darkUnselected);

                brown.setButtonDrawable(brownSelected);
                break;

            default:
                light.setChecked(true);
                light.setButtonDrawable(lightSelected);
                dark.setButtonDrawable(darkUnselected);
                brown.setButtonDrawable(brownUnselected);
                break;
        }
    }
	
	/**
	 * Moves value one 25-point step within 75..175, e.g. "125" increases to "150" and decreases to
	 * "100"; both ends map to themselves. Any first argument other than "increase" decreases, and
	 * a value outside the five steps returns null.
	 */
	private String setupTextSize(String increase, String value) {
		if (increase.equals("increase")) {
			switch (value) {
				case "75":
					return "100";

				case "100":
					return "125";

				case "125":
					return "150";

				case "150":
					return "175";

				case "175":
					return "175";
			}

		} else {
			switch (value) {
				case "175":
					return "150";

				case "150":
					return "125";

				case "125":
					return "100";

				case "100":
					return "75";

				case "75":
					return "75";
			}
		}
		return null;
	}

    /**
     * Reads key "readMode" from the private "settings" file, returning "mode" when it was never
     * set.
     */
    public String getReadingMode() {
        SharedPreferences pref = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        return pref.getString("readMode", "mode");
    }

    public void chosenReadingMode(String value) {
        SharedPreferences pref = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once, so a getReadingMode call right after
        // this already sees the new value.
        pref.edit().putString("readMode", value).apply();
    }

    public String getTextSize() {
        SharedPreferences pref = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Returns "100" when no size has been stored, so an unset size reads as the middle step.
        return pref.getString("textSize", "100");
    }

    public void chosenTextSize(String value) {
        SharedPreferences pref = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        pref.edit().putString("textSize", value).apply();
    }
	
	/**
	 * Dismissing on pause means the sheet does not come back when the screen resumes.
	 */
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause()");
		dismiss();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume()");
	}
	

}
