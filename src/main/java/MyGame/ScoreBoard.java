/*
 * Adds one point per updateScore call and keeps the best score in Storage under "highScore",
 * rewriting it whenever it is beaten. Every 6000 points unlocks the level after the current one.
 * Every 50 points shortens GameAssets.frameDelay by 1 ms while it exceeds 10, so from 100 ms the
 * loop reaches its fastest after 4500 points. drawScores shows both values below the advertisement
 * strip.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

import unnamed.AdBanner;

public final class ScoreBoard {
    private static int score = 0;
    private static int highScore = 0;

    public ScoreBoard(GameScreen2 gs) {
    }

    /**
     * Starts a new run at 0; a stored value that is not a number makes Integer.parseInt throw
     * NumberFormatException.
     */
    public final void loadHighScore() {
        score = 0;
        String s = Storage.read("highScore").trim();
        if (s != null && !s.equals("")) {
            highScore = Integer.parseInt(s);
        } else {
            highScore = 0;
        }
    }

    public final void drawScores(Graphics g) {
        int baseH = 0;
        if (AdBanner.adImage != null) {
            baseH = AdBanner.adImage.getHeight();
        }
        // Rows start at the height of GameAssets.adsImage. The high score sits on the left and the
        // current score on the right, each number one font height below its label.
        baseH = GameAssets.adsImage.getHeight();
        g.setColor(255, 255, 255);
        g.setFont(GameAssets.menuFont);

        int availableW = GameAssets.screenWidth;
        g.drawString("HIGHEST", 0, baseH, 0);

        String highText = "" + highScore;
        GameAssets.drawNumber(highText, g,
                GameAssets.menuFont.stringWidth(highText),
                baseH + GameAssets.menuFont.getHeight());

        String yourLabel = "YOUR";
        g.drawString(yourLabel, availableW - GameAssets.menuFont.stringWidth(yourLabel), baseH, 0);

        String yourScore = "" + score;
        GameAssets.drawNumber(yourScore, g,
                availableW - GameAssets.menuFont.stringWidth(yourScore),
                baseH + GameAssets.menuFont.getHeight());
    }

    public final void updateScore() {
        score = score + 1;
        if (score > highScore) {
            highScore = score;
            Storage.write("highScore", "" + highScore);
        }
        if(score%6000 == 0)
            LevelManager.unlockLevel(LevelManager.currentLevel);

        if(score%50 == 0 && GameAssets.frameDelay>10)
            GameAssets.frameDelay--;
    }
}
