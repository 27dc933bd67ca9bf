package me.toptas.fancyshowcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.toptas.fancyshowcase.listener.OnViewInflateListener;

/**
 * Stand-in for the show-case library's view: a dimmed layer over the activity's decor view that
 * leaves the focused view clear and holds the inflated custom view. Hiding it removes the layer.
 */
public class FancyShowCaseView {

    private static final int DIM_COLOR = 0xB3000000;
    private static final float CORNER_RADIUS_DP = 8;

    private final Activity activity;
    private final View focusView;
    private final boolean roundedFocus;
    private final boolean fitSystemWindows;
    private final int customViewLayout;
    private final OnViewInflateListener inflateListener;
    private final boolean closeOnTouch;
    private ViewGroup decorView;
    private FrameLayout overlay;
    /** Run once this view is hidden; the queue sets it to show its next view. */
    Runnable onHidden;

    private FancyShowCaseView(Builder builder) {
        activity = builder.activity;
        focusView = builder.focusView;
        // A focus shape that is not set gives a square-cornered clear window in this stub, whereas
        // the library's builder defaults to a circle around the focused view.
        roundedFocus = builder.focusShape == FocusShape.ROUNDED_RECTANGLE;
        fitSystemWindows = builder.fitSystemWindows;
        customViewLayout = builder.customViewLayout;
        inflateListener = builder.inflateListener;
        closeOnTouch = builder.closeOnTouch;
    }

    void show() {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new Overlay(activity);
        overlay.setFitsSystemWindows(fitSystemWindows);
        // The layer takes every touch, so the screen under it cannot be used meanwhile.
        overlay.setClickable(true);
        if (closeOnTouch) {
            overlay.setOnClickListener(v -> hide());
        }
        if (customViewLayout != 0) {
            View view = LayoutInflater.from(activity).inflate(customViewLayout, overlay, false);
            overlay.addView(view);
            if (inflateListener != null) {
                inflateListener.onViewInflated(view);
            }
        }
        decorView.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void hide() {
        if (overlay == null) {
            return;
        }
        decorView.removeView(overlay);
        overlay = null;
        if (onHidden != null) {
            onHidden.run();
        }
    }

    /** The dimmed layer, with a clear window over the focused view. */
    private class Overlay extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            paint.setColor(DIM_COLOR);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (focusView != null && focusView.isShown()) {
                int[] focusAt = new int[2];
                int[] overlayAt = new int[2];
                focusView.getLocationInWindow(focusAt);
                getLocationInWindow(overlayAt);
                float left = focusAt[0] - overlayAt[0];
                float top = focusAt[1] - overlayAt[1];
                RectF window = new RectF(left, top, left + focusView.getWidth(), top + focusView.getHeight());
                float radius = roundedFocus ? CORNER_RADIUS_DP * getResources().getDisplayMetrics().density : 0;
                path.addRoundRect(window, radius, radius, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Builds a show-case view. The title options are taken for the calls' sake only: with a
     * custom view, no title is shown.
     */
    public static class Builder {

        private final Activity activity;
        private View focusView;
        private FocusShape focusShape;
        private boolean fitSystemWindows;
        private int customViewLayout;
        private OnViewInflateListener inflateListener;
        private boolean closeOnTouch;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder focusOn(View view) {
            focusView = view;
            return this;
        }

        public Builder focusShape(FocusShape shape) {
            focusShape = shape;
            return this;
        }

        public Builder titleGravity(int gravity) {
            return this;
        }

        public Builder fitSystemWindows(boolean fit) {
            fitSystemWindows = fit;
            return this;
        }

        public Builder enableAutoTextPosition() {
            return this;
        }

        public Builder customView(int layout, OnViewInflateListener listener) {
            customViewLayout = layout;
            inflateListener = listener;
            return this;
        }

        public Builder closeOnTouch(boolean close) {
            closeOnTouch = close;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
