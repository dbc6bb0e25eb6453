import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import org.microemu.app.Common;

public class SeasonRolloverTest
{
    @Test
    public void theLastDayLeadsThroughTheSeasonEndToTheNextSeasonsHub() throws Exception
    {
        int[] end = GameHost.run(GameHost.emulator(), "SeasonRolloverTest$Rollover");
        // the season end came, the new season's setup ran through and the hub stands at the next year's first day
        assertEquals(1, end[0]);
        assertEquals(134, end[1]);
        // The year moves on by exactly one.
        assertEquals(end[2] + 1, end[3]);
        // (month << 3) + day is 0: the first day of the year.
        assertEquals(0, end[4]);
        // the intake listed the youths the season end made (players whose contracts ran out at 34 or more make
        // room for them), and stayed until its OK; each listed youth joined the club's squad (the OK handed the free
        // youths to the clubs with the fewest players, a random one each, and none of the listed ones to the club)
        assertTrue(end[5] > 0);
        // Every listed youth was found in the club's squad.
        assertEquals(end[5], end[8]);
        // the season's chart drew its first matchday's first place at the height of its label 1 (the line's top at
        // y 92; one place higher, 84, for the positions kept from 0), and the next season's chart starts empty
        assertEquals(92, end[6]);
        assertEquals(-1, end[7]);
    }

    @Test
    public void aContractOfferedFromTheExpiringListDropsThatPlayerFromIt() throws Exception
    {
        int[] seen = GameHost.run(GameHost.emulator(), "SeasonRolloverTest$Contracts");
        // the third player's offer (73) gives its result (74); back on the list (72) he is gone, the first stays
        assertEquals(74, seen[0]);
        assertEquals(72, seen[1]);
        // The list lost one entry, the first player kept his place, and the third is no longer
        // among the entries left.
        assertEquals(seen[2] - 1, seen[3]);
        assertEquals(seen[4], seen[5]);
        assertEquals(-1, seen[6]);
    }

    @Test
    public void aJobOfferTakenBeforeTheSeasonEndStartsTheNextSeasonAtThatClubWithItsLineUp() throws Exception
    {
        int[] end = GameHost.run(GameHost.emulator(), "SeasonRolloverTest$JobOffer");
        // the new season's hub is the new club's, and its team stands in its formation (all ten outfield places
        // were the keeper's -1: the rollover emptied the saved line-up that the hub reads)
        assertEquals(134, end[0]);
        assertEquals(5, end[1]);
        // All ten outfield places, indices 1 to 10, have a position.
        assertEquals(10, end[2]);
        // its line-up, opened, compares with its own saved copy (the old club's made it SAVE / DISCARD THE CHANGES?)
        assertEquals(0, end[3]);
    }

    @Test
    public void europesAwardsRankThePlayersOfItsOwnClubsEachOnce() throws Exception
    {
        int[] best = GameHost.run(GameHost.emulator(), "SeasonRolloverTest$Awards");
        // the three best at assists in Europe are three players (the league's list of clubs, with club 0 again in
        // every place past its 20, made an Ashford player with European assists all three)
        assertTrue(best[0] != best[1] && best[1] != best[2] && best[0] != best[2]);
    }

    @Test
    public void aCareerContinuedFromTheSeasonEndsSaveStartsTheSameNextSeason() throws Exception
    {
        Common emulator = GameHost.emulator();
        int[] end = GameHost.run(emulator, "SeasonRolloverTest$ToSeasonEnd");
        int[] again = GameHost.run(emulator, "SeasonRolloverTest$ContinuedSeasonEnd");
        // the season end saves the career before its screens: continued, it comes back to them with the year moved
        // on once (twice, and the season to come's contracts ended too), and with as many youths for the intake to
        // hand out to the clubs (none: their count was made with them and not saved)
        assertEquals(69, again[2]);
        // Year and count as at the season end, so neither moved twice on Continue.
        assertEquals(end[0], again[0]);
        assertEquals(end[1], again[1]);
    }

    public static class ToSeasonEnd extends Rollover
    {
        public int[] call()
        {
            toHub();
            toSeasonEnd();
            // Year and idleCount at screen 69, compared after a Continue.
            return new int[] {GameCanvas.currentYear, GameCanvas.idleCount};
        }
    }

