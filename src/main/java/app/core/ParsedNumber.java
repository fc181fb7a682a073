package app.core;

import com.google.common.annotations.GwtCompatible;

/**
 * A number parsed from a string. {@link #digits} contains the digits
 * of the number; {@link #radix} contains the radix in which it is to
 * be interpreted.
 */
@Container
@GwtCompatible
final class ParsedNumber
{
  final String digits;
  final int radix;

  private ParsedNumber(String digits, int radix)
  {
    this.digits = digits;
    this.radix = radix;
  }

  /**
   * Splits a number string into its digits and radix: a {@code 0x}, {@code 0X} or {@code #}
   * prefix means base 16, a leading {@code 0} followed by more characters means base 8,
   * anything else base 10.
   */
  static ParsedNumber parse(String number)
  {
    // Empty input is rejected; a null string throws NullPointerException at length().
    if (number.length() == 0)
    {
      throw new NumberFormatException("empty string");
    }
    int radix = 10;
    char firstChar = number.charAt(0);
    // The hex prefix is checked before the leading-zero rule, otherwise "0x1F" would become octal
    // "x1F".
    if (number.startsWith("0x") || number.startsWith("0X"))
    {
      radix = 16;
      number = number.substring(2);
    }
    else if (firstChar == '#')
    {
      radix = 16;
      number = number.substring(1);
    }
    else if (firstChar == '0' && number.length() > 1)
    {
      radix = 8;
      number = number.substring(1);
    }
    // Digits can be empty, as in "0x", and a sign is not handled: "-0x10" stays base 10.
    return new ParsedNumber(number, radix);
  }
}
