// Stand-in for the maker's promotion service setup, which is not rebuilt: it answers as a device
// without the service does (not supported, not enabled).
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class ScreenRenderer
{
    public static void init(MIDlet midlet, Display display, int width, int height)
    {
    }

    public static boolean isSupported()
    {
        return false;
    }

    public static boolean isEnabled()
    {
        return false;
    }
}
