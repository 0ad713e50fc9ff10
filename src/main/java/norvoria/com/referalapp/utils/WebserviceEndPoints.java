/*
 * Builds every request URL by appending a path to BASE_URL, which must end with a slash. BASE_URL
 * is public and not final, and each method reads it on every call, so a reassignment changes all
 * URLs built afterwards.
 */
package norvoria.com.referalapp.utils;

public class WebserviceEndPoints {
    /**
     * The server's address is a setting, -Dserver.url; without it, the server stand-in on this
     * machine.
     */
    public static String BASE_URL = System.getProperty("server.url", "http://localhost:8080/");

    public static String LOGIN_URL() {
        return BASE_URL + "login";
    }

    public static String REGISTER() {
        return BASE_URL + "register";
    }

    public static String CATEGORY() {
        return BASE_URL + "category";
    }

    /**
     * Segments go in the order user, category, page; for example user 1, category 2, page 1 gives
     * followup/1/2/1.
     */
    public static String FOLLOW_UP(int userId, int categoryId, int page) {
        return BASE_URL + "followup/" + userId + "/" + categoryId + "/" + page;
    }

    public static String PAYMENT(int userId, int categoryId) {
        return BASE_URL + "payment/" + userId + "/" + categoryId;
    }

    public static String RIDE_SUMMARY(String mobileNumber) {
        return BASE_URL + "rides/" + mobileNumber;
    }
}
