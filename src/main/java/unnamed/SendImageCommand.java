/*
 * Asks whether to send the captured image in MainCanvas.rawBuffer to the current chat partner and
 * shows its size. It then releases the camera player.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SendImageCommand extends Action {

    SendImageCommand(CameraScreen parent) {
    }

    public final void perform() {
        String[] optionLabels = new String[]{"Có", "Không"};
        Action[] actions = new Action[]{
            new SendImageConfirmCommand(this), MainCanvas.okAction
        };
        StringBuffer sb = new StringBuffer();
        // Size in KB with one decimal digit
        int kb = MainCanvas.rawBuffer.length / 1024;
        // Tenths are truncated, not rounded: 2560 bytes gives kb 2 and (2560 - 2048) * 10 / 1024 =
        // 5, shown as "2.5 KB".
        int p = (MainCanvas.rawBuffer.length - (kb << 10)) * 10 / 1024;
        sb.append("Bạn có muốn gửi tấm ảnh này đến ");
        sb.append(MainCanvas.menuScreen.currentNick);
        sb.append("(").append(kb).append(".").append(p).append(" KB)");
        sb.append("?");
        MainCanvas.showDialog(sb.toString(), optionLabels, actions, 1);
        // The player and video control are closed and nulled after the dialog opens, so the
        // capture resources are freed whatever the answer.
        if (CameraScreen.player != null) {
            CameraScreen.player.close();
            CameraScreen.player = null;
            CameraScreen.videoControl = null;
            System.gc();
        }
    }
}
