/*
 * Mutable holder for the parts of one request: method, path, body, headers, query parameters,
 * timing values, credentials and locale data. Each part is set and read through plain accessors
 * with no validation.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RequestSpec {

    private String method;
    private String path;
    private String body;
    private String title;

    /**
     * Numeric fields are boxed Long, so each stays null until its setter is called and its getter
     * can return null; unboxing such a result into a long throws NullPointerException.
     */
    private Long sizeBytes;


    /**
     * The header and query maps are created once and never replaced. Names match exactly as given,
     * with case kept, because they are plain HashMap keys.
     */
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> queryParams = new HashMap<>();


    private Long retryCount;
    private Long deadline;

    private Long createdAt;
    private Long expiresAt;

    private String region;
    private String hostName;

    private String encoding;
    private String contentType;

    private String userId;
    private String token;
    private String apiKey;

    private String locale;
    private String origin;

    public void setTitle(String title) {this.title = title;}

    public String getOrigin() {return origin;}

    public String getLocale() {return locale;}

    public void setUserId(String userId) {this.userId = userId;}

    public String getMethod() {return method;}

    public void setSizeBytes(Long sizeBytes) {this.sizeBytes = sizeBytes;}

    public void setApiKey(String apiKey) {this.apiKey = apiKey;}

    /**
     * Returns the live entry set of the header map, so removing an entry through it also removes
     * the header. HashMap defines no iteration order.
     */
    public Set<Map.Entry<String, String>> headerEntries() {return headers.entrySet();}

    public void setToken(String token) {this.token = token;}

    public void setCreatedAt(Long createdAt) {this.createdAt = createdAt;}

    public Long getDeadline() {return deadline;}

    public String getHostName() {return hostName;}

    /**
     * Returns null both when the header is missing and when it was stored with a null value.
     */
    public String getHeader(String k) { return headers.get(k); }

    public void setBody(String body) {this.body = body;}

    public void putQueryParam(String name, String value) {queryParams.put(name, value);}

    public String getTitle() {return title;}

    public Long getSizeBytes() {return sizeBytes;}

    public Set<Map.Entry<String, String>> queryParamEntries() {return queryParams.entrySet();}

    public void setContentType(String contentType) {this.contentType = contentType;}

    public String getPath() {return path;}

    public void setOrigin(String origin) {this.origin = origin;}

    public String getContentType() {return contentType;}

    public void setLocale(String locale) {this.locale = locale;}

    public void setDeadline(Long deadline) {this.deadline = deadline;}

    public Long getExpiresAt() {return expiresAt;}

    public String getApiKey() {return apiKey;}

    public String getRegion() {return region;}

    public Long getRetryCount() {return retryCount;}

    /**
     * Putting a name that is already present replaces its earlier value rather than adding a
     * second one.
     */
    public void putHeader(String name, String value) {headers.put(name, value);}

    public void setRetryCount(Long retryCount) {this.retryCount = retryCount;}

    public String getToken() {return token;}

    public void setMethod(String method) {this.method = method;}

    public void setRegion(String region) {this.region = region;}

    public String getQueryParam(String k) { return queryParams.get(k); }

    public String getEncoding() {return encoding;}

    public void setPath(String path) {this.path = path;}

    public String getBody() {return body;}

    public String getUserId() {return userId;}

    public void setHostName(String hostName) {this.hostName = hostName;}

    public Long getCreatedAt() {return createdAt;}

    public void setExpiresAt(Long expiresAt) {this.expiresAt = expiresAt;}

    public void setEncoding(String encoding) {this.encoding = encoding;}
}
