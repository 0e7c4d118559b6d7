// Stand-in for umano/sothree AndroidSlidingUpPanel's SlidingUpPanelLayout (its AAR needs the old support library): child 0 is the main content, child 1 the panel.
package com.sothree.slidinguppanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        DRAGGING
    }

    public interface PanelSlideListener {

        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<>();
    private final GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x20000000, 0});
    private PanelState panelState = PanelState.COLLAPSED;
    private int panelHeight;
    private int shadowHeight;
    private ValueAnimator slideAnimator;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(final PanelState state) {
        if (state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        if (slideAnimator != null) {
            slideAnimator.removeAllListeners();
            slideAnimator.cancel();
        }
        if (!isLaidOut()) {
            setPanelStateInternal(state);
            return;
        }
        final View panel = getChildAt(1);
        setPanelStateInternal(PanelState.DRAGGING);
        slideAnimator = ValueAnimator.ofFloat(panel.getTranslationY(), panelTranslation(state));
        slideAnimator.setDuration(300);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                panel.setTranslationY((Float) animation.getAnimatedValue());
                invalidate();
                int slideRange = panel.getMeasuredHeight() - panelHeight;
                float slideOffset = slideRange > 0 ? -panel.getTranslationY() / slideRange : 0;
                for (PanelSlideListener listener : new ArrayList<>(panelSlideListeners)) {
                    listener.onPanelSlide(panel, slideOffset);
                }
            }
        });
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setPanelStateInternal(state);
            }
        });
        slideAnimator.start();
    }

    private void setPanelStateInternal(PanelState state) {
        if (state == panelState) {
            return;
        }
        PanelState previousState = panelState;
        panelState = state;
        for (PanelSlideListener listener : new ArrayList<>(panelSlideListeners)) {
            listener.onPanelStateChanged(getChildAt(1), previousState, state);
        }
    }

    // the panel is laid out collapsed (its top panelHeight px showing) and moved up or down from there
    private float panelTranslation(PanelState state) {
        return state == PanelState.EXPANDED ? panelHeight - getChildAt(1).getMeasuredHeight() : 0;
    }

    public void setPanelHeight(int panelHeight) {
        this.panelHeight = panelHeight;
        requestLayout();
    }

    public void setShadowHeight(int shadowHeight) {
        this.shadowHeight = shadowHeight;
        invalidate();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = i == 0 ? height - panelHeight : height;
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, child.getLayoutParams().width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY), 0, child.getLayoutParams().height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0);
        main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        View panel = getChildAt(1);
        int panelTop = b - t - panelHeight;
        panel.layout(0, panelTop, panel.getMeasuredWidth(), panelTop + panel.getMeasuredHeight());
        if (panelState != PanelState.DRAGGING) {
            panel.setTranslationY(panelTranslation(panelState));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowHeight > 0) {
            int panelTop = (int) getChildAt(1).getY();
            shadowDrawable.setBounds(0, panelTop - shadowHeight, getWidth(), panelTop);
            shadowDrawable.draw(canvas);
        }
    }
}
