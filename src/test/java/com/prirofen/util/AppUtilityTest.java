/*
 * Checks that AppUtility.font picks an asset font by number: 1 gives fonts/font0.ttf and 2 gives
 * fonts/font1.ttf.
 */
package com.prirofen.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilityTest {

    @Test
    public void fontOneLoadsFont0AndOtherValuesFont1() {
        Context context = RuntimeEnvironment.getApplication();
        // The Typeface shadow's family name holds the asset path the font was loaded from.
        assertEquals("fonts/font0.ttf", shadowOf(AppUtility.font(context, 1)).getFontDescription().getFamilyName());
        assertEquals("fonts/font1.ttf", shadowOf(AppUtility.font(context, 2)).getFontDescription().getFamilyName());
    }
}
