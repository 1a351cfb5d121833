package bi.lumitel.data.net.api;

public class Api {

    /** Server root, set with -Dbi.lumitel.server=http://host:port; the default is the production address. */
    private static final String SERVER = System.getProperty("bi.lumitel.server", "http://203.0.113.10:8080");

    public static final String BASE_URL = SERVER + "/app-backend/app/";
    public static final String BASE_IMAGE_URL = SERVER + "/store/user_img/";
}
