// Stand-in for the Kotlin stdlib's Ref.ObjectRef.
package unnamed;

public final class nu1 {
  public volatile Object a;
}
