/*
 * Holds unlock flags, touch and volume settings, speed and score, with no behavior.
 */
package main;

final class ModeFlags {
	public boolean unlockAll;
	public boolean expertUnlocked;
	public boolean hardUnlocked;
	public boolean touchEnabled;
	public byte volume;
	public byte bgmOnly;
	public byte speed;
	public int score;
	public byte bgm;
}
