/*
 * Shows an unlocked achievement's title next to a cup image, fading it in, holding it, then fading
 * it out. show starts the popup, update must run once per frame to advance the alpha and phase,
 * and draw paints the current state. reset hides the popup at once.
 */
package com.solbelor.dragon.achievement;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class AchievementPopup {

    /**
     * Positions scale with Global's factors; the text sits 90 and 60 scaled units right of and
     * below the image position.
     */
    private static final int imageX = (int) (100F * Global.scaleX);
    private static final int imageY = (int) (40F * Global.scaleY);
    private static final int textX = imageX + (int) (90F * Global.scaleX);
    private static final int textY = imageY + (int) (60F * Global.scaleY);

    private boolean visible;
    private String text;

    private Paint paint;

    private int alpha;
    private int phase;
    private int frameCounter;

    public AchievementPopup() {
        visible = false;
        paint = new Paint();
        alpha = 0;
        phase = 0;
        frameCounter = 0;

    }

    public final void show(AchievementItem achievementitem) {
        visible = true;
        text = achievementitem.title;
        paint.setAlpha(0);
        alpha = 0;

    }

    public final void draw(Canvas canvas) {
        if (visible) {
            paint.reset();
            paint.setTextSize(45F * Global.scaleX);
            paint.setTypeface(BitmapCache.gameTypeface);
            paint.setColor(Color.YELLOW);
            paint.setAlpha(alpha);
            canvas.drawText(text, textX, textY, paint);
            // reset clears the text size, typeface and colour, so the alpha must be set again for
            // the bitmap.
            paint.reset();
            paint.setAlpha(alpha);
            BitmapUtils.drawBitmap(canvas, BitmapCache.achievementCupBitmap, imageX, imageY, paint);
        }
    }

    // phases: 0 fade in, 1 hold for 50 frames, 2 fade out, 3 done
    public final void update() {
        if (visible) {
            if (phase == 0) {
                // Alpha climbs by 5 from 0 to 255, since 250 still passes the check; counting the
                // calls that switch phase, one showing runs 52 + 50 + 52 = 154 update calls.
                if (alpha <= 250) {
                    alpha += 5;
                } else {
                    phase++;
                }
            } else if (phase == 1) {
                frameCounter++;
                if (frameCounter >= 50) {
                    frameCounter = 0;
                    phase++;
                }
            } else if (phase == 2) {
                if (alpha >= 5) {
                    alpha -= 5;
                } else {
                    phase++;
                }
            }


        }
        // Checked outside the visible test, so reaching phase 3 hides the popup and rewinds the
        // phase on the same call.
        if (phase == 3) {
            visible = false;
            phase = 0;
        }
    }

    public final void reset() {
        phase = 0;
        frameCounter = 0;
        alpha = 0;
        visible = false;
    }


}
