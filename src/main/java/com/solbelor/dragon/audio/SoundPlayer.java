/*
 * Static sound-effect player. init loads each listed raw resource into one shared SoundPool and
 * maps the game's integer constants to the sample ids the pool returns. play looks a constant up
 * and plays it with half the stored stream volume on both channels. init must run before play or
 * refreshVolume, since both use the pool, map and context it creates.
 */
package com.solbelor.dragon.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.dr.fhp.R;

import java.util.HashMap;

public final class SoundPlayer
{
    private static SoundPool soundPool;
    /**
     * Keys are the constants below and values are the pool's sample ids. A constant with no load
     * call, such as RESERVED, has no entry.
     */
    private static HashMap soundIds;
    private static Context appContext;
    /**
     * The music-stream volume, read from AudioManager only in init and refreshVolume.
     */
    private static int volume;

    public static boolean enabled = true;

    public static int SHOOT = 0;
    public static int SHOOT_IN = 1;
    public static int DRAGON_DIE = 2;
    public static int BUTTON_PRESSED = 3;
    public static int COOL_DOWN = 4;
    public static int RESERVED = 6;
    public static int NORMAL_ATTACK = 7;
    public static int DROP_IN_WATER = 8;
    public static int UNUSED_9 = 9;
    public static int REPAIR = 10;
    public static int CASTLE_ATTACK = 11;
    public static int ARROW_BACK = 12;
    public static int ATTACK3 = 13;
    public static int BOSS_WAVE = 14;
    public static int BOSS_COME_UP = 15;
    public static int UPGRADE = 16;
    public static int NO_UPGRADE = 17;
	
	public static int FIRE = 40;
	public static int ICE = 50;
	public static int WIND = 60;
	public static int LIGHT = 70;

	public static int OPEN_MUSIC = 90;

	// The names the game plays its sounds under.
	public static int buttonSound = BUTTON_PRESSED;
	public static int shootSound = SHOOT;
	public static int hitSound = SHOOT_IN;
	public static int killSound = DRAGON_DIE;
	public static int castleHitSound = CASTLE_ATTACK;
	public static int repairSound = REPAIR;
	public static int blockSound = ARROW_BACK;

    public static void init(Context context)
    {
        try
        {
            // Only the first call loads anything. Later calls return without reloading, even with
            // a different context.
            if (appContext == null)
            {
                appContext = context;

                try
                {
                    // Allows up to 100 streams at once on the music stream type.
                    soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
                    soundIds = new HashMap();

                    AudioManager audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

                    volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                catch (Exception e)
                {
                    // If the pool or map was not created, each load below throws on its own and is
                    // caught, leaving no sounds loaded.
                    e.printStackTrace();
                }

                load(R.raw.shoot, SHOOT);
                load(R.raw.shoot_in, SHOOT_IN);
                load(R.raw.dragon_die, DRAGON_DIE);
                load(R.raw.button_pressed, BUTTON_PRESSED);
                load(R.raw.castle_attack, CASTLE_ATTACK);
                load(R.raw.cool_down, COOL_DOWN);
                load(R.raw.normal_attack, NORMAL_ATTACK);
                load(R.raw.drop_in_water, DROP_IN_WATER);
                load(R.raw.repair, REPAIR);

                load(R.raw.fire, FIRE);
                load(R.raw.ice, ICE);
                load(R.raw.wind, WIND);
                load(R.raw.light, LIGHT);

                load(R.raw.arrow_back, ARROW_BACK);
                load(R.raw.attack3, ATTACK3);
                load(R.raw.boss_wave, BOSS_WAVE);
                load(R.raw.boss_come_up, BOSS_COME_UP);

                load(R.raw.upgrade, UPGRADE);
                load(R.raw.no_upgrade, NO_UPGRADE);

                load(R.raw.open_music, OPEN_MUSIC);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void load(int resId, int soundId)
    {
        try
        {
            // SoundPool.load returns the sample id used later by play, and it is stored under the
            // game's constant.
            soundIds.put(soundId, soundPool.load(appContext, resId, soundId));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Shared by DRAGON_DIE and NORMAL_ATTACK, so either sound also blocks the other for 500 ms.
     */
    public static long lastPlayTime = 0;

    public static void play(int soundId)
    {
        // throttle repeated death and attack sounds to one per 500 ms
        if (soundId == DRAGON_DIE || soundId == NORMAL_ATTACK)
        {
            long now = System.currentTimeMillis();

            // Example: an attack sound at 1000 ms sets lastPlayTime, so a die sound at 1300 ms is
            // dropped and one at 1600 ms plays. The timestamp advances even while enabled is
            // false.
            if (now - lastPlayTime < 500)
            {
                return;
            }

            lastPlayTime = now;
        }

        if (enabled)
        {
            try
            {
                // A constant with no map entry makes get return null, and intValue then throws
                // into the catch. After the two volumes come priority 1, no looping and normal
                // playback rate.
                soundPool.play(((Integer) soundIds.get(soundId)).intValue(), volume * 0.5f, volume * 0.5f, 1, 0, 1.0f);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rereads the music-stream volume so later play calls use the current level. It needs
     * appContext, which only init sets.
     */
    public static void refreshVolume()
    {
        AudioManager audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
