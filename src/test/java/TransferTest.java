import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import org.junit.Test;

public class TransferTest
{
    @Test
    public void acceptedBidAndContractMoveThePlayerAndTheFee() throws Exception
    {
        // the emulator's host and MIDlet class loader as MatchTest sets them up
        int[] end = GameHost.run(GameHost.emulator(), "TransferTest$Transfer");

        // the selling club accepted the fee, the player agreed (his 116 message), and after the manager's yes the
        // next day moved him to the manager's club 0 and took the fee from its money; his wage counts in the club's
        // wages (the finances' SPENT, the contract screen's wage budget)
        assertEquals(1, end[0]);
        // end[1] > 0 means the player's 116 message arrived.
        assertTrue(end[1] > 0);
        assertEquals(0, end[2]);
        // The club's money after equals the money before minus the fee.
        assertEquals(end[4] - end[5], end[3]);
        assertEquals(1, end[6]);
        assertEquals(0, end[7]);
        // end[8] is the wage bill's growth less the player's wage, so 0 means his wage counts
        // exactly once.
        assertEquals(0, end[8]);
        // the same fee to a rival (club 1, next to club 0 in its league) is turned down as a rival's ([25])
        assertEquals(0, end[9]);
        assertEquals(1, end[10]);
    }

    @Test
    public void anotherClubsSquadListsEachPlayerOnce() throws Exception
    {
        int[] end = GameHost.run(GameHost.emulator(), "TransferTest$ClubPlayers");

        // the transfer menu's clubs (1048579), the league's second club: its squad (1048580) in the order its
        // ratings pick (loadSlotList), each player in one row
        assertEquals(1048580, end[0]);
        // The set of rows has the player count's size only if no row repeats.
        assertTrue(end[1] >= 16);
        assertEquals(end[1], end[2]);
    }

    @Test
    public void theSearchKeepsToTheAgeItAsksFor() throws Exception
    {
        int[] end = GameHost.run(GameHost.emulator(), "TransferTest$SearchByAge");

        // search (1036): age MAXIMUM, ten steps down to 30, kept when the cursor passes AGE again; the results
        // (1048586) hold players, none older
        assertEquals(1048586, end[0]);
        assertTrue(end[1] > 0);
        assertTrue(end[2] <= 30);
    }

    public static class SearchByAge extends Career implements Callable<int[]>
    {
        public int[] call() throws Exception
        {
            toHub();
            MenuScreen.isInSpecialList(1036);
            frames(10);
            tap(-2);
            // Ten lefts take the maximum age ten steps down; the up and down after them pass over
            // AGE, which must keep the value.
            tap(-4);
            tap(-2);
            for (int i = 0; i < 10; i++)
                tap(-3);
            // up over AGE and back
            tap(-1);
            tap(-2);
            tap(-5);
            frames(20);
            int count = ((Integer) get(MenuScreen.class, "itemCount3")).intValue();
            int[] ids = (int[]) get(MenuScreen.class, "playerIds");
            int oldest = 0;
            for (int i = 0; i < count; i++)
                oldest = Math.max(oldest, GameCanvas.getAge(ids[i]));
            return new int[] {MenuScreen.screenMode, count, oldest};
        }
    }

    public static class ClubPlayers extends Career implements Callable<int[]>
    {
        public int[] call() throws Exception
        {
            toHub();
            MenuScreen.isInSpecialList(1037);
            frames(20);
            // The club list's cursor is set directly to item 3 before the keys open that club.
            field(MenuScreen.class, "selectedIndex3").setInt(null, 3);
            tap(-5);
            tap(-5);
            tap(-4);
            tap(-5);
            // A HashSet of the board rows: any row listed twice makes it smaller than the player
            // count.
            java.util.HashSet<Byte> rows = new java.util.HashSet<Byte>();
            int players = ((int[]) get(GameCanvas.class, "cardPageTotals"))[1];
            for (int i = 0; i < players; i++)
                rows.add(GameCanvas.boardOrder[1][i]);
            return new int[] {MenuScreen.screenMode, players, rows.size()};
        }
    }

