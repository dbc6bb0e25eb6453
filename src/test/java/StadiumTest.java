import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;
import javax.microedition.rms.RecordStore;
import org.junit.Test;

public class StadiumTest
{
    @Test
    public void stadiumUpgradeCostsMoneyAndIsKeptInItsRecordStore() throws Exception
    {
        // the game's classes in MicroEmulator's MIDlet class loader with memory record stores, as GameHost sets it up
        int[] end = GameHost.run(GameHost.emulator(), "StadiumTest$Upgrade");

        // the first upgrade is bought: its cost is spent from the facilities money, the next one costs half as much again
        assertEquals(8199, end[0]);
        // 200,000 minus the 100,000 upgrade cost leaves 100,000, and the next cost is 100,000 ×
        // 1.5 = 150,000.
        assertEquals(100000, end[1]);
        assertEquals(1, end[2]);
        assertEquals(150000, end[3]);
        // the record store "db_staduim_level" keeps the club's upgrade count and its grown stadium
        assertEquals(1, end[4]);
        // One upgrade raises the stored stadium level by 5.
        assertEquals(end[5] + 5, end[6]);
        // the second is refused: 100,000 left is not enough for 150,000, nothing more is spent or built
        assertEquals(100000, end[7]);
        assertEquals(1, end[8]);
        // back leaves to the club menu
        assertEquals(8200, end[9]);
    }

    // the club menu (8200) to the stadium (8199) and its upgrade, with the keys a player presses
    // the canvas and its graphics as Career holds them
    public static class Upgrade extends Career implements Callable<int[]>
    {
        public int[] call() throws Exception
        {
            new GloftRM10();
            // Frames run until mode 9, which ends the start-up loading, with a cap of 200.
            for (int i = 0; i < 200 && GameCanvas.mode != 9; i++)
                canvas.paint(g);

            // the manager of club 0 with 200,000 of facilities money, in the club menu
            GameCanvas.managerClub = 0;
            MenuScreen.baseY2 = 200000;
            field("reserveAmount").setInt(null, 200000);
            // bonusC is the price of the next upgrade; end[3] reads it back afterwards.
            field("bonusC").setInt(null, 100000);
            // the new career's ticket prices: normal for each of the five competitions
            Arrays.fill((int[]) field("mappedOptions").get(null), 30);
            Method sync = MenuScreen.class.getDeclaredMethod("syncStadiumLevels", boolean.class);
            sync.setAccessible(true);
            // The stadium level is read after the sync, so it is the baseline for the +5 check.
            sync.invoke(null, false);
            sync.invoke(null, false);
            byte level = stored()[1];
            // Mode 2 with screen 8200 starts the canvas directly in the club menu.
            GameCanvas.mode = 2;
            MenuScreen.isInSpecialList(8200);
            MenuScreen.selectedIndex3 = 0;
            for (int i = 0; i < 8; i++)
                canvas.paint(g);
            // From item 0, two downs and fire open the stadium (8199).
            press(-2);
            press(-2);
            press(-5);
            // the stadium: five ticket prices, then the upgrade; fire asks, left picks yes, fire buys
            for (int i = 0; i < 5; i++)
                press(-2);
            press(-5);
            press(-3);
            press(-5);
            int[] end = new int[10];
            end[0] = MenuScreen.screenMode;
            end[1] = MenuScreen.baseX2;
            end[2] = MenuScreen.maxIndex;
            end[3] = field("bonusC").getInt(null);
            end[4] = stored()[0];
            end[5] = level;
            end[6] = stored()[1];
            // The same ask, yes and buy keys for a second upgrade, which has to be refused.
            press(-5);
            press(-3);
            press(-5);
            end[7] = MenuScreen.baseX2;
            end[8] = stored()[0];
            press(-7);
            end[9] = MenuScreen.screenMode;
            return end;
        }

        Field field(String name)
        {
            return Career.field(MenuScreen.class, name);
        }

        // what MicroEmulator hands the canvas for a phone key, with the frames that read it
        void press(int key)
        {
            canvas.keyPressed(key);
            canvas.paint(g);
            canvas.keyReleased(key);
            for (int i = 0; i < 20; i++)
                canvas.paint(g);
        }

        // club 0's two bytes of the stadium record: upgrades bought and stadium level
        byte[] stored() throws Exception
        {
            // With false, openRecordStore throws if the store does not exist, so the sync above
            // must have created it.
            RecordStore store = RecordStore.openRecordStore("db_staduim_level", false);
            byte[] record = store.getRecord(1);
            store.closeRecordStore();
            // Only the first two bytes are kept, which are club 0's upgrade count and stadium
            // level.
            return new byte[] {record[0], record[1]};
        }
    }
}
