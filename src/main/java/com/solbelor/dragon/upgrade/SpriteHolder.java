/*
 * Thin wrapper that passes drawing and touches on to an UpgradePanel.
 */
package com.solbelor.dragon.upgrade;

import android.graphics.Canvas;

public final class SpriteHolder {
    private UpgradePanel panel = null;

    public boolean finished = false;

    public SpriteHolder() {
        panel = new UpgradePanel();
    }

    public final void draw(Canvas canvas) {
        panel.draw(canvas);
    }

    public final void onTouchUp() {
        panel.onTouchUp();
        // The panel's done signal is consumed once: finished latches true and done is cleared for
        // the next round.
        if (!panel.done)
            return;
        finished = true;
        panel.done = false;
    }

    public final void onTouch(int posX, int posY) {
        panel.onTouch(posX, posY);
    }

    public final void reset() {
        panel.refresh();
    }
}
