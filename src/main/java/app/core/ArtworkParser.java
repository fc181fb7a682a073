/*
 * Builds an AnimatableShapeValue from a shape property object whose "k" holds either one shape or
 * an array of keyframes. A single shape becomes one fixed keyframe. For an array, each entry is
 * read by parseKeyframe and the list is then chained by setEndFrames, because each entry only
 * knows its own start. Every shape goes through ShapeDataParser scaled by the device's dp scale,
 * and every keyframe gets the same linear interpolator.
 */
package app.core;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.ShapeDataParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads a shape's path: {"k": shape} for a still one, {"k": [{"t", "s", "e"}, ...]} for keyframes. */
final class ArtworkParser {
  private static final JsonReader.Options NAMES = JsonReader.Options.of("k");
  private static final JsonReader.Options KEYFRAME_NAMES = JsonReader.Options.of("t", "s", "e");
  private static final Interpolator LINEAR = new LinearInterpolator();

  private ArtworkParser() {
  }

  static AnimatableShapeValue parseArtwork(JsonReader reader, LottieComposition composition) throws IOException {
    float scale = Utils.dpScale();
    List<Keyframe<ShapeData>> keyframes = new ArrayList<>();
    reader.beginObject();
    while (reader.hasNext()) {
      // Any key other than "k" is skipped whole.
      if (reader.selectName(NAMES) != 0) {
        reader.skipValue();
      } else if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
        reader.beginArray();
        while (reader.hasNext()) {
          keyframes.add(parseKeyframe(reader, composition, scale));
        }
        reader.endArray();
        // Must run after the whole array is read, because each keyframe's end comes from its
        // successor.
        setEndFrames(keyframes);
      } else {
        keyframes.add(new Keyframe<>(ShapeDataParser.INSTANCE.parse(reader, scale)));
      }
    }
    reader.endObject();
    return new AnimatableShapeValue(keyframes);
  }

  /** Each keyframe ends where the next starts and, without its own end shape, morphs into the next one's shape. */
  private static void setEndFrames(List<Keyframe<ShapeData>> keyframes) {
    // Worked case: frames t=0 with A, t=10 with B, and t=20 with no shape. Keyframe 0 ends at 10
    // morphing into B. Keyframe 1 ends at 20 with endValue still null, because the last has no
    // start shape. The last is then removed.
    for (int i = 0; i < keyframes.size() - 1; i++) {
      Keyframe<ShapeData> keyframe = keyframes.get(i);
      Keyframe<ShapeData> next = keyframes.get(i + 1);
      keyframe.endFrame = next.startFrame;
      if (keyframe.endValue == null) {
        keyframe.endValue = next.startValue;
      }
    }
    // A closing keyframe that only marks the end time carries no shape of its own.
    Keyframe<ShapeData> last = keyframes.isEmpty() ? null : keyframes.get(keyframes.size() - 1);
    // A lone keyframe is never removed; the isEmpty check only keeps get from being called on an
    // empty list.
    if (keyframes.size() > 1 && (last.startValue == null || last.endValue == null)) {
      keyframes.remove(last);
    }
  }

  private static Keyframe<ShapeData> parseKeyframe(JsonReader reader, LottieComposition composition, float scale)
      throws IOException {
    float startFrame = 0;
    ShapeData startValue = null;
    ShapeData endValue = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(KEYFRAME_NAMES)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = ShapeDataParser.INSTANCE.parse(reader, scale);
          break;
        case 2:
          endValue = ShapeDataParser.INSTANCE.parse(reader, scale);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    // endFrame starts null and is filled in by setEndFrames; a missing "t" means frame 0, and
    // missing shapes stay null.
    return new Keyframe<>(composition, startValue, endValue, LINEAR, startFrame, null);
  }
}
