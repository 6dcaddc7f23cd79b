package utils;

/**
 * Keys of the values kept in FastSave.
 */
public class FastSaveConstant {

    public static String APP_OPEN_COUNT = "APP_OPEN_COUNT";
    public static String REVIEW_CLICK = "REVIEW_CLICK";
    public static String AUTO_SAVE_ON = "AUTO_SAVE_ON";
}
