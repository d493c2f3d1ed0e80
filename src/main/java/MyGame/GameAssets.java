/*
 * Holds the screen size, fonts, scaled images, sound flag, frame delay and game state as static
 * fields that the other screens read, and supplies drawing helpers. screenWidth, screenHeight and
 * margin must be set before loadImages runs. loadImages loads each picture and resizes it with
 * scaleImage to fit the shorter screen side. scaleImage resamples any Image bilinearly, weighting
 * by alpha, into a new RGB image. drawNumber paints digit strings from the sprite that loadImages
 * builds, and wrapText splits text into fixed-length lines sized from the width of one letter.
 */
package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameAssets {

    public static Image buttonImage;
    public static Image backImage;

    public static Image fadeImage;
    public static Image adsImage;

    /**
     * Gates playback in SoundManager.playSound; toggleSound inverts it.
     */
    public static boolean soundOn = true;
    public static boolean orientationOk = true;

    /**
     * Side length in pixels of the back image and height of the advertisement strip; it must be
     * set before loadImages.
     */
    public static int margin;
    /**
     * Milliseconds GameLoop sleeps per tick. GameLoop sets it to 100, and ScoreBoard lowers it by
     * one every 50 points while it exceeds 10.
     */
    public static int frameDelay;

    public static Font defaultFont;
    public static Font titleFont;
    public static Font mediumBoldFont;
    public static Font menuFont;
    public static Font smallFont;

    /**
     * Screen size in pixels, read by loadImages, wrapText and the layout code in the screens, so
     * it must be set before they run.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Strip of digit frames that loadImages cuts into digitColumns by digitRows cells; drawNumber
     * shows frame i for the character '0' + i.
     */
    private static Sprite digitSprite;
    private static int digitColumns = 10;
    private static int digitRows = 1;

    /**
     * Starts in the transition state.
     */
    public static int gameState = 2;
    /**
     * Codes that GameLoop compares gameState against: 0 updates the menu, 1 updates the game and 2
     * runs the sliding transition.
     */
    public static int STATE_MENU = 0;
    public static int STATE_GAME = 1;
    public static int STATE_SCROLL = 2;

    static {
        defaultFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        mediumBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
    }

    public static void toggleSound() {
        if (soundOn) {
            soundOn = false;
        } else {
            soundOn = true;
        }
    }

    /**
     * Returns one more than the magnitude of a random int modulo max - 1, so max 7 gives 1 to 6.
     * max must exceed 1, because max 1 divides by zero and throws ArithmeticException.
     */
    public static int randomInRange(int min, int max) {
        Random random = new Random();
        max -= 1;
        int r = random.nextInt() % max;
        if (r < 0) {
            r = -r;
        }
        r++;
        return r;
    }

    /**
     * Uses the shorter screen side as the base and makes each digit cell 5% of it, so a 240x320
     * screen gives 12-pixel cells in a 120x12 strip. Every image passes through scaleImage.
     */
    public static void loadImages() {
        try {
            Image temp = null;
            if (screenWidth < screenHeight) {
                temp = Image.createImage("/reusable/numbers.png");
                temp = scaleImage(temp, (int) (screenWidth * 0.05) * digitColumns, (int) (screenWidth * 0.05) * digitRows);
                buttonImage = Image.createImage("/reusable/button0.png");
                // The button is as wide as fourteen 'D' glyphs of menuFont and 1.5 font heights
                // tall; both orientations use the same sizing.
                buttonImage = scaleImage(buttonImage, menuFont.stringWidth("DDDDDDDDDDDD") + 2 * menuFont.stringWidth("D"), (int) (1.5 * menuFont.getHeight()));
                backImage = Image.createImage("/reusable/back.png");
                backImage = scaleImage(backImage, margin, margin);
            } else {
                temp = Image.createImage("/reusable/numbers.png");
                temp = scaleImage(temp, (int) (screenHeight * 0.05) * digitColumns, (int) (screenHeight * 0.05) * digitRows);
                buttonImage = Image.createImage("/reusable/button0.png");
                buttonImage = scaleImage(buttonImage, menuFont.stringWidth("DDDDDDDDDDDD") + 2 * menuFont.stringWidth("D"), (int) (1.5 * menuFont.getHeight()));
                backImage = Image.createImage("/reusable/back.png");
                backImage = scaleImage(backImage, margin, margin);
            }

            adsImage = Image.createImage("/reusable/ads.png");
            adsImage = scaleImage(adsImage, screenWidth - 2 * margin, margin);

            fadeImage = Image.createImage("/page2/fade.png");
            fadeImage = scaleImage(fadeImage, screenWidth, screenHeight);

            // Frame size is the scaled strip divided by the 10x1 grid, for example 120 / 10 = 12
            // pixels per digit.
            digitSprite = new Sprite(temp,
                    temp.getWidth() / digitColumns,
                    temp.getHeight() / digitRows);

        } catch (IOException e) {
        }
    }

    /**
     * Builds a new width by height image from the source's ARGB pixels in rawInput; each output
     * pixel mixes up to four neighbouring source pixels.
     */
    public static Image scaleImage(Image source, int width, int height) {
        Image scaled = null;

        int[] rawInput = new int[source.getHeight() * source.getWidth()];
        int[] rawOutput = new int[width * height];
        source.getRGB(rawInput, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());

        final int[] columnIndices = new int[2];
        final int[] rowIndices = new int[2];
        final int[] columnWeights = new int[2];
        final int[] rowWeights = new int[2];

        // Bilinear scaling; source positions are fixed point with 4 fractional bits
        int yPositionFixedPoint, xPositionFixedPoint;
        int verticalFraction;
        int horizontalFraction;
        int summedAlpha, summedRed, summedGreen, summedBlue,
                mainFilter, summedWeight, scaledAlpha, scaledRed, scaledGreen, scaledBlue;

        int sourceWidth = source.getWidth();
        int maxMainfilterX = (sourceWidth - 1) << 4; // last column in fixed point
        xPositionFixedPoint = 0;
        int[] xLookupTable = new int[width];

        for (int x = 0; x < width; x++) {
            // Maps the centre of output column x back to the source as
            // 16*((x+0.5)*sourceWidth/width - 0.5). For example, scaling a 4-pixel source to 8
            // gives -4 (clamped to 0), 4, 12 and 20 for x = 0 to 3.
            xPositionFixedPoint = (int) (((((x << 1) + 1) * sourceWidth) << 3) / width) - 8;

            // Clamping to (sourceWidth - 1) << 4 leaves a zero fraction at the last column, so the
            // +1 neighbour taken below never indexes past the row.
            xPositionFixedPoint = Math.min(xPositionFixedPoint, maxMainfilterX); // Clamp to last column
            xPositionFixedPoint = Math.max(xPositionFixedPoint, 0); // Clamp to zero

            xLookupTable[x] = xPositionFixedPoint;
        }

        int sourceHeight = source.getHeight();
        int maxMainfilterY = (sourceHeight - 1) << 4; // last row in fixed point
        yPositionFixedPoint = 0;
        int[] yLookupTable = new int[height];

        for (int i = 0; i < height; i++) {
            yPositionFixedPoint = (int) (((((i << 1) + 1) * sourceHeight) << 3) / height) - 8;

            yPositionFixedPoint = Math.min(yPositionFixedPoint, maxMainfilterY); // Clamp to last row
            yPositionFixedPoint = Math.max(yPositionFixedPoint, 0); // Clamp to zero

            yLookupTable[i] = yPositionFixedPoint;
        }

        for (int curY = 0; curY < height; curY++) {
            final int yAbovePixelArrayIndex = (yPositionFixedPoint = yLookupTable[curY]) >>> 4;  // >>>4 == floor()

            // The low 4 bits hold the fraction in 1/16ths
            verticalFraction = yPositionFixedPoint & 15;
            // Position 20 is row 1 with fraction 4, which gives weight 12 to row 1 and weight 4 to
            // row 2; the two weights always sum to 16.
            final int yBelowWeight =
                    verticalFraction;

            final int yAboveWeight =
                    16 - verticalFraction;

            // A zero fraction samples the same row twice.
            final int yBelowPixelArrayIndex =
                    (yBelowWeight == 0) ? yAbovePixelArrayIndex : yAbovePixelArrayIndex + 1;

            rowIndices[0] = yAbovePixelArrayIndex;
            rowIndices[1] = yBelowPixelArrayIndex;

            rowWeights[0] = yAboveWeight;
            rowWeights[1] = yBelowWeight;

            for (int curX = 0; curX < width; curX++) {
                int xLeftPixelArrayIndex = (xPositionFixedPoint = xLookupTable[curX]) >>> 4;  // >>>4 == floor()
                horizontalFraction = xPositionFixedPoint & 15;
                int xRightWeight = horizontalFraction;


                int xLeftWeight = 16 - horizontalFraction;

                // A zero fraction samples the same column twice.
                int xRightPixelArrayIndex = (xRightWeight == 0) ? xLeftPixelArrayIndex : xLeftPixelArrayIndex + 1;

                columnIndices[0] = xLeftPixelArrayIndex;
                columnIndices[1] = xRightPixelArrayIndex;

                columnWeights[0] = xLeftWeight;
                columnWeights[1] = xRightWeight;

                summedWeight = summedAlpha = summedRed = summedGreen = summedBlue = 0;
                // The weight products of the neighbour pairs sum to 16*16 = 256. Pairs with a zero
                // weight, including the duplicated index, are skipped.
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 2; j++) {
                        if (rowWeights[i] == 0 || columnWeights[j] == 0) {
                            continue;
                        }

                        mainFilter = rowWeights[i] * columnWeights[j];
                        // Weight is counted before the alpha test, so a fully transparent
                        // neighbour still lowers the averaged alpha.
                        summedWeight += mainFilter;

                        int source_i = source.getWidth();
                        int pixelIndex =
                                columnIndices[j] + rowIndices[i] * source_i;
                        int pixelValue = rawInput[pixelIndex];
                        // Colour channels are weighted by the pixel's alpha.
                        int pixelAlpha = pixelValue >>> 24;
                        if (pixelAlpha == 0) {
                            continue;
                        }
                        // Alpha times weight is at most 255*256, and multiplied by a channel it
                        // stays below 2^24, so four such terms fit in an int.
                        pixelAlpha *= mainFilter;
                        summedAlpha += pixelAlpha;
                        int pixelRed =
                                (pixelValue >>> 16) & 255;
                        int pixelGreen =
                                (pixelValue >>> 8) & 255;
                        int pixelBlue =
                                pixelValue & 255;

                        summedRed += pixelAlpha * pixelRed;
                        summedGreen += pixelAlpha * pixelGreen;
                        summedBlue += pixelAlpha * pixelBlue;
                    }
                }

                // Alpha is averaged over the total weight and colours over summed alpha, so
                // transparent neighbours do not darken the colour. Opaque white beside a
                // transparent pixel at equal weight gives alpha 127 and stays white.
                if (summedAlpha > 0) {
                    scaledAlpha = summedAlpha / summedWeight;
                    scaledRed = summedRed / summedAlpha;
                    scaledGreen = summedGreen / summedAlpha;
                    scaledBlue = summedBlue / summedAlpha;
                } else {
                    // When every neighbour is transparent, the pixel becomes transparent black and
                    // the divisions are skipped.
                    scaledAlpha = 0;
                    scaledRed = 0;
                    scaledGreen = 0;
                    scaledBlue = 0;
                }

                rawOutput[curX + curY * width] =
                        (scaledAlpha << 24) | (scaledRed << 16) | (scaledGreen << 8) | scaledBlue;
            }
        }

        // Passing true keeps the computed alpha channel.
        scaled = Image.createRGBImage(rawOutput, width, height, true);

        // Return the final scaled image
        return scaled;
    }

    /**
     * Centres the digits on x with their tops at y: "42" with 12-pixel cells at x = 100 puts the
     * digits at 88 and 100. Needs the sprite from loadImages. number must hold only digits,
     * because any other character gives frame -1, which Sprite.setFrame rejects with
     * IndexOutOfBoundsException.
     */
    public static void drawNumber(String number, Graphics g, int x, int y) {
        String digits = "0123456789";
        for (int i = 0; i < number.length(); i++) {
            int digitIndex = digits.indexOf(number.charAt(i));
            digitSprite.setFrame(digitIndex);
            digitSprite.setPosition(x - number.length() * digitSprite.getWidth() / 2 + i * digitSprite.getWidth(), y);
            digitSprite.paint(g);
        }
    }

    /**
     * Breaks text every lettersInALine characters regardless of word boundaries; empty text gives
     * one empty line.
     */
    public static String[] wrapText(String text, Font font) {
        int widthOfLetter = font.stringWidth("A");
        // Uses the width of 'A' for every character, so a 240-pixel screen with 8-pixel letters
        // gives 30 characters per line.
        int lettersInALine = screenWidth / widthOfLetter;
        int numberOfLines = 1;
        int len = lettersInALine;
        // Counts the lines needed: 65 characters at 30 per line gives 3 lines, holding 30, 30 and
        // 5 characters.
        while (len < text.length()) {
            len += lettersInALine;
            numberOfLines++;
        }

        String[] lines = new String[numberOfLines];

        int start = 0;
        for (int i = 0; i < lines.length; i++) {
            if (i < lines.length - 1) {
                lines[i] = text.substring(start, (i + 1) * lettersInALine);
                start = (i + 1) * lettersInALine;
            } else {
                lines[i] = text.substring(start, text.length());
            }
        }
        return lines;
    }
}
