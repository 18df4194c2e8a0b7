/*
 * Shows a bottom-sheet dialog with seven shortcuts, each opening ReadContentActivity at a fixed
 * place in the content. setupDialog inflates the sheet, hooks a callback into its
 * BottomSheetBehavior so that dragging the sheet away dismisses the fragment, and wires option1
 * through option7 to buttonClicked with indexes 0 to 6. buttonClicked fills the intent extras for
 * that index and starts the activity from the host. The sheet is also dismissed whenever the
 * fragment pauses.
 */
package com.dalvilio.hisnulmumin.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.ui.activity.ReadContentActivity;

public class BottomSheetMenuFragment extends BottomSheetDialogFragment {

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only the hidden state is handled: dismissing here removes the dialog fragment once
            // the sheet is dragged fully off screen, so no invisible dialog stays open.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                BottomSheetMenuFragment.this.dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
    };

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_bottomsheet_menu, null);
        dialog.setContentView(contentView);

        // The parent that setContentView gave contentView must carry
        // CoordinatorLayout.LayoutParams, or this cast throws; its behavior is where the dismiss
        // callback is attached.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if( behavior != null && behavior instanceof BottomSheetBehavior ) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        // Each option passes its zero-based position to buttonClicked, so option1 gives 0 and
        // option7 gives 6.
        contentView.findViewById(R.id.option1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(0);
            }
        });

        contentView.findViewById(R.id.option2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(1);
            }
        });

        contentView.findViewById(R.id.option3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(2);
            }
        });

        contentView.findViewById(R.id.option4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(3);
            }
        });
        contentView.findViewById(R.id.option5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(4);
            }
        });

        contentView.findViewById(R.id.option6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(5);
            }
        });
        contentView.findViewById(R.id.option7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(6);
            }
        });
    }

    private void buttonClicked(int buttonType) {
      // An index outside 0 to 6 matches no case, so the activity is started with no extras.
      Intent intent = new Intent(getActivity(), ReadContentActivity.class);

        // Every case sets the same four extras, with rowPosition 1. SECTION entries use
        // category_id 100 and a two-digit section_id string. NORMAL entries use section_id "00"
        // and their own category_id, so index 1 sends NORMAL, "00" and 35.
        switch (buttonType) {

            case 0 :
            {
                intent.putExtra("dataType", "SECTION");
                intent.putExtra("rowPosition", 1);
                intent.putExtra("section_id", "09");
                intent.putExtra("category_id", 100);
                break;

            }
            case 1 :
            {
                intent.putExtra("dataType", "NORMAL");
                intent.putExtra("rowPosition", 1);
                intent.putExtra("section_id", "00");
                intent.putExtra("category_id", 35);
                break;
            }
            case 2 :
            {
                intent.putExtra("dataType", "SECTION");
                intent.putExtra("rowPosition", 1);
                intent.putExtra("section_id", "04");
                intent.putExtra("category_id", 100);
                break;
            }
            case 3 :
            {
                intent.putExtra("dataType", "SECTION");
                intent.putExtra("rowPosition", 1);
                intent.putExtra("section_id", "05");
                intent.putExtra("category_id", 100);
                break;
            }
            case 4 :
            {
                intent.putExtra("dataType", "NORMAL");
                intent.putExtra("rowPosition", 1);
                intent.putExtra("section_id", "00");
                intent.putExtra("category_id", 39);
                break;
            }
            case 5 :
            {
                intent.putExtra("dataType", "SECTION");
                intent.putExtra("rowPosition", 1);
                intent.putExtra("section_id", "18");
                intent.putExtra("category_id", 100);
                break;
            }
            case 6 :
            {
                intent.putExtra("dataType", "SECTION");
                intent.putExtra("rowPosition", 1);
                intent.putExtra("section_id", "23");
                intent.putExtra("category_id", 100);
                break;
            }
        }
        // Starting another activity pauses this fragment, and onPause then dismisses the sheet.
        getActivity().startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("onPause()");
        // Because of this dismiss, the sheet is already gone when the user comes back from
        // ReadContentActivity or any other screen.
        this.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume()");
    }

}
