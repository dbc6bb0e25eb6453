import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import org.junit.Test;

public class DatabaseEditorTest
{
    @Test
    public void playerMovedInTheEditorIsInTheOtherClubAfterTheDatabaseIsReadBack() throws Exception
    {
        // the emulator's host with memory record stores and the game in its MIDlet class loader, as in MatchTest
        int[] end = GameHost.run(GameHost.emulator(), "DatabaseEditorTest$Move");

        // the first player of club 0 went to club 1: club 1's record in rfm_db_team lists him (22 players, 21 before),
        // club 0's no longer does, and his record in rfm_db_player names club 1
        assertEquals(51, end[0]);
        assertEquals(22, end[1]);
        assertEquals(1, end[2]);
        // Club 0 goes from 21 players to 20.
        assertEquals(20, end[3]);
        assertEquals(1, end[4]);
    }

    // the canvas and its graphics as Career holds them
    public static class Move extends Career implements Callable<int[]>
    {
        public int[] call() throws Exception
        {
            new GloftRM10();
            for (int i = 0; i < 300 && GameCanvas.mode != 9; i++)
                canvas.paint(g);
            // sound question, title, main menu NEW GAME (the new-game reset), EDIT DATABASE on the new-game menu (48)
            press(-5, "mode", 8);
            press(-5, "screenMode", 32);
            press(-5, "screenMode", 48);
            press(-2, "selectedIndex3", 2);
            press(-5, "screenMode", 51);
            // club list: fire picks the clubs row, fire on club 0 opens its squad (52), fire on its first player (53)
            press(-5, "cursorB2", 1);
            press(-5, "screenMode", 52);
            press(-5, "screenMode", 53);
            int player = GameCanvas.counter;
            // fire picks the clubs row, right to club 1, fire asks, left to YES, fire moves him and goes back to 51
            press(-5, "cursorB2", 1);
            press(-4, "bossHealth", 1);
            press(-5, "confirmPending2", 1);
            press(-3, "confirmStep", 0);
            press(-5, "screenMode", 51);

            // the database read back from its record stores, as a new game does (Game.drawClock)
            GameCanvas.fillByte(GameCanvas.tileData, (byte) 0);
            GameCanvas.fillByte(GameCanvas.scratch, (byte) 0);
            GameCanvas.saveTeam(false);
            GameCanvas.savePlayer(false);
            int inClub1 = 0;
            // Scans all 30 slots, so a duplicate entry would make inClub1 larger than 1.
            for (int slot = 0; slot < 30; slot++)
                if (GameCanvas.getPageSlot(1, slot) == player)
                    inClub1++;
            return new int[] {MenuScreen.screenMode, GameCanvas.countFilledPages(1), inClub1, GameCanvas.countFilledPages(0), GameCanvas.getRarity(player)};
        }

        // presses the key every 10 frames until the game's static field holds the value
        void press(int key, String name, int value) throws Exception
        {
            // mode and bossHealth are fields of GameCanvas; every other name is looked up in
            // MenuScreen.
            Field field = Career.field(name.equals("mode") || name.equals("bossHealth") ? GameCanvas.class : MenuScreen.class, name);
            for (int i = 0; i < 600; i++)
            {
                Object v = field.get(null);
                // A boolean field compares as 1 or 0.
                if ((v instanceof Boolean ? ((Boolean) v).booleanValue() ? 1 : 0 : ((Number) v).intValue()) == value)
                    return;
                // A key goes every 10th frame (i = 9, 19, ...), at most 60 presses over 600
                // frames.
                if (i % 10 == 9)
                {
                    canvas.keyPressed(key);
                    canvas.keyReleased(key);
                }
                canvas.paint(g);
            }
            throw new IllegalStateException(name + " never became " + value + " (screen " + MenuScreen.screenMode + ")");
        }
    }
}
