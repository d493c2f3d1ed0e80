/*
 * Both methods set MainMenu2.screenId to 0; the MainMenu2 passed to the constructor is kept in a
 * field.
 */
package MyGame;

public final class ResetController {
    MainMenu2 game;

    public ResetController(MainMenu2 m){
        game = m;
    }

    public final void resetCounter() {
        MainMenu2.screenId = 0;
    }

    public final void resetCounterOnEvent(){
        MainMenu2.screenId = 0;
    }
}
