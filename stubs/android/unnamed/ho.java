// Stand-in for the Kotlin stdlib's ClassReference (a KClass).
package unnamed;

public final class ho {
  public final Class a;

  public ho(Class jClass) {
    this.a = jClass;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ho && ((ho) other).a == a;
  }

  @Override
  public int hashCode() {
    return a.hashCode();
  }
}
