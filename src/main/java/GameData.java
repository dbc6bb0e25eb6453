/*
 * GameData: GameCanvas's static initialiser makes one and keeps nothing of it; the match objects are made by
 * Preloader.load().
 */
public class GameData
{
}