    /**
     * Unlike the others, this does not extend Career; it keeps its own canvas and graphics and
     * drives a full new career with keys.
     */
    public static class Transfer implements Callable<int[]>
    {
        public int[] call() throws Exception
        {
            new GloftRM10();
            // The canvas is made after GloftRM10, and the frames below paint this canvas.
            canvas = new GameCanvas();
            // a new career as newcareer's keys make it: title, new game, a random profile (*), the first club, setup
            until(1, 9);
            key(-5);
            until(1, 8);
            key(-5);
            until(0, 32);
            key(-5);
            until(0, 48);
            key(-5);
            until(0, 34);
            key(42);
            key(-6);
            until(0, 36);
            key(-5);
            key(-5);
            key(-3);
            key(-5);
            until(0, 43);
            key(-5);
            until(0, 67);
            key(-5);
            until(0, 68);
            key(-5);
            until(0, 134);
            int[] end = new int[11];
            // The wage bill, fee and club money are recorded before the bid, for the before/after
            // checks.
            int wages = GameCanvas.wageBill;
            int player = GameCanvas.getPageSlot(2, 3);
            int fee = GameCanvas.getBasePrice(player) * 2;
            end[4] = GameCanvas.getPageCost(GameCanvas.managerClub);
            end[5] = fee;

            // the bid screen's confirm (1048583): a transfer (type 0) for twice the value
            set("selectedPlayerId", new Integer(player));
            MenuScreen.screenMode = 1048583;
            set("displayValue", new Integer(fee));
            set("displayOffset", new Integer(0));
            MenuScreen.drawProgress(1, -1, -1, -1, -1);
            day();
            byte[] reply = find(2);
            // reply[9] is 1 when the selling club accepts the fee.
            end[0] = reply[9];
            // the player's transfer status page lists the manager's bid: one row, the manager's club bidding
            MenuScreen.isInSpecialList(1048598);
            end[6] = MenuScreen.recordCount;
            end[7] = ((byte[][]) Career.get(MenuScreen.class, "historyRows"))[0][1];

            // the accepted reply's contract screen (1048584) confirms a wage well over the player's
            MenuScreen.screenMode = 1048584;
            set("currentRecord", reply);
            MenuScreen.queueRecordEx(3, player, GameCanvas.getWage(player) * 3, 4, -1, reply[10], GameCanvas.readIntAt(reply, 5), -1, -1, -1, -1, -1);
            day();
            // the player's answer: the 116 message; the manager's yes in the inbox is its byte 20 = 1
            byte[] agreed = find(116);
            // end[1] is recorded before the record is used, because agreed[20] throws when no 116
            // came.
            end[1] = agreed == null ? 0 : 1;
            agreed[20] = 1;
            day();
            end[2] = GameCanvas.getRarity(player);
            end[3] = GameCanvas.getPageCost(0);
            end[8] = GameCanvas.wageBill - wages - GameCanvas.getWage(player);
            // The same doubled fee for a player of club 1, the rival next to club 0.
            int rivals = GameCanvas.getPageSlot(1, 3);
            set("selectedPlayerId", new Integer(rivals));
            MenuScreen.screenMode = 1048583;
            set("displayValue", new Integer(GameCanvas.getBasePrice(rivals) * 2));
            MenuScreen.drawProgress(1, -1, -1, -1, -1);
            day();
            // Every page is scanned, so the last reply for that player supplies end[9] and
            // end[10].
            for (int i = 0; i < MenuScreen.itemCount2; i++)
                if (MenuScreen.getPage(i)[0] == 2 && GameCanvas.readShortAt(MenuScreen.getPage(i), 3) == rivals)
                {
                    end[9] = MenuScreen.getPage(i)[9];
                    end[10] = MenuScreen.getPage(i)[25];
                }
            return end;
        }

        private static GameCanvas canvas;
        /**
         * The frames are painted into an off-screen 240×304 image.
         */
        private static javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(240, 304).getGraphics();

        // frames until the canvas mode (what 1) or the menu screen (what 0) is value
        private static void until(int what, int value)
        {
            // Up to 3000 frames to reach the target, then 15 more so the screen settles before the
            // next key.
            for (int i = 0; i < 3000 && (what == 1 ? GameCanvas.mode : MenuScreen.screenMode) != value; i++)
                canvas.paint(g);
            for (int i = 0; i < 15; i++)
                canvas.paint(g);
        }

        // a phone key pressed and let go, then the frames the screen takes to settle
        private static void key(int code)
        {
            canvas.keyPressed(code);
            canvas.paint(g);
            canvas.keyReleased(code);
            for (int i = 0; i < 15; i++)
                canvas.paint(g);
        }

        // the day's step that answers the offers (MenuScreen.drawMainScreen, case 20)
        private static void day() throws Exception
        {
            Method m = MenuScreen.class.getDeclaredMethod("processQueue");
            m.setAccessible(true);
            m.invoke(null);
        }

        // the record of that type in the inbox's pages, if any
        private static byte[] find(int type)
        {
            for (int i = 0; i < MenuScreen.itemCount2; i++)
                if (MenuScreen.getPage(i)[0] == type)
                    return MenuScreen.getPage(i);
            return null;
        }

        private static void set(String name, Object value) throws Exception
        {
            Career.field(MenuScreen.class, name).set(null, value);
        }
    }
}
