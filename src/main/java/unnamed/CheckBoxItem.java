/*
 * A focusable check box drawn as a 14x14 frame with its label to the right, toggled by key code 16
 * or by a tap inside its bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CheckBoxItem extends BaseItem
{
	public boolean checked = false;
	private String label = "";

	public CheckBoxItem(String label)
	{
		this.label = label;
		this.height = 14;
		// The label starts 19 pixels right of x (the 14-pixel box plus a 5-pixel gap), so the
		// width is that offset plus the text width.
		this.width = 19 + TextUtil.stringWidth(label);
	}

	public final void reset()
	{
	}

	public final void paint(Graphics g)
	{
		if (this.isFocused())
		{
			// The focus panel extends 6 pixels beyond each side and 3 pixels above and below.
			MainCanvas.drawPanelDown(g, super.x - 6, super.y - 3, super.width + 12, super.height + 6, 3);
		}

		MainCanvas.drawFrame(g, MainCanvas.darkShades[30], super.x, super.y, 14, 14);
		g.setColor(MainCanvas.currentColor);
		g.drawRect(super.x + 2, super.y + 2, 9, 9);
		if (this.checked)
		{
			g.setColor(MainCanvas.darkShades[35]);
			g.fillRect(super.x + 4, super.y + 4, 6, 6);
		}

		TextUtil.setPlainFont();
		TextUtil.drawText(g, this.label, super.x + 14 + 5, super.y, 0);
	}

	public final String getTypeName()
	{
		return null;
	}

	public final void handleKey(int keyCode)
	{
		if (this.isFocused() && keyCode == 16)
		{
			this.checked = !this.checked;
		}
	}

	public final void onPointerPressed(int pointerX, int pointerY)
	{
	    // Bounds are inclusive, so a tap on the right or bottom edge still toggles.
	    if ((pointerX >= x) && (pointerX <= (x +  width)) && (pointerY >= y) && (pointerY <= (y + height)))
	    {
	        checked =  !checked;
	    }
	}

	public final void onPointerReleased(int pointerX, int pointerY)
	{
	}
}
