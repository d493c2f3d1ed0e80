/*
 * Both methods do the same thing: they set the shared static MainMenu2.screenId back to zero, and
 * the constructor ignores its argument.
 */
package MyGame;

public final class CounterReset
{
    public CounterReset(final MainMenu2 mainMenu2) {}
    
    public final void resetCounter()
    {
        MainMenu2.screenId = 0;
    }
    
    public final void clearCounter()
    {
        MainMenu2.screenId = 0;
    }
}
