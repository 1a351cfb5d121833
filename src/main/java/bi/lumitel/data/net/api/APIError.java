/*
 * Message and status have no setters and no constructor, so only reflection, such as Gson's, ever
 * fills them.
 */
package bi.lumitel.data.net.api;

public class APIError {

    private String message;

    private int status;

    public String message() {
        return message;
    }

    public int status() {
        return status;
    }

}
