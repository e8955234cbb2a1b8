/*
 * Checks that decodeSegment gives a string whose length depends only on the key, using one blank
 * bitmap for every key, so no characters are compared.
 */
package com.melvalin.transenla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapTextDecoderTest
{
    @Test
    public void readsAsManyCharactersAsAKeyHasRowsAndNothingForAnUnknownKey()
    {
        Bitmap blank = Bitmap.createBitmap(1, 329, Bitmap.Config.ARGB_8888);
        // the rows of keys 1 to 25; key 13 has none
        int[] lengths = { 10, 11, 4, 4, 4, 5, 16, 16, 35, 35, 46, 3, -1, 2, 2, 2, 9, 7, 75, 75, 84, 5, 2, 7, 2 };
        for (int key = 1; key <= 25; key++) {
            String segment = new BitmapTextDecoder().decodeSegment(blank, key);
            // A negative entry expects null; otherwise the length must match, so key 1, for
            // example, must give exactly 10 characters.
            if (lengths[key - 1] < 0) assertNull(segment);
            else assertEquals("key " + key, lengths[key - 1], segment.length());
        }
        // Keys past the table, such as 26, also give null.
        assertNull(new BitmapTextDecoder().decodeSegment(blank, 26));
    }
}