    // a fresh start, CONTINUE: the day the career was saved on
    public static class ContinuedSeasonEnd implements Callable<int[]>
    {
        public int[] call()
        {
            SaveContinueTest.Game game = new SaveContinueTest.Game();
            game.press(-5);
            // Up to 1000 frames until the season end screen (69) comes back.
            for (int i = 0; i < 1000 && MenuScreen.screenMode != 69; i++)
                game.canvas.paint(game.g);
            return new int[] {GameCanvas.currentYear, GameCanvas.idleCount, MenuScreen.screenMode};
        }
    }

    public static class Awards extends HubDayTest.Days
    {
        public int[] call()
        {
            toHub();
            int player = GameCanvas.getPageSlot(GameCanvas.managerClub, 5);
            // his assists in Europe (the record's third competition, buildRankings' statBase 2)
            GameCanvas.scratch[player * 36 + 2 + 18 + 3] = 5;
            // the day of May that ranks Europe's players for its awards
            GameCanvas.currentMonth = 10;
            GameCanvas.levelTimer = 7;
            day();
            short[][] assists = GameCanvas.rankings[1];
            // Column 1 of each ranking row is the player. The top three are compared.
            return new int[] {assists[0][1], assists[1][1], assists[2][1]};
        }
    }

    public static class JobOffer extends Rollover
    {
        void beforeSeasonEnd() throws Exception
        {
            // the old club's line-up seen (the team menu's LINE UP, BACK, BACK)
            MenuScreen.isInSpecialList(512);
            // Fire opens LINE UP, and the right soft key, twice, goes back out, so the old club's
            // line-up has been opened once.
            for (int key : new int[] {-5, -7, -7})
                tap(key);
            // club 5's offer, as the season end's verdict sends it, taken with the inbox's REPLY
            field(MenuScreen.class, "actionKind").set(null, new Integer(2));
            // actionKind is private, so it is set by reflection first and drawProgress sends the
            // club-5 offer under it.
            MenuScreen.drawProgress(10, 5, -1, -1, -1);
            MenuScreen.isInSpecialList(133);
            frames(3);
            tap(-5);
        }

        public int[] call() throws Exception
        {
            int[] end = super.call();
            int placed = 0;
            // Index 0 is the keeper and is skipped. 1 to 10 are outfield places, and -1 means not
            // placed.
            for (int n = 1; n < 11; n++)
                if (GameState.managerTeam.players[n].position != -1)
                    placed++;
            MenuScreen.isInSpecialList(512);
            tap(-5);
            // canSave false means the opened line-up matches its saved copy.
            return new int[] {end[1], GameCanvas.managerClub, placed, ((Boolean) get(MenuScreen.class, "canSave")).booleanValue() ? 1 : 0};
        }
    }

    @Test
    public void theLineUpOpenedAfterTheExpiringListHasNoChangesToSaveOrDiscard() throws Exception
    {
        // the list (72) compares the line-up with its saved copy before any was made: the squad's first opening
        // showed SAVE, and its BACK asked DISCARD THE CHANGES? for a line-up no one changed
        assertEquals("[0, 513]", java.util.Arrays.toString(GameHost.<int[]>run(GameHost.emulator(), "SeasonRolloverTest$ListThenLineUp")));
    }

    public static class ListThenLineUp extends Contracts
    {
        public int[] call() throws Exception
        {
            toList();
            frames(5);
            // the team menu's LINE UP
            MenuScreen.isInSpecialList(512);
            tap(-5);
            return new int[] {((Boolean) get(MenuScreen.class, "canSave")).booleanValue() ? 1 : 0, MenuScreen.screenMode};
        }
    }

    public static class Contracts extends Career implements Callable<int[]>
    {
        void toList() throws Exception
        {
            toHub();
            // as the inbox's contracts message does: the players whose contracts end this season, listed on 72
            java.lang.reflect.Method collect = MenuScreen.class.getDeclaredMethod("collectCandidates", boolean.class);
            // collectCandidates is private static. It is invoked by reflection with a null
            // receiver.
            collect.setAccessible(true);
            collect.invoke(null, false);
            MenuScreen.isInSpecialList(72);
        }

        public int[] call() throws Exception
        {
            toList();
            int[] ids = (int[]) get(MenuScreen.class, "playerIds");
            int count = ((Integer) get(MenuScreen.class, "itemCount3")).intValue();
            int first = ids[0];
            int third = ids[2];
            tap(-2);
            tap(-2);
            press(-5, 73);
            tap(-6);
            int result = MenuScreen.screenMode;
            tap(-7);
            int left = ((Integer) get(MenuScreen.class, "itemCount3")).intValue();
            int at = -1;
            // Only the first `left` entries count. Entries past the count can be left over from
            // the longer list.
            for (int i = 0; i < left; i++)
                if (ids[i] == third)
                    at = i;
            return new int[] {result, MenuScreen.screenMode, count, left, first, ids[0], at};
        }
    }

