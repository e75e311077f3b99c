package app.layout.solver;

import app.layout.solver.d_2;
import app.layout.solver.e_2;
import app.layout.solver.f_2;

/**
 * A guide line used to position other widgets along one axis of its parent.
 * <p>
 * The position of the guide is defined either via:
 * <ul>
 *     <li>{@link #percent}: the position as a fraction of the parent's end edge;</li>
 *     <li>{@link #beginOffset}: the margin in pixel to offset the line from the left or top of
 *     the parent;</li>
 *     <li>{@link #endOffset}: the margin in pixel to offset the line from the right or bottom of
 *     the parent.</li>
 * </ul>
 */
public final class EdgeGuide extends e_2 {

  // The orientation for this guide: 0 (horizontal, uses the top anchor) or 1 (vertical, uses the
  // left anchor).
  public int orientation;

  // The dynamic anchor for this guide line: the left anchor when vertical, the top anchor when
  // horizontal.
  public d_2 anchor = L;

  // The fraction of the parent used to place the guide. -1 if not set.
  public float percent = -1;

  // The margin in pixel to offset the guide from the left or top edge of
  // the parent. -1 if not set.
  public int beginOffset = -1;

  // The margin in pixel to offset the guide from the right or bottom edge of
  // the parent. -1 if not set.
  public int endOffset = -1;

  // Whether the anchor's resolved value should be applied on the next pass.
  public boolean needsResolve;

  /**
   * Every slot of S and the single entry of T refer to the one anchor, so any side lookup through
   * them yields that anchor.
   */
  public EdgeGuide() {
    orientation = 0;
    T.clear();
    T.add(anchor);
    final int mAnchorsLength = S.length;
    for (int i = 0; i < mAnchorsLength; i++) {
      S[i] = anchor;
    }
  }

  /**
   * An unchanged orientation returns early. Otherwise T and S are rebuilt, because they would
   * still hold the previous anchor. Any value other than 1 selects L.
   */
  public final void setOrientation(int orientation) {
    if (this.orientation == orientation) {
      return;
    }
    this.orientation = orientation;
    T.clear();
    anchor = (this.orientation == 1 ? K : L);
    T.add(anchor);
    final int mAnchorsLength = S.length;
    for (int i = 0; i < mAnchorsLength; i++) {
      S[i] = anchor;
    }
  }

  /** Reads the solved position back into this widget's position and size. */
  @Override
  public final void L(r.d_2 solver,
                      boolean final_pass) {
    if (W == null) {
      return;
    }

    // For orientation 1 the solved position goes into b0 and c0 is zeroed; otherwise it goes into
    // c0 and b0 is zeroed.
    int position = solver.o(anchor);
    if (orientation == 1) {
      b0 = position;
      c0 = 0;
      G(W.i());
      J(0);
    } else {
      b0 = 0;
      c0 = position;
      J(W.n());
      G(0);
    }
  }

  /** Adds the constraints that position this guide to the solver. */
  @Override
  public final void b(r.d_2 solver,
                      boolean final_pass) {
    f_2 parent = (f_2) W;
    if (parent == null) {
      return;
    }
    d_2 leftTarget = parent.g(d_2.b_2.LEFT);
    d_2 rightTarget = parent.g(d_2.b_2.RIGHT);
    // Targets and the wrap check default to the LEFT/RIGHT pair and V[0]. Orientation 0 switches
    // them to TOP/BOTTOM and V[1].
    boolean parentWrapContent =
        W != null && W.V[0] == e_2.b_2.WRAP_CONTENT;
    if (orientation == 0) {
      leftTarget = parent.g(d_2.b_2.TOP);
      rightTarget = parent.g(d_2.b_2.BOTTOM);
      parentWrapContent = W != null && W.V[1] == e_2.b_2.WRAP_CONTENT;
    }

    // Constraints are built unless a resolve was requested and the anchor already reports c. Only
    // one mode applies, checked in this order: beginOffset, then endOffset, then percent. -1 means
    // unset, so an offset or fraction of exactly -1 cannot be used.
    if (!needsResolve || !anchor.c) {
      // Handle relative position of the Guideline
      if (beginOffset != -1) {
        r.g_2 guidelineBegin = solver.l(anchor);
        solver.e(
            guidelineBegin, solver.l(leftTarget), beginOffset, 8);
        if (parentWrapContent) {
          solver.f(
              solver.l(rightTarget), guidelineBegin, 0, 5);
        }
      } else if (endOffset != -1) {
        r.g_2 guidelineEnd = solver.l(anchor);
        r.g_2 parentRight = solver.l(rightTarget);
        // The offset is negated so the guide sits endOffset before the end edge. For example, an
        // end of 400 and endOffset 16 give 384.
        solver.e(guidelineEnd, parentRight, -endOffset, 8);
        if (parentWrapContent) {
          solver.f(guidelineEnd, solver.l(leftTarget), 0, 5);
          solver.f(parentRight, guidelineEnd, 0, 5);
        }
      } else if (percent != -1) {
        r.g_2 guidelineStart = solver.l(anchor);
        r.g_2 parentRight = solver.l(rightTarget);
        float amount = percent;
        // The row weights the guide by -1 and the end edge by percent, placing the guide at
        // percent × end. For example, 0.25 of 400 gives 100. No wrap-content edges are added in
        // this mode.
        r.b_2 row = solver.m();
        row.d.h(guidelineStart, -1);
        row.d.h(parentRight, amount);
        solver.c(row);
      }
    } else {
      // Use the anchor's already resolved position
      r.g_2 aV = solver.l(anchor);
      // fix the variable to the resolved value of the anchor
      solver.d(aV, anchor.c());
      // when the parent wraps its content, keep its edges around the guide
      if (beginOffset != -1) {
        if (parentWrapContent) {
          r.g_2 parentRight = solver.l(rightTarget);
          solver.f(parentRight, aV, 0, 5);
        }
      } else if (endOffset != -1) {
        if (parentWrapContent) {
          r.g_2 parentRight = solver.l(rightTarget);
          solver.f(aV, solver.l(leftTarget), 0, 5);
          solver.f(parentRight, aV, 0, 5);
        }
      }
      // This is cleared so the next pass builds constraints again instead of reusing the resolved
      // value.
      needsResolve = false;
    }
  }

  /**
   * Always true for a guide.
   */
  @Override
  public final boolean c() {
    return true;
  }

  /**
   * Returns the anchor of the guideline depending on the passed connection type.
   *
   * @param side type of connection: {@link d_2.b_2#LEFT} or {@link d_2.b_2#RIGHT} for a
   *             vertical guide; {@link d_2.b_2#TOP} or {@link d_2.b_2#BOTTOM} for a horizontal
   *             one.
   * @return the attached dynamic anchor to one side, or null
   */
  @Override
  public final d_2 g(d_2.b_2 side) {
    // A side on the other axis returns null. With an orientation other than 0 or 1, every side
    // returns null.
    switch (side) {
      case LEFT:
      case RIGHT:
        if (orientation == 1) {
          return anchor;
        } else {
          return null;
        }
      case TOP:
      case BOTTOM:
        if (orientation == 0) {
          return anchor;
        } else {
          return null;
        }
    }
    return null;
  }

  /**
   * x and y both report the same flag.
   */
  @Override
  public final boolean x() {
    return needsResolve;
  }

  @Override
  public final boolean y() {
    return needsResolve;
  }

}
