package unnamed;

public final class ComposableSingletons {
  /** The main screen's content. */
  public static final ComposableLambda mainScreen = new MainScreenContent();
}
