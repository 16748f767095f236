/*
 * Stand-in for the phone's media system, not the real one: it shadows MicroEmulator's Manager on the
 * test and run classpaths and stays out of the MIDlet's JAR. Its players keep MMAPI's states and a
 * volume control, and sound nothing: start() prints the content type and the level instead.
 */
package javax.microedition.media;

import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

public final class Manager {

	public static Player createPlayer(InputStream stream, String type) {
		return new StandInPlayer(type);
	}

	static class StandInPlayer implements Player, VolumeControl {

		private final String type;
		private int state = UNREALIZED;
		private int level = 100;
		private boolean muted;

		StandInPlayer(String type) {
			this.type = type;
		}

		public void realize() {
			if (state < REALIZED) state = REALIZED;
		}

		public void prefetch() {
			if (state < PREFETCHED) state = PREFETCHED;
		}

		public void start() {
			if (state == STARTED) return;
			prefetch();
			state = STARTED;
			System.out.println("sound: " + type + " at level " + (muted ? 0 : level));
		}

		public void stop() {
			if (state == STARTED) state = PREFETCHED;
		}

		public void deallocate() {
			if (state > REALIZED) state = REALIZED;
		}

		public void close() {
			state = CLOSED;
		}

		public int getState() {
			return state;
		}

		public Control getControl(String name) {
			return "VolumeControl".equals(name) ? this : null;
		}

		public Control[] getControls() {
			return new Control[] { this };
		}

		public long setMediaTime(long time) {
			return 0;
		}

		public long getMediaTime() {
			return TIME_UNKNOWN;
		}

		public long getDuration() {
			return TIME_UNKNOWN;
		}

		public String getContentType() {
			return type;
		}

		public void setLoopCount(int count) {
		}

		public void addPlayerListener(PlayerListener listener) {
		}

		public void removePlayerListener(PlayerListener listener) {
		}

		public int setLevel(int level) {
			this.level = Math.max(0, Math.min(100, level));
			return this.level;
		}

		public int getLevel() {
			return level;
		}

		public void setMute(boolean mute) {
			muted = mute;
		}

		public boolean isMuted() {
			return muted;
		}
	}
}
