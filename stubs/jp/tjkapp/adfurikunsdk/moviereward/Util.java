package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for adfurikun's string helper.
 */
final class Util {
    private Util() {
    }

    /** True for null or empty text; with trim, text of blanks only is empty too. */
    static boolean isEmptyString(String text, boolean trim) {
        if (text == null) {
            return true;
        }
        return (trim ? text.trim() : text).length() == 0;
    }
}