    public static class Rollover extends Career implements Callable<int[]>
    {
        int seen69;
        int intake;
        int[] listed;
        boolean at68;

        void frames(int n)
        {
            for (int i = 0; i < n; i++)
            {
                canvas.paint(g);
                // Latched inside frames, so screen 69 is caught even if it shows only between
                // taps.
                if (MenuScreen.screenMode == 69)
                    seen69 = 1;
                // the intake's list, once it has stood a whole frame
                if (MenuScreen.screenMode == 68 && at68)
                {
                    intake = ((Integer) get(MenuScreen.class, "itemCount3")).intValue();
                    listed = (int[]) ((int[]) get(MenuScreen.class, "playerIds")).clone();
                }
                at68 = MenuScreen.screenMode == 68;
            }
        }

        int chartTop;

        // the first two matchdays, as the league's table placed the club after them: first, then last (the positions
        // kept from 0); the SEASON RECORD's chart page (the office's season record, its second item), its first
        // matchday's line from the top
        void beforeSeasonEnd() throws Exception
        {
            // The club's places after matchdays 0 and 1: 0 is first and 19 last.
            GameCanvas.rowBufA[0] = 0;
            GameCanvas.rowBufA[1] = 19;
            MenuScreen.isInSpecialList(8192);
            tap(-2);
            tap(-5);
            Image chart = Image.createImage(240, 304);
            canvas.paint(chart.getGraphics());
            int[] column = new int[304];
            // One pixel column at x = 28, all 304 rows, scanline length 1.
            chart.getRGB(column, 0, 1, 28, 0, 1, 304);
            // Stops at the first pure black pixel from y 60 down, with alpha masked off. If none
            // is found by 250, it stays at 250.
            for (chartTop = 60; chartTop < 250 && (column[chartTop] & 0xffffff) != 0; chartTop++);
        }

        /**
         * The boardMap values are 16 + 8 + 4 + 2 + 1 = 31 winners. Each round keeps every other
         * club of the one before: 0, 2 ... 30, then 0, 4 ... 28, then 0, 8, 16, 24, then 0, 16,
         * then club 0.
         */
        void toSeasonEnd()
        {
            // the season's cup played out (its days are skipped here): 16 group winners, then each round's winners
            for (int i = 0; i < 31; i++)
                GameCanvas.boardMap[i] = (byte) (i < 16 ? i << 1 : i < 24 ? (i - 16) << 2 : i < 28 ? (i - 24) << 3 : i < 30 ? (i - 28) << 4 : 0);
            // the season's last day: the hub's Play advances the day into the season end
            GameCanvas.currentMonth = 11;
            // Month 11, day 6 is the last day played here.
            GameCanvas.levelTimer = 6;
            // Up to three day advances, each watched for up to 400 frames, until screen 69 has
            // been seen.
            for (int d = 0; d < 3 && seen69 == 0; d++)
            {
                MenuScreen.isInSpecialList(136);
                for (int i = 0; i < 400 && MenuScreen.screenMode == 136; i++)
                    frames(1);
            }
        }

        public int[] call() throws Exception
        {
            toHub();
            beforeSeasonEnd();
            int year = GameCanvas.currentYear;
            // Up to 60 fires carry the verdict, the setup, the intake and its OK on to the hub.
            toSeasonEnd();
            // the verdict, the new season's setup (67, two OKs), the youth intake (68), the hub
            for (int i = 0; i < 60 && MenuScreen.screenMode != 134; i++)
                tap(-5);
            // the listed youths found in the club's squad
            int joined = 0;
            // A club's cards sit at managerClub << 6 in tileData, two bytes each, for 30 cards.
            // Each listed youth found there adds one.
            for (int card = 0; card < 30; card++)
                for (int n = 0; n < intake; n++)
                    if (GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.managerClub << 6) + (card << 1)) == listed[n])
                        joined++;
            return new int[] {seen69, MenuScreen.screenMode, year, GameCanvas.currentYear,
                    GameCanvas.levelTimer + (GameCanvas.currentMonth << 3), intake, chartTop, GameCanvas.rowBufA[0], joined};
        }
    }
}
