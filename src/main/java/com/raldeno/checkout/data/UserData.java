package com.raldeno.checkout.data;

/**
 * Central place for user data (userId, bagId, ...)
 */
public class UserData {

    /**
     * Static shared state. Before init the user id is 0 and the bag id is null, and a later init
     * is seen through an instance that already exists.
     */
    private static int userId;
    private static String bagId;
    private static volatile UserData instance = null;

    /**
     * Rewrites the static fields with the values getInstance passes, which are their current ones.
     */
    private UserData(int userId, String bagId) {
        UserData.userId = userId;
        UserData.bagId = bagId;
    }

    /**
     * Initialize the correct data for the user environment.
     * @param userId    the user Id for the current user
     * @param bagId     the bagId correspondent to the current user
     */
    public static void init(int userId, String bagId) {
        UserData.userId = userId;
        UserData.bagId = bagId;
    }

    /**
     * Get singleton instance with default user data
     * @return singleton instance
     */
    public static UserData getInstance() {
        if (instance == null) {
            synchronized (UserData.class) {
                if (instance == null) {
                    instance = new UserData(userId, bagId);
                }
            }
        }

        return instance;
    }

    public int getUserId() {
        return userId;
    }

    public String getBagId() {
        return bagId;
    }
}
