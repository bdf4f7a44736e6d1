/*
 * Draws the end-of-stage result panel with four static values, three buttons and the stage number,
 * and turns touches into actions. onTouch records which button rectangle holds the point, and
 * onClick acts on that choice and then clears it, so each click needs a touch before it. Positions
 * are fixed design coordinates scaled by Global.scaleX and scaleY. The stage number's digit images
 * are rebuilt only when the static needsRedraw flag is set and are reused otherwise.
 */
package com.solbelor.dragon.wave;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;
import com.solbelor.facebook.ShareHelper;

public final class WaveResultScreen {

    protected Rect panelRect = new Rect();
    public boolean pressed = false;
    private Paint paint = new Paint();

    /**
     * Set from outside before drawing. Each value is drawn as yellow text at its own fixed spot,
     * the left pair at x 230 and the right pair at x 550.
     */
    public static int topLeftValue = 0;
    public static int bottomLeftValue = 0;
    public static int topRightValue = 0;
    public static int bottomRightValue = 0;

    protected Rect submitRect = new Rect();
    protected Rect nextRect = new Rect();
    protected Rect facebookRect = new Rect();

    /**
     * 0 means none, 1 submit, 2 next and 3 share, as set by onTouch.
     */
    protected int selected;

    protected boolean touched = false;


    public WaveResultScreen() {
        // Each rectangle's left and top come from scaled coordinates and its size from its bitmap,
        // so touch areas match the drawn images.
        panelRect.left = (int) (62 * Global.scaleX);
        panelRect.right = panelRect.left
                + BitmapCache.resultBg.getWidth();
        panelRect.top = (int) (100 * Global.scaleY);
        panelRect.bottom = panelRect.top
                + BitmapCache.resultBg.getHeight();

        submitRect.left = (int) (475 * Global.scaleX);
        submitRect.right = submitRect.left
                + BitmapCache.submitButtons[0].getWidth();
        submitRect.top = (int) (355 * Global.scaleY);
        submitRect.bottom = submitRect.top
                + BitmapCache.submitButtons[0].getHeight();

        nextRect.left = (int) (625 * Global.scaleX);
        nextRect.right = nextRect.left
                + BitmapCache.stageNextButtons[0].getWidth();
        nextRect.top = (int) (355 * Global.scaleY);
        nextRect.bottom = nextRect.top
                + BitmapCache.stageNextButtons[0].getHeight();

        facebookRect.left = (int) (120 * Global.scaleX);
        facebookRect.right = facebookRect.left
                + BitmapCache.facebookButton.getWidth();
        facebookRect.top = (int) (355 * Global.scaleY);
        facebookRect.bottom = facebookRect.top
                + BitmapCache.facebookButton.getHeight();

    }

    /**
     * These static finals are computed when the class is initialized, so Global's scale factors
     * and BitmapCache.numberFrames must be ready before this class is first used.
     */
    private static final int DIGIT_X = (int) (420 * Global.scaleX);
    private static final int DIGIT_Y = (int) (114 * Global.scaleY);
    private static final int DIGIT_WIDTH = BitmapCache.numberFrames[0].getWidth();

    public final void draw(Canvas canvas) {
        // Draw the background
        canvas.drawBitmap(BitmapCache.stageBg, 0, 0, null);

        // A null source rectangle stretches the whole result bitmap into panelRect.
        canvas.drawBitmap(BitmapCache.resultBg, null, panelRect, null);

        paint.setColor(Color.YELLOW);
        paint.setTextSize(25 * Global.scaleX);

        canvas.drawText(String.valueOf(topLeftValue),
                230 * Global.scaleX, 254 * Global.scaleY, paint);

        canvas.drawText(String.valueOf(bottomLeftValue),
                230 * Global.scaleX, 300 * Global.scaleY, paint);

        canvas.drawText(String.valueOf(topRightValue),
                550 * Global.scaleX, 254 * Global.scaleY, paint);

        canvas.drawText(String.valueOf(bottomRightValue),
                550 * Global.scaleX, 300 * Global.scaleY, paint);

        BitmapUtils.drawBitmapRect(canvas, BitmapCache.submitButtons[0], null, submitRect,
                null);
        BitmapUtils.drawBitmapRect(canvas, BitmapCache.stageNextButtons[0], null, nextRect,
                null);
        BitmapUtils.drawBitmapRect(canvas, BitmapCache.facebookButton, null, facebookRect,
                null);

        // The pressed image is drawn over the normal one. The share button has no pressed image,
        // so a selection of 3 changes nothing here.
        if (selected == 1) {
            BitmapUtils.drawBitmapRect(canvas, BitmapCache.submitButtons[1], null,
                    submitRect, null);
        }

        if (selected == 2) {
            BitmapUtils
                    .drawBitmapRect(canvas, BitmapCache.stageNextButtons[1], null, nextRect,
                            null);
        }

        drawLevelNumber(canvas);
    }

