// Stand-in for AndroidX Compose's FontScaleConverter.
package unnamed;

public interface tg0 {
  float a(float dp);

  float b(float sp);
}
