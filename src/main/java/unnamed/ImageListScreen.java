/*
 * Shows the images in the menu screen's image store as a numbered list. Each reload rebuilds the
 * labels and icons from that store, and choosing an entry opens a centered popup menu.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageListScreen extends ItemList {

    public ImageListScreen(int x, int y, int width, int height) {
        super();
        super.emptyText = "Kho ảnh trống";
        super.x = 0;
        super.y = 20;
        super.width = width;
        super.height = height;
    }

    public final void reload() {
        String todayDate = MainCanvas.splitString(
                MainCanvas.formatDate(System.currentTimeMillis()), " ")[0];
        // customLabels hold the visible text and the model's labels hold each image's key, so both
        // arrays are sized to the image store.
        customLabels = new String[MainCanvas.menuScreen.images.length];
        super.model.setLabels(new String[MainCanvas.menuScreen.images.length]);
        super.model.setIcons(new Image[super.model.getLabels().length]);
        String[] dateParts;
        for (int i = 0; i < customLabels.length; i++) {
            if (MainCanvas.menuScreen.images[i].size > 0) {
                // For example, the third image named a with size 12 reads "3. a - 12Kb". A size of
                // zero or less drops the size part.
                customLabels[i] = String.valueOf(i + 1) + ". "
                        + MainCanvas.menuScreen.images[i].name
                        + " - " + MainCanvas.menuScreen.images[i].size + "Kb";
            } else {
                customLabels[i] = String.valueOf(i + 1) + ". "
                        + MainCanvas.menuScreen.images[i].name;
            }
            super.model.getLabels()[i] = MainCanvas.menuScreen.images[i].date;
            // Only the newest image can be marked as taken today
            if (i == 0) {
                // The date's first space-separated token is compared with the first token of the
                // formatted current time, so both must start with a date written the same way.
                dateParts = MainCanvas.splitString(MainCanvas.menuScreen.images[i].date, " ");
                if (dateParts[0].equals(todayDate)) {
                    super.model.getIcons()[i] = MainCanvas.newImageIcon;
                } else {
                    super.model.getIcons()[i] = MainCanvas.oldImageIcon;
                }
            } else {
                super.model.getIcons()[i] = MainCanvas.oldImageIcon;
            }
        }
    }

    public final void onSelect() {
        if (super.model.getLabels() == null || super.model.getLabels().length <= 0) {
            return;
        }
        // The popup is 120 wide and centered: on a 240 by 320 screen it opens at x 60 and y (320 -
        // 57) / 2 = 131.
        MainCanvas.menuScreen.showPopupMenu(MainCanvas.getScreenWidth() / 2 - 60,
                (MainCanvas.getScreenHeight() - 57) / 2, 120);
    }

    public final void reset() {
    }

    public final String getTypeName() {
        return "imageList";
    }
}
