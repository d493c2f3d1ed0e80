/*
 * Draws a vertically scrolling road from two full-screen tiles stacked one screen apart and checks
 * the player sprite against them. Each updateScroll call moves both tiles down by
 * GameScreen.moveStep. Once the offset reaches the screen height it wraps to zero, promotes the
 * upper tile and picks a new random one above. It then tests pixel-level collision between the
 * player and both road tiles; leaving them during PHASE_LOOP clears the shared
 * GameScreen2.runnerReady flag, which in turn steps the player's frame and plays sound 3.
 * loadImages must run before painting or updating.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class RoadLayer
{
    private GameScreen2     gameScreen;
    private Sprite          backSprite;
    private Sprite[]        roadSprites;
    private int[]           roadOrder;
    private int             roadCount;
    
    private int             scrollY;
    
    public RoadLayer(final GameScreen2 gameScreen)
    {
        // roadCount sets both the sprite array size and how many road images, road0 through road7,
        // are loaded.
        this.roadCount = 8;
        // Entry 0 is the tile drawn at scrollY and entry 1 is the tile one screen above it.
        this.roadOrder = new int[] { 0, 0 };
        this.roadSprites = new Sprite[this.roadCount];
        this.gameScreen = gameScreen;
    }
    
    public final void loadImages()
    {
        try
        {
            Image image = Image.createImage("/page3/play/backRoad0.png");
            // The screenHeight offsets in paintRoad assume each tile covers one screen, which is
            // why every image is passed to scaleImage with the screen size.
            image = GameAssets.scaleImage(image, GameAssets.screenWidth, GameAssets.screenHeight);
            
            // A frame size equal to the image size gives a single-frame sprite.
            this.backSprite = new Sprite(image, image.getWidth(), image.getHeight());
            for (int i = 0; i < this.roadCount; i++)
            {
                image = Image.createImage(new StringBuffer().append("/page3/play/road").append(i).append(".png").toString());
                image = GameAssets.scaleImage(image, GameAssets.screenWidth, GameAssets.screenHeight);
                this.roadSprites[i] = new Sprite(image, image.getWidth(), image.getHeight());
            }
        } catch (Exception e) {}
    }
    
    public final void releaseImages()
    {
        this.backSprite = null;
        for (int i = 0; i < this.roadCount; i++) {
            this.roadSprites[i] = null;
        }
    }
    
    public final void reset()
    {
        this.scrollY = 0;
        this.roadOrder[0] = 0;
        // A run starts on tile 0, with the tile above it chosen by randomInRange(1, roadCount).
        this.roadOrder[1] = GameAssets.randomInRange(1, this.roadCount);
    }
    
    public final void paintRoad(final Graphics g)
    {
        // The background is drawn twice, at scrollY and one screen above, so the strip still fills
        // the screen as it slides down.
        this.backSprite.setPosition(0, this.scrollY);
        this.backSprite.paint(g);
        
        this.backSprite.setPosition(0, this.scrollY - GameAssets.screenHeight);
        this.backSprite.paint(g);
        
        this.roadSprites[this.roadOrder[0]].setPosition(0, this.scrollY);
        this.roadSprites[this.roadOrder[0]].paint(g);
        
        this.roadSprites[this.roadOrder[1]].setPosition(0, this.scrollY - GameAssets.screenHeight);
        this.roadSprites[this.roadOrder[1]].paint(g);
    }
    
    public final void updateScroll()
    {
        // The test runs before moving, so with screenHeight 320 and moveStep 10 the offset climbs
        // to 320 over 32 calls, and the next call resets it to 0 without moving. At 320 the upper
        // tile sits at y 0, so promoting it to entry 0 keeps the picture continuous.
        if (this.scrollY < GameAssets.screenHeight)
        {
            this.scrollY += GameScreen.moveStep;
        } else
        {
            this.scrollY = 0;
            this.roadOrder[0] = this.roadOrder[1];
            this.roadOrder[1] = GameAssets.randomInRange(1, this.roadCount);
        }
        
        boolean collides = false;
        // collidesWith with true compares opaque pixels, so only drawn road pixels count as
        // contact with the player.
        if (this.roadSprites[this.roadOrder[0]].collidesWith(this.gameScreen.playScreen.player.sprite, true) || this.roadSprites[this.roadOrder[1]]
            .collidesWith(this.gameScreen.playScreen.player.sprite, true))
            collides = true;
        
        // runnerReady is cleared on the first update in PHASE_LOOP where the player touches
        // neither tile; showScreen sets it again.
        if ((!collides) && (GameScreen.phase == GameScreen.PHASE_LOOP) && (GameScreen2.runnerReady)) {
            GameScreen2.runnerReady = false;
        }
        
        // After that, each update while the frame is at most 2 advances it by frameStep, replays
        // sound 3 and stops music 1; with frameStep 1 starting from frame 0 this happens three
        // times and ends at frame 3.
        if ((!GameScreen2.runnerReady) && (this.gameScreen.playScreen.player.sprite.getFrame() <= 2))
        {
            this.gameScreen.playScreen.player.sprite.setFrame(this.gameScreen.playScreen.player.sprite.getFrame() + this.gameScreen.playScreen.player.frameStep);
            this.gameScreen.midlet.sound.playSound(3);
            this.gameScreen.midlet.sound.stopMusic(1);
        }
    }
}
