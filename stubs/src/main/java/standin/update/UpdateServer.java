/*
 * Stand-in for the app-update server: it knows the newest release of the app. Nothing is
 * released until a test or run calls release(...); reset() forgets the release.
 */
package standin.update;

public final class UpdateServer {

    private static volatile Release latest;

    private UpdateServer() {
    }

    /** Makes this the newest release from now on. */
    public static void release(int versionCode, String versionName, String changeLog, boolean force) {
        latest = new Release(versionCode, versionName, changeLog, force);
    }

    public static void reset() {
        latest = null;
    }

    /** The newest release, or null when none was released. */
    public static Release latest() {
        return latest;
    }

    /** One release of the app. */
    public static final class Release {
        public final int versionCode;
        public final String versionName;
        public final String changeLog;
        public final boolean force;

        Release(int versionCode, String versionName, String changeLog, boolean force) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.changeLog = changeLog;
            this.force = force;
        }

        /** Where the release's package is downloaded from. */
        public String packageUrl() {
            return "https://update.provider.example/packages/" + versionCode + ".apk";
        }
    }
}
