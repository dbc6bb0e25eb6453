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
        assertEquals(1, seen[1]);
        assertEquals(0, seen[2] & 1);
        assertEquals(1, seen[3] & 1);
        assertTrue(seen[4] == 1);
    }

    public static class Popup extends TeamMenuTest.Team
    {
        public int[] call()
        {
            super.call();
            // back on the team menu (512): its first entry is the squad (513); the tutorial's later stages allow the long press
            press(-5);
            MenuScreen.progressStage = 6;
            canvas.keyPressed(-5);
            frames(40);
            canvas.keyReleased(-5);
            frames(20);
            int player = GameCanvas.getPageSlot(GameCanvas.cheatCode, GameCanvas.boardOrder[0][GameCanvas.cursorIndex]);
            int before = GameCanvas.getCategory(player);
            int open = MenuScreen.finished3 ? 1 : 0;
            press(-2);
            press(-5);
            press(-5);
            return new int[] {MenuScreen.screenMode, open, before, GameCanvas.getCategory(player), MenuScreen.finished3 ? 1 : 0};
        }
    }
}
