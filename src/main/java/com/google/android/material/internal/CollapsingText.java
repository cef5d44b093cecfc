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
 * Drives a text that moves between the expanded bounds e and the collapsed bounds f. At fraction 0
 * it uses the expanded position, size and colour (n, p, j, l). At fraction 1 it uses the collapsed
 * ones (o, q, k, m).
 */
public final class CollapsingText {
  private static final String TAG = "CollapsingTextHelper";
  public Bitmap A;
  public float B;
  public float C;
  public int[] D;
  public boolean E;
  public TimeInterpolator H;
  public TimeInterpolator I;
  public float J;
  public float K;
  public float L;
  public ColorStateList M;
  public float N;
  public StaticLayout O;
  public float P;
  public float Q;
  public CharSequence R;
  public boolean b;
  public float c;
  public ColorStateList l;
  public ColorStateList m;
  public float n;
  public float o;
  public float p;
  public float q;
  public float r;
  public float s;
  public Typeface t;
  public Typeface u;
  public Typeface v;
  public CancelableFontCallback w;
  public CharSequence x;
  public CharSequence y;
  public boolean z;
  public int h = 16;
  public int i = 16;
  public float j = 15.0f;
  public float k = 15.0f;
  public int S = StaticLayoutBuilderCompat.DEFAULT_HYPHENATION_FREQUENCY;
  public final View a;
  public final TextPaint F;
  public final TextPaint G;
  public final Rect f;
  public final Rect e;
  public final RectF g;
  public float d;

  /**
   * Measures x at the collapsed size k with typeface t. It uses the scratch paint G so the
   * animated state of F is left alone. Returns 0 when there is no text.
   */
  public float b() {
    if (x == null) {
      return 0.0f;
    }

    TextPaint textPaint = G;
    textPaint.setTextSize(k);
    textPaint.setTypeface(t);
    textPaint.setLetterSpacing(N);
    return textPaint.measureText(x, 0, x.length());
  }

  public final boolean c(CharSequence text) {
    // 1 is View.LAYOUT_DIRECTION_RTL, so the view's layout direction picks which text-direction
    // heuristic to use.
    boolean isLayoutRtl = ViewCompat.getLayoutDirection(a) == 1;
    TextDirectionHeuristicCompat heuristic = isLayoutRtl ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
    return heuristic.isRtl(text, 0, text.length());
  }

  /**
   * Positions, size and colour interpolate with H and I. The fades use a separate interpolator.
   * The top edge follows n and o rather than e.top and f.top.
   */
  public final void d(float fraction) {
    g.left = i(e.left, f.left, fraction, H);
    g.top = i(n, o, fraction, H);
    g.right = i(e.right, f.right, fraction, H);
    g.bottom = i(e.bottom, f.bottom, fraction, H);

    r = i(p, q, fraction, H);
    s = i(n, o, fraction, H);

    p(i(j, k, fraction, I));

    TimeInterpolator fadeInterpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;

    // Runs the fade curve on the reversed fraction and mirrors the result, so P rises at the
    // opposite end of the curve from where Q falls.
    P = 1 - i(0f, 1f, 1 - fraction, fadeInterpolator);
    ViewCompat.postInvalidateOnAnimation(a);

    Q = i(1f, 0f, fraction, fadeInterpolator);
    ViewCompat.postInvalidateOnAnimation(a);

    // Blending is skipped only when both colour lists are the same object.
    if (m != l) {
      F.setColor(a(h(l), g(), fraction));
    } else {
      F.setColor(g());
    }

    if (N != 0) {
      F.setLetterSpacing(i(0, N, fraction, fadeInterpolator));
    } else {
      F.setLetterSpacing(N);
    }

    // Radius, dx and dy grow linearly from 0. The colour starts at h(null), which is 0, so the
    // shadow fades in from fully transparent.
    F.setShadowLayer(
            i(0f, J, fraction, null),
            i(0f, K, fraction, null),
            i(0f, L, fraction, null),
            a(h(null), h(M), fraction));

    ViewCompat.postInvalidateOnAnimation(a);
  }

