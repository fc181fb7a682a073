// Temporary stand-in for issue 12's build until issue 3 (ads) / issue 4 (media core) land on main; delete stubs/pending12/ then.
package app.core;
import android.net.Uri;
public class ImageItem { public int id; public String path; public Uri uri; public String title; public long size; public long createAt; }
