/*
 * Stand-in for a ShareSDK platform: sign-in succeeds only when the platform's identity on the
 * device (its PlatformDb) has a user id.
 */
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean authValid;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    /** Ends the sign-in; the identity on the PlatformDb stays. */
    public void removeAccount(boolean removeCookie) {
        authValid = false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No single sign-on app on this device: nothing to switch. */
    public void SSOSetting(boolean disabled) {
    }

    /** Signs in with the identity on the device and reports its fields, or reports an error. */
    public void showUser(String account) {
        // Answers at once from the stored fields, whereas ShareSDK may authorize and query the
        // platform first.
        String userId = db.getUserId();
        if (userId != null && !userId.isEmpty()) {
            authValid = true;
            if (listener != null) {
                listener.onComplete(this, ACTION_USER_INFOR, db.fields());
            }
        } else if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable("no signed-in account on this device"));
        }
    }
}
