package unnamed;

import kotlin.jvm.functions.Function0;

public final class ss0 {
  /** The main screen's content. */
  public static final nr d = new MainScreenContent();

  /** A lazy value; every mode is synchronized. */
  public static ly0 y(i01 mode, Function0 initializer) {
    return new od2(initializer);
  }
}
