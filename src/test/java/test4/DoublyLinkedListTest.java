/*
 * Checks that sparks ticked during a walk over a DoublyLinkedList can drop out of it, at the head,
 * in the middle and at the tail, without breaking the walk or the items left behind.
 */
package test4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DoublyLinkedListTest {

	// Ticks every spark the way FireworksCanvas.tick() walks the list; returns those left.
	private static List<ListItem> tickAll(DoublyLinkedList list) {
		Spark spark = (Spark) list.getFirst();
		while (spark != null) {
			// The next item is read before tick(), since a spark that dies on this tick is
			// expected to be gone from the list afterwards.
			Spark next = (Spark) list.getNext(spark);
			spark.tick();
			spark = next;
		}
		List<ListItem> left = new ArrayList<ListItem>();
		for (ListItem item = list.getFirst(); item != null; item = list.getNext(item)) left.add(item);
		return left;
	}

	@Test
	public void sparksRemovedAtHeadMiddleAndTailDuringTheWalkLeaveTheRestUntilEmpty() {
		DoublyLinkedList list = new DoublyLinkedList();
		Spark[] sparks = new Spark[5];
		// Sparks 0, 2 and 4 die on their first tick, 1 and 3 on their second.
		for (int i = 4; i >= 0; i--) {
			sparks[i] = new Spark(0, 0, 0, 0, 0, i % 2 == 0 ? 1 : 2);
			// Adding from index 4 down with addFirst leaves the list in index order, 0 first.
			list.addFirst(sparks[i]);
		}
		assertFalse(list.isEmpty());
		assertEquals(Arrays.asList(sparks[1], sparks[3]), tickAll(list));
		assertFalse(list.isEmpty());
		assertEquals(Arrays.asList(), tickAll(list));
		assertTrue(list.isEmpty());
	}
}
