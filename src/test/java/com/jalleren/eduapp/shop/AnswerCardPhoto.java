package com.jalleren.eduapp.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * What the camera gives the scan screen: a photo (PNG) of an answer card, held a little askew. It
 * has a black corner mark at each corner and one row of boxes per question: the question number's
 * box, then one box per option, the chosen option's box filled in. At this size the card between
 * the marks is 1415 px wide, the width the crop scales to.
 */
final class AnswerCardPhoto {

    private static final int MARK = 50;
    private static final int BOX_WIDTH = 38;
    private static final int BOX_HEIGHT = 20;
    private static final int PITCH = 50;
    private static final int ROW_PITCH = 70;

    private AnswerCardPhoto() {
    }

    /** optionCounts[i] boxes in row i, of which box chosen[i] (from 0) is filled in. */
    static File take(Context context, int[] optionCounts, int[] chosen) throws IOException {
        // Only the corner marks at x 50 and 1465 bound the card, so the card is 1465 - 50 = 1415
        // px wide; moving either mark changes the width the crop test expects.
        int width = 1515;
        // Rows start at y 200 and are 70 apart. For 3 rows the height is 300 + 3 * 70 = 510, which
        // leaves the last row above the bottom marks.
        int height = 300 + optionCounts.length * ROW_PITCH;
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint();
        ink.setColor(Color.BLACK);
        // The marks are off square by 3 px so the card is askew. They run top-left, top-right,
        // bottom-right, bottom-left.
        int[][] corners = {{50, 50}, {1465, 53}, {1462, height - 50}, {53, height - 53}};
        for (int[] corner : corners) {
            canvas.drawRect(corner[0] - MARK / 2, corner[1] - MARK / 2, corner[0] + MARK / 2, corner[1] + MARK / 2, ink);
        }
        for (int row = 0; row < optionCounts.length; row++) {
            int top = 200 + row * ROW_PITCH;
            // Box 0 is the question number's box, so a row has optionCounts[row] + 1 boxes.
            for (int box = 0; box <= optionCounts[row]; box++) {
                int left = 350 + box * PITCH;
                // The + 1 skips the question number's box: chosen 0 fills box 1.
                if (box == chosen[row] + 1) {
                    canvas.drawRect(left, top, left + BOX_WIDTH, top + BOX_HEIGHT, ink);
                } else {
                    // An unchosen box is only a 2 px outline, so it must read as empty.
                    canvas.drawRect(left, top, left + BOX_WIDTH, top + 2, ink);
                    canvas.drawRect(left, top + BOX_HEIGHT - 2, left + BOX_WIDTH, top + BOX_HEIGHT, ink);
                    canvas.drawRect(left, top, left + 2, top + BOX_HEIGHT, ink);
                    canvas.drawRect(left + BOX_WIDTH - 2, top, left + BOX_WIDTH, top + BOX_HEIGHT, ink);
                }
            }
        }
        File dir = new File(context.getExternalFilesDir(null), "camera");
        dir.mkdirs();
        File file = new File(dir, "answer-card.png");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
