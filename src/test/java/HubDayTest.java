import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import org.junit.Test;

public class HubDayTest
{
    @Test
    public void newCareerDaysMoveTheCalendarAndFillTheInbox() throws Exception
    {
        // the host as GameHost sets it up; the game runs in the emulator's MIDlet class loader
        int[] end = GameHost.run(GameHost.emulator(), "HubDayTest$Days");

        // the new career reached the hub on the first day
        assertEquals(134, end[0]);
        // 0 is day 0 of month 0 in the levelTimer + month × 8 encoding.
        assertEquals(0, end[1]);
        // two days later the calendar stands on the next day, the inbox holds the day's news and the day ended in
        // the inbox (unread news) or the hub
        assertEquals(1, end[2]);
        assertTrue(end[3] > 0);
        assertTrue(end[4] == 133 || end[4] == 134);
        // the season calendar (/1 block 13) opens August with a league match day (type 1)
        assertEquals(1, end[5]);
        // the hub's cursor went to save and back to options and competitions
        assertEquals(8, end[6]);
    }

    @Test
    public void aSquadUnderSixteenEndsTheCareerAtTheNextDay() throws Exception
    {
        int[] end = GameHost.run(GameHost.emulator(), "HubDayTest$SmallSquad");

        // the day's squad check ends the career (71) with its reason (4), and OK leads to the main menu, which stays
        // there and no longer offers CONTINUE (cursorPos -1)
        assertEquals(71, end[0]);
        assertEquals(4, end[1]);
        assertEquals(32, end[2]);
        assertEquals(-1, end[3]);
    }

    @Test
    public void theBoardsDecisionToSackEndsTheCareerAtTheDaysEnd() throws Exception
    {
        int[] end = GameHost.run(GameHost.emulator(), "HubDayTest$Sacked");

        assertEquals(71, end[0]);
        assertEquals(1, end[1]);
    }

    @Test
    public void aReplyAnsweredOutsideTheInboxNoLongerSendsPlayThere() throws Exception
    {
        int[] end = GameHost.run(GameHost.emulator(), "HubDayTest$AnsweredElsewhere");

        // the accepted bid's reply waits for its answer (Play would open the inbox); answered, and the hub reached
        // back from the transfer menu, Play no longer goes to the inbox
        assertArrayEquals(new int[] {1, 134, 0}, end);
    }

    @Test
    public void aBidsYesNoBoxAfterTheSaveBoxsCancelTakesItsKeys() throws Exception
    {
        // the inbox's SELL ...? box (NO lit) after the hub's save box was left on its third option, CANCEL: Left and
        // fire accept the bid
        assertArrayEquals(new int[] {1}, GameHost.run(GameHost.emulator(), "HubDayTest$SaleAfterSaveCancelled"));
    }

    public static class SaleAfterSaveCancelled extends Days
    {
        public int[] call()
        {
            toHub();
            for (int key : new int[] {-2, -2, -4, -4, -2, -5, -5})
                tap(key);
            // Queues the item of kind 4 that the loop below looks for; day() brings it into the
            // inbox.
            MenuScreen.drawProgress(4, 2, GameCanvas.managerClub, GameCanvas.getPageSlot(GameCanvas.managerClub, 5), 0);
            day();
            MenuScreen.isInSpecialList(1030);
            for (int key : new int[] {-4, -5, -3, -5})
                tap(key);
            // Entry 20 of the kind-4 item holds its answer; -2 is returned when no such item came
            // in.
            for (int i = 0; i < MenuScreen.itemCount2; i++)
                if (MenuScreen.getPage(i)[0] == 4)
                    return new int[] {MenuScreen.getPage(i)[20]};
            return new int[] {-2};
        }
    }

    @Test
    public void theMonthsFirstDayLetsThePlayersBeTalkedToAgain() throws Exception
    {
        // the talks of the month (saveBuffer[772], nine at most) start again with the next month
        assertArrayEquals(new int[] {0, 1}, GameHost.run(GameHost.emulator(), "HubDayTest$NewMonth"));
    }

