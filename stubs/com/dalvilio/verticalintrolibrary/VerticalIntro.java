// Stand-in for the app maker's small intro library (not served by any registry): an activity that
// shows the intro items one at a time, with a bottom bar holding skip and next/done controls.
package com.dalvilio.verticalintrolibrary;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class VerticalIntro extends AppCompatActivity {

    private static final String STATE_POSITION = "verticalIntroPosition";
    private static final String SKIP = "تخطي";
    private static final String NEXT = "التالي";
    private static final String DONE = "تم";
    private static final int DEFAULT_TITLE_SIZE = 20;
    private static final int DEFAULT_TEXT_SIZE = 16;

    private final List<VerticalIntroItem> items = new ArrayList<>();
    private boolean skipEnabled;
    private boolean vibrateEnabled;
    private int vibrateIntensity = 20;
    private int skipColor;
    private Typeface typeface;
    private int position;

    private LinearLayout itemView;
    private ImageView imageView;
    private TextView titleView;
    private TextView textView;
    private LinearLayout bottomBar;
    private TextView skipView;
    private TextView nextView;

    protected abstract void init();

    protected abstract Integer setLastItemBottomViewColor();

    protected abstract void onSkipPressed(View currentItem);

    protected abstract void onFragmentChanged(int newFragmentPosition);

    protected abstract void onDonePressed();

    protected void addIntroItem(VerticalIntroItem item) {
        items.add(item);
    }

    protected void setSkipEnabled(boolean enabled) {
        skipEnabled = enabled;
    }

    protected void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }

    protected void setVibrateIntensity(int millis) {
        vibrateIntensity = millis;
    }

    protected void setSkipColor(int colorRes) {
        skipColor = colorRes;
    }

    protected void setCustomTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setContentView(buildLayout());
        if (savedInstanceState != null) {
            int saved = savedInstanceState.getInt(STATE_POSITION, 0);
            position = Math.max(0, Math.min(saved, items.size() - 1));
        }
        showItem();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, position);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private TextView newText() {
        TextView view = new TextView(this);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }

    private View buildLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        itemView = new LinearLayout(this);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        itemView.setPadding(dp(24), dp(24), dp(24), dp(24));
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        itemView.addView(imageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        titleView = newText();
        titleView.setPadding(0, dp(16), 0, dp(8));
        itemView.addView(titleView);
        textView = newText();
        itemView.addView(textView);
        root.addView(itemView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        bottomBar = new LinearLayout(this);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        skipView = newText();
        skipView.setText(SKIP);
        skipView.setPadding(dp(16), 0, dp(16), 0);
        if (skipColor != 0) {
            skipView.setTextColor(ContextCompat.getColor(this, skipColor));
        }
        nextView = newText();
        nextView.setPadding(dp(16), 0, dp(16), 0);
        int full = LinearLayout.LayoutParams.MATCH_PARENT;
        int wrap = LinearLayout.LayoutParams.WRAP_CONTENT;
        bottomBar.addView(skipView, new LinearLayout.LayoutParams(wrap, full));
        bottomBar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1f));
        bottomBar.addView(nextView, new LinearLayout.LayoutParams(wrap, full));
        root.addView(bottomBar, new LinearLayout.LayoutParams(full, dp(56)));

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed(itemView);
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLastItem()) {
                    onDonePressed();
                } else {
                    moveTo(position + 1);
                }
            }
        });

        // A vertical fling moves to the next item (upwards) or the previous one (downwards).
        final GestureDetector detector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                        if (Math.abs(vy) <= Math.abs(vx)) {
                            return false;
                        }
                        moveTo(vy < 0 ? position + 1 : position - 1);
                        return true;
                    }
                });
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        return root;
    }

    private boolean isLastItem() {
        return position >= items.size() - 1;
    }

    private void moveTo(int newPosition) {
        if (newPosition < 0 || newPosition >= items.size() || newPosition == position) {
            return;
        }
        position = newPosition;
        showItem();
        if (vibrateEnabled) {
            vibrate();
        }
        onFragmentChanged(position);
    }

    @SuppressWarnings("deprecation")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(vibrateIntensity);
        }
    }

    private void showItem() {
        if (items.isEmpty()) {
            return;
        }
        VerticalIntroItem item = items.get(position);
        int background = item.getBackgroundColor() == 0
                ? Color.DKGRAY : ContextCompat.getColor(this, item.getBackgroundColor());
        itemView.setBackgroundColor(background);
        imageView.setImageResource(item.getImage());
        titleView.setText(item.getTitle());
        titleView.setTextSize(item.getTitleSize() > 0 ? item.getTitleSize() : DEFAULT_TITLE_SIZE);
        textView.setText(item.getText());
        textView.setTextSize(item.getTextSize() > 0 ? item.getTextSize() : DEFAULT_TEXT_SIZE);

        boolean last = isLastItem();
        Integer lastColor = last ? setLastItemBottomViewColor() : null;
        bottomBar.setBackgroundColor(lastColor != null && lastColor != 0
                ? ContextCompat.getColor(this, lastColor) : background);
        skipView.setVisibility(skipEnabled && !last ? View.VISIBLE : View.GONE);
        nextView.setText(last ? DONE : NEXT);
    }
}
