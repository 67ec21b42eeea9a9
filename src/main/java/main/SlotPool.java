/*
 * Pool of 50 slots; allocSlot claims the first slot whose timeLeft is 0, sets its kind to 1 and
 * timeLeft to 100, and returns its index, or -1 when all are busy.
 */
package main;

final class SlotPool {

	short[] timeLeft;

	short[] kinds;

	SlotPool() {
		this.timeLeft = new short[50];
		this.kinds = new short[50];

		for (int i = 0; i < 50; i++) {
			this.timeLeft[i] = 0;
			this.kinds[i] = 0;
		}
	}

	final int allocSlot(int kind, int value) {
		for (int i = 0; i < 50; i++) {
			if (this.timeLeft[i] == 0) {
				this.kinds[i] = 1;
				this.timeLeft[i] = 100;
				return i;
			}
		}
		return -1;
	}

}
