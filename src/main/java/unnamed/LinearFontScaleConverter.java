/*
 * Converts between sp and dp with one constant factor, and compares, hashes and prints by that
 * factor alone.
 */
package unnamed;

/**
 * convertSpToDp multiplies by fontScale and convertDpToSp divides by it. With fontScale 1.5, 10 maps to 15 and back.
 */
public final class LinearFontScaleConverter implements FontScaleConverter {
  public final float fontScale;

  public LinearFontScaleConverter(float fontScale) {
    this.fontScale = fontScale;
  }

  @Override
  public final float convertSpToDp(float sp) {
    return sp * this.fontScale;
  }

  @Override
  public final float convertDpToSp(float dp) {
    // A fontScale of 0 gives infinity, or NaN for a dp of 0, rather than an exception.
    return dp / this.fontScale;
  }

  public final boolean equals(Object other) {
    return this == other
    || (other instanceof LinearFontScaleConverter
    && Float.compare(this.fontScale, ((LinearFontScaleConverter) other).fontScale) == 0);
  }

  public final int hashCode() {
    return Float.hashCode(this.fontScale);
  }

  public final String toString() {
    return "LinearFontScaleConverter(fontScale=" + this.fontScale + ")";
  }
}
