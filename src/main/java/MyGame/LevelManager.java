/*
 * Tracks which of the three levels are unlocked, with 1 meaning unlocked, and saves each unlock
 * through Storage under "level_lock" plus the level index.
 */
package MyGame;

public final class LevelManager {
    public static int levelCount = 3;
    public static int currentLevel = 0;
    public static int[] levelUnlocked = new int[levelCount];
    public static int totalStages = 3;

    /**
     * Unlocks the level after index; for the last index, 2, nothing changes.
     */
    public static void unlockLevel(int index) {
        int nextLevel = index + 1;
        if (nextLevel < levelCount) {
            levelUnlocked[nextLevel] = 1;
            Storage.write("level_lock" + nextLevel, "1");
        }
    }

    public static void setCurrentLevel(int index) {
        currentLevel = index;
    }

    /**
     * Level 0 is always unlocked; any other level is unlocked only if its stored value trims to
     * "1".
     */
    public static void loadLevelLocks() {
        for (int i = 0; i < levelCount; i++) {
            String lockString = Storage.read("level_lock" + i).trim();
            if (i == 0) {
                levelUnlocked[i] = 1;
            } else if (lockString.equals("1")) {
                try {
                    levelUnlocked[i] = 1;
                } catch (Exception e) {
                }
            } else {
                levelUnlocked[i] = 0;
            }
        }
    }
}
