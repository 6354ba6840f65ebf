/*
 * One static LazyHolder built at class load from a new Uninit.
 */
package unnamed;

public abstract class Defaults {
  public static final LazyHolder instance = new LazyHolder(new Uninit((byte)12), (byte)0);
}
