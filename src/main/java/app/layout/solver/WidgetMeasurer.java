/*
 * Pins a child's edges at fixed offsets inside its parent on each axis where the child is
 * MATCH_PARENT and the parent is not WRAP_CONTENT, and stores the derived position and extent on
 * the child.
 */
package app.layout.solver;

import app.layout.solver.d_2;
import app.layout.solver.e_2;
import app.layout.solver.f_2;

/**
 * Utility methods to resolve match-parent widgets
 */
public final class WidgetMeasurer {

  public static final boolean[] flags = new boolean[3];

  /**
   * Resolves the position and size of a child that matches its parent.
   *
   * @param widget the parent container
   * @param solver the solver
   * @param child the child widget to resolve
   */
  public static void matchParentSizing(f_2 widget,
                                       r.d_2 solver, e_2 child) {
    // Reset first, so an axis left unresolved ends with -1 and a resolved one with 2.
    child.p = -1;
    child.q = -1;
    if (widget.V[0] != e_2.b_2.WRAP_CONTENT
        && child.V[0] == e_2.b_2.MATCH_PARENT) {
      d_2 left = child.K;
      d_2 right = child.M;
      int pl = left.g;
      // Example: widget.n() of 400, left.g of 10 and right.g of 20 give pl 10, pr 380 and X 370.
      // If e0 were 400, X is raised to 400, so the stored extent never falls below e0.
      int pr = widget.n() - right.g;

      left.i = solver.l(left);
      right.i = solver.l(right);
      solver.d(left.i,
          pl);
      solver.d(right.i,
          pr);
      child.p =
          2;
      child.b0 = pl;
      child.X =
          (pr - pl);
      int widthDimension =
          child.X;
      if (widthDimension < child.e0) {
        child.X =
            child.e0;
      }
    }
    if (widget.V[1] != e_2.b_2.WRAP_CONTENT
        && child.V[1] == e_2.b_2.MATCH_PARENT) {
      d_2 top = child.L;
      d_2 bottom = child.N;
      int pt = top.g;
      int pb = widget.i() - bottom.g;

      top.i = solver.l(top);
      bottom.i = solver.l(bottom);
      solver.d(top.i, pt);
      solver.d(bottom.i, pb);
      // The baseline is pinned at pt + d0 only when d0 is positive or j0 equals 8.
      if (child.d0 > 0 || child.j0 == 8) {
        d_2 baseline = child.O;
        baseline.i = solver.l(baseline);
        solver.d(baseline.i,
            pt + child.d0);
      }
      child.q =
          2;
      child.c0 = pt;
      child.Y =
          (pb - pt);
      int widthDimension = child.Y;
      if (widthDimension < child.f0) {
        child.Y =
            child.f0;
      }
    }
  }

  public static final boolean hasFlag(int value, int mask) {
    return (value & mask) == mask;
  }
}
