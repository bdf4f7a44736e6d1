/*
 * Builds an arrow, sets its speed and angle, and prepares it before appending it under the list's
 * lock, so it is ready to fly when added. Outside the tutorial, each shot also adds one to the
 * total arrow count.
 */
package com.solbelor.dragon.object;

import com.solbelor.dragon.GameData;

import java.util.ArrayList;
import java.util.List;

public final class ArrowList {
    public List arrows = new ArrayList();

    public final void shoot(int speed, float angle, int type, int ballista) {
        Arrow a = new Arrow(type, ballista);
        a.speed = speed;
        a.angle = angle;
        a.prepare();
        synchronized (arrows) {
            arrows.add(a);
        }
        if (!GameData.isTutorialActive) {
            GameData.achivementTotalArrowNum++;
        }
    }

}
