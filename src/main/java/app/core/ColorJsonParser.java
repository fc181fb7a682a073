/*
 * Reads a color written in JSON as three or four numbers, bare or inside an array, and packs it
 * into an ARGB int; the constructor is private, so callers share INSTANCE.
 */
package app.core;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ColorJsonParser implements ValueParser<Integer> {
	
	private ColorJsonParser()
	{}
	
	public static final ColorJsonParser INSTANCE = new ColorJsonParser();
	
	@Override
	public Integer parse(JsonReader reader,float f) throws IOException
	{
		final boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
		if (isArray) {
			reader.beginArray();
		}
		final double r = reader.nextDouble();
		final double g = reader.nextDouble();
		final double b = reader.nextDouble();
		double a;
		// Alpha is optional: it is read only when the next token is a number, otherwise it
		// defaults to 1.
		if (reader.peek() == JsonReader.Token.NUMBER) {
			a = reader.nextDouble();
		}
		else {
			a = 1;
		}
		
		if (isArray) {
			reader.endArray();
		}
		
		// Components given in the 0..1 range are scaled to 0..255
		if (r <= 1.0D && g <= 1.0D && b <= 1.0D) {
			if (a <= 1.0D) {
				a *= 255d;
			}
			// Example: [0.5, 1, 0] gives a = 1 * 255 = 255, r = (int) 127.5 = 127, g = 255, b = 0.
			return Color.argb((int) a, (int) (r * 255d), (int) (g * 255d), (int) (b * 255d));
		}
		return Color.argb((int) (a), (int) (r), (int) (g), (int) (b));
	}
}
