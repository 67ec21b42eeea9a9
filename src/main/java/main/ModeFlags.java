package main;

final class ModeFlags {
	public boolean rankUnlocked;
	public boolean expertUnlocked;
	public boolean hardUnlocked;
	public boolean bonusUnlocked;
	public byte difficulty;
	public byte starCount;
	public byte stage;
	public int score;
}
