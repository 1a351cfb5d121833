/*
 * Unlike Volley, which sets connect and read timeouts from its DefaultRetryPolicy and retries a
 * failed request, this stub sets no timeout on the connection and never retries.
 */
package com.jalrolix.vpmt.network.volley;

import android.os.Handler;
import android.os.Looper;

import com.jalrolix.vpmt.network.volley.error.NoConnectionError;
import com.jalrolix.vpmt.network.volley.error.VolleyError;
import com.jalrolix.vpmt.network.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.RequestQueue.
 * Sends each request with HttpURLConnection on a pool of four threads and delivers the result
 * on the main thread, as Volley does. A status of 400 or more is a VolleyError carrying the
 * error body (getContent()); a failed connection is a VolleyError caused by a NoConnectionError.
 */
public class RequestQueue {

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> mCurrentRequests = new HashSet<>();
    private final List<Request<?>> mWaitingRequests = new ArrayList<>();
    private boolean mStopped;

    public synchronized <T> Request<T> add(Request<T> request) {
        mCurrentRequests.add(request);
        if (mStopped) {
            mWaitingRequests.add(request);
        } else {
            execute(request);
        }
        return request;
    }

    /**
     * Volley also has cancelAll(Object tag), which cancels the requests carrying that tag; this
     * stub has only the filter form.
     */
    public synchronized void cancelAll(RequestFilter filter) {
        for (Request<?> request : mCurrentRequests) {
            if (filter.apply(request)) {
                request.cancel();
            }
        }
    }

    public synchronized void start() {
        mStopped = false;
        for (Request<?> request : mWaitingRequests) {
            execute(request);
        }
        mWaitingRequests.clear();
    }

    /* Requests added while stopped wait for start(); those already sent still finish. */
    public synchronized void stop() {
        mStopped = true;
    }

    private void execute(final Request<?> request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    private <T> void perform(final Request<T> request) {
        Response<T> response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Only method codes 0 to 3 map to a verb here, while Volley also defines -1 and 4 to 7
            // (HEAD, OPTIONS, TRACE, PATCH).
            connection.setRequestMethod(METHODS[request.getMethod()]);
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            NetworkResponse networkResponse = new NetworkResponse(
                    read(status >= 400 ? connection.getErrorStream() : connection.getInputStream()), headers);
            if (status >= 400) {
                response = Response.error(new VolleyError("HTTP " + status,
                        new String(networkResponse.data, HttpHeaderParser.parseCharset(headers))));
            } else {
                response = request.parseNetworkResponse(networkResponse);
            }
        } catch (IOException e) {
            response = Response.error(new VolleyError(new NoConnectionError(e)));
        }
        final Response<T> result = response;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (RequestQueue.this) {
                    mCurrentRequests.remove(request);
                }
                if (!request.isCanceled()) {
                    request.deliver(result);
                }
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
