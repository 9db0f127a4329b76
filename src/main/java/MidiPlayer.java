/*
 * Wraps one MIDI resource in a J2ME Player: the constructor loads "/<name>.mid" and realizes it,
 * play starts it unless the static enabled flag is off, and close releases it and drops the
 * reference. A failed load or an earlier close leaves player null, and play and close then skip
 * it.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MidiPlayer {
	
    public static boolean enabled = true;
	private VolumeControl volumeControl;
	private Player player;
	
	public MidiPlayer(String midiname) {
		this.player = createPlayer(midiname);
	}
	
	public void play() {
		startPlayer(player);
	}

	public Player createPlayer(String midiName) {
		try {
			Player player = Manager.createPlayer(getClass().getResourceAsStream("/" + midiName + ".mid"), "audio/midi");
			player.realize();
			volumeControl = (VolumeControl) player.getControl("VolumeControl");
			return player;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void close() {
		if (player != null) {
			// Stop, deallocate and close each have their own try, so one failing step still lets
			// the later steps run.
			try {
				player.stop();
			} catch (Exception e) {
				System.out.println("Sounds.close() error0");
			}
			try {
				player.deallocate();
			} catch (Exception e) {
				System.out.println("Sounds.close() error1");
			}
			try {
				player.close();
			} catch (Exception e) {
				System.out.println("Sounds.close() error2");
			}
			player = null;
		}
	}
	
	public void startPlayer(Player player) {
		if (player != null && enabled) {
			try {
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
