package banner.ledscroller.textmessage.google;

/**
 * One saved message with the scroller settings it was saved with.
 */
public class HistoryObj {
    public String Message;
    public int Speed;
    public int Color;
    public int Size;
    public int BGColor;
    public int Led;
    public int Direction;
    public int Flash;
    public int Font;
}
