/*
 * Draws one bitmap into a rectangle that is fixed at construction from unscaled layout values. A
 * 25 px left padding and a vertical offset are added before scaling.
 */
package com.solbelor.dragon.upgrade;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;

public final class BitmapSprite {
    /**
     * Shared by all instances and read only in the constructor, so setScale must be called first.
     * Later calls do not move sprites that already exist.
     */
    private static float scaleX = 1.0F;

    private static float scaleY = 1.0F;

    protected boolean visible = false;

    private int x = 0;

    private int y = 0;

    private int width = 0;

    private int height = 0;

    private Bitmap bitmap = null;

    private Rect bounds = new Rect();

    private int paddingX = 0;

    private int offsetY = 0;

    public BitmapSprite(int x, int y, int width, int height, int offsetY,
                        Bitmap bitmap) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.paddingX = 25;
        this.offsetY = offsetY;
        this.bitmap = bitmap;
        // With x 100 and scaleX 1.5, left is (100+25)*1.5, which truncates to 187. A width of 66
        // then gives right = 187 + 99 = 286.
        bounds.left = (int) ((this.x + paddingX) * scaleX);
        bounds.top = (int) ((this.y + this.offsetY) * scaleY);
        bounds.right = (int) (bounds.left + this.width * scaleX);
        bounds.bottom = (int) (bounds.top + this.height * scaleY);
    }

    public static void setScale(float scaleX, float scaleY) {
        BitmapSprite.scaleX = scaleX;
        BitmapSprite.scaleY = scaleY;
    }

    public final void draw(Canvas canvas) {
        // Hidden by default, so nothing is drawn until visible is set.
        if (!visible)
            return;
        BitmapUtils.drawBitmapRect(canvas, bitmap, null, bounds,
                null);
    }
}
