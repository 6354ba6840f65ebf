/*
 * Immutable value holding a handle, a long position, an anchor and a visibility flag, with
 * equality, hashing and printing over all four.
 */
package unnamed;

public final class SelectionHandleInfo {
  public final a32 anchor;
  public final ek0 handle;
  public final long position;
  public final boolean visible;

  public SelectionHandleInfo(ek0 handle, long j, a32 anchor, boolean z) {
    this.handle = handle;
    this.position = j;
    this.anchor = anchor;
    this.visible = z;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // handle and anchor are compared by identity, and position through pg1.b rather than ==.
    return (obj instanceof SelectionHandleInfo)
    && this.handle == ((SelectionHandleInfo) obj).handle
    && pg1.b(this.position, ((SelectionHandleInfo) obj).position)
    && this.anchor == ((SelectionHandleInfo) obj).anchor
    && this.visible == ((SelectionHandleInfo) obj).visible;
  }

  public final int hashCode() {
    // Passes position, handle.hashCode() * 31 and 31 to Outlines.hashLong, then adds anchor's
    // hash, multiplies by 31 and adds visible's hash.
    int hash = Outlines.hashLong(this.position, this.handle.hashCode() * 31, 31);
    return Boolean.hashCode(this.visible) + ((this.anchor.hashCode() + hash) * 31);
  }

  public final String toString() {
    // position is printed through pg1.g, not as the raw long.
    return "SelectionHandleInfo(handle=" + this.handle + ", position=" + pg1.g(this.position)
      + ", anchor=" + this.anchor + ", visible=" + this.visible + ")";
  }
}
