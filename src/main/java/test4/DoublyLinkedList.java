package test4;

/**
 * The list keeps a head item ahead of the first one, so every item in it has a prev and
 * ListItem.remove() can unlink it; the last item's next is null.
 */
class DoublyLinkedList
{
	private final ListItem head = new ListItem();

	void addFirst(ListItem item)
	{
		item.prev = head;
		item.next = head.next;
		if (head.next != null) head.next.prev = item;
		head.next = item;
	}
	ListItem getFirst()
	{
		return head.next;
	}
	ListItem getNext(ListItem item)
	{
		return item.next;
	}
	boolean isEmpty()
	{
		return head.next == null;
	}
}
