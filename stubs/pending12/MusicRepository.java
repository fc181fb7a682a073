// Temporary stand-in for issue 12's build until issue 3 (ads) / issue 4 (media core) land on main; delete stubs/pending12/ then.
package app.core;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;
public class MusicRepository {
    static MusicRepository i; List<ImageItem> l = new ArrayList<>();
    public static MusicRepository getInstance(Context c) { if (i == null) i = new MusicRepository(); return i; }
    public long insertImage(ImageItem item) { l.add(item); return l.size(); }
    public List<ImageItem> getAllImages() { return new ArrayList<>(l); }
}
