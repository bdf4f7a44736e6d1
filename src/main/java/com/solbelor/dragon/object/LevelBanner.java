/*
 * Slides the level-start banner from beyond the right edge to past the left edge and overlays
 * either the stage number as digit bitmaps, a boss word on stages 16 to 128 in steps of 16, or a
 * training image while the tutorial runs. reset rewinds it and flags the digits for reloading,
 * update moves the banner and its overlay anchors, and draw renders until the banner has left the
 * screen. update also starts the opening music once after a game load.
 */
package com.solbelor.dragon.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class LevelBanner extends AnimSprite
{
    private AnimFrame[] animFrames;
    /**
     * At scale 1 with an 800-pixel screen the banner starts at 850 and moves 15 per update, so
     * after 81 updates offsetX is -365, below -350, and it finishes.
     */
    private final static int startX = Global.screenWidth + (int) (50 * Global.scaleX);
    private final static int endX = (int) (-350 * Global.scaleX);
    private final static int startY = (int) (130 * Global.scaleY);
    private final static int speed = (int) (15 * Global.scaleX);
    /**
     * Static fields read BitmapCache and Global when the class loads, so both must be ready first;
     * spacing is the glyph width minus 8 scaled pixels, so neighbouring digits overlap.
     */
    private final static int digitSpacing = BitmapCache.numberFrames[0].getWidth() - (int) (8.0f * Global.scaleX);
    private boolean finished;
    private boolean needsRedraw;
    private int digitX;
    private int digitY;
    private Bitmap[] digitBitmaps;
    private final static int bonusOffsetX = (int) (315 * Global.scaleX);
    private boolean showBonus;
    private int tipX;
    private final static int digitOffsetY = (int) (66 * Global.scaleY);
    private int bonusY;
    private int bonusX;
    private int tipY;
    
    public LevelBanner() {
        this.animFrames = null;
        this.finished = false;
        this.needsRedraw = false;
        this.digitBitmaps = new Bitmap[10];
        this.showBonus = false;
        this.animFrames = AnimFrames.createUniformFrames(BitmapCache.openFrames, 3);
        this.addFrames(this.animFrames);
        this.offsetX = LevelBanner.startX;
        this.offsetY = LevelBanner.startY;
        this.digitY = this.offsetY + LevelBanner.digitOffsetY;
        this.bonusY = this.offsetY + (int) (77 * Global.scaleY);
        this.tipY = this.offsetY + (int) (82 * Global.scaleY);
    }
    
    public final void update() {
        if (!this.finished) {
            this.offsetX -= LevelBanner.speed;
            // digitX is re-anchored on every update because draw advances it once per digit; each
            // draw must follow an update to start from the banner's edge again.
            this.digitX = this.offsetX + LevelBanner.bonusOffsetX;
            this.bonusX = this.offsetX + LevelBanner.bonusOffsetX;
            this.tipX = this.offsetX + LevelBanner.bonusOffsetX - 5;
            if (this.offsetX < LevelBanner.endX) {
                this.finished = true;
            }
        }
        // Runs even after the banner has finished, and clearing the flag keeps the music to one
        // start per load.
        if (GameData.isLoadingGame) {
            SoundPlayer.play(SoundPlayer.OPEN_MUSIC);
            GameData.isLoadingGame = false;
        }
    }
    
    public final void reset() {
        this.offsetX = LevelBanner.startX;
        this.offsetY = LevelBanner.startY;
        this.finished = false;
        // The next draw clears the digit array and reloads it, so slots left over from a longer
        // previous stage number are emptied.
        this.needsRedraw = true;
        this.showBonus = false;
        if (GameData.stage == 16 || GameData.stage == 32 || GameData.stage == 48 || GameData.stage == 64 || GameData.stage == 80 || GameData.stage == 96 || GameData.stage == 112 || GameData.stage == 128) {
            this.showBonus = true;
        }
        this.loadDigits(GameData.stage);
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        if (!this.finished) {
            super.draw(canvas);
            if (!GameData.isTutorialActive) {
                if (!this.showBonus) {
                    if (this.needsRedraw) {
                        for (int i = 0; i < this.digitBitmaps.length; ++i) {
                            this.digitBitmaps[i] = null;
                        }
                        this.loadDigits(GameData.stage);
                        this.needsRedraw = false;
                    }
                    final Bitmap[] digitBitmaps = this.digitBitmaps;
                    // All ten slots are visited; those beyond the stage's digit count are null
                    // after the clear.
                    for (int length = digitBitmaps.length, j = 0; j < length; ++j) {
                        final Bitmap b = digitBitmaps[j];
                        BitmapUtils.drawBitmap(canvas, b, this.digitX, this.digitY, null);
                        this.digitX += LevelBanner.digitSpacing;
                    }
                }
                else {
                    BitmapUtils.drawBitmap(canvas, BitmapCache.bossWordBitmap, this.bonusX, this.bonusY, null);
                }
            }
            else {
                BitmapUtils.drawBitmap(canvas, BitmapCache.trainingButton, this.tipX, this.tipY, null);
            }
        }
    }
    
    public final boolean isFinished() {
        return this.finished;
    }
    
    // Splits the stage into decimal digits, most significant first; numberFrames holds 1..9 followed by 0.
    private void loadDigits(int stage) {
        // Ten slots hold every decimal digit an int can have. A stage of 0 or less leaves all
        // slots zero, so a single zero glyph is written.
        final int[] digits = new int[10];
        int index = 0;
        while (stage > 0) {
            digits[index] = stage % 10;
            stage /= 10;
            ++index;
        }
        index = 0;
        // Trace for stage 120: digits is [0,2,1,0,...]; the scan from the top stops at index 2,
        // and the writes give numberFrames[0], [1] and [9] in that order. Only leading zeros are
        // skipped, so inner and trailing zeros are kept.
        for (int i = digits.length - 1; i >= 0; --i) {
            if (digits[i] != 0) {
                index = i;
                i = -1;
            }
        }
        int index2 = 0;
        while (index >= 0) {
            final int n = digits[index];
            if (n == 0) {
                this.digitBitmaps[index2] = BitmapCache.numberFrames[9];
            }
            else {
                this.digitBitmaps[index2] = BitmapCache.numberFrames[n - 1];
            }
            --index;
            ++index2;
        }
    }
}
