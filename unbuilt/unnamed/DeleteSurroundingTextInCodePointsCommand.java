/*
 * Command that, applied to an i70 through a, counts how many chars the requested numbers of code
 * points span before offset b and after offset c. A high surrogate followed by a low surrogate
 * counts as one code point, and the count is clamped at either end of the text. It then calls the
 * buffer's a with the range after c first and the range ending at b second.
 */
package unnamed;

public final class DeleteSurroundingTextInCodePointsCommand implements h70 {
  public final int lengthAfterCursor;
  public final int lengthBeforeCursor;

  public DeleteSurroundingTextInCodePointsCommand(int i, int i2) {
    this.lengthBeforeCursor = i;
    this.lengthAfterCursor = i2;
    // Negative lengths are passed to gq0.a with both values in the message; the fields are already
    // assigned by then.
    if (i < 0 || i2 < 0) {
      gq0.a(
          "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were "
              + i
              + " and "
              + i2
              + " respectively.");
    }
  }

  @Override
  public final void a(i70 editingBuffer) {
    int i = 0;
    int i3 = 0;
    for (int i4 = 0; i4 < this.lengthBeforeCursor; i4++) {
      // i counts chars taken so far; once b is no more than i + 1, i becomes b, so every char
      // before b is taken and the loop ends.
      int next = i + 1;
      int i6 = editingBuffer.b;
      if (i6 <= next) {
        i = i6;
        break;
      }
      char cCharAt = editingBuffer.b(i6 - next - 1);
      char cCharAt2 = editingBuffer.b(editingBuffer.b - next);
      // a surrogate pair counts as one code point but two chars
      if (Character.isHighSurrogate(cCharAt) && Character.isLowSurrogate(cCharAt2)) {
        i += 2;
      } else {
        i = next;
      }
    }
    int i7 = 0;
    for (; i3 < this.lengthAfterCursor; i3++) {
      int next = i7 + 1;
      int i9 = editingBuffer.c;
      md textSource = editingBuffer.a;
      // Forward counterpart: once c + i7 + 1 reaches textSource.c(), i7 becomes textSource.c()
      // minus c, so a single trailing char is taken without a pair check.
      if (i9 + next >= textSource.c()) {
        i7 = textSource.c() - editingBuffer.c;
        break;
      }
      char cCharAt3 = editingBuffer.b(editingBuffer.c + next - 1);
      char cCharAt4 = editingBuffer.b(editingBuffer.c + next);
      if (Character.isHighSurrogate(cCharAt3) && Character.isLowSurrogate(cCharAt4)) {
        i7 += 2;
      } else {
        i7 = next;
      }
    }
    int i10 = editingBuffer.c;
    editingBuffer.a(i10, i7 + i10);
    // b is read only after the first call, so the second range uses whatever b holds once that
    // call returns.
    int i11 = editingBuffer.b;
    editingBuffer.a(i11 - i, i11);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    return (obj instanceof DeleteSurroundingTextInCodePointsCommand)
        && this.lengthBeforeCursor == ((DeleteSurroundingTextInCodePointsCommand) obj).lengthBeforeCursor
        && this.lengthAfterCursor == ((DeleteSurroundingTextInCodePointsCommand) obj).lengthAfterCursor;
  }

  public final int hashCode() {
    // Before count times 31 plus after count: (1, 2) hashes to 33, consistent with equals over the
    // same two fields.
    return (this.lengthBeforeCursor * 31) + this.lengthAfterCursor;
  }

  public final String toString() {
    return Outlines.concatWithInts("DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=",
      this.lengthBeforeCursor, ", lengthAfterCursor=", this.lengthAfterCursor, ")");
  }
}
