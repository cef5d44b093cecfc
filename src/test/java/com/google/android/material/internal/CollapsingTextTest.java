/*
 * Tests CollapsingText from its own package, reading and setting its fields and static helpers
 * directly. laidOut() builds a label over a 400 by 200 view. Its wide expanded bounds sit low and
 * its narrower collapsed bounds sit high, with sizes 30 and 15 and colours red and blue. The first
 * test moves the expansion fraction from 0 through 0.5 to above 1 and checks position, size,
 * colour and clamping. The second test checks the colour blend, the rectangle comparison and when
 * the bounds count as ready.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollapsingTextTest {
    private CollapsingText laidOut() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 200);
        CollapsingText text = new CollapsingText(view);
        // The left edges differ, 10 expanded against 50 collapsed, so the draw X should travel
        // from 10 to 50.
        text.expandedBounds.set(10, 100, 390, 190);
        text.collapsedBounds.set(50, 10, 250, 50);
        text.expandedTextSize = 30f;
        text.collapsedTextSize = 15f;
        text.expandedTextColor = ColorStateList.valueOf(Color.RED);
        text.collapsedTextColor = ColorStateList.valueOf(Color.BLUE);
        text.text = "Status";
        // Bounds are registered before recalculate() so the first layout uses them; the test
        // expects boundsReady to be true after this.
        text.onBoundsChanged();
        text.recalculate();
        return text;
    }

    @Test
    public void fractionMovesFromExpandedToCollapsedAndClamps() {
        CollapsingText text = laidOut();
        // At the starting fraction of 0 the label is fully expanded: left edge 10, size 30, red.
        assertEquals(10f, text.currentDrawX, 0.01f);
        assertEquals(text.expandedDrawY, text.currentDrawY, 0.01f);
        assertEquals(30f, text.textPaint.getTextSize(), 0.01f);
        assertEquals(Color.RED, text.textPaint.getColor());

        text.setExpansionFraction(0.5f);
        // At 0.5 only strict betweenness is checked, not a linear midpoint, so any easing curve
        // passes. The scale lies between 15/30 = 0.5 and 1.
        assertTrue(text.currentDrawX > 10f && text.currentDrawX < 50f);
        assertTrue(text.scale > 0.5f && text.scale < 1f);

        text.setExpansionFraction(1.3f);
        // A fraction of 1.3 is clamped to 1, giving the collapsed state.
        assertEquals(1f, text.expansionFraction, 0f);
        assertEquals(50f, text.currentDrawX, 0.01f);
        assertEquals(text.collapsedDrawY, text.currentDrawY, 0.01f);
        assertEquals(15f, text.textPaint.getTextSize(), 0.01f);
        assertEquals(Color.BLUE, text.textPaint.getColor());

        text.setCollapsedTextGravity(Gravity.TOP);
        // With TOP gravity, the collapsed draw Y is expected at the collapsed top of 10.
        assertEquals(10f, text.currentDrawY, 0.01f);
    }

    @Test
    public void blendsColoursAndChecksBounds() {
        // Mixing black and white at 0.5 gives 255 × 0.5 = 127.5 per channel, expected as 0x7F, so
        // the blend drops the fraction; alpha stays 0xFF.
        assertEquals(0xFF7F7F7F, CollapsingText.blendColors(0xFF000000, 0xFFFFFFFF, 0.5f));
        assertTrue(CollapsingText.rectEquals(new Rect(1, 2, 3, 4), 1, 2, 3, 4));
        // The rectangles differ only in the bottom value, which alone must make the comparison
        // fail.
        assertFalse(CollapsingText.rectEquals(new Rect(1, 2, 3, 4), 1, 2, 3, 5));

        CollapsingText text = laidOut();
        assertTrue(text.boundsReady);
        // A zero-width collapsed rect (left and right both 50) is expected to make the bounds not
        // ready.
        text.collapsedBounds.set(50, 10, 50, 50);
        text.onBoundsChanged();
        assertFalse(text.boundsReady);
    }
}
