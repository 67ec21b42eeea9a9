package main;

final class GameStats {
    public byte difficulty;
    public ShortPoint position;
    public short score;
    public long elapsed;
    public byte lives;
    public int coins;
    public short combo;
    
    public GameStats() {
        this.position = new ShortPoint(0, 0);
    }
}
