/*
 * Stand-in for the NV linker SDK, which links the network libraries to the app: the interface
 * through which the app gives its union id and city id, and the quakerbird (network diagnosis)
 * library's log sink, which is not linked here.
 */
package dianping.com.nvlinker;

public final class NVLinker {

    private NVLinker() {
    }

    /** The quakerbird library's log sink; null, as that library is not linked into this app. */
    public static Quakerbird getQuakerbird() {
        return null;
    }

    /** Log sink of the quakerbird library: gets every network log event. */
    public interface Quakerbird {
        void writeLog(String log, boolean isMainThread, long threadId, String threadName, long startTime, long endTime, int type, String[] tags);
    }

    /** Gives the union id and the city id that go with the network records. */
    public interface ILikner {

        String getUnionID();

        String getCityID();
    }
}
