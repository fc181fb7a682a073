package app.core;

public class TypeTokens {

    private TypeTokens() {}

    public static TypeReference<?> typeToken() {
        // Each call creates a new anonymous TypeToken subclass instance.
        return TypeReference.of(new TypeToken() {}, TypeToken.class);
    }
}
