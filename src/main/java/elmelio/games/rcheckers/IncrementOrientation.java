/*
 * Gives each of four directions a signed unit step: Up and Left are -1, Down and Right are +1.
 */
package elmelio.games.rcheckers;

public enum IncrementOrientation {
    Up  ( -1 ),
    Down( 1 ),
    Left( -1 ),
    Right( 1 );

    private final int value;
    IncrementOrientation(int value) { this.value = value; }
    public int value() { return value; }
}
