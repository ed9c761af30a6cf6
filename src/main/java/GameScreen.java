/**
 * The in-game world screen.
 */
public class GameScreen extends Screen {
    public static boolean busy;
}
