/*
 * Holds the food sprites in flight. spawn, draw and update all lock the list, so these calls never
 * overlap on it. Each update advances every item and removes those that have finished.
 */
package com.solbelor.dragon.object;

import android.graphics.Canvas;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.wave.WaveResultScreen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemList {
    private List items = new ArrayList();

    public final void spawn(int startX) {
        DescendingItem item = new DescendingItem(startX);
        synchronized (items) {
            items.add(item);
        }
    }

    public final void draw(Canvas canvas) {
        synchronized (items) {
            for (Iterator i = items.iterator(); i.hasNext(); ) {
                ((DescendingItem) i.next()).draw(canvas);
            }
        }
    }

    public final void update() {
        synchronized (items) {
            for (Iterator i = items.iterator(); i.hasNext(); ) {
                DescendingItem it = (DescendingItem) i.next();
                it.update();
                if (it.finished) {
                    // Removing through the iterator keeps the running iteration valid. Each
                    // removed item adds 20 food and 20 to the result screen value.
                    i.remove();
                    GameData.food += 20;
                    WaveResultScreen.bottomLeftValue += 20;
                }
            }
        }
    }

    public final void clear() {
        if (items != null)
            items.clear();
    }
}
