/*
 * A small red, rounded, white-text TextView that overlays a corner or the center of another view.
 * The target-taking constructor moves the target into a new FrameLayout placed at the target's old
 * index with its old layout params, then stacks the target and the badge inside it; updateLayout
 * turns the chosen position and margins into FrameLayout gravity and margins. The badge starts
 * hidden until show is called.
 */
package com.belvaro.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：贴在目标控件的一角显示数字。构造时把目标控件放进一个 FrameLayout，角标叠在上面。
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, View target) {
        super(context);
        init();
        applyTo(target);
    }

    private void init() {
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // 4 dp in pixels, for example 8 px at density 2; a corner radius of four paddings (16 dp)
        // gives a pill shape at small text sizes.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(pad * 4);
        bg.setColor(Color.RED);
        setBackground(bg);
        setVisibility(GONE);
    }

    private void applyTo(View target) {
        // A target without a parent leaves the badge unattached.
        ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        // Params and index are read before removeView so the container takes the target's exact
        // place and size.
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        int index = parent.indexOfChild(target);
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // The target keeps its own id; the container only gets a fresh generated id when the
        // target had one.
        container.setId(target.getId() == View.NO_ID ? View.NO_ID : View.generateViewId());
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateLayout();
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
        updateLayout();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
        updateLayout();
    }

    public void setBadgeBackgroundColor(int color) {
        // mutate keeps the color change from reaching other users of the same drawable state.
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground().mutate()).setColor(color);
        } else if (getBackground() != null) {
            getBackground().mutate().setTint(color);
        } else {
            setBackgroundColor(color);
        }
    }

    private void updateLayout() {
        // Settings are stored either way and take effect on the next call made once the badge sits
        // in a FrameLayout.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            // Unknown position values fall back to top right, the default.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // Both horizontal sides get the same margin, so only the edge named by the gravity moves
        // the badge inward; for top right, horizontal 10 shifts it 10 px in from the right edge.
        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
