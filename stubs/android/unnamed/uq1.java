// Stand-in for the Kotlin stdlib's PrimitiveArrayBuilder: build, ensure capacity, size.
package unnamed;

public abstract class uq1 {
  public abstract Object a();

  public abstract void b(int capacity);

  public abstract int d();
}
