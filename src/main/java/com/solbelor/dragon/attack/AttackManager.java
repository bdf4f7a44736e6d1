package com.solbelor.dragon.attack;

import android.graphics.Canvas;

public final class AttackManager {
    protected FireSpawner fireSpawner = new FireSpawner();
    protected WindSpawner windSpawner = new WindSpawner();
    protected LightSpawner lightSpawner = new LightSpawner();
    protected BossSpawner bossSpawner = new BossSpawner();

    /**
     * k picks the attack: 2 fire, 3 wind, 4 light, 5 boss. Any other value spawns nothing.
     */
    public final void spawn(final int i, final int j, final int k) {
        switch (k) {
            case 2:
                fireSpawner.spawn(i, j);
                return;
            case 3:
                windSpawner.spawn(i, j);
                return;
            case 4:
                lightSpawner.spawn(i, j);
                return;
            case 5:
                bossSpawner.spawn(i, j);
                return;
            default:
                return;
        }
    }

    /**
     * Draw order sets the layering. Boss shots are drawn last, so they appear on top.
     */
    public final void draw(final Canvas canvas) {
        fireSpawner.draw(canvas);
        windSpawner.draw(canvas);
        lightSpawner.draw(canvas);
        bossSpawner.draw(canvas);
    }

    public final void update() {
        fireSpawner.update();
        windSpawner.update();
        lightSpawner.update();
        bossSpawner.update();
    }
}
