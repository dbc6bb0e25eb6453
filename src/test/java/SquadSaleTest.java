import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import org.junit.Test;

// A rival's accepted bid for the own keeper (squad slot 0) and a purchase, both carried out on the same day: the
// squad's tiles, its row maps and the team cache must still agree afterwards
public class SquadSaleTest
{
    @Test
    public void keeperSoldAndPlayerBoughtTheSameDayKeepTheSquadInStep() throws Exception
    {
        // GameHost runs Sale in the emulator; each broken check adds a phrase to the result, so an
        // empty string means the tiles, row maps and cache all agree.
        String problems = GameHost.run(GameHost.emulator(), "SquadSaleTest$Sale");
        assertEquals("", problems);
    }

    public static class Sale extends Career implements Callable<String>
    {
        // the hub's Play with no match: the day advance (136) a step per frame (HubDayTest)
        void day()
        {
            // The loop is capped at 400 frames so that a day that never finishes ends the run
            // instead of hanging it.
            MenuScreen.isInSpecialList(136);
            for (int i = 0; i < 400 && MenuScreen.screenMode == 136; i++)
                canvas.paint(g);
        }

        static void processQueue() throws Exception
        {
            // processQueue is not public, so it is reached by reflection and invoked statically
            // with a null target.
            Method m = MenuScreen.class.getDeclaredMethod("processQueue");
            m.setAccessible(true);
            m.invoke(null);
        }

        static byte[] find(int type)
        {
            // Returns the first inbox record whose byte 0 is the type, or null when there is none.
            for (int i = 0; i < MenuScreen.itemCount2; i++)
                if (MenuScreen.getPage(i)[0] == type)
                    return MenuScreen.getPage(i);
            return null;
        }

        static void set(String name, Object value) throws Exception
        {
            Career.field(MenuScreen.class, name).set(null, value);
        }

        public String call() throws Exception
        {
            toHub();
            int club = GameCanvas.managerClub;
            // The keeper is taken from squad slot 0 before the sale, so the checks below can tell
            // if he is still listed.
            int keeper = GameCanvas.getPageSlot(club, 0);

            // the purchase as TransferTest makes it: the bid for twice the value, the club's reply, the contract
            int player = GameCanvas.getPageSlot(1, 3);
            set("selectedPlayerId", new Integer(player));
            // The bid is queued as if from the bid confirm screen, with twice the player's value
            // as the fee.
            MenuScreen.screenMode = 1048583;
            set("displayValue", new Integer(GameCanvas.getBasePrice(player) * 2));
            set("displayOffset", new Integer(0));
            MenuScreen.drawProgress(1, -1, -1, -1, -1);
            // Answering the queue puts the selling club's reply (type 2) in the inbox, which the
            // contract step needs.
            processQueue();
            byte[] reply = find(2);
            MenuScreen.screenMode = 1048584;
            set("currentRecord", reply);
            // Offers three times the player's wage, as TransferTest does, with the fee and club
            // taken from the reply.
            MenuScreen.queueRecordEx(3, player, GameCanvas.getWage(player) * 3, 4, -1, reply[10], GameCanvas.readIntAt(reply, 5), -1, -1, -1, -1, -1);
            MenuScreen.isInSpecialList(134);
            frames(5);

            // club 2's bid for the keeper (drawProgress 4 as the day's offers make it) and the inbox's YES
            MenuScreen.drawProgress(4, 2, club, keeper, 0);
            byte[] bid = find(4);
            set("currentRecord", bid);
            // Byte 20 = 1 is the inbox's YES to club 2's bid.
            bid[20] = 1;
            MenuScreen.drawProgress(5, 0, -1, -1, -1);

            // a day: the club takes the fee (type 6) and the player agrees (116); his YES; the next day both move
            day();
            // The player's agreement (116) only exists after the first day; his YES is set on it
            // before the second day moves both players.
            find(116)[20] = 1;
            MenuScreen.isInSpecialList(134);
            frames(5);
            day();

            StringBuilder bad = new StringBuilder();
            if (GameCanvas.getRarity(keeper) == club)
                bad.append("keeper not sold; ");
            if (GameCanvas.getRarity(player) != club)
                bad.append("player not bought; ");
            // Every row of the manager's page must hold a real player other than the sold keeper.
            int total = GameCanvas.cardPageTotals[0];
            boolean boughtInSquad = false;
            for (int i = 0; i < total; i++)
            {
                int tile = GameCanvas.getPageSlot(club, i);
                if (tile == -1 || tile == keeper)
                    bad.append("tile " + i + " = " + tile + "; ");
                boughtInSquad |= tile == player;
                // After both moves, the three row maps must be the identity for every row.
                if (GameCanvas.cardSubMap[0][i] != i || GameCanvas.boardOrder[0][i] != i || GameCanvas.currentOrder[0][i] != i)
                    bad.append("row " + i + " maps to " + GameCanvas.cardSubMap[0][i] + "/" + GameCanvas.boardOrder[0][i] + "/" + GameCanvas.currentOrder[0][i] + "; ");
                // Each cache row must name the player actually in that tile (record string 1).
                if (tile != -1 && !GameCanvas.getRecordString(tile, 1).equals(GameCanvas.cardNames[0][i]))
                    bad.append("cache row " + i + " " + GameCanvas.cardNames[0][i] + " for " + GameCanvas.getRecordString(tile, 1) + "; ");
            }
            if (!boughtInSquad)
                bad.append("bought player not in the squad; ");
            return bad.toString();
        }
    }
}
