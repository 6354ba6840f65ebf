// Stand-in for the Kotlin stdlib's Reflection.getOrCreateKotlinClass.
package unnamed;

public final class pu1 {
  public static ho a(Class jClass) {
    return new ho(jClass);
  }
}
