import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.util.DeviceEntry;
import org.microemu.app.util.MIDletResourceLoader;
import org.microemu.device.j2se.J2SEDevice;

// How the tests that drive the canvas in-process start the game: MicroEmulator's host as its Headless launcher sets
// it up (device, memory record stores, the .jad), and the game's classes from the emulator's MIDlet class loader,
// which hands the game's "".getClass().getResourceAsStream the class-path archives /1 ... /8. No MIDlet thread runs:
// the test's Callable (a class of the test, loaded there too) calls the canvas as GameCanvas.run does.
public final class GameHost
{
    public static Common emulator() throws Exception
    {
        // Set before anything touches AWT, since the toolkit reads this property once; otherwise a
        // display would be looked for.
        System.setProperty("java.awt.headless", "true");
        Field host = Headless.class.getDeclaredField("emulator");
        host.setAccessible(true);
        // The Headless constructor is used only for the Common it builds, read from its field
        // through reflection.
        Common emulator = (Common) host.get(new Headless());
        emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--resizableDevice", "240", "320", "--propertiesjad", "GloftRM10.jad")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        return emulator;
    }

    // a start of the game in a class loader of its own (the record stores are the emulator's), running the Callable
    @SuppressWarnings("unchecked")
    public static <T> T run(Common emulator, String callable) throws Exception
    {
        Method loader = Common.class.getDeclaredMethod("createMIDletClassLoader", boolean.class);
        loader.setAccessible(true);
        MIDletClassLoader game = (MIDletClassLoader) loader.invoke(emulator, true);
        // The game's and the test's classes load in this one loader. The Callable's references to
        // GameCanvas and the rest then reach the static fields the game writes, not a second copy
        // from the test's loader.
        game.addURL(new File("target/classes").toURI().toURL());
        game.addURL(new File("target/test-classes").toURI().toURL());
        // This is a static, so the loader of the latest run() is the one the game's resource reads
        // go through.
        MIDletResourceLoader.classLoader = game;
        // The Callable needs a public no-argument constructor, and its call() runs on this thread.
        return ((Callable<T>) game.loadClass(callable).getConstructor().newInstance()).call();
    }
}
