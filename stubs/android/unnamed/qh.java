// Stand-in for AndroidX's EdgeToEdge runnable: applies both styles, night mode from each style.
package unnamed;

import android.app.Activity;
import android.view.View;

public final class qh implements Runnable {
  public final byte $id;
  public final e70 a;
  public final pd2 b;
  public final pd2 c;
  public final Activity d;
  public final View e;

  public qh(e70 impl, pd2 statusBarStyle, pd2 navigationBarStyle, Activity activity, View view, byte id) {
    $id = id;
    a = impl;
    b = statusBarStyle;
    c = navigationBarStyle;
    d = activity;
    e = view;
  }

  @Override
  public void run() {
    a.a(b, c, d.getWindow(), e, b.c.k(e.getResources()), c.c.k(e.getResources()));
  }
}
