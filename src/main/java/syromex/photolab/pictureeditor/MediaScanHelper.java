/*
 * Acts as the callback of a media scanner connection: once connected it asks for a scan of one
 * path, and after the scan it disconnects. setConnection must be called before the connection
 * connects, because both callbacks use that connection.
 */
package syromex.photolab.pictureeditor;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Has one saved file scanned into the media store, then lets the connection go. */
public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
    private final String path;
    private MediaScannerConnection connection;

    public MediaScanHelper(String path) {
        this.path = path;
    }

    public void setConnection(MediaScannerConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
