/*
 * Pulls short text strings out of pixel data: each key picks a fixed run of rows in column 0 of a
 * bitmap, and each pixel in that run becomes one char of the returned string. Callers decode the
 * bitmap with scaling off, so the stored pixel values and row positions reach this code unchanged.
 * Several keys read the same run: 4 and 5, 7 and 8, 9 and 10, 15 and 16, and 19 and 20. Key 13 and
 * any key outside 1–25 return null.
 */
package com.melvalin.transenla;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class BitmapTextDecoder
{
    /**
     * Returns the chars stored at rows [start, end) of column 0 for the given key, built by
     * appending one char per row from top to bottom. The bitmap must have at least as many rows as
     * the run's end, 329 for key 25, or getPixel throws IllegalArgumentException. A new String is
     * built on each call and nothing is cached, so every caller pays for the full loop.
     */
    public String decodeSegment(Bitmap bp,int typeKey)
    {

        ArrayList<Integer> value = new ArrayList<Integer>();
        // Starts empty so each matching branch appends to it; only the final else replaces it with
        // null.
        String result = "";

        // Row boundaries for keys 22–25: key 22 reads rows[0]..rows[1]-1 (313–317), 23 reads
        // 318–319, 24 reads 320–326 and 25 reads 327–328.
        int[] rows = new int[] { 313,318,320,327,329 };


        // Key 1 reads rows 0–9, giving a 10-char string.
        if (typeKey==1)
        {


            for(int i=0; i < 10; i++)
            {
                // The cast keeps only the low 16 bits of the ARGB int, which are the green and
                // blue bytes. A pixel 0xFF00_0041 therefore becomes char 0x0041, and alpha and red
                // play no part.
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char) pixelTemp);
            }

        }
        else if(typeKey==2)
        {
            // Rows 10–20 inclusive, so key 2 yields 11 chars.
            for(int i=10; i < 21; i++)
            {
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char) pixelTemp);
            }

           }
        else if(typeKey==3)
        {
            // Rows 21–24, four chars.
            for(int i=21; i < 25; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }
        else if(typeKey==4)
        {
            // Key 4 reads rows 25–28, the same run as key 5 below, so both keys return identical
            // text.
            for(int i=25; i < 29; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }
        else if(typeKey==5)
        {

            for(int i=25; i < 29; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==6)
        {

            // Rows 29–33, five chars.
            for(int i=29; i < 34; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==7)
        {

            // Rows 34–49, 16 chars; key 8 reads the same run.
            for(int i=34; i < 50; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }

        }
        else if(typeKey==8)
        {
            for(int i=34; i < 50; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==9)
        {

            // Rows 50–84, 35 chars; key 10 reads the same run.
            for(int i=50; i < 85; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==10)
        {
            for(int i=50; i < 85; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==11)
        {
            // Rows 85–130, 46 chars.
            for(int i=85; i < 131; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==12)
        {
            // Rows 131–133, three chars. There is no branch for key 13, so that key falls through
            // to null.
            for(int i=131; i < 134; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==14)
        {
            // Rows 134–135, two chars.
            for(int i=134; i < 136; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }
        else if(typeKey==15)
        {
            // Rows 136–137; key 16 reads the same two rows.
            for(int i=136; i < 138; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }
        else if(typeKey==16)
        {
            for(int i=136; i < 138; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==17)
        {
            // Rows 138–146, nine chars.
            for(int i=138; i < 147; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==18)
        {
            // Rows 147–153, seven chars.
            for(int i=147; i < 154; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==19)
        {
            // Rows 154–228, 75 chars; key 20 reads the same run.
            for(int i=154; i < 229; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==20)
        {
            for(int i=154; i <229; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==21)
        {
            // Rows 229–312, 84 chars, ending just before rows[0].
            for(int i=229; i < 313; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==22)
        {
            for(int i=rows[0]; i < rows[1]; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==23)
        {
            for(int i=rows[1]; i < rows[2]; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }

        else if(typeKey==24)
        {
            for(int i=rows[2]; i < rows[3]; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }
        else if(typeKey==25)
        {
            for(int i=rows[3]; i < rows[4]; i++){
                int pixelTemp = bp.getPixel(0, i);
                value.add(pixelTemp);
                result += Character.toString((char)pixelTemp);
            }
        }
        else
        {
            // Any key with no branch, including 0, 13, negatives and values above 25, returns
            // null. A caller that concatenates the result would get the text "null".
            result = null;
        }

        return result;
    }
}
