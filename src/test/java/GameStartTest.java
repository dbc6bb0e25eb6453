import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

public class GameStartTest
{
    private ClassLoader game;

    @Test
    public void startsAndKeysLeadThroughSoundQuestionAndTitleToMainMenu() throws Exception
    {
        // MicroEmulator's launcher without a window, with the README's arguments: it loads GloftRM10 in its own
        // MIDlet class loader (resources from the class path), calls startApp, and on each repaint() of the
        // current Canvas paints it into an off-screen image of the device
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--propertiesjad", "GloftRM10.jad", "GloftRM10"});
        // Fields are read through the MIDlet's own loader, because the test's loader would give
        // separate classes whose statics the game never writes.
        game = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        try
        {
            // Key code 0 presses nothing, so this step only waits out the loading screens.
            reach("GameCanvas", "mode", 9, 0, "the sound question (mode 9) after the loading screens");
            reach("GameCanvas", "mode", 8, -5, "the title (mode 8) after fire on the sound question");
            reach("MenuScreen", "screenMode", 32, -5, "the main menu (screen 32) after a key on the title");
            // The main menu is drawn in GameCanvas mode 2.
            assertEquals(2, get("GameCanvas", "mode"));
        }
        finally
        {
            // the game's own exit: its thread stops and destroys the MIDlet
            java.lang.reflect.Method shutdown = game.loadClass("GameCanvas").getDeclaredMethod("shutdown");
            shutdown.setAccessible(true);
            shutdown.invoke(null);
        }
    }

    // waits up to 60 s for the game's static field to be value, pressing the device's key every half second
    private void reach(String type, String name, int value, int keyCode, String step) throws Exception
    {
        // 6000 rounds of 10 ms make the 60 s limit; a key every 50 rounds is every half second,
        // the first at round 0.
        for (int i = 0; get(type, name) != value; i++, Thread.sleep(10))
        {
            // The message gives all three fields, so a failure shows where the game stood.
            if (i == 6000)
                fail("did not reach " + step + ": mode " + get("GameCanvas", "mode") + ", state " + get("GameCanvas", "state")
                        + ", screen " + get("MenuScreen", "screenMode"));
            if (keyCode != 0 && i % 50 == 0)
                for (Object button : DeviceFactory.getDevice().getButtons())
                    if (((J2SEButton) button).getKeyCode() == keyCode)
                    {
                        // what MicroEmulator does when the user presses and lets go of the phone key
                        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
                        // Both calls pass the char '\0', since only the key code is matched here.
                        input.buttonPressed((J2SEButton) button, '\0');
                        input.buttonReleased((J2SEButton) button, '\0');
                    }
        }
    }

    private int get(String type, String name) throws Exception
    {
        return field(type, name).getInt(null);
    }

    private Field field(String type, String name) throws Exception
    {
        // The class comes from the game's loader, so the field is the one the running game sets.
        return Career.field(game.loadClass(type), name);
    }
}
