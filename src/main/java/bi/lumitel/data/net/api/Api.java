package bi.lumitel.data.net.api;

public class Api {

    public static final String BASE_URL = "http://203.0.113.10:8080/app-backend/app/";
    public static final String BASE_IMAGE_URL = "http://203.0.113.10:8080/store/user_img/";
}
