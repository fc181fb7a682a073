package app.core;

/**
 * Conversion of an {@code int}-valued argument to a result that can throw an exception.
 *
 * @param <T> the type of the result of the function
 */
@FunctionalInterface
public interface ThrowingIntFunction<T>
{
  /**
   * Creates an object of type {@code T} from an {@code int}.
   *
   * @param value The {@code int} value from which the object is to be created
   * @return A {@code T} instance corresponding to {@code value}
   * @throws Throwable If the instance cannot be created for any reason
   */
  T create(int value) throws Throwable;
}
