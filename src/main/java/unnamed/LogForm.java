/*
 * A form for log output with Back and Clear commands: Back returns the display to the canvas and
 * Clear empties the form.
 */
package unnamed;

import com.zendator.newola.main.OlaMIDlet;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class LogForm extends Form implements CommandListener
{
	private static int logCount = 0;

	protected LogForm()
	{
		super("All log");
		// The form is its own listener and commandAction matches commands by label, so the labels
		// here must stay in step with it.
		this.setCommandListener(this);
		this.addCommand(new Command("Back", Command.BACK, 1));
		this.addCommand(new Command("Clear", Command.SCREEN, 1));
		this.append((new StringBuffer("Start at ")).append((new Date(System.currentTimeMillis())).toString()).toString());
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command.getLabel().equals("Back"))
		{
			OlaMIDlet.display.setCurrent(MainCanvas.instance);
		}
		else
		{
			if (command.getLabel().equals("Clear"))
			{
				this.deleteAll();
				// After clearing, the counter restarts at zero and a fresh start-time line is
				// added.
				logCount = 0;
				this.append((new StringBuffer("Start at ")).append((new Date(System.currentTimeMillis())).toString()).toString());
			}

		}
	}

	public static void logLine(String line)
	{
	}

	public static void logError(Exception error)
	{
	}
}
