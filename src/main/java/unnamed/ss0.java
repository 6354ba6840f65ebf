package unnamed;

public final class ss0 {
  /** The main screen's content. */
  public static final nr d = new MainScreenContent();
}
