// Stand-in for Coil's RealImageLoader: loader.options.defaults.extras.
package unnamed;

public final class RealImageLoader {
  public final Options options;

  public RealImageLoader(Extras extras) {
    this.options = new Options(new Defaults(extras));
  }

  public static final class Options {
    public final Defaults defaults;

    Options(Defaults defaults) {
      this.defaults = defaults;
    }
  }

  public static final class Defaults {
    public final Extras extras;

    Defaults(Extras extras) {
      this.extras = extras;
    }
  }
}
