package com.melderia.net;

import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * Downloads one URL into a local file on its own thread; the game polls status, statusInfo and the
 * byte counters while it runs.
 */
public class NetDownload {

    /**
     * Wait for the application to change to downloading mode.
     */
    public static final int WAIT = 0;
    /**
     * The program is downloading.
     */
    public static final int DOWNLOADING = 1;
    /**
     * Download completed successfully.
     */
    public static final int DOWNLOAD_OK = 2;
    /**
     * Download can not be done.
     */
    public static final int NOT_DOWNLOAD = 3;

    /**
     * URL to the file to Download.
     */
    String urlfile = "";

    /**
     * Class status, operations<br>
     * 0 - Wait for the application to change to downloading mode.<br>
     * 1 - The application is downloading.<br>
     * 2 - Download completed successfully.<br>
     * 3 - Download can not be done.
     */
    int status = WAIT;

    /**
     * Text that describes the current download status.
     */
    String statusInfo = "Wait for Download...";

    /**
     * Path to the file to be saved with the file downloaded.
     */
    FileHandle fileSave = null;

    /**
     * Total size of the file to download.
     */
    long downloadSize = 0;

    /**
     * Number of bytes already transmitted to download file.
     */
    long downloadBytes = 0;

    /**
     * File download speed, in Kb/s.
     */
    float downloadSpeed = 0;

    /**
     * Get the class status, current operations<br>
     * 0 - Wait for the application to change to downloading mode.<br>
     * 1 - The application is downloading.<br>
     * 2 - Download completed successfully.<br>
     * 3 - Download can not be done.
     *
     * @return Current status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Get the text that describes the current download status.
     *
     * @return Status information
     */
    public String getStatusInfo() {
        return statusInfo;
    }

    /**
     * Get the size of file already downloaded.
     *
     * @return Actual bytes downloaded size
     */
    public long getDownloadBytes() {
        return downloadBytes;
    }

    /**
     * Get the size of the file reported by the server.
     *
     * @return Size of file
     */
    public long getDownloadSize() {
        return downloadSize;
    }

    /**
     * Get the download speed.
     *
     * @return Download speed in Kb/s
     */
    public float getDownloadSpeed() {
        return downloadSpeed;
    }

    /**
     * Download the file to local memory.
     *
     * @param address  Internet to the file to be downloaded
     * @param saveFile Location on the device to the file to be downloaded
     */
    public void download(String address, FileHandle saveFile) {
        // Change status.
        status = DOWNLOADING;
        // Status changes before the thread starts, so a poll right after this call already sees
        // DOWNLOADING.
        statusInfo = "Downloading from: " + address;
        urlfile = address;
        fileSave = saveFile;

        Runnable downloadFile = new Runnable() {
            @Override
            public void run() {
                OutputStream outStream = null;
                InputStream inStream = null;
                long beginTime;
                try {
                    URL url = new URL(urlfile);
                    // The local file is created or truncated before the connection opens, so a
                    // failed connection can leave an empty or partial file behind.
                    outStream = new BufferedOutputStream(new FileOutputStream(fileSave.file()));
                    URLConnection conn = url.openConnection();
                    inStream = conn.getInputStream();
                    // This is -1 when the server sends no length, and also for lengths beyond int
                    // range.
                    downloadSize = conn.getContentLength();
                    byte[] buffer = new byte[1024];
                    int numRead;
                    beginTime = new Date().getTime();
                    downloadBytes = 0;
                    while ((numRead = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, numRead);
                        downloadBytes += numRead;
                        long endTime = new Date().getTime();
                        // The speed is skipped while under one millisecond has passed, avoiding
                        // division by zero.
                        if ((endTime - beginTime) > 0) {
                            // Bytes per millisecond, times 1000, over 1024: 2048 bytes in 500 ms
                            // gives 4.0 Kb/s.
                            downloadSpeed = (((float) downloadBytes / (endTime - beginTime)) * 1000f) / 1024f;
                        }
                        // Total size is shown first, then bytes received; the decimal separator
                        // follows the default locale.
                        statusInfo = String.format("Downloaded : (%.1f/%.1f)Kb (%.1f)Kb/s", (downloadSize / 1024f), (downloadBytes / 1024f), downloadSpeed);
                    }
                    // The file is complete before the status says so; on success, statusInfo
                    // keeps the last progress text.
                    outStream.close();
                    status = DOWNLOAD_OK;
                } catch (Exception e) {
                    // This also covers a malformed URL and a null file handle.
                    status = NOT_DOWNLOAD;
                    statusInfo = "Not Download: " + e.getMessage();
                } finally {
                    // Close failures are ignored; status is already final at this point.
                    try {
                        if (inStream != null) {
                            inStream.close();
                        }
                        if (outStream != null) {
                            outStream.close();
                        }
                    } catch (IOException ioe) {
                    }
                }
            }
        };
        new Thread(downloadFile).start();
    }

    /**
     * Delete the saved file.
     */
    public void deleteFileSave() {
        // fileSave is null until download has been called.
        fileSave.delete();
    }
}
