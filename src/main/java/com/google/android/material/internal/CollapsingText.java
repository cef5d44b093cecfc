package com.google.android.material.internal;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.resources.CancelableFontCallback;

import java.util.Objects;

/**
 * Drives a text that moves between the expanded bounds and the collapsed bounds. At fraction 0 it
 * uses the expanded position, size and colour. At fraction 1 it uses the collapsed ones.
 */
public final class CollapsingText {
  private static final String TAG = "CollapsingTextHelper";
  public Bitmap expandedTitleTexture;
  public float scale;
  public float currentTextSize;
  public int[] state;
  public boolean boundsChanged;
  public TimeInterpolator positionInterpolator;
  public TimeInterpolator textSizeInterpolator;
  public float shadowRadius;
  public float shadowDx;
  public float shadowDy;
  public ColorStateList shadowColor;
  public float letterSpacing;
  public StaticLayout textLayout;
  public float collapsedTextBlend;
  public float expandedTextBlend;
  public CharSequence textToDrawCollapsed;
  public boolean boundsReady;
  public float expansionFraction;
  public ColorStateList expandedTextColor;
  public ColorStateList collapsedTextColor;
  public float expandedDrawY;
  public float collapsedDrawY;
  public float expandedDrawX;
  public float collapsedDrawX;
  public float currentDrawX;
  public float currentDrawY;
  public Typeface collapsedTypeface;
  public Typeface expandedTypeface;
  public Typeface currentTypeface;
  public CancelableFontCallback collapsedFontCallback;
  public CharSequence text;
  public CharSequence textToDraw;
  public boolean isRtl;
  public int expandedTextGravity = Gravity.CENTER_VERTICAL;
  public int collapsedTextGravity = Gravity.CENTER_VERTICAL;
  public float expandedTextSize = 15.0f;
  public float collapsedTextSize = 15.0f;
  public int hyphenationFrequency = StaticLayoutBuilderCompat.DEFAULT_HYPHENATION_FREQUENCY;
  public final View view;
  public final TextPaint textPaint;
  public final TextPaint tmpPaint;
  public final Rect collapsedBounds;
  public final Rect expandedBounds;
  public final RectF currentBounds;
  public float d;

  /**
   * Measures the text at the collapsed size and typeface. It uses the scratch paint so the
   * animated state of textPaint is left alone. Returns 0 when there is no text.
   */
  public float calculateCollapsedTextWidth() {
    if (text == null) {
      return 0.0f;
    }

    tmpPaint.setTextSize(collapsedTextSize);
    tmpPaint.setTypeface(collapsedTypeface);
    tmpPaint.setLetterSpacing(letterSpacing);
    return tmpPaint.measureText(text, 0, text.length());
  }

  public final boolean calculateIsRtl(CharSequence text) {
    // The view's layout direction picks which text-direction heuristic to use.
    boolean isLayoutRtl = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    TextDirectionHeuristicCompat heuristic = isLayoutRtl ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
    return heuristic.isRtl(text, 0, text.length());
  }

