package main;

final class SlotPool {

	short[] slotUsed;

	short[] slotFlag;

	SlotPool() {
		this.slotUsed = new short[50];
		this.slotFlag = new short[50];

		for (int i = 0; i < 50; i++) {
			this.slotUsed[i] = 0;
			this.slotFlag[i] = 0;
		}
	}

	final int allocSlot(int kind, int value) {
		for (int i = 0; i < 50; i++) {
			if (this.slotUsed[i] == 0) {
				this.slotFlag[i] = 1;
				this.slotUsed[i] = 100;
				return i;
			}
		}
		return -1;
	}

}
