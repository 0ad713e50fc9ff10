/*
 * Preference key names used with ApplicationSettings; each value equals its field name.
 */
package norvoria.com.referalapp.utils;

public class Constants {
    public static final String userName = "userName";
    public static final String token = "token";
    public static final String userId = "userId";
    public static final String categoryId = "categoryId";
}