  /**
   * Positions, size and colour interpolate with the position and text-size interpolators. The
   * fades use a separate interpolator. The top edge follows the draw Y values rather than the
   * bounds' tops.
   */
  public final void calculateOffsets(float fraction) {
    currentBounds.left = lerp(expandedBounds.left, collapsedBounds.left, fraction, positionInterpolator);
    currentBounds.top = lerp(expandedDrawY, collapsedDrawY, fraction, positionInterpolator);
    currentBounds.right = lerp(expandedBounds.right, collapsedBounds.right, fraction, positionInterpolator);
    currentBounds.bottom = lerp(expandedBounds.bottom, collapsedBounds.bottom, fraction, positionInterpolator);

    currentDrawX = lerp(expandedDrawX, collapsedDrawX, fraction, positionInterpolator);
    currentDrawY = lerp(expandedDrawY, collapsedDrawY, fraction, positionInterpolator);

    setInterpolatedTextSize(lerp(expandedTextSize, collapsedTextSize, fraction, textSizeInterpolator));

    TimeInterpolator fadeInterpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;

    // Runs the fade curve on the reversed fraction and mirrors the result, so collapsedTextBlend
    // rises at the opposite end of the curve from where expandedTextBlend falls.
    collapsedTextBlend = 1 - lerp(0f, 1f, 1 - fraction, fadeInterpolator);
    ViewCompat.postInvalidateOnAnimation(view);

    expandedTextBlend = lerp(1f, 0f, fraction, fadeInterpolator);
    ViewCompat.postInvalidateOnAnimation(view);

    // Blending is skipped only when both colour lists are the same object.
    if (collapsedTextColor != expandedTextColor) {
      textPaint.setColor(blendColors(getCurrentColor(expandedTextColor), getCurrentCollapsedTextColor(), fraction));
    } else {
      textPaint.setColor(getCurrentCollapsedTextColor());
    }

    if (letterSpacing != 0) {
      textPaint.setLetterSpacing(lerp(0, letterSpacing, fraction, fadeInterpolator));
    } else {
      textPaint.setLetterSpacing(letterSpacing);
    }

    // Radius, dx and dy grow linearly from 0. The colour starts at getCurrentColor(null), which is
    // 0, so the shadow fades in from fully transparent.
    textPaint.setShadowLayer(
            lerp(0f, shadowRadius, fraction, null),
            lerp(0f, shadowDx, fraction, null),
            lerp(0f, shadowDy, fraction, null),
            blendColors(getCurrentColor(null), getCurrentColor(shadowColor), fraction));

    ViewCompat.postInvalidateOnAnimation(view);
  }

  /**
   * Floats are compared with a 0.001 tolerance. scale scales the canvas when the requested size is
   * neither the collapsed nor the expanded size. For example, 12 against an expanded size of 15
   * gives a scale of 0.8.
   */
  public final void calculateUsingTextSize(float textSize, boolean forceRecalculate) {
    if (text == null) {
      return;
    }

    float collapsedWidth = collapsedBounds.width();
    float expandedWidth = expandedBounds.width();
    float availableWidth = collapsedWidth;
    float newTextSize;
    boolean changed;

    if (Math.abs(textSize - collapsedTextSize) < 0.001f) {
      newTextSize = collapsedTextSize;
      scale = 1f;
      if (currentTypeface != collapsedTypeface) {
        currentTypeface = collapsedTypeface;
        changed = true;
      } else {
        changed = false;
      }
    } else {
      newTextSize = expandedTextSize;
      if (currentTypeface != expandedTypeface) {
        currentTypeface = expandedTypeface;
        changed = true;
      } else {
        changed = false;
      }
      // No scaling when the requested size already matches the expanded size
      if (Math.abs(textSize - newTextSize) < 0.001f) {
        scale = 1f;
      } else {
        scale = textSize / expandedTextSize;
      }

      // If the expanded text, shrunk to collapsed size, would overflow, the layout width is
      // capped. For example, collapsed 12 and expanded 15 give a ratio of 0.8. An expanded width
      // of 500 becomes 400, which is more than a collapsed width of 300, so the width is
      // min(375, 500) = 375.
      final float textSizeRatio = collapsedTextSize / expandedTextSize;
      if (forceRecalculate || !(expandedWidth * textSizeRatio > collapsedWidth)) {
        availableWidth = expandedWidth;
      } else {
        availableWidth = Math.min(collapsedWidth / textSizeRatio, expandedWidth);
      }
    }

    // currentTextSize is committed only for a positive width. boundsChanged forces one rebuild
    // even when nothing else changed.
    if (availableWidth > 0) {
      changed = currentTextSize != newTextSize || boundsChanged || changed;
      currentTextSize = newTextSize;
      boundsChanged = false;
    }

    if (textToDraw == null || changed) {
      textPaint.setTextSize(currentTextSize);
      textPaint.setTypeface(currentTypeface);
      // Use linear text scaling if we're scaling the canvas
      textPaint.setLinearText(scale != 1f);

      boolean isRtl = this.isRtl = calculateIsRtl(text);
      StaticLayout layout;
      try {
        StaticLayoutBuilderCompat builder = StaticLayoutBuilderCompat.obtain(text, textPaint, (int) availableWidth);
        builder.setEllipsize(TextUtils.TruncateAt.END);
        builder.setIsRtl(isRtl);
        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        builder.setIncludePad(false);
        builder.setMaxLines(1);
        builder.setLineSpacing(0f, 1f);
        builder.setHyphenationFrequency(hyphenationFrequency);
        layout = builder.build();
      } catch (StaticLayoutBuilderCompat.StaticLayoutBuilderCompatException e) {
        Log.e(TAG, e.getCause().getMessage(), e);
        layout = null;
      }
      // A builder failure leaves layout null. It is logged above and then surfaces here as a
      // NullPointerException.
      Objects.requireNonNull(layout);
      textLayout = layout;
      textToDraw = layout.getText();
    }
  }

