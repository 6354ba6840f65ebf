// Stand-in for Coil's RealImageLoader: loader.a (options).b (defaults).n (extras).
package unnamed;

public final class ft1 {
  public final Options a;

  public ft1(jb0 extras) {
    this.a = new Options(new Defaults(extras));
  }

  public static final class Options {
    public final Defaults b;

    Options(Defaults defaults) {
      this.b = defaults;
    }
  }

  public static final class Defaults {
    public final jb0 n;

    Defaults(jb0 extras) {
      this.n = extras;
    }
  }
}
