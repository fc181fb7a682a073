/*
 * Performs one HTTPS GET request: a query string built from the parameter map is appended to the
 * base URL, caller-added headers are set on the connection, and the body is read as UTF-8 text
 * into an HttpResponse together with the status code. Headers must be added before execute, which
 * opens and closes a fresh connection on each call.
 */
package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {


    private static final int bufferSize = 8_192;
    private static final int timeoutMillis = 10_000;
    private static final String httpMethod = "GET";

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        headers = new HashMap<>();
    }

    /**
     * Appends the query to a base that may already carry one, e.g. base h/x?a=1 with params {b=2}
     * gives h/x?a=1&b=2, a base h/x?a=1& gives the same without a doubled separator, and h/x gives
     * h/x?b=2; an empty map returns the base unchanged.
     */
    private String buildUrl(String baseUrl, Map<String, String> parameters) {
        String paramsString = encodeParams(parameters);
        if (paramsString.isEmpty()) return baseUrl;

        if (baseUrl.contains("?")) {

            final boolean endsWithAmpersand = baseUrl.endsWith("&");
            baseUrl += (endsWithAmpersand) ? paramsString : "&" + paramsString;
        } else {
            baseUrl += "?" + paramsString;
        }
        return baseUrl;
    }

    /**
     * Reads until end of stream in chunks of up to 8,192 chars, appending only the count each read
     * returned, since the last chunk usually fills the buffer only partly.
     */
    private String readStream(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        char[] buffer = new char[bufferSize];
        int next;
        StringBuilder responseBuilder = new StringBuilder();

        while ((next = reader.read(buffer)) != -1) {
            responseBuilder.append(buffer, 0, next);
        }
        return responseBuilder.toString();
    }

    /**
     * Joins entries as key=value separated by &, with no leading separator, in the map's iteration
     * order; keys and values are appended as given without percent-encoding, and a null value
     * yields key= with nothing after it.
     */
    private String encodeParams(Map<String, String> parameters) {
        StringBuilder encodedParams = new StringBuilder();

        Iterator<Map.Entry<String, String>> iterator =
                parameters.entrySet().iterator();
        if (!iterator.hasNext()) return "";

        Map.Entry<String, String> param = iterator.next();
        encodedParams.append(param.getKey())
                .append("=")
                .append((param.getValue() != null) ? param.getValue() : "");


        while (iterator.hasNext()) {
            param = iterator.next();
            encodedParams.append("&")
                    .append(param.getKey())
                    .append("=")
                    .append((param.getValue() != null) ? param.getValue() : "");
        }


        return encodedParams.toString();
    }


    public HttpResponse execute() throws IOException {

        int statusCode;
        String responseFromServer = null;
        HttpsURLConnection connection = null;
        InputStream inputStream = null;

        try {

            String fullUrl = buildUrl(url, params);
            Logger.logInfoDefaultTag("GET Request URL: " + fullUrl);

            // The cast requires the URL to open an HTTPS connection; headers are added before
            // connect because request properties cannot be changed once connected.
            connection = (HttpsURLConnection) new URL(fullUrl).openConnection();
            connection.setReadTimeout(timeoutMillis);
            connection.setConnectTimeout(timeoutMillis);
            connection.setRequestMethod(httpMethod);

            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }


            connection.connect();

            // For error status codes getInputStream throws an IOException, so execute propagates
            // it and returns no HttpResponse even though the code was read.
            statusCode = connection.getResponseCode();
            inputStream = connection.getInputStream();

            if (inputStream != null) responseFromServer = readStream(inputStream);
        } finally {
            // Runs on success and failure alike, closing the stream before releasing the
            // connection.
            if (inputStream != null) inputStream.close();
            if (connection != null) connection.disconnect();
        }

        return new HttpResponse(statusCode, responseFromServer);

    }

    public HttpGetRequest addHeaderEntry(Map.Entry<String, String> entry) {
        return addHeader(entry.getKey(), entry.getValue());
    }

    /**
     * Putting into a map means a repeated key replaces the earlier value; returns this so that
     * calls can be chained before execute.
     */
    public HttpGetRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

}
