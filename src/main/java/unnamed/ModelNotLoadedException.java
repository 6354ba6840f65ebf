package unnamed;

/**
 * A model was used before load().
 */
public final class ModelNotLoadedException extends IllegalStateException {
  public ModelNotLoadedException() {
    super("Model not loaded: call load() first");
  }
}
