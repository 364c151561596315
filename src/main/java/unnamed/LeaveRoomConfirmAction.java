/*
 * Asks for confirmation before leaving a chat room: the first button runs LeaveRoomAction, the
 * second the shared okAction.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class LeaveRoomConfirmAction extends Action
{
	LeaveRoomConfirmAction(ChatScreen owner)
	{
	}

	public final void perform()
	{
		String[] options = new String[]{"Có", "Không"};
		Action[] actions = new Action[2];
		actions[0] = new LeaveRoomAction(this);
		actions[1] = MainCanvas.okAction;
		MainCanvas.showDialog("Bạn có muốn thoát khỏi phòng chat?", options, actions, 1);
	}
}
