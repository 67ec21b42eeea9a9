/*
 * Listens to a media Player. It mutes the player's volume control when the device becomes
 * unavailable, unmutes it when the device is available again, and closes the player once it stops,
 * printing any error from close. The fields hold a player, its volume control, a volume level, a
 * step count and an active flag.
 */
package main;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

final class SoundPlayer implements PlayerListener {
	Player player;
	VolumeControl volumeControl;
	byte volume;
	byte volumeSteps;
	boolean active;

	public final void playerUpdate(Player p, String s, Object obj) {
		// The event names match the PlayerListener constants DEVICE_UNAVAILABLE, DEVICE_AVAILABLE
		// and STOPPED.
		if (s.compareTo("deviceUnavailable") == 0) {
			volumeControl = (VolumeControl) p.getControl("VolumeControl");
			volumeControl.setMute(true);
		} else if (s.compareTo("deviceAvailable") == 0) {
			volumeControl = (VolumeControl) p.getControl("VolumeControl");
			volumeControl.setMute(false);
		} else if (s.compareTo("stopped") == 0 && p != null) {
			try {
				p.close();
			} catch (Exception e) {
				System.out.println(new StringBuffer()
						.append("SOUND.playerUpdate - ").append(e).toString());
			}
		}
	}

}
