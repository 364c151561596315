/*
 * Native text box with a translated title and OK and back commands, of types 4 (Command.OK) and 2
 * (Command.BACK). Any command closes it and returns the display to the MainCanvas canvas after
 * resetting keys. Only OK runs the stored action.
 */
package unnamed;

import com.zendator.newola.main.Action;
import com.zendator.newola.main.OlaMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class CommandTextBox extends TextBox implements CommandListener {

    private Action action;

    public CommandTextBox(String title, String initialText, int maxSize, int constraints) {
        super(TextUtil.translate(title), initialText, maxSize, constraints);
        addCommand(new Command(TextUtil.translate("OK"), Command.OK, 1));
        addCommand(new Command(TextUtil.translate("Trở lại"), Command.BACK, 1));
        setCommandListener(this);
    }

    public final void setAction(Action action) {
        this.action = action;
    }

    public final void commandAction(Command command, Displayable display) {
        // The action runs only when the pressed command's label is exactly "OK" and an action was
        // set. Back or a null action just closes the box.
        if (command.getLabel().equals("OK") && action != null) {
            action.perform();
        }
        // Keys are reset before the canvas is shown again, on every command.
        MainCanvas.resetKeys();
        Display.getDisplay(OlaMIDlet.instance).setCurrent(MainCanvas.getInstance());
    }
}
