/*
 * An empty class; Gson writes an instance as an empty JSON object.
 */
package bi.lumitel.data.net.request;

public class EditUserRequest {
}
