/*
 * Iterates a tree of v05 inner nodes and ry4 leaves, using an explicit stack of inner nodes whose
 * s child is still unvisited. The next leaf is found one step ahead, so hasNext only tests it for
 * null.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

// Walks the node tree depth first and yields the non-empty leaves from left to right.
public final class RopeIterator implements Iterator {
  public final ArrayDeque stack;
  public ry4 next;

  public RopeIterator(xy4 chunks) {
    if (chunks instanceof v05) {
      v05 node = (v05) chunks;
      // The stack is presized from the root's u value. The loop descends r children, pushing each
      // inner node, to reach the leftmost leaf.
      this.stack = new ArrayDeque(node.u);
      this.stack.push(node);
      xy4 child;
      for (child = node.r;
          child instanceof v05;
          child = ((v05) child).r) {
        this.stack.push((v05) child);
      }
      this.next = (ry4) child;
    } else {
      this.stack = null;
      this.next = (ry4) chunks;
    }
  }

  @Override
  public final ry4 next() {
    ry4 result = this.next;
    if (result == null) {
      u80.p();
      return null;
    }
    ry4 next = null;
    if (this.stack != null) {
      while (true) {
        if (this.stack.isEmpty()) {
          break;
        }
        // Each popped node's s child is followed down its r links, with every inner node pushed,
        // and leaves whose f() is 0 are skipped.
        xy4 child = ((v05) this.stack.pop()).s;
        while (child instanceof v05) {
          v05 node = (v05) child;
          this.stack.push(node);
          child = node.r;
        }
        ry4 leaf = (ry4) child;
        if (leaf.f() != 0) {
          next = leaf;
          break;
        }
      }
    }
    this.next = next;
    return result;
  }

  @Override
  public final boolean hasNext() {
    return this.next != null;
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
