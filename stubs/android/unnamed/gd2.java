// Stand-in for the Kotlin stdlib's SuspendLambda: q makes a copy for a continuation, s runs the body.
package unnamed;

public abstract class gd2 implements fw {
  public final int arity;
  public final fw completion;

  public gd2(int arity, fw completion) {
    this.arity = arity;
    this.completion = completion;
  }

  public abstract fw q(fw continuation, Object value);

  public abstract Object s(Object result);
}
