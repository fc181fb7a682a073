/*
 * Process-wide static holder for sticker sets keyed by name; setStickers swaps in the whole map,
 * so readers see whichever map was set last.
 */
package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sticker sets by key ("sticker1" ...), each a list of asset paths; the editor fills it, the sticker screen
 * reads it.
 */
public class StickerRepository {

    public static Map<String, List<String>> stickers = new HashMap<>();

    public static void setStickers(Map<String, List<String>> stickers) {
        StickerRepository.stickers = stickers;
    }
}
