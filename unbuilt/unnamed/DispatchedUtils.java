/*
 * Helpers around ex dispatchers. Two of them call b0 and Z and rethrow any throwable from those
 * calls inside a z20 that carries the dispatcher and context. resumeCancellableWith resumes a
 * continuation with a result, either by handing an a30 to its dispatcher or by resuming it on the
 * loop from kj2.a(). The a30 is dispatched only after its i and f are set.
 */
package unnamed;

public abstract class DispatchedUtils {
  public static final g80 reusableClaimed  = new g80("REUSABLE_CLAIMED", (byte)1);
  public static final g80 undefined = new g80("UNDEFINED", (byte)1);

  public static final boolean isDispatchNeededSafely(ex dispatcher, bx coroutineContext) {
    try {
      return dispatcher.b0(coroutineContext);
    } catch (Throwable th) {
      throw new z20(th, dispatcher, coroutineContext);
    }
  }

  public static final void resumeCancellableWith(fw continuation, Object obj) {
    // Continuations that are not a30 skip all of this and are resumed straight through h with the
    // raw result.
    if (!(continuation instanceof a30)) {
      continuation.h(obj);
      return;
    }
    a30 dispatchedContinuation = (a30) continuation;
    ex dispatcher = dispatchedContinuation.g;
    gw cancellableContinuation = dispatchedContinuation.h;
    Throwable throwableExceptionOrNull2 = hw1.a(obj);
    // A failed result, whose throwable hw1.a returns, is rewrapped as an sq with false; a success
    // is stored as is.
    Object completedExceptionally2 = throwableExceptionOrNull2 == null ? obj : new sq(throwableExceptionOrNull2, false);
    if (isDispatchNeededSafely(dispatcher, cancellableContinuation.e())) {
      // i and f are written before the continuation is passed to the dispatcher, so they are in
      // place whenever it runs.
      dispatchedContinuation.i = completedExceptionally2;
      dispatchedContinuation.f = 1;
      dispatchSafely(dispatcher, cancellableContinuation.e(), dispatchedContinuation);
      return;
    }
    ga0 eventLoopEventLoop = kj2.a();
    // When the loop's f is at or above 2^32, the continuation is stored the same way and handed to
    // the loop through e0 instead of being resumed here.
    if (eventLoopEventLoop.f >= 4294967296L) {
      dispatchedContinuation.i = completedExceptionally2;
      dispatchedContinuation.f = 1;
      eventLoopEventLoop.e0(dispatchedContinuation);
    } else {
      // f0(true) is paired with d0(true) on every exit from this branch: after the drain, after a
      // handled throwable, and before rethrowing from k.
      eventLoopEventLoop.f0(true);
      try {
        nt0 job = (nt0) cancellableContinuation.e().y(g70.Y);
        // Resumes with obj only when the context holds no nt0 or its b() is true; otherwise it
        // resumes with ud1.m of the job's B().
        if (job == null || job.b()) {
          Object countOrElement = dispatchedContinuation.j;
          bx context = cancellableContinuation.e();
          // The thread context from ij2.c is restored through ij2.a in the finally, unless bu2.Q
          // gave a completion whose m0() returns false.
          Object objUpdateThreadContext = ij2.c(context, countOrElement);
          mn2 threadContextUpdateUndispatchedCompletion = objUpdateThreadContext != ij2.a
              ? bu2.Q(cancellableContinuation, context, objUpdateThreadContext)
              : null;
          try {
            cancellableContinuation.h(obj);
          } finally {
            if (threadContextUpdateUndispatchedCompletion == null || threadContextUpdateUndispatchedCompletion.m0()) {
              ij2.a(context, objUpdateThreadContext);
            }
          }
        } else {
          dispatchedContinuation.h(ud1.m(job.B()));
        }
        // Keeps calling h0 until it returns false.
        while (eventLoopEventLoop.h0()) {}
      } catch (Throwable th2) {
        try {
          // A throwable from resuming or from the drain goes to k on the dispatched continuation.
          dispatchedContinuation.k(th2);
        } catch (Throwable th3) {
          eventLoopEventLoop.d0(true);
          throw th3;
        }
      }
      eventLoopEventLoop.d0(true);
    }
  }

  public static final void dispatchSafely(ex dispatcher, bx coroutineContext, Runnable runnable) {
    try {
      dispatcher.Z(coroutineContext, runnable);
    } catch (Throwable th) {
      throw new z20(th, dispatcher, coroutineContext);
    }
  }
}
