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
        text.e.set(10, 100, 390, 190);
        text.f.set(50, 10, 250, 50);
        text.j = 30f;
        text.k = 15f;
        text.l = ColorStateList.valueOf(Color.RED);
        text.m = ColorStateList.valueOf(Color.BLUE);
        text.x = "Status";
        text.j();
        text.k();
        return text;
    }

    @Test
    public void fractionMovesFromExpandedToCollapsedAndClamps() {
        CollapsingText text = laidOut();
        assertEquals(10f, text.r, 0.01f);
        assertEquals(text.n, text.s, 0.01f);
        assertEquals(30f, text.F.getTextSize(), 0.01f);
        assertEquals(Color.RED, text.F.getColor());

        text.o(0.5f);
        assertTrue(text.r > 10f && text.r < 50f);
        assertTrue(text.B > 0.5f && text.B < 1f);

        text.o(1.3f);
        assertEquals(1f, text.c, 0f);
        assertEquals(50f, text.r, 0.01f);
        assertEquals(text.o, text.s, 0.01f);
        assertEquals(15f, text.F.getTextSize(), 0.01f);
        assertEquals(Color.BLUE, text.F.getColor());

        text.n(Gravity.TOP);
        assertEquals(10f, text.s, 0.01f);
    }

    @Test
    public void blendsColoursAndChecksBounds() {
        assertEquals(0xFF7F7F7F, CollapsingText.a(0xFF000000, 0xFFFFFFFF, 0.5f));
        assertTrue(CollapsingText.l(new Rect(1, 2, 3, 4), 1, 2, 3, 4));
        assertFalse(CollapsingText.l(new Rect(1, 2, 3, 4), 1, 2, 3, 5));

        CollapsingText text = laidOut();
        assertTrue(text.b);
        text.f.set(50, 10, 50, 50);
        text.j();
        assertFalse(text.b);
    }
}