  /**
   * Floats are compared with a 0.001 tolerance. B scales the canvas when the requested size is
   * neither k nor j. For example, 12 against j = 15 gives B = 0.8.
   */
  public final void e(float textSize, boolean forceRecalculate) {
    if (x == null) {
      return;
    }

    float collapsedWidth = f.width();
    float expandedWidth = e.width();
    float availableWidth = collapsedWidth;
    float newTextSize;
    boolean changed;

    if (Math.abs(textSize - k) < 0.001f) {
      newTextSize = k;
      B = 1f;
      if (v != t) {
        v = t;
        changed = true;
      } else {
        changed = false;
      }
    } else {
      newTextSize = j;
      if (v != u) {
        v = u;
        changed = true;
      } else {
        changed = false;
      }
      // No scaling when the requested size already matches the expanded size
      if (Math.abs(textSize - newTextSize) < 0.001f) {
        B = 1f;
      } else {
        B = textSize / j;
      }

      // If the expanded text, shrunk to collapsed size, would overflow, the layout width is
      // capped. For example, k = 12 and j = 15 give a ratio of 0.8. An expanded width of 500
      // becomes 400, which is more than a collapsed width of 300, so the width is min(375, 500) =
      // 375.
      final float textSizeRatio = k / j;
      if (forceRecalculate || !(expandedWidth * textSizeRatio > collapsedWidth)) {
        availableWidth = expandedWidth;
      } else {
        availableWidth = Math.min(collapsedWidth / textSizeRatio, expandedWidth);
      }
    }

    // C is committed only for a positive width. E forces one rebuild even when nothing else
    // changed.
    if (availableWidth > 0) {
      changed = C != newTextSize || E || changed;
      C = newTextSize;
      E = false;
    }

    if (y == null || changed) {
      F.setTextSize(C);
      F.setTypeface(v);
      // Use linear text scaling if we're scaling the canvas
      F.setLinearText(B != 1f);

      boolean isRtl = z = c(x);
      StaticLayout layout;
      try {
        StaticLayoutBuilderCompat builder = StaticLayoutBuilderCompat.obtain(x, F, (int) availableWidth);
        builder.setEllipsize(TextUtils.TruncateAt.END);
        builder.setIsRtl(isRtl);
        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        builder.setIncludePad(false);
        builder.setMaxLines(1);
        builder.setLineSpacing(0f, 1f);
        builder.setHyphenationFrequency(S);
        layout = builder.build();
      } catch (StaticLayoutBuilderCompat.StaticLayoutBuilderCompatException e) {
        Log.e(TAG, e.getCause().getMessage(), e);
        layout = null;
      }
      // A builder failure leaves layout null. It is logged above and then surfaces here as a
      // NullPointerException.
      Objects.requireNonNull(layout);
      O = layout;
      y = layout.getText();
    }
  }

  public float f() {
    TextPaint textPaint = G;
    textPaint.setTextSize(k);
    textPaint.setTypeface(t);
    textPaint.setLetterSpacing(N);
    return -G.ascent();
  }

