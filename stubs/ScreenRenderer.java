// Stand-in for the maker's promotion service setup, which is not rebuilt: the "more games" page is the
// stand-in's own empty page (supported), and the web link service is absent (not enabled).
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class ScreenRenderer
{
    public static void init(MIDlet midlet, Display display, int width, int height)
    {
    }

    public static boolean isSupported()
    {
        return true;
    }

    public static boolean isEnabled()
    {
        return false;
    }
}
