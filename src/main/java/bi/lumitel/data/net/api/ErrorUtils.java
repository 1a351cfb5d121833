package bi.lumitel.data.net.api;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {

    /**
     * Reads the error body into an APIError. An empty or unreadable body gives an APIError with
     * status 0 and no message, never null.
     */
    public static APIError parseError(Response<?> response) {
        Converter<ResponseBody, APIError> converter =
                ApiClient.getClient().responseBodyConverter(APIError.class, new Annotation[0]);
        try {
            APIError error = converter.convert(response.errorBody());
            return error != null ? error : new APIError();
        } catch (IOException | RuntimeException e) {
            return new APIError();
        }
    }
}
