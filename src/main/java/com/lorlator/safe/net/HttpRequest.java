/*
 * Builds and sends one HTTP request through HttpURLConnection, keeping the url, method, headers,
 * body and the live connection as mutable state on the instance. setUrl clears the previous
 * request and sets the method, then addHeader and postData fill in the request, and
 * executeWithRetry drives the private execute, which opens a fresh connection on each attempt. The
 * connection does not follow redirects itself: execute rewrites url and returns -14, and the loop
 * then sends the request again. After a status comes back, getResponseHeader and openInputStream
 * read from the connection left in place, and disconnect releases it.
 */
package com.lorlator.safe.net;

import com.lorlator.safe.core.common.crypto.Strings;
import com.lorlator.safe.core.common.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {
    /**
     * Assigned on each execute and left open afterwards so the response headers and body can still
     * be read; it is null before the first send and after reset or disconnect.
     */
    public HttpURLConnection connection;
    public byte[] postData;
    private UrlResolver urlResolver;
    public String url = null;
    public String method = null;
    public Map<String, String> headers = null;
    private Map<String, String> defaultHeaders = null;
    /**
     * Counts only attempts that end in -13; a value of 3 allows three such attempts in total.
     */
    private int maxConnectRetries = 3;
    /**
     * Caps the number of redirects followed before executeWithRetry gives up and returns -14.
     */
    public int maxRetries = 3;
    /**
     * Both timeouts are in milliseconds, so 30000 gives 30 seconds for connecting and 30 seconds
     * for each read.
     */
    private int connectTimeout = 30000;
    private int readTimeout = 30000;

    public HttpRequest() {
        this.defaultHeaders = new HashMap<>();
        // This entry is applied to every request, before the per-request headers.
        this.defaultHeaders.put(Strings.decrypt("", ""), Strings.decrypt("", ""));
        // A Hashtable rejects null keys and values, so addHeader with a null name or value throws
        // NullPointerException.
        this.headers = new Hashtable();
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection httpURLConnection = null;
        String lowerCase = url.getProtocol().toLowerCase();
        // Compares the lower-cased protocol with two names from Strings.decrypt; any other
        // protocol yields null, which execute reports as -12.
        if (lowerCase.equals(Strings.decrypt("", ""))) {
            httpURLConnection = (HttpsURLConnection) url.openConnection();
        } else if (lowerCase.equals(Strings.decrypt("", ""))) {
            httpURLConnection = (HttpURLConnection) url.openConnection();
        }
        return httpURLConnection;
    }

    private void applyHeaders(HttpURLConnection httpURLConnection) {
        for (Map.Entry<String, String> entry : this.defaultHeaders.entrySet()) {
            // addRequestProperty appends instead of replacing, so a key present in both maps is
            // sent with both values.
            httpURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry2 : this.headers.entrySet()) {
            httpURLConnection.addRequestProperty(entry2.getKey(), entry2.getValue());
        }
    }

    /**
     * Sends the request once. Returns the HTTP status code, or -14 when a redirect was
     * followed to a new url, -1 for a redirect without a target, -12 for a bad url or
     * unsupported protocol, -11 for an unknown host, -15 when the connection failed and
     * -13 for other I/O errors.
     */
    private int execute() {
        // Starts at -12 so that both a null connection and a MalformedURLException report that
        // code.
        int result = -12;
        OutputStream outputStream = null;
        try {
            String str = this.url;
            UrlResolver urlResolver = this.urlResolver;
            if (urlResolver != null) {
                // The resolved form is used only for this connection; this.url keeps the
                // unresolved value, so a relative redirect target is later joined to it.
                str = urlResolver.resolve(str);
            }
            this.connection = openConnection(new URL(str));
            if (this.connection == null) {
                return result;
            }
            this.connection.setRequestMethod(this.method);
            HttpURLConnection httpURLConnection = this.connection;
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setConnectTimeout(this.connectTimeout);
            httpURLConnection.setReadTimeout(this.readTimeout);
            httpURLConnection.setDoInput(true);
            // Redirects are handled below so each hop comes back to executeWithRetry, which counts
            // them.
            httpURLConnection.setInstanceFollowRedirects(false);
            applyHeaders(this.connection);
            if (this.postData != null) {
                this.connection.setDoOutput(true);
                outputStream = this.connection.getOutputStream();
                outputStream.write(this.postData);
            }
            int responseCode = this.connection.getResponseCode();
            if (responseCode == 307 || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                // Reads the header named by Strings.decrypt; when it is absent the redirect cannot
                // be followed and -1 is returned.
                String headerField = this.connection.getHeaderField(Strings.decrypt("", ""));
                if (headerField == null) {
                    return -1;
                }
                this.url = new URL(new URL(this.url), headerField).toString();
                return -14;
            }
            return responseCode;
        } catch (MalformedURLException unused) {
            return result;
        } catch (IOException e) {
            if (e instanceof UnknownHostException) {
                result = -11;
            } else if (e instanceof ConnectException) {
                result = -15;
            } else {
                result = -13;
            }
            return result;
        } finally {
            // Runs on every path, including the early returns, and closes only the request body
            // stream, not the connection.
            IoUtils.close(outputStream);
        }
    }

    /**
     * Leaves url, method, the resolver and the default headers alone, and drops the connection
     * reference without calling disconnect on it.
     */
    public final void reset() {
        this.headers.clear();
        this.postData = null;
        this.connection = null;
    }

    public final void setUrl(String url) {
        reset();
        this.url = url;
        // Overwrites any method set for an earlier request with a fixed default.
        this.method = Strings.decrypt("", "");
    }

    public final void setUrlResolver(UrlResolver urlResolver) {
        this.urlResolver = urlResolver;
    }

    public final void addHeader(String name, String value) {
        this.headers.put(name, value);
    }

    public final String getResponseHeader(String name) {
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection == null) {
            return null;
        }
        return httpURLConnection.getHeaderField(name);
    }

    public final void disconnect() {
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
            this.connection = null;
        }
    }

    /**
     * Repeats the request while it gets redirected (up to maxRetries times) or fails
     * with an I/O error (up to maxConnectRetries times).
     */
    public final int executeWithRetry() {
        int failures = 0;
        int redirects = 0;
        while (true) {
            // Releases the previous attempt's connection before a new one is opened.
            disconnect();
            int result = execute();
            if (result != -14) {
                // With maxConnectRetries 3, the first two -13 results repeat the request and the
                // third is returned; -11 and -15 are returned at once.
                if (result == -13 && ++failures < this.maxConnectRetries) {
                    continue;
                }
                return result;
            }
            // With maxRetries 3, the third redirect returns -14 with url already rewritten to the
            // latest target.
            if (++redirects >= this.maxRetries) {
                return result;
            }
        }
    }

    public final InputStream openInputStream() {
        try {
            HttpURLConnection httpURLConnection = this.connection;
            if (httpURLConnection != null) {
                // HttpURLConnection throws IOException here for error statuses, so this method
                // also returns null in that case.
                return httpURLConnection.getInputStream();
            }
            return null;
        } catch (IOException unused) {
            return null;
        }
    }
}
