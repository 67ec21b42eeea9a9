package main;

final class Layout {
	public byte mode;
	public short posX;
	public short posY;
	public short sizeX;
	public short sizeY;
	public short padX;
	public short padY;
}
