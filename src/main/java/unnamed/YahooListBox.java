/*
 * A buddy list with type name yahooList that always sits at (0, 20), whatever x and y are passed.
 */
package unnamed;

public final class YahooListBox extends BuddyList
{
	public YahooListBox(int x, int y, int width, int height)
	{
		super(0, 20, width, height);
	}

	public final String getTypeName()
	{
		return "yahooList";
	}
}
