import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.concurrent.Callable;
import org.junit.Test;

public class CupTest
{
    @Test
    public void theNationalCupsRoundsFillASixteenTeamBracket() throws Exception
    {
        // Runs the named class inside the game's class loader and returns its int[].
        int[] end = GameHost.run(GameHost.emulator(), "CupTest$Rounds");

        // the first league's cup (dayLimits 20,8,8 / 16,0,0): the second league's last 8 play first, then 32 teams
        // (the first league from 9th, the second's first 16 and the 4 winners), then the 16 winners
        assertEquals(8, end[0]);
        assertEquals(32, end[1]);
        assertEquals(16, end[2]);
        // the last 16: the first league's top 8 and the 8 winners, all clubs and none twice, in 8 pairs (the bracket
        // of /1 block 7) that hold each of them once
        assertEquals(16, end[3]);
        assertEquals(8, end[4]);
        assertEquals(16, end[5]);
        // the calendar plays each of its 11 stages once, the final's two legs (9, 10) last: the second leg counts the cup
        assertEquals(0x7ff, end[6]);
        assertEquals(10, end[7]);
    }

    @Test
    public void myCompetitionsViewStepsThroughTheRoundsAndBackLeaves() throws Exception
    {
        // VIEW on the own league shows its next round, Right a later one (cursorIndex, its day); BACK ends the view, a
        // second BACK leaves for the competitions menu (the view had no way out)
        assertArrayEquals(new int[] {4194308, 1, 2055}, GameHost.run(GameHost.emulator(), "CupTest$View"));
    }

    @Test
    public void theFirstRoundsWinnersStayAfterTheDaysInbox() throws Exception
    {
        // the super cup simulated, the next day (the cup's first round, the second league's last 8) runs on to its
        // inbox, left for the hub: the next round takes the 4 winners (the day's set-up, run again on the way out, put
        // the 8 back, and the home sides went through)
        int[] end = GameHost.run(GameHost.emulator(), "CupTest$Winners");
        assertEquals(4, end[0]);
    }

    public static class Winners extends Career implements Callable<int[]>
    {
        public int[] call()
        {
            toHub();
            GameCanvas.currentMonth = 1;
            GameCanvas.levelTimer = 3;
            MenuScreen.isInSpecialList(136);
            for (int i = 0; i < 400 && MenuScreen.screenMode == 136; i++)
                canvas.paint(g);
            MenuScreen.isInSpecialList(256);
            for (int key : new int[] {-2, -5, -3, -5})
                tap(key);
            // the match at its own pace, the menus it stops in (2, fire), up to the result screen
            for (int i = 0; i < 6000 && MenuScreen.screenMode != 265; i++)
            {
                // Fire goes only in mode 2 and only every 10th frame, so the stops of the match
                // move on without keys landing elsewhere.
                if (GameCanvas.mode == 2 && i % 10 == 0)
                {
                    canvas.keyPressed(-5);
                    canvas.keyReleased(-5);
                }
                canvas.paint(g);
            }
            tap(-5);
            for (int i = 0; i < 400 && MenuScreen.screenMode != 133; i++)
                canvas.paint(g);
            press(-7, 134);
            int clubs = 0;
            // Entries of -1 are empty; the others are the clubs left in the next round.
            for (int i = 0; i < GameCanvas.cheatRows.length; i++)
                clubs += GameCanvas.cheatRows[i] != -1 ? 1 : 0;
            return new int[] {clubs};
        }
    }

    public static class View extends Career implements Callable<int[]>
    {
        public int[] call()
        {
            toHub();
            MenuScreen.isInSpecialList(2055);
            tap(-2);
            press(-5, 4194308);
            tap(-6);
            int round = GameCanvas.cursorIndex;
            tap(-4);
            // 1 only when Right moved the view to a later round.
            int moved = GameCanvas.cursorIndex > round ? 1 : 0;
            tap(-7);
            int viewed = MenuScreen.screenMode;
            tap(-7);
            return new int[] {viewed, moved, MenuScreen.screenMode};
        }
    }

    // the rounds as the day advance plays them (changePage sets a round up, recordRoundResults plays it)
    public static class Rounds extends Career implements Callable<int[]>
    {
        public int[] call()
        {
            toHub();
            int[] end = new int[8];
            for (int stage = 0; stage < 3; stage++)
            {
                GameCanvas.changePage(2, stage);
                // Read right after changePage: the number of teams the stage set up (8, 32, 16).
                end[stage] = GameCanvas.cameraOffsetY;
                GameCanvas.recordRoundResults(stage, false);
            }
            short[] last16 = GameCanvas.pileCards;
            HashSet<Short> clubs = new HashSet<Short>();
            for (int i = 0; i < 16; i++)
                if (last16[i] >= 0 && last16[i] < 255)
                    clubs.add(last16[i]);
            end[3] = clubs.size();
            GameCanvas.changePage(2, 3);
            HashSet<Byte> slots = new HashSet<Byte>();
            // Four bytes per pair, the two slots first; -1 ends the list, and there are at most 16
            // pairs.
            for (int pair = 0; pair < 16 && GameCanvas.moveLog[pair << 2] != -1; pair++, end[4]++)
            {
                slots.add(GameCanvas.moveLog[pair << 2]);
                slots.add(GameCanvas.moveLog[(pair << 2) + 1]);
            }
            end[5] = slots.size();
            for (int month = 0; month < 12; month++)
            {
                // cellCodes holds two bytes per day: the competition code (2 is the cup), then the
                // stage.
                GameCanvas.decodeRow(month, GameCanvas.cursorPos, false, true);
                for (int day = 0; day < 8; day++)
                    if (GameCanvas.cellCodes[day << 1] == 2)
                    {
                        end[6] += 1 << GameCanvas.cellCodes[(day << 1) + 1];
                        // Ends as the stage of the last cup day in calendar order, expected 10.
                        end[7] = GameCanvas.cellCodes[(day << 1) + 1];
                    }
            }
            return end;
        }
    }
}
