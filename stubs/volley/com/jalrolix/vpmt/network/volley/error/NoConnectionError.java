package com.jalrolix.vpmt.network.volley.error;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.error.NoConnectionError.
 */
public class NoConnectionError extends VolleyError {

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
