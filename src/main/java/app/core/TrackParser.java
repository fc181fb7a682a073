package app.core;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class TrackParser {
  /**
   * The order of these names fixes the case indexes below: nm is 0, ind is 1, ks is 2 and hd is 3.
   */
  static JsonReader.Options NAMES = JsonReader.Options.of("nm", "ind", "ks", "hd");

  private TrackParser() {
  }

  static ShapePath parse(JsonReader reader, LottieComposition context) throws IOException {
    String _name = null;
    int _version = 0;
    AnimatableShapeValue _keepInAdCount = null;
    boolean _multialpha = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          _name = reader.nextString();
          break;
        case 1:
          _version = reader.nextInt();
          break;
        case 2:
          _keepInAdCount = ArtworkParser.parseArtwork(reader, context);
          break;
        case 3:
          _multialpha = reader.nextBoolean();
          break;
        // Unlisted keys are skipped. Absent fields stay null, 0 or false.
        default:
          reader.skipValue();
      }
    }

    return new ShapePath(_name, _version, _keepInAdCount, _multialpha);
  }
}