  /**
   * Does nothing until the view has a non-zero size. The collapsed pass must run before the
   * expanded pass. Both passes reuse F, O and y, so o and q read F's metrics at the collapsed
   * size.
   */
  public void k() {
    if (a.getHeight() > 0 && a.getWidth() > 0) {
      float currentTextSize = C;
      e(k, false);
      if (y != null && O != null) {
        R = TextUtils.ellipsize(y, F, O.getWidth(), TextUtils.TruncateAt.END);
      }
      CharSequence temp = R;
      float collapsedWidth = 0;
      if (temp != null) {
        collapsedWidth = F.measureText(temp, 0, temp.length());
      }
      // Start and end gravity resolve using z, the direction from the latest c(x).
      int collapsedAbsGravity = Gravity.getAbsoluteGravity(i, z ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
      switch (collapsedAbsGravity & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.BOTTOM:
          // ascent() is negative, so this lifts the top far enough for the text to end at
          // f.bottom.
          o = f.bottom + F.ascent();
          break;
        case Gravity.TOP:
          o = f.top;
          break;
        case Gravity.CENTER_VERTICAL:
        default:
          float textHeight = (F.descent() - F.ascent()) / 2f;
          o = f.centerY() - textHeight;
          break;
      }

      switch (collapsedAbsGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
        case Gravity.CENTER_HORIZONTAL:
          q = f.centerX() - (collapsedWidth / 2);
          break;
        case Gravity.RIGHT:
          q = f.right - collapsedWidth;
          break;
        case Gravity.LEFT:
        default:
          q = f.left;
          break;
      }
      // Re-measures at the expanded size. This overwrites the O and y that the collapsed pass left
      // behind.
      e(j, false);
      float expandedTextHeight = O != null ? O.getHeight() : 0;
      float expandedTextWidth = y != null ? F.measureText(y, 0, y.length()) : 0;

      if (O != null) {
        O.getLineLeft(0);
      }
      int expandedAbsGravity = Gravity.getAbsoluteGravity(h, z ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
      switch (expandedAbsGravity & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.BOTTOM:
          n = e.bottom - expandedTextHeight + F.descent();
          break;
        case Gravity.TOP:
          n = e.top;
          break;
        case Gravity.CENTER_VERTICAL:
        default:
          n = e.centerY() - (expandedTextHeight / 2);
          break;
      }

      switch (expandedAbsGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
        case Gravity.CENTER_HORIZONTAL:
          p = e.centerX() - (expandedTextWidth / 2);
          break;
        case Gravity.RIGHT:
          p = e.right - expandedTextWidth;
          break;
        case Gravity.LEFT:
        default:
          p = e.left;
          break;
      }

      // Now reset any text bitmap
      if (A != null) {
        A.recycle();
        A = null;
      }

      // Restore the text size used before measuring and reapply the current fraction
      p(currentTextSize);
      d(c);
    }
  }

  /**
   * Clamps to [0, 1], so 1.3 becomes 1. An unchanged fraction does no work.
   */
  public void o(float fraction) {
    if (fraction < 0.f) {
      fraction = 0.f;
    } else if (fraction > 1.f) {
      fraction = 1.f;
    }
    if (fraction != c) {
      c = fraction;
      d(fraction);
    }
  }

  public final void p(float textSize) {
    e(textSize, false);
    ViewCompat.postInvalidateOnAnimation(a);
  }

  /**
   * Applies one typeface to both states. It relays out only if at least one of them changed.
   */
  public void q(Typeface typeface) {
    if (w != null) {
      w.cancel();
    }
    boolean collapsedFontChanged;
    if (t != typeface) {
      t = typeface;
      collapsedFontChanged = true;
    } else {
      collapsedFontChanged = false;
    }
    boolean expandedFontChanged;
    if (u != typeface) {
      u = typeface;
      expandedFontChanged = true;
    } else {
      expandedFontChanged = false;
    }
    if (collapsedFontChanged || expandedFontChanged) {
      k();
    }
  }

  public CollapsingText(View view) {
    a = view;

    F = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    G = new TextPaint(F);

    f = new Rect();
    e = new Rect();
    g = new RectF();

    d = 0.5f;
  }

  /**
   * Blends each channel separately and truncates the result. For example, 0xFF000000 and
   * 0xFFFFFFFF at 0.5 give 127 in each RGB channel, with alpha kept at 255.
   */
  public static int a(int color1, int color2, float ratio) {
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
  public static float i(
          float startValue, float endValue, float fraction, TimeInterpolator interpolator) {
    if (interpolator != null) {
      fraction = interpolator.getInterpolation(fraction);
    }
    return AnimationUtils.lerp(startValue, endValue, fraction);
  }

  /**
   * True only when all four edges match exactly.
   */
  public static boolean l(Rect currentRect, int left, int top, int right, int bottom) {
    return currentRect.left == left
            && currentRect.top == top
            && currentRect.right == right
            && currentRect.bottom == bottom;
  }

  public int g() {
    return h(m);
  }

  /**
   * A null list yields 0. When state D is set, a list with no matching state also yields 0.
   */
  public final int h(ColorStateList colorStateList) {
    if (colorStateList == null) {
      return 0;
    }
    int[] states = D;
    if (states != null) {
      return colorStateList.getColorForState(states, 0);
    }
    return colorStateList.getDefaultColor();
  }

  /**
   * b is true only when both rectangles have a positive width and height.
   */
  public void j() {
    boolean areCollapsingBoundsReady = f.width() > 0 && f.height() > 0;
    boolean areExpandedBoundsReady = e.width() > 0 && e.height() > 0;
    b = areCollapsingBoundsReady && areExpandedBoundsReady;
  }

  /**
   * Compared by reference, so a different list with equal colours still triggers a relayout.
   */
  public void m(ColorStateList textColor) {
    if (m != textColor) {
      m = textColor;
      k();
    }
  }

  public void n(int gravity) {
    if (i != gravity) {
      i = gravity;
      k();
    }
  }
}
