// Stand-in for kotlinx.serialization's PrimitiveArrayBuilder: build, ensure capacity, size.
package unnamed;

public abstract class PrimitiveArrayBuilder {
  public abstract Object build();

  public abstract void ensureCapacity(int capacity);

  public abstract int getSize();
}
