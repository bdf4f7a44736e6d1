package com.solbelor.dragon.attack;

import android.graphics.Canvas;

public final class AttackManager {
    protected FireSpawner fireSpawner = new FireSpawner();
    protected IceSpawner iceSpawner = new IceSpawner();
    protected PoisonSpawner poisonSpawner = new PoisonSpawner();
    protected DizzySpawner dizzySpawner = new DizzySpawner();

    /**
     * k picks the attack: 2 fire, 3 ice, 4 poison, 5 dizzy. Any other value spawns nothing.
     */
    public final void spawn(final int i, final int j, final int k) {
        switch (k) {
            case 2:
                fireSpawner.spawn(i, j);
                return;
            case 3:
                iceSpawner.spawn(i, j);
                return;
            case 4:
                poisonSpawner.spawn(i, j);
                return;
            case 5:
                dizzySpawner.spawn(i, j);
                return;
            default:
                return;
        }
    }

    /**
     * Draw order sets the layering. Dizzy shots are drawn last, so they appear on top.
     */
    public final void draw(final Canvas canvas) {
        fireSpawner.draw(canvas);
        iceSpawner.draw(canvas);
        poisonSpawner.draw(canvas);
        dizzySpawner.draw(canvas);
    }

    public final void update() {
        fireSpawner.update();
        iceSpawner.update();
        poisonSpawner.update();
        dizzySpawner.update();
    }
}
