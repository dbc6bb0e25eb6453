import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayerPopupTest
{
    @Test
    public void longPressOnTheSquadOpensThePlayerMenuWhoseConfirmationTransferListsThePlayer() throws Exception
    {
        // the game's classes in MicroEmulator's MIDlet class loader, set up as MatchTest does
        int[] seen = GameHost.run(GameHost.emulator(), "PlayerPopupTest$Popup");

        // the long press opens the player's menu on the squad; its second entry asks and, on yes, transfer-lists him
        assertEquals(513, seen[0]);
        // finished3 is 1 while the player's menu is open, and the long press must have opened it.
        assertEquals(1, seen[1]);
        // Bit 0 of the category is the transfer-list flag. It is clear before the confirmation and
        // set after it.
        assertEquals(0, seen[2] & 1);
        assertEquals(1, seen[3] & 1);
        assertTrue(seen[4] == 1);
    }

    @Test
    public void aContractOfferFromThePlayerMenuReturnsToTheSquadWithTheMenuClosed() throws Exception
    {
        int[] seen = GameHost.run(GameHost.emulator(), "PlayerPopupTest$Renewal");
        // RENEW on the third player's menu: the offer (131074) is sent, its result (131075) goes back to the squad with
        // no player menu left open on another player
        assertEquals(131074, seen[0]);
        assertEquals(131075, seen[1]);
        assertEquals(513, seen[2]);
        // Leaving the result must close the menu: finished3 back to 0.
        assertEquals(0, seen[3]);
    }

    @Test
    public void talkFromThePlayerMenuOpensTheTalkScreenWhoseRestFreshensThePlayer() throws Exception
    {
        // TALK on the first player's menu: the talk screen (131072: praise, criticise, rest), REST, its result
        // (131075) with the player fresh (condition 99), BACK to the squad
        assertEquals("[131072, 131075, 99, 513]", java.util.Arrays.toString(GameHost.<int[]>run(GameHost.emulator(), "PlayerPopupTest$Talk")));
    }

    public static class Talk extends Squad
    {
        public int[] call()
        {
            squad();
            hold();
            // The cursor index goes through boardOrder[0] to the row on the page. getPageSlot
            // turns that row into the player's id.
            int player = GameCanvas.getPageSlot(GameCanvas.managerClub, GameCanvas.boardOrder[0][GameCanvas.cursorIndex]);
            // Offset 15 of the player's 36-value record is his condition. Setting it to 50 lets
            // the rest's lift to 99 show.
            GameCanvas.scratch[player * 36 + 15] = 50;
            press(-5);
            int talk = MenuScreen.screenMode;
            // Down twice to REST, the third entry, then fire.
            for (int key : new int[] {-2, -2, -5})
                press(key);
            int result = MenuScreen.screenMode;
            press(-7);
            return new int[] {talk, result, GameCanvas.scratch[player * 36 + 15], MenuScreen.screenMode};
        }
    }

    @Test
    public void aSubstituteReleasedUnderASwapNotYetSavedLeavesTheRestOfTheSquadAsShown() throws Exception
    {
        // the second player swapped with the last, the substitute in row 17 released, the squad left (F2): twenty
        // players, each once, the released one gone, the one swapped in kept in the second row
        assertEquals("[20, 20, 1, 1]", java.util.Arrays.toString(GameHost.<int[]>run(GameHost.emulator(), "PlayerPopupTest$Release")));
    }

    public static class Release extends Squad
    {
        public int[] call()
        {
            squad();
            press(-2);
            press(-5);
            // Rows are zero-based. The first down stood on row 1, and nineteen more reach row 20,
            // the last.
            for (int i = 0; i < 19; i++)
                press(-2);
            press(-5);
            int last = GameCanvas.getPageSlot(GameCanvas.managerClub, 20);
            int released = GameCanvas.getPageSlot(GameCanvas.managerClub, 17);
            // Three ups go from row 20 to row 17, the substitute to release.
            for (int key : new int[] {-1, -1, -1})
                press(key);
            hold();
            // RELEASE, yes; the squad left
            for (int key : new int[] {-2, -2, -2, -5, -3, -5, -7})
                press(key);
            java.util.Set<Integer> squad = new java.util.HashSet<Integer>();
            for (int i = 0; i < GameCanvas.cardPageTotals[0]; i++)
                squad.add(GameCanvas.getPageSlot(GameCanvas.managerClub, i));
            // -1 marks an empty slot. It is dropped so only players are counted.
            squad.remove(-1);
            // Set size equal to the page total means no player appears twice.
            return new int[] {GameCanvas.cardPageTotals[0], squad.size(), squad.contains(released) ? 0 : 1,
                    GameCanvas.getPageSlot(GameCanvas.managerClub, 1) == last ? 1 : 0};
        }
    }

    public static class Renewal extends Squad
    {
        public int[] call()
        {
            squad();
            press(-2);
            press(-2);
            hold();
            // Four downs reach the fifth entry of the third player's menu. Fire sends the offer.
            for (int key : new int[] {-2, -2, -2, -2, -5})
                press(key);
            int offer = MenuScreen.screenMode;
            // Left soft key, left, then fire answer the offer screen and bring up its result.
            for (int key : new int[] {-6, -3, -5})
                press(key);
            int result = MenuScreen.screenMode;
            press(-7);
            return new int[] {offer, result, MenuScreen.screenMode, MenuScreen.finished3 ? 1 : 0};
        }
    }

    public static class Popup extends Squad
    {
        public int[] call()
        {
            squad();
            hold();
            int player = GameCanvas.getPageSlot(GameCanvas.managerClub, GameCanvas.boardOrder[0][GameCanvas.cursorIndex]);
            int before = GameCanvas.getCategory(player);
            int open = MenuScreen.finished3 ? 1 : 0;
            press(-2);
            press(-5);
            press(-5);
            return new int[] {MenuScreen.screenMode, open, before, GameCanvas.getCategory(player), MenuScreen.finished3 ? 1 : 0};
        }
    }

    // back on the team menu (512): its first entry is the squad (513); the tutorial's later stages allow the long press
    public static class Squad extends TeamMenuTest.Team
    {
        void squad()
        {
            super.call();
            press(-5);
            MenuScreen.progressStage = 6;
        }

        // fire held: the player's menu
        void hold()
        {
            canvas.keyPressed(-5);
            // Fire is held across 40 frames so it counts as a long press, not a tap on the squad.
            frames(40);
            canvas.keyReleased(-5);
            frames(20);
        }
    }
}
