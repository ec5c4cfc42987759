/*
 * Stand-in for the NV linker SDK, which links the network libraries to the app. Only the
 * interface through which the app gives its union id and city id is used.
 */
package dianping.com.nvlinker;

public final class NVLinker {

    private NVLinker() {
    }

    /** Gives the union id and the city id that go with the network records. */
    public interface ILikner {

        String getUnionID();

        String getCityID();
    }
}
