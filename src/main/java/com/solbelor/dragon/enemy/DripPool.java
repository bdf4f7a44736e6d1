/*
 * Holds live Drip objects under a lock on the list. spawn adds one, and update advances each drip,
 * flags old ones as removed and deletes flagged ones on a later pass.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.dragon.GameData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DripPool {
	public List drips = new ArrayList();
	private final int slowLimit = 500;
	private final int fastLimit = 75;

	public DripPool() {

	}

	public final void spawn(int startX) {
		Drip d = new Drip(startX);
		synchronized (this.drips) {
			drips.add(d);
		}
	}

	public final void update() {
		synchronized (this.drips) {
			Iterator it = drips.iterator();
			while (it.hasNext()) {
				Drip d = (Drip) it.next();
				d.update();
				if (d.removed) {
					it.remove();
				} else {
					// Dead drips are exempt. For the others, age counts Drip updates, so outside
					// the tutorial a drip is flagged after 501 updates and dropped on the next
					// one.
					if (!d.dead) {
						if (GameData.isTutorialActive) {
							if (d.age > fastLimit) {
								d.removed = true;
							}
						} else if (d.age > slowLimit) {
							d.removed = true;
						}
					}
				}
			}
		}
	}
}
