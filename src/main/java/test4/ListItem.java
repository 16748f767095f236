/*
 * Doubly linked list node; remove unlinks it from its neighbours and clears both links.
 */
package test4;

class ListItem
{
	ListItem next;
	ListItem prev;
	protected ListItem()
	{
		next = null;
		prev = null;
	}
	void remove()
	{
		if ((next == null) && (prev == null)) throw new IllegalArgumentException("remove item not in a list");
		if (next!=null) next.prev = prev;
		prev.next = next;
		next = null;
		prev = null;
	}
}
