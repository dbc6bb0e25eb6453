// Stand-in for the maker's in-game promotion ("more games") module, an advertising service that is not rebuilt.
// It opens an empty promotion page that the screen's back key (26) closes; it links to nothing. The game's menu
// draws the page's title and its BACK soft key.
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Extras
{
    public static int getMode()
    {
        return 0;
    }

    public static void drawIcon(Graphics g, Image image, int x, int y, int anchor)
    {
        if (image != null)
            g.drawImage(image, x, y, anchor);
    }

    public static void open(String text, int language)
    {
    }

    public static void launch()
    {
    }

    public static boolean handleKey(int key)
    {
        return key == 26;
    }

    public static void paint(Graphics g)
    {
        g.setClip(0, 0, 240, 304);
        g.setColor(0);
        g.fillRect(0, 0, 240, 304);
    }
}
