/*
 * Updates and draws the level-1 boss on an 854×480 canvas until its blink weak point shows. It
 * then checks that isHit accepts the blink bounds, rejects a 2-pixel body corner outside them, and
 * rejects the blink bounds once the blink stops.
 */
package com.solbelor.dragon.boss;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.dragon.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BossTest {

	@Test
	public void bossIsHitOnlyOnItsShowingWeakPoint() {
		Play.loadedGame();

		Boss boss = new Boss();
		boss.setLevel(1);
		Canvas canvas = new Canvas(Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 3000 && !boss.blink.visible; i++) {
			boss.updateBehavior();
			// Drawing each tick matters, because sprites take their bounds in draw.
			boss.draw(canvas);
		}
		Rect weak = new Rect(boss.blink.getBounds());
		Rect body = boss.getBounds();
		assertTrue(boss.isHit(weak));
		Rect corner = new Rect(body.left, body.top, body.left + 2, body.top + 2);
		assertFalse(Rect.intersects(corner, weak));
		assertFalse(boss.isHit(corner));

		boss.blink.stop();
		assertFalse(boss.isHit(weak));
	}
}
