/*
 * Reads one shape-path object from Lottie JSON into a ShapePath, taking its name, index, animated
 * shape and hidden flag, and skipping any other key.
 */
package app.core;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class TrackParser {
  static JsonReader.Options NAMES = JsonReader.Options.of("nm", "ind", "ks", "hd");

  private TrackParser() {
  }

  /**
   * The reader must already be inside the object, and the caller opens and closes it. Keys that
   * are absent leave null, 0 and false.
   */
  static ShapePath parse(JsonReader reader, LottieComposition context) throws IOException {
    String name = null;
    int index = 0;
    AnimatableShapeValue shape = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          index = reader.nextInt();
          break;
        case 2:
          shape = ArtworkParser.parseArtwork(reader, context);
          break;
        case 3:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }

    return new ShapePath(name, index, shape, hidden);
  }
}
