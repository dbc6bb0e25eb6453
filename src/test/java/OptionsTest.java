import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;
import org.junit.Test;
import org.microemu.app.Common;

public class OptionsTest
{
    @Test
    public void currencySetOnOptionsIsKeptAndReadBackAtTheNextStart() throws Exception
    {
        // the emulator's host with memory record stores, as GameHost sets it up; each start of the game gets a class
        // loader of its own (fresh static fields), the record stores stay the emulator's
        Common emulator = GameHost.emulator();

        // main menu > Options > Currency, right: EURO becomes POUND
        assertEquals(1, GameHost.<int[]>run(emulator, "OptionsTest$ChangeCurrency")[0]);

        // the next start reads the settings record back while loading: POUND, and money is shown converted to it
        int[] next = GameHost.<int[]>run(emulator, "OptionsTest$NextStart");
        // Language offset 1 is POUND, read back from the settings record by a fresh class loader.
        assertEquals(1, next[0]);
        // 108 euros is shown as 100 in pounds.
        assertEquals(100, next[1]);
    }

    // the game up to the sound question (start-up loading), driven as GameCanvas.run drives it
    public static class NextStart extends Career implements Callable<int[]>
    {
        public int[] call()
        {
            new GloftRM10();
            // Start-up loading runs up to 300 frames, until mode 9.
            for (int i = 0; i < 300 && GameCanvas.mode != 9; i++)
                canvas.paint(g);
            // 108 euros in the shown currency
            return new int[] {GameCanvas.languageOffset, GameCanvas.getScaledValue(108)};
        }

        // presses the key every 10 frames until the game shows what is asked for
        boolean press(int key, int field, int value)
        {
            for (int i = 0; i < 600; i++)
            {
                // field selects what is watched: 0 canvas mode, 1 screen, 2 menu cursor, 3
                // language offset. The check comes before any press, so nothing is pressed once
                // the target is reached.
                if ((field == 0 ? GameCanvas.mode : field == 1 ? MenuScreen.screenMode : field == 2 ? MenuScreen.selectedIndex3 : GameCanvas.languageOffset) == value)
                    return true;
                // The key goes in on frames 9, 19, and so on. Each press gets ten frames to act,
                // so 600 frames allow at most 60 presses.
                if (i % 10 == 9)
                {
                    canvas.keyPressed(key);
                    canvas.keyReleased(key);
                }
                canvas.paint(g);
            }
            return false;
        }
    }

    public static class ChangeCurrency extends NextStart
    {
        public int[] call()
        {
            super.call();
            // fire on the sound question and the title, down to OPTIONS and fire, down to CURRENCY, right, back
            if (press(-5, 0, 8) && press(-5, 1, 32) && press(-2, 2, 5) && press(-5, 1, 39) && press(-2, 2, 5) && press(-4, 3, 1) && press(-7, 1, 32))
                return new int[] {GameCanvas.languageOffset};
            // Reached when any step of the chain runs out of frames. The && chain stops at the
            // first false, so later steps never run.
            return new int[] {-1};
        }
    }
}
