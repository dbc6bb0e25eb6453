import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

public class DownloadDbTest
{
    private ClassLoader game;

    @Test
    public void downloadedDatabaseIsStoredAndANewCareerReadsIt() throws Exception
    {
        // the server stand-in on the .jad's XPlayDWURL, serving the game's own database archive /1
        HttpServer server = DbServer.start("GloftRM10.jad", "target/classes/1");
        // Set before the emulator starts, so AWT starts headless.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--propertiesjad", "GloftRM10.jad", "GloftRM10"});
        // The game classes are read through the MIDlet's loader, because the test's loader holds
        // other copies of them.
        game = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        try
        {
            reach("GameCanvas", "mode", 9, 0);
            reach("GameCanvas", "mode", 8, -5);
            reach("MenuScreen", "screenMode", 32, -5);
            // main menu: NEW GAME, (CONTINUE, hidden), MORE GAMES, DOWNLOAD DB
            press(-2);
            press(-2);
            reach("MenuScreen", "screenMode", 32768, -5);
            // the question (4), then fire: the list, the download, stored (2)
            reach("MenuScreen", "onlineState", 2, -5);
            FileInputStream in = new FileInputStream("target/classes/1");
            byte[] db = new byte[in.available()];
            in.read(db);
            in.close();
            Method stored = game.loadClass("MenuScreen").getDeclaredMethod("relinkSprites");
            // The stored database must match the served archive byte for byte.
            assertArrayEquals(db, (byte[]) stored.invoke(null));
            assertEquals(1, field("MenuScreen", "lastLoadedLevel").getByte(null));

            // without a server the same request (the menu keeps its cursor on DOWNLOAD DB) ends in the no-connection message (3)
            reach("MenuScreen", "screenMode", 32, -5);
            // Set to null so finally does not stop the server again.
            server.stop(0);
            server = null;
            reach("MenuScreen", "screenMode", 32768, -5);
            reach("MenuScreen", "onlineState", 3, -5);

            // a new game now asks which database (50); the downloaded one is read from its record store
            reach("MenuScreen", "screenMode", 32, -5);
            press(-1);
            press(-1);
            reach("MenuScreen", "screenMode", 50, -5);
            press(-2);
            reach("MenuScreen", "screenMode", 48, -5);
            assertEquals(1, field("MenuScreen", "activeSaveSlot").getByte(null));
        }
        finally
        {
            if (server != null)
                server.stop(0);
            // Runs even when an assertion fails, so the emulator's game is stopped every time.
            Method shutdown = game.loadClass("GameCanvas").getDeclaredMethod("shutdown");
            shutdown.setAccessible(true);
            shutdown.invoke(null);
        }
    }

    // waits up to 60 s for the game's static field to be value, pressing the device's key every half second
    private void reach(String type, String name, int value, int keyCode) throws Exception
    {
        // 6000 checks at 10 ms each make the 60 s; a key goes every 50 checks, each followed by a
        // 300 ms pause in press.
        for (int i = 0; field(type, name).getInt(null) != value; i++, Thread.sleep(10))
        {
            if (i == 6000)
                fail("did not reach " + type + "." + name + " = " + value + ": screen " + field("MenuScreen", "screenMode").getInt(null));
            if (keyCode != 0 && i % 50 == 0)
                press(keyCode);
        }
        // Leaves the screen 300 ms to settle before the next step.
        Thread.sleep(300);
    }

    // what MicroEmulator does when the user presses and lets go of the phone key
    private void press(int keyCode) throws Exception
    {
        for (Object button : DeviceFactory.getDevice().getButtons())
            if (((J2SEButton) button).getKeyCode() == keyCode)
            {
                J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
                input.buttonPressed((J2SEButton) button, '\0');
                input.buttonReleased((J2SEButton) button, '\0');
            }
        Thread.sleep(300);
    }

    private Field field(String type, String name) throws Exception
    {
        return Career.field(game.loadClass(type), name);
    }
}
