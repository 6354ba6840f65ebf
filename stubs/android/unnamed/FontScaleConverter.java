// Stand-in for AndroidX Compose's FontScaleConverter.
package unnamed;

public interface FontScaleConverter {
  float convertDpToSp(float dp);

  float convertSpToDp(float sp);
}
