/*
 * Static front for music playback over one shared SoundPlayer, which the constructor creates.
 * Every other method dereferences that player, so a SoundManager must be built first. setVolume
 * scales a level to a player volume, and playMusic builds and loops a MIDI player for the title
 * track only. stopMusic releases the player, and updateMusicFlag sets the active flag that blocks
 * playMusic.
 */
package main;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager {
    private static SoundPlayer player;

    SoundManager(Display display) {
        player = new SoundPlayer();
        player.volumeSteps = 4;
        player.player = null;
    }

    static void setVolume(int level) {
        // With 4 steps each level is worth 25, so level 2 gives volume 50 and level 4 gives 100.
        int step = 100 / player.volumeSteps;
        player.volume = (byte) (level * step);
    }

    static void playMusic(String musicName, boolean loop) {
        if (!musicName.equals("Title")) {
            return;
        }
        // musicName is always Title here, so the compareTo test is always true and an active
        // player blocks every call.
        if (player.active && musicName.compareTo("Bgm") != 0) {
            return;
        }
        // Any current music stops before the volume checks, so a call made at volume 0 still
        // silences playback.
        if (player.player != null) {
            stopMusic();
        }
        if (player.volume == 0) {
            return;
        }
        String path = "/sound/" + musicName + ".mid";
        // Both the scaled player volume and the saved settings volume must be above 0.
        if (HiddenCatch.instance.game.settings.volume <= 0) {
            return;
        }
        // The resource is looked up through the player's class; a missing file only logs and
        // returns.
        InputStream in = player.getClass().getResourceAsStream(path);
        if (in == null) {
            System.out.println("SOUND.play - io.Exception Error!:" + path);
            return;
        }
        try {
            if (player.player != null) {
                player.player.stop();
                player.player.close();
                player.player = null;
            }
            player.player = Manager.createPlayer(in, "audio/midi");
            if (player.player == null) {
                return;
            }
            player.player.realize();
            player.player.addPlayerListener(player);
            player.volumeControl = (VolumeControl) player.player.getControl("VolumeControl");
            player.volumeControl.setLevel(player.volume);
            // 无论参数如何，音乐总是循环播放
            player.player.setLoopCount(-1);
            if (player.player.getState() == Player.STARTED) {
                return;
            }
            System.out.println(player.player.getState() + " pClip.getState()" + Player.STARTED);
            player.player.start();
        } catch (Exception e) {
            System.out.println("SOUND.play - " + e);
        }
    }

    static void stopMusic() {
        if (player.player == null) {
            return;
        }
        try {
            player.player.stop();
            player.player.close();
        } catch (Exception e) {
            System.out.println("SoundManager.StopSound - " + e);
        }
        player.player = null;
    }

    /**
     * active is set only for flag 2 with bgmOnly nonzero; every other flag clears it, which lets
     * playMusic run again.
     */
    static void updateMusicFlag(int musicFlag) {
        if (musicFlag == 2) {
            if (HiddenCatch.instance.game.settings.bgmOnly != 0) {
                player.active = true;
            } else {
                player.active = false;
            }
        } else {
            player.active = false;
        }
    }
}
