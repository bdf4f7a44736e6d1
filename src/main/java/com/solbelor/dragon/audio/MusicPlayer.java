/*
 * Static holder for one looping background track. create builds it once, pause and resume act only
 * when enabled is true and a player exists, and release stops and frees it so that a later create
 * builds a new one.
 */
package com.solbelor.dragon.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbelor.dr.fhp.R;

public final class MusicPlayer
{
    /**
     * Null before create and after release. pause and resume check this, so calling them then does
     * nothing.
     */
    private static MediaPlayer player = null;
    private static Context context = null;

    public static boolean enabled = true;

    public static void create(Context context1)
    {
        try
        {
            // release clears only player, so a create after release rebuilds it with the new
            // context.
            if (player == null || context == null)
            {
                context = context1;
                player = MediaPlayer.create(context1, R.raw.main_bg);
                player.setLooping(true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void pause()
    {
        try
        {
            if (enabled && player != null)
            {
                player.pause();
            }
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    public static void resume()
    {
        try
        {
            if (enabled && player != null)
            {
                // start resumes a paused MediaPlayer from where it stopped.
                player.start();
            }
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    public static void release()
    {
        if (player != null)
        {
            player.stop();
            player.release();
            player = null;
        }
    }
}
