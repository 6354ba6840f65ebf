/*
 * Plain JUnit tests for small helpers that need no Android runtime. They cover a one-shot flag,
 * the pair cache and lateinit text of a text-selection base class, a linear font scale converter
 * with its equality, and the growth rule of a primitive double list.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;

/** The fragments that stay in the build beside the program. */
public class FragmentsTest {
    @Test
    public void flagsLetOnlyTheFirstCompareAndSetThrough() {
        // The flag is static and shared across tests, so it is reset first; only the first
        // compareAndSet from false may succeed.
        Flags.initialized.set(false);
        assertTrue(Flags.initialized.compareAndSet(false, true));
        assertFalse(Flags.initialized.compareAndSet(false, true));
    }

    @Test
    public void textSelectionPairsRejectNegativeAndEqualEnds() {
        // The abstract span and range lookups are stubbed, since only setPair and text are
        // exercised.
        TextSelectionBase selection = new TextSelectionBase() {
            @Override public int[] spanFor(int i) { return null; }
            @Override public int[] rangeFor(int i) { return null; }
        };
        // A negative end or two equal ends give null, while a descending pair such as (4, 1) is
        // accepted as is.
        assertNull(selection.setPair(-1, 3));
        assertNull(selection.setPair(2, 2));
        int[] pair = selection.setPair(4, 1);
        assertArrayEquals(new int[] {4, 1}, pair);
        // A later call returns the same array object, so a caller that keeps a pair must copy it
        // before calling setPair again.
        assertSame(pair, selection.setPair(0, 5));
        UninitializedPropertyAccessException thrown =
                assertThrows(UninitializedPropertyAccessException.class, selection::getText);
        // Reading text before it is set throws Kotlin's lateinit error with the property name.
        assertEquals("lateinit property text has not been initialized", thrown.getMessage());
        selection.text = "abc";
        assertEquals("abc", selection.getText());
    }

    @Test
    public void linearFontScaleConvertsBothWays() {
        LinearFontScaleConverter converter = new LinearFontScaleConverter(1.5f);
        // A factor of 1.5 turns 10 sp into 15 dp, and division brings 15 dp back to 10 sp.
        assertEquals(15f, converter.convertSpToDp(10f), 0f);
        assertEquals(10f, converter.convertDpToSp(15f), 0f);
        assertEquals(converter, new LinearFontScaleConverter(1.5f));
        // Equality treats 0f and -0f as different, so it compares float values the way
        // Float.equals does, not with ==.
        assertFalse(new LinearFontScaleConverter(0f).equals(new LinearFontScaleConverter(-0f)));
    }

    @Test
    public void doubleArrayListGrowsAndBuildsItsItems() {
        DoubleArrayList list = new DoubleArrayList();
        list.data = new double[] {1.0, 2.0};
        list.size = 2;
        // Asking for 3 with a length of 2 doubles the array to 4. Asking for 9 when doubling gives
        // only 8 grows it to exactly 9.
        list.ensureCapacity(3);
        assertEquals(4, list.data.length);
        list.ensureCapacity(9);
        assertEquals(9, list.data.length);
        // build returns only the first size items, not the spare capacity.
        assertArrayEquals(new double[] {1.0, 2.0}, (double[]) list.build(), 0.0);
        assertEquals(2, list.getSize());
    }
}
