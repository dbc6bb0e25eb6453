/*
 * Preloader: loading step 4 of the first loading screen (GameCanvas.runStage). It creates the objects of the
 * match: the two teams with their 18 players each, the ball, the goals, the stadium pieces and the markers.
 */
public class Preloader
{
    public static void load()
    {
        // teams is assigned last, so a second call returns here, and a call that failed before the
        // end builds everything again.
        if (GameState.teams != null)
        {
            return;
        }
        Entity.ball = new Entity(2, 1);
        Entity.ball.status = 1;
        Entity.leftGoal = new Entity(3, 3);
        Entity.leftGoal.posX = -Entity.HALF_LENGTH;
        Entity.rightGoal = new Entity(3, 3);
        Entity.rightGoal.posX = Entity.HALF_LENGTH;
        Entity.primary = new Entity(5, 7);
        // The two pieces stand 10240 (40 << 8) beyond each goal line, outside the pitch at both
        // ends.
        Entity.primary.posX = -Entity.HALF_LENGTH - (40 << 8);
        Entity.secondary = new Entity(5, 7);
        Entity.secondary.posX = Entity.HALF_LENGTH + (40 << 8);
        Entity.horizontalMarker = new Entity(7, 2);
        Entity.verticalMarker = new Entity(7, 2);
        Entity.legMarker = new Entity(7, 2);
        Entity.effect = new Entity(7, 2);
        Entity.horizontalMarker.renderMode = 3;
        Entity.verticalMarker.renderMode = 3;
        Entity.legMarker.renderMode = 3;
        Entity.effect.renderMode = 3;
        GameState.teams = new GameState[] {new GameState(0), new GameState(1)};
        GameState.managerTeam = GameState.teams[0];
        GameState.otherTeam = GameState.teams[1];
    }
}
