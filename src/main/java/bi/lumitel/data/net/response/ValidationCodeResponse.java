/*
 * Empty reply type: it has no fields, so Gson reads nothing into it.
 */
package bi.lumitel.data.net.response;

public class ValidationCodeResponse {
}
