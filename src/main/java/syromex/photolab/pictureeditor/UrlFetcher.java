/*
 * Opens an HTTP connection to the URL. On a 200 reply it reads the whole body into memory and
 * returns it as a UTF-8 string; every other outcome returns null.
 */
package syromex.photolab.pictureeditor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Makes an HTTP request and hands back the response's body. */
public class UrlFetcher {
    /** Method 1 is GET, the only one the app makes. Returns the body, or null when the request fails. */
    public String fetch(String url, int method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read wait up to 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request. Any code but 200, even another 2xx, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096 bytes at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server names.
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // The finally block disconnects on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
