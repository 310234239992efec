// Stand-in for com.daasuu:CountAnimationTextView (no registry serves it here).
package com.daasuu.cat;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that counts its whole number up or down to a new value. */
public class CountAnimationTextView extends TextView {

  private static final long DURATION = 1000;

  private final ValueAnimator countAnimator = new ValueAnimator();

  public CountAnimationTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    countAnimator.setDuration(DURATION);
    countAnimator.addUpdateListener(
        animation -> setText(String.valueOf(animation.getAnimatedValue())));
  }

  public CountAnimationTextView setInterpolator(TimeInterpolator interpolator) {
    countAnimator.setInterpolator(interpolator);
    return this;
  }

  /** Shows every whole number from {@code fromValue} to {@code toValue}, ending on the latter. */
  public void countAnimation(int fromValue, int toValue) {
    countAnimator.setIntValues(fromValue, toValue);
    countAnimator.start();
  }
}
