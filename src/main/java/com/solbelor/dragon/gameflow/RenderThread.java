/*
 * Drives a StatusBar on its own thread. run waits one second, then busy-waits until start has been
 * called. After that it updates the StatusBar and draws it onto the SurfaceHolder's canvas at most
 * once every 40 ms, about 25 frames a second, until stop clears running.
 */
package com.solbelor.dragon.gameflow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.SurfaceHolder;

import com.solbelor.dragon.StatusBar;

public final class RenderThread implements Runnable {
    /**
     * volatile makes the writes from start and stop visible to the thread running the loop.
     */
    private volatile boolean ready;
    private volatile boolean running;
    private SurfaceHolder holder;
    private PaintFlagsDrawFilter drawFilter;

    private StatusBar scene;

    public RenderThread(final SurfaceHolder holder) {
        this.ready = false;
        this.running = false;
        this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
        this.holder = holder;
    }

    /**
     * run spins until this sets ready, so the StatusBar is built and initialised before its first
     * update.
     */
    public final void start() {
        this.scene = new StatusBar();
        this.scene.init();
        this.ready = true;
        this.running = true;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        long preEndTime = System.currentTimeMillis();

        while (!this.ready) {
            ;
        }

        long curTime = 0;

        while (this.running) {
            // Wait until at least 40 ms have passed since the last frame
            do {
                curTime = System.currentTimeMillis();
            } while (curTime < 40L + preEndTime);

            // preEndTime marks when the wait ended, so even if a frame takes 10 ms the next one
            // still starts 40 ms after this one.
            preEndTime = curTime;
            // Update and draw both hold the holder's lock. A null canvas skips drawing for this
            // frame but not the update.
            synchronized (this.holder) {
                this.scene.update();

                try {
                    Canvas canvas = this.holder.lockCanvas();
                    if (canvas != null) {
                        canvas.setDrawFilter(this.drawFilter);
                        this.scene.draw(canvas);
                        this.holder.unlockCanvasAndPost(canvas);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public final void stop() {
        this.running = false;
    }
}
