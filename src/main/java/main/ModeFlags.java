package main;

final class ModeFlags {
	public boolean unlockAll;
	public boolean expertUnlocked;
	public boolean hardUnlocked;
	public boolean enabled;
	public byte difficulty;
	public byte ranking;
	public byte stage;
	public int score;
	public byte phase;
}