    public static class NewMonth extends Days
    {
        public int[] call()
        {
            toHub();
            // levelTimer 7 is a month's last day, since days run 0 to 7 in the month × 8 encoding.
            GameCanvas.levelTimer = 7;
            // 9 is the most talks a month allows, so a reset to 0 shows.
            GameCanvas.saveBuffer[772] = 9;
            // the first run is the career's start (introActive), the second the month's last day
            day();
            day();
            return new int[] {GameCanvas.saveBuffer[772], GameCanvas.currentMonth};
        }
    }

    public static class AnsweredElsewhere extends Days
    {
        public int[] call() throws Exception
        {
            toHub();
            int player = GameCanvas.getPageSlot(1, 3);
            MenuScreen.screenMode = 1048583;
            // The bid is at twice the player's base price; these fields are set through
            // reflection.
            for (String[] value : new String[][] {{"selectedPlayerId", "" + player}, {"displayOffset", "0"},
                    {"displayValue", "" + GameCanvas.getBasePrice(player) * 2}})
                field(MenuScreen.class, value[0]).setInt(null, Integer.parseInt(value[1]));
            MenuScreen.drawProgress(1, -1, -1, -1, -1);
            day();
            int[] end = {field(MenuScreen.class, "replyPending").getBoolean(null) ? 1 : 0, 0, 0};
            for (int i = 0; i < MenuScreen.itemCount2; i++)
                if (MenuScreen.getPage(i)[0] == 2)
                    MenuScreen.getPage(i)[20] = 1;
            MenuScreen.isInSpecialList(1037);
            // This goes back from the transfer menu to the hub (134), where replyPending is read
            // again.
            tap(-7);
            end[1] = MenuScreen.screenMode;
            end[2] = field(MenuScreen.class, "replyPending").getBoolean(null) ? 1 : 0;
            return end;
        }
    }

    // the board's decision as the season's verdict queues it (drawProgress 9, actionKind 1: sacked)
    public static class Sacked extends Days
    {
        public int[] call() throws Exception
        {
            toHub();
            // Set before drawProgress(9, ...) queues the decision, so the decision goes out as a
            // sacking.
            field(MenuScreen.class, "actionKind").setInt(null, 1);
            MenuScreen.drawProgress(9, -1, -1, -1, -1);
            day();
            return new int[] {MenuScreen.screenMode, GameCanvas.spriteAlpha};
        }
    }

    public static class SmallSquad extends Days
    {
        public int[] call()
        {
            toHub();
            // 15 players is one under the sixteen the day's squad check asks for.
            GameCanvas.cardPageTotals[0] = 15;
            day();
            int[] end = {MenuScreen.screenMode, GameCanvas.spriteAlpha, 0, 0};
            // Frames run before and after OK, so the end screen can take the key and the main menu
            // can settle.
            frames(15);
            canvas.keyPressed(-5);
            canvas.keyReleased(-5);
            frames(100);
            end[2] = MenuScreen.screenMode;
            end[3] = GameCanvas.cursorPos;
            return end;
        }
    }

    public static class Days extends Career implements Callable<int[]>
    {
        // the hub's Play with no match to play: the day advance (136) runs a step per frame until it leaves
        void day()
        {
            MenuScreen.isInSpecialList(136);
            // At most 400 frames: a day that never leaves 136 still ends the loop, and the screen
            // read afterwards shows it.
            for (int i = 0; i < 400 && MenuScreen.screenMode == 136; i++)
                canvas.paint(g);
        }

        public int[] call() throws Exception
        {
            toHub();
            int[] end = new int[7];
            end[0] = MenuScreen.screenMode;
            // The encoding is levelTimer + month × 8, so month 1, day 2 gives 10.
            end[1] = GameCanvas.levelTimer + (GameCanvas.currentMonth << 3);
            // the places' links: down to office (7), right to competitions and options (9), down to save (10), then
            // up and left again
            for (int key : new int[] {-2, -2, -4, -4, -2, -1, -3})
                tap(key);
            end[6] = MenuScreen.selectedIndex3;
            day();
            day();
            end[2] = GameCanvas.levelTimer + (GameCanvas.currentMonth << 3);
            end[3] = MenuScreen.itemCount2;
            end[4] = MenuScreen.screenMode;
            GameCanvas.decodeRow(1, GameCanvas.cursorPos, false, true);
            end[5] = GameCanvas.cellCodes[0];
            return end;
        }
    }
}
