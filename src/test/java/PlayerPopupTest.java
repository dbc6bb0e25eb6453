import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.util.DeviceEntry;
import org.microemu.app.util.MIDletResourceLoader;
import org.microemu.device.j2se.J2SEDevice;

public class PlayerPopupTest
{
    @Test
    public void longPressOnTheSquadOpensThePlayerMenuWhoseConfirmationTransferListsThePlayer() throws Exception
    {
        // the game's classes in MicroEmulator's MIDlet class loader, set up as MatchTest does
        System.setProperty("java.awt.headless", "true");
        Field host = Headless.class.getDeclaredField("emulator");
        host.setAccessible(true);
        Common emulator = (Common) host.get(new Headless());
        emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--resizableDevice", "240", "320", "--propertiesjad", "GloftRM10.jad")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        Method loader = Common.class.getDeclaredMethod("createMIDletClassLoader", boolean.class);
        loader.setAccessible(true);
        MIDletClassLoader game = (MIDletClassLoader) loader.invoke(emulator, true);
        game.addURL(new File("target/classes").toURI().toURL());
        game.addURL(new File("target/test-classes").toURI().toURL());
        MIDletResourceLoader.classLoader = game;
        @SuppressWarnings("unchecked")
        int[] seen = ((Callable<int[]>) game.loadClass("PlayerPopupTest$Popup").getConstructor().newInstance()).call();

        // the long press opens the player's menu on the squad; its second entry asks and, on yes, transfer-lists him
        assertEquals(513, seen[0]);
        assertEquals(1, seen[1]);
        assertEquals(0, seen[2] & 1);
        assertEquals(1, seen[3] & 1);
        assertTrue(seen[4] == 1);
    }

    public static class Popup extends TeamMenuTest.Team
    {
        public int[] call()
        {
            super.call();
            // back on the team menu (512): its first entry is the squad (513); the tutorial's later stages allow the long press
            press(-5);
            MenuScreen.progressStage = 6;
            canvas.keyPressed(-5);
            frames(40);
            canvas.keyReleased(-5);
            frames(20);
            int player = GameCanvas.getPageSlot(GameCanvas.cheatCode, GameCanvas.boardOrder[0][GameCanvas.cursorIndex]);
            int before = GameCanvas.getCategory(player);
            int open = MenuScreen.finished3 ? 1 : 0;
            press(-2);
            press(-5);
            press(-5);
            return new int[] {MenuScreen.screenMode, open, before, GameCanvas.getCategory(player), MenuScreen.finished3 ? 1 : 0};
        }
    }
}
