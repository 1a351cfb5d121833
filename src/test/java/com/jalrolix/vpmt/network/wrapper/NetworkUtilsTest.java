package com.jalrolix.vpmt.network.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.jalrolix.vpmt.network.volley.Cache;
import com.jalrolix.vpmt.network.volley.cache.DiskLruBasedCache;
import com.jalrolix.vpmt.network.volley.error.VolleyError;
import com.jalrolix.vpmt.network.volley.plus.NetworkCallBack;
import com.jalrolix.vpmt.network.volley.toolbox.multipart.DownloadConfig;
import com.jalrolix.vpmt.network.volley.toolbox.multipart.MultiPartConfig;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bi.lumitel.R;
import bi.lumitel.exception.ErrorMessageFactory;

/**
 * The helper library against a loopback server: JSON requests, download, multipart upload and
 * both image helpers. Answers must arrive on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    static class User {
        String name;
        int age;
    }

    private final Map<String, byte[]> received = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final Map<String, Object> results = new HashMap<>();
    private HttpServer server;
    private String base;
    private Context context;

    @Before
    public void setUp() throws Exception {
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Map<String, byte[]> answers = new HashMap<>();
        answers.put("/user", "{\"name\":\"Ann\",\"age\":30}".getBytes("UTF-8"));
        answers.put("/echo", "{\"ok\":true}".getBytes("UTF-8"));
        answers.put("/upload", "uploaded".getBytes("UTF-8"));
        answers.put("/file.bin", new byte[]{1, 2, 3, 4, 5});
        answers.put("/a.png", png.toByteArray());
        answers.put("/b.png", png.toByteArray());

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                received.put(path, body.toByteArray());
                received.put(path + " type", String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).getBytes("UTF-8"));
            }
            byte[] answer = answers.containsKey(path) ? answers.get(path) : "{\"error\":\"not found\"}".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answers.containsKey(path) ? 200 : 404, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /* Records an answer; answers must come on the main thread. */
    private void put(String key, Object value) {
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        results.put(key, value);
    }

    @Test
    public void jsonRequestsParseTheAnswerAndReportErrors() throws Exception {
        NetworkUtils network = NetworkUtils.getInstance(context);
        network.doGet(base + "/user", new NetworkCallBack<User>() {
            @Override
            public void onSuccess(User result, Cache.Entry cacheEntry) {
                put("get", result);
            }

            @Override
            public void onError(VolleyError error) {
                put("get", error);
            }
        });
        User body = new User();
        body.name = "Bob";
        body.age = 41;
        network.doPost(base + "/echo", body, new NetworkCallBack<Map>() {
            @Override
            public void onSuccess(Map result, Cache.Entry cacheEntry) {
                put("post", result);
            }

            @Override
            public void onError(VolleyError error) {
                put("post", error);
            }
        });
        network.doGet(base + "/missing", new NetworkCallBack<User>() {
            @Override
            public void onSuccess(User result, Cache.Entry cacheEntry) {
                put("404", result);
            }

            @Override
            public void onError(VolleyError error) {
                put("404", error);
            }
        });
        network.doGet(base + "/missing", new NetworkCallBack<String>() {
            @Override
            public void onSuccess(String result, Cache.Entry cacheEntry) {
                put("404 string", result);
            }

            @Override
            public void onError(VolleyError error) {
                put("404 string", error);
            }
        });
        network.doGet(base + "/user", new NetworkCallBack<String>() {
            @Override
            public void onSuccess(String result, Cache.Entry cacheEntry) {
                put("get string", result);
            }

            @Override
            public void onError(VolleyError error) {
                put("get string", error);
            }
        });
        network.doGet("http://127.0.0.1:1/user", new NetworkCallBack<User>() {
            @Override
            public void onSuccess(User result, Cache.Entry cacheEntry) {
                put("no connection", result);
            }

            @Override
            public void onError(VolleyError error) {
                put("no connection", error);
            }
        });
        await(() -> results.size() == 6);
        assertEquals("{\"name\":\"Ann\",\"age\":30}", results.get("get string"));

        User user = (User) results.get("get");
        assertEquals("Ann", user.name);
        assertEquals(30, user.age);
        assertEquals(true, ((Map) results.get("post")).get("ok"));
        User sent = new com.google.gson.Gson().fromJson(new String(received.get("/echo"), "UTF-8"), User.class);
        assertEquals("Bob", sent.name);
        assertEquals(41, sent.age);
        assertTrue(new String(received.get("/echo type"), "UTF-8").startsWith("application/json"));
        assertEquals(context.getString(R.string.error_during_process),
                ErrorMessageFactory.create(context, (VolleyError) results.get("404")));
        assertEquals(context.getString(R.string.no_network_connect),
                ErrorMessageFactory.create(context, (VolleyError) results.get("no connection")));
        assertEquals("{\"error\":\"not found\"}", results.get("404 string"));
    }

    @Test
    public void downloadWritesTheFileAndUploadSendsItWhole() throws Exception {
        final File target = new File(context.getCacheDir(), "download.bin");
        NetworkUtils.doDownload(new DownloadConfig(context, base + "/file.bin", target.getPath(), "download") {
            @Override
            public void onSuccess(String path) {
                put("download", path);
            }

            @Override
            public void onError(VolleyError error) {
                put("download", error);
            }
        });
        File upload = new File(context.getCacheDir(), "photo.jpg");
        byte[] content = new byte[3000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        Files.write(upload.toPath(), content);
        NetworkUtils.getInstance(context).doMultiPartUpload(new MultiPartConfig(context, base + "/upload",
                Collections.singletonMap("msisdn", "61234567"), Collections.singletonMap("image", upload)) {
            @Override
            public void onSuccess(String response) {
                put("upload", response);
            }

            @Override
            public void onError(VolleyError error) {
                put("upload", error);
            }
        });
        await(() -> results.size() == 2);

        assertEquals(target.getPath(), results.get("download"));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(target.toPath()));
        assertEquals("uploaded", results.get("upload"));
        String type = new String(received.get("/upload type"), "UTF-8");
        assertTrue(type.startsWith("multipart/form-data; boundary="));
        String boundary = type.substring(type.indexOf('=') + 1);
        String sent = new String(received.get("/upload"), "ISO-8859-1");
        assertTrue(sent.contains("name=\"msisdn\"\r\n\r\n61234567\r\n"));
        assertTrue(sent.contains("name=\"image\"; filename=\"photo.jpg\""));
        assertTrue(sent.contains(new String(content, "ISO-8859-1") + "\r\n--" + boundary + "--\r\n"));
    }

    @Test
    public void bothImageHelpersLoadIntoAnImageView() throws Exception {
        final ImageView memory = new ImageView(context);
        final ImageView disk = new ImageView(context);
        ImageUtils.getInstance(context).loadImage(memory, base + "/a.png", 0, 0);
        SimpleImageUtils.getInstance(context, 100, new DiskLruBasedCache.ImageCacheParams(context, "images"))
                .loadImage(disk, base + "/b.png");
        await(() -> memory.getDrawable() != null && disk.getDrawable() != null);

        assertEquals(8, ((BitmapDrawable) memory.getDrawable()).getBitmap().getWidth());
        assertEquals(6, ((BitmapDrawable) disk.getDrawable()).getBitmap().getHeight());

        // An image not yet cached is answered once, with its bitmap.
        final List<Bitmap> answers = new ArrayList<>();
        ImageUtils.getInstance(context).getImage(base + "/b.png", new NetworkCallBack<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result, Cache.Entry cacheEntry) {
                answers.add(result);
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        await(() -> !answers.isEmpty());
        assertEquals(1, answers.size());
        assertEquals(8, answers.get(0).getWidth());
    }
}