  public float getCollapsedTextHeight() {
    tmpPaint.setTextSize(collapsedTextSize);
    tmpPaint.setTypeface(collapsedTypeface);
    tmpPaint.setLetterSpacing(letterSpacing);
    return -tmpPaint.ascent();
  }

  /**
   * Does nothing until the view has a non-zero size. The collapsed pass must run before the
   * expanded pass. Both passes reuse textPaint, textLayout and textToDraw, so collapsedDrawY and
   * collapsedDrawX read textPaint's metrics at the collapsed size.
   */
  public void recalculate() {
    if (view.getHeight() > 0 && view.getWidth() > 0) {
      float currentTextSize = this.currentTextSize;
      calculateUsingTextSize(collapsedTextSize, false);
      if (textToDraw != null && textLayout != null) {
        textToDrawCollapsed = TextUtils.ellipsize(textToDraw, textPaint, textLayout.getWidth(), TextUtils.TruncateAt.END);
      }
      float collapsedWidth = 0;
      if (textToDrawCollapsed != null) {
        collapsedWidth = textPaint.measureText(textToDrawCollapsed, 0, textToDrawCollapsed.length());
      }
      // Start and end gravity resolve using isRtl, the direction from the latest calculateIsRtl(text).
      int collapsedAbsGravity = Gravity.getAbsoluteGravity(collapsedTextGravity, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
      switch (collapsedAbsGravity & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.BOTTOM:
          // ascent() is negative, so this lifts the top far enough for the text to end at the
          // collapsed bottom.
          collapsedDrawY = collapsedBounds.bottom + textPaint.ascent();
          break;
        case Gravity.TOP:
          collapsedDrawY = collapsedBounds.top;
          break;
        case Gravity.CENTER_VERTICAL:
        default:
          float textHeight = (textPaint.descent() - textPaint.ascent()) / 2f;
          collapsedDrawY = collapsedBounds.centerY() - textHeight;
          break;
      }

      switch (collapsedAbsGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
        case Gravity.CENTER_HORIZONTAL:
          collapsedDrawX = collapsedBounds.centerX() - (collapsedWidth / 2);
          break;
        case Gravity.RIGHT:
          collapsedDrawX = collapsedBounds.right - collapsedWidth;
          break;
        case Gravity.LEFT:
        default:
          collapsedDrawX = collapsedBounds.left;
          break;
      }
      // Re-measures at the expanded size. This overwrites the textLayout and textToDraw that the
      // collapsed pass left behind.
      calculateUsingTextSize(expandedTextSize, false);
      float expandedTextHeight = textLayout != null ? textLayout.getHeight() : 0;
      float expandedTextWidth = textToDraw != null ? textPaint.measureText(textToDraw, 0, textToDraw.length()) : 0;

      if (textLayout != null) {
        textLayout.getLineLeft(0);
      }
      int expandedAbsGravity = Gravity.getAbsoluteGravity(expandedTextGravity, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
      switch (expandedAbsGravity & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.BOTTOM:
          expandedDrawY = expandedBounds.bottom - expandedTextHeight + textPaint.descent();
          break;
        case Gravity.TOP:
          expandedDrawY = expandedBounds.top;
          break;
        case Gravity.CENTER_VERTICAL:
        default:
          expandedDrawY = expandedBounds.centerY() - (expandedTextHeight / 2);
          break;
      }

      switch (expandedAbsGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
        case Gravity.CENTER_HORIZONTAL:
          expandedDrawX = expandedBounds.centerX() - (expandedTextWidth / 2);
          break;
        case Gravity.RIGHT:
          expandedDrawX = expandedBounds.right - expandedTextWidth;
          break;
        case Gravity.LEFT:
        default:
          expandedDrawX = expandedBounds.left;
          break;
      }

      // Now reset any text bitmap
      if (expandedTitleTexture != null) {
        expandedTitleTexture.recycle();
        expandedTitleTexture = null;
      }

      // Restore the text size used before measuring and reapply the current fraction
      setInterpolatedTextSize(currentTextSize);
      calculateOffsets(expansionFraction);
    }
  }

  /**
   * Clamps to [0, 1], so 1.3 becomes 1. An unchanged fraction does no work.
   */
  public void setExpansionFraction(float fraction) {
    if (fraction < 0.f) {
      fraction = 0.f;
    } else if (fraction > 1.f) {
      fraction = 1.f;
    }
    if (fraction != expansionFraction) {
      expansionFraction = fraction;
      calculateOffsets(fraction);
    }
  }

  public final void setInterpolatedTextSize(float textSize) {
    calculateUsingTextSize(textSize, false);
    ViewCompat.postInvalidateOnAnimation(view);
  }

  /**
   * Applies one typeface to both states. It relays out only if at least one of them changed.
   */
  public void setTypefaces(Typeface typeface) {
    if (collapsedFontCallback != null) {
      collapsedFontCallback.cancel();
    }
    boolean collapsedFontChanged;
    if (collapsedTypeface != typeface) {
      collapsedTypeface = typeface;
      collapsedFontChanged = true;
    } else {
      collapsedFontChanged = false;
    }
    boolean expandedFontChanged;
    if (expandedTypeface != typeface) {
      expandedTypeface = typeface;
      expandedFontChanged = true;
    } else {
      expandedFontChanged = false;
    }
    if (collapsedFontChanged || expandedFontChanged) {
      recalculate();
    }
  }

  public CollapsingText(View view) {
    this.view = view;

    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    tmpPaint = new TextPaint(textPaint);

    collapsedBounds = new Rect();
    expandedBounds = new Rect();
    currentBounds = new RectF();

    d = 0.5f;
  }

  /**
   * Blends each channel separately and truncates the result. For example, 0xFF000000 and
   * 0xFFFFFFFF at 0.5 give 127 in each RGB channel, with alpha kept at 255.
   */
  public static int blendColors(int color1, int color2, float ratio) {
    final float inverseRatio = 1f - ratio;
    final float alpha = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
    final float red = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
    final float green = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
    final float blue = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
    return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
  }

  /**
   * With a null interpolator, the raw fraction is used unchanged.
   */
  public static float lerp(
          float startValue, float endValue, float fraction, TimeInterpolator interpolator) {
    if (interpolator != null) {
      fraction = interpolator.getInterpolation(fraction);
    }
    return AnimationUtils.lerp(startValue, endValue, fraction);
  }

  /**
   * True only when all four edges match exactly.
   */
  public static boolean rectEquals(Rect currentRect, int left, int top, int right, int bottom) {
    return currentRect.left == left
            && currentRect.top == top
            && currentRect.right == right
            && currentRect.bottom == bottom;
  }

  public int getCurrentCollapsedTextColor() {
    return getCurrentColor(collapsedTextColor);
  }

  /**
   * A null list yields 0. When state is set, a list with no matching state also yields 0.
   */
  public final int getCurrentColor(ColorStateList colorStateList) {
    if (colorStateList == null) {
      return 0;
    }
    int[] states = state;
    if (states != null) {
      return colorStateList.getColorForState(states, 0);
    }
    return colorStateList.getDefaultColor();
  }

  /**
   * boundsReady is true only when both rectangles have a positive width and height.
   */
  public void onBoundsChanged() {
    boolean areCollapsingBoundsReady = collapsedBounds.width() > 0 && collapsedBounds.height() > 0;
    boolean areExpandedBoundsReady = expandedBounds.width() > 0 && expandedBounds.height() > 0;
    boundsReady = areCollapsingBoundsReady && areExpandedBoundsReady;
  }

  /**
   * Compared by reference, so a different list with equal colours still triggers a relayout.
   */
  public void setCollapsedTextColor(ColorStateList textColor) {
    if (collapsedTextColor != textColor) {
      collapsedTextColor = textColor;
      recalculate();
    }
  }

  public void setCollapsedTextGravity(int gravity) {
    if (collapsedTextGravity != gravity) {
      collapsedTextGravity = gravity;
      recalculate();
    }
  }
}
