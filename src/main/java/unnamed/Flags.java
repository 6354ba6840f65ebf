/*
 * One shared AtomicBoolean, false until some caller sets it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Flags {
  public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
