// Stand-in for the highlight-overlay library: a one-time overlay that dims the screen, rings a
// target view with a circle and shows an info text beside it. Each usage id is shown only once.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView extends FrameLayout {

    private static final String PREFS_NAME = "material_intro_preferences";
    private static final int DIM_COLOR = 0xB3000000;
    private static final long FADE_MILLIS = 400;

    private final Activity activity;
    private final TextView infoView;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();

    private View target;
    private String usageId = "";
    private int delayMillis;
    private int targetPadding;
    private boolean fadeAnimation;
    private boolean dotAnimation;
    private boolean performClick;

    private float centerX;
    private float centerY;
    private float radius;

    private MaterialIntroView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        dimPaint.setColor(DIM_COLOR);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(2));

        infoView = new TextView(activity);
        infoView.setTextColor(Color.WHITE);
        infoView.setGravity(Gravity.CENTER);
        int padding = dp(16);
        infoView.setPadding(padding, padding, padding, padding);
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean wasShown() {
        return prefs().getBoolean(usageId, false);
    }

    private void scheduleShow() {
        if (target == null || wasShown()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean destroyed = Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
                if (activity.isFinishing() || destroyed || wasShown() || getParent() != null) {
                    return;
                }
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                decor.addView(MaterialIntroView.this,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                prefs().edit().putBoolean(usageId, true).apply();
                if (fadeAnimation) {
                    setAlpha(0f);
                    animate().alpha(1f).setDuration(FADE_MILLIS);
                }
            }
        }, delayMillis);
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (performClick) {
            target.performClick();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(at);
        centerX = at[0] - own[0] + target.getWidth() / 2f;
        centerY = at[1] - own[1] + target.getHeight() / 2f;
        radius = Math.max(target.getWidth(), target.getHeight()) / 2f + targetPadding;
        // The text goes below a target in the upper half of the screen, above one in the lower.
        if (centerY < getHeight() / 2f) {
            infoView.setY(centerY + radius);
        } else {
            infoView.setY(centerY - radius - infoView.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawCircle(centerX, centerY, radius, ringPaint);
        if (dotAnimation) {
            // A plain dot marks the centre of the target.
            ringPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, dp(6), ringPaint);
            ringPaint.setStyle(Paint.Style.STROKE);
        }
    }

    public static class Builder {

        private final MaterialIntroView view;

        public Builder(Activity activity) {
            view = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean enabled) {
            view.dotAnimation = enabled;
            return this;
        }

        /**
         * The argument is ignored in this stub, so the ring always sits on the target's centre;
         * the library places the focus to the left, centre or right of the target according to
         * this gravity.
         */
        public Builder setFocusGravity(FocusGravity focusGravity) {
            // CENTER is the only gravity: the ring is centred on the target.
            return this;
        }

        /**
         * The argument is ignored in this stub; in the library, the focus type changes how large
         * the focus circle is drawn around the target.
         */
        public Builder setFocusType(Focus focus) {
            // MINIMUM is the only focus: the ring just encloses the target and its padding.
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            view.delayMillis = delayMillis;
            return this;
        }

        public Builder setInfoTextSize(int sizeSp) {
            view.infoView.setTextSize(sizeSp);
            return this;
        }

        public Builder setTargetPadding(int paddingPx) {
            view.targetPadding = paddingPx;
            return this;
        }

        public Builder enableFadeAnimation(boolean enabled) {
            view.fadeAnimation = enabled;
            return this;
        }

        public Builder performClick(boolean performClick) {
            view.performClick = performClick;
            return this;
        }

        public Builder setInfoText(CharSequence text) {
            view.infoView.setText(text);
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        /**
         * The argument is ignored in this stub and a circle is always drawn, whereas the library
         * can also draw a rectangle around the target.
         */
        public Builder setShape(ShapeType shape) {
            // CIRCLE is the only shape.
            return this;
        }

        public Builder setUsageId(String usageId) {
            view.usageId = String.valueOf(usageId);
            return this;
        }

        public void show() {
            view.scheduleShow();
        }
    }
}
