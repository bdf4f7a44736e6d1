package com.solbelor.dragon.upgrade;

import android.graphics.Canvas;

public final class SpriteHolder {
    private UpgradePanel sprite = null;

    public boolean finished = false;

    public SpriteHolder() {
        sprite = new UpgradePanel();
    }

    public final void draw(Canvas canvas) {
        sprite.draw(canvas);
    }

    /**
     * finished latches true once the panel reports done. done is cleared straight away so each
     * completion is seen once, but finished itself is never cleared here.
     */
    public final void onTouchUp() {
        sprite.onTouchUp();
        if (!sprite.done)
            return;
        finished = true;
        sprite.done = false;
    }

    public final void onTouch(int posX, int posY) {
        sprite.onTouch(posX, posY);
    }

    public final void reset() {
        sprite.refresh();
    }
}
