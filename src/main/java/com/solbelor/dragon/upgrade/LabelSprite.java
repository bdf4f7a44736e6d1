/*
 * Upgrade label with a fixed 66 by 36 rectangle, plus the upgrade data attached to it: parent and
 * child keys, levels, gain and costs.
 */
package com.solbelor.dragon.upgrade;

import android.graphics.Rect;

public final class LabelSprite {
    /**
     * Shared scale that is read only when a label is built, so setScale must be called before
     * construction.
     */
    private static float scaleX = 1.0F;

    private static float scaleY = 1.0F;

    protected Rect bounds = null;

    protected String parentKey = null;

    protected String[] childKeys = null;

    protected boolean toggled = false;

    protected int maxLevel = 0;

    protected int level = 0;

    protected int gain = 1;

    protected int[] costs = null;

    private int x = 0;

    private int y = 0;

    private int width = 0;

    private int height = 0;

    private int paddingX = 0;

    private int rowOffset = 0;

    public LabelSprite(int x, int y, int rowOffset) {
        bounds = new Rect();
        this.x = x;
        this.y = y;
        this.width = 66;
        this.height = 36;
        this.paddingX = 25;
        this.rowOffset = rowOffset;
        // With x 0, y 10, rowOffset 40 and scale 2: left is (0+25)*2 = 50, top is (10+40)*2 = 100,
        // right is 50+132 = 182 and bottom is 100+72 = 172.
        bounds.left = (int) ((this.x + paddingX) * scaleX);
        bounds.top = (int) ((this.y + this.rowOffset) * scaleY);
        bounds.right = (int) (bounds.left + this.width * scaleX);
        bounds.bottom = (int) (bounds.top + this.height * scaleY);
    }

    public static void setScale(float scaleX, float scaleY) {
        LabelSprite.scaleX = scaleX;
        LabelSprite.scaleY = scaleY;
    }

    /**
     * Stored as given; level is not checked against maxLevel.
     */
    public final void setLevels(int maxLevel, int level) {
        this.maxLevel = maxLevel;
        this.level = level;
    }

    /**
     * Clears the keys and toggle state but keeps bounds, so a reset label stays where it was
     * placed.
     */
    public final void reset() {
        // These values match the field initialisers, with gain going back to 1.
        parentKey = null;
        childKeys = null;
        toggled = false;
        maxLevel = 0;
        level = 0;
        gain = 1;
        costs = null;
    }
}
