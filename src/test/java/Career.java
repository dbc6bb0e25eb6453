import java.lang.reflect.Field;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The canvas painted frame by frame and keys pressed through it, as GameCanvas.run and the device hand them on, for the
// tests' drivers; toHub makes a new career with the keys for those that start at the manager hub. Loaded in the game's
// class loader (GameHost).
public class Career
{
    final GameCanvas canvas = new GameCanvas();
    /**
     * The offscreen target every paint call draws into, 240x304.
     */
    final Graphics g = Image.createImage(240, 304).getGraphics();

    // a static field of a game class, whatever its access, for the tests in either class loader (GameHost names the
    // emulator's own classes, which the game's class loader does not load)
    public static Field field(Class<?> type, String name)
    {
        try
        {
            Field field = type.getDeclaredField(name);
            // Needed because the fields read this way may be private.
            field.setAccessible(true);
            return field;
        }
        catch (NoSuchFieldException e)
        {
            throw new IllegalArgumentException(type.getName() + "." + name);
        }
    }

    public static Object get(Class<?> type, String name)
    {
        try
        {
            return field(type, name).get(null);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    void frames(int n)
    {
        for (int i = 0; i < n; i++)
            canvas.paint(g);
    }

    void tap(int key)
    {
        // The 15 frames before let the screen accept keys; the 15 after let it act on the press.
        frames(15);
        canvas.keyPressed(key);
        canvas.keyReleased(key);
        frames(15);
    }

    // presses a key (after the frames a screen needs before it takes keys) until the screen is reached
    void press(int key, int screen)
    {
        // Up to 40 taps of 30 frames each, so at most 1200 frames before it fails.
        for (int i = 0; i < 40 && MenuScreen.screenMode != screen; i++)
            tap(key);
        if (MenuScreen.screenMode != screen)
            throw new IllegalStateException("screen " + MenuScreen.screenMode + " instead of " + screen);
    }

    // sound question, title, main menu: new game, a random profile (*), the first club, season setup, budget, youth
    // intake, hub
    void toHub()
    {
        new GloftRM10();
        for (int i = 0; i < 200 && GameCanvas.mode != 9; i++)
            canvas.paint(g);
        // Fire answers the first screen once mode 9 is reached.
        canvas.keyPressed(-5);
        canvas.keyReleased(-5);
        for (int i = 0; i < 100 && GameCanvas.mode != 8; i++)
            canvas.paint(g);
        press(-5, 32);
        press(-5, 48);
        press(-5, 34);
        frames(30);
        // Key code 42 is '*', the random profile.
        canvas.keyPressed(42);
        canvas.keyReleased(42);
        press(-6, 36);
        tap(-5);
        tap(-5);
        // -3 moves left, as in the editor test.
        tap(-3);
        press(-5, 43);
        press(-5, 67);
        press(-5, 68);
        press(-5, 134);
    }
}
