package com.jalrolix.vpmt.network.volley.error;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.error.VolleyError.
 * getContent() is the fork's own: the body of an error response, or null when there was none.
 */
public class VolleyError extends Exception {

    private String mContent;

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(String message, String content) {
        super(message);
        mContent = content;
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    public String getContent() {
        return mContent;
    }
}
