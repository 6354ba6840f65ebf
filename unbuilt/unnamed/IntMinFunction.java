/*
 * Function object whose g returns the smaller of two Numbers as an Integer, shared through the
 * static min instance.
 */
package unnamed;

public final class IntMinFunction extends ti0 implements ii0 {
  public static final IntMinFunction min = new IntMinFunction(2, f61.class, "min", "min(II)I", 1);

  public IntMinFunction(int i, Class cls, String str, String str2, int i2) {
    super(i, cls, str, str2, i2);
  }

  @Override
  public final Object g(Object obj, Object obj2) {
    // Both arguments are narrowed with intValue first, so 2.9 and 3 give 2.
    return Integer.valueOf(Math.min(((Number) obj).intValue(), ((Number) obj2).intValue()));
  }
}