    public final void onTouch(int x, int y) {
        selected = 0;
        touched = true;
        // Later checks overwrite earlier ones, so where rectangles overlap the last match wins.
        if (submitRect.contains(x, y)) {
            selected = 1;
        }
        if (nextRect.contains(x, y)) {
            selected = 2;
        }
        if (facebookRect.contains(x, y)) {
            selected = 3;
        }
    }

    public final void onClick() {

        if (selected == 1) {
            Logger.logError("----", "SUBMIT_BUTTON");
            // hand the score over to the game handler for submission
            Message msg = new Message();
            // Posts code 13 with the score in arg1 to GameManager.handler, so the work runs on
            // that handler's thread and not inside this click.
            msg.what = 13;
            msg.arg1 = GameData.score;

            GameManager.handler.sendMessage(msg);

            SoundPlayer.play(SoundPlayer.BUTTON_PRESSED);
        }

        if (selected == 2) {
            Logger.logError("----", "NEXT_BUTTON");
            // Only sets GameData.gameMode to 3; no other state is reset here.
            GameData.gameMode = 3;
            SoundPlayer.play(SoundPlayer.BUTTON_PRESSED);
        }

        if (selected == 3) {
            Logger.logError("----", "FACEBOOK_BUTTON");
            SoundPlayer.play(SoundPlayer.BUTTON_PRESSED);
            String msg = "Wow passed level " + GameData.stage + " in Examplesoft's android game Dragon Hunter! Come and join me.";
            // The shared text includes the current GameData.stage.
            ShareHelper.shareStatus(msg);
        }

        // Clearing the choice means a second click without a new touch does nothing.
        selected = 0;
    }

    /**
     * Static, so setting it makes every instance rebuild its digits on the next draw.
     * drawLevelNumber clears it after rebuilding.
     */
    public static boolean needsRedraw = false;
    /**
     * Digit images from left to right. Ten slots cover any positive int, and slots past the
     * number's length stay null after a rebuild.
     */
    private Bitmap[] digitBitmaps = new Bitmap[10];

    private void drawLevelNumber(Canvas canvas) {
        if (needsRedraw) {
            int temp = GameData.stage;

            for (int i = 0; i < digitBitmaps.length; i++) {
                digitBitmaps[i] = null;
            }

            // split the stage into decimal digits, least significant first
            int[] digits = new int[10];
            int index = 0;

            // A stage of zero or less skips this loop and leaves every digit 0, so a single 0 is
            // shown.
            while (temp > 0) {
                digits[index] = temp % 10;
                temp /= 10;

                index++;
            }

            // find the most significant non-zero digit
            int first = 0;
            int i = digits.length - 1;

            for (; i >= 0; i--) {
                if (digits[i] != 0) {
                    first = i;
                    // Setting i to 0 ends the loop after the decrement, so the highest non-zero
                    // digit is the one kept.
                    i = 0;
                }
            }

            int total = 0;

            // Example: stage 120 gives digits {0, 2, 1, ...} and first 2, filling slots with
            // numberFrames[0], [1] and [9], which read as 1, 2, 0.
            for (; first >= 0; first--) {

                int val = digits[first];

                // numberFrames holds 1..9 at 0..8 and 0 at 9
                if (val == 0) {
                    digitBitmaps[total] = BitmapCache.numberFrames[9];
                } else {
                    digitBitmaps[total] = BitmapCache.numberFrames[val - 1];
                }

                total++;
            }

            needsRedraw = false;
        }

        int offsetX = DIGIT_X;
        int offsetY = DIGIT_Y;

        // Walks all ten slots and moves right by DIGIT_WIDTH for each one, so the digits run left
        // to right from DIGIT_X.
        for (Bitmap bitmap : digitBitmaps) {
            BitmapUtils.drawBitmap(canvas, bitmap, offsetX, offsetY, null);

            offsetX += DIGIT_WIDTH;
        }
    }
}
