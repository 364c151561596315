/*
 * A centred dialog panel whose contents and key handling depend on the integer type given at
 * construction. The constructor wraps the message into lines and sizes the panel to fit. It then
 * creates that type's input widgets and a row of buttons below them, adding both to BaseScreen's
 * item list in focus order. The widgets are stored in MainCanvas static fields so Actions
 * elsewhere can read their text. A type that creates no widget leaves the earlier static value in
 * place, and handleKey still consults it, except in type 9. paintContent draws the panel, icon
 * and text each frame, animates a bouncing bar for type 0, and for type 9 slides a palette strip
 * and applies the chosen theme when the slide ends.
 */
package unnamed;

import com.zendator.newola.main.Action;

import javax.microedition.lcdui.Graphics;

public final class FormScreen extends BaseScreen {
    /**
     * Values used here are 0 through 9. Any other value gets no extra height, no widgets, icon 4,
     * and only the trailing dispatchKey in handleKey.
     */
    public int type;

    //Box settings
    private static int buttonWidth =  MainCanvas.getScreenWidth()/3;
    /**
     * Horizontal pixel offset of the type 9 palette strip. handleKey sets it to -30 or 30, and
     * each paint moves it 5 toward zero, so the slide lasts six frames and ends exactly on zero.
     */
    private int themeShift = 0;
    private String[] lines;
    private int width;
    private int height;
    private int itemHeight;
    private int innerWidth;
    /**
     * Type 0 bar state. barX starts at the inner left edge and moves barStep pixels per paint,
     * reversing at either end of the track.
     */
    private int originX, originY, barWidth = 40, barX = 0, barStep = 4;
    private OlaButton[] buttons;
    private int buttonCount;
    private boolean hasInput = false;
    private int iconId = 0;
    /**
     * library holds button labels and actions their Actions, matched by index. If either is null,
     * the dialog has no buttons.
     */
    public FormScreen(String label_text, String[] library, Action[] actions, int type) {
        this.type = type;
        this.itemHeight = 20;
        // For a 240 pixel screen the panel is 240 - 16 = 224 wide. Text wraps 30 pixels narrower
        // because it is drawn from originX + 30, right of the icon.
        this.width = MainCanvas.getScreenWidth() - MainCanvas.getScreenWidth()/15;
        this.lines = TextUtil.wrapLines(label_text, this.width - 20 - 10);
        // The base is 60 plus 15 per wrapped line, and off then adds room for the type's widgets.
        // For example, two lines with type 3 give 60 + 30 + 60 = 150.
        this.height = 60+lines.length*15;
        int off = 0;
        if (this.type == 2 || this.type == 4 || this.type == 5) {
            off += 30;
        } else if (this.type == 3) {
            off += 60;
        } else if (this.type == 6 || this.type == 7) {
            off += 75;
        } else if(this.type == 8) {
            off += 85;
        } else if(this.type == 9) {
            off += 50;
        }
        this.height += off;
        // screenWidth and screenHeight are already set by the BaseScreen constructor, which runs
        // before this body.
        originX = (screenWidth - width)/2;
        originY = (screenHeight - height)/2;
        innerWidth = width - 20;
        barX = originX + 10;
        if (this.type == 2) {
        	// Names are copied in contactList group order, so a tabBar index and a group index refer
        	// to the same position.
        	String[] s = new String[MainCanvas.menuScreen.contactList.groups.length];
            for (int i = 0; i < s.length; i++) {
            	s[i] = MainCanvas.menuScreen.contactList.groups[i].getGroupName();
            }
            MainCanvas.tabBar = new HorizontalList(s, "Đến nhóm:", originX + width/8, originY + 25 + lines.length*15, width*3/4, 20);
            addItem(MainCanvas.tabBar);
            hasInput = true;
            MainCanvas.tabBar.setFocused(true);
        } else if (this.type == 3) {
            // The text field is added before the list, so it comes first in focus order and starts
            // focused.
            MainCanvas.topLayer = new TextInputField("", "", originX + width/8, originY + 15 + lines.length*15, width*3/4, 0);
            MainCanvas.topLayer.highlighted = false;
            addItem(MainCanvas.topLayer);
            MainCanvas.topLayer.setFocused(true);
            hasInput = true;
            String[] s = new String[MainCanvas.menuScreen.contactList.groups.length];
            for (int i = 0; i < s.length; i++) {
            	s[i] = MainCanvas.menuScreen.contactList.groups[i].getGroupName();
            }
            MainCanvas.tabBar = new HorizontalList(s, "Vào nhóm:", originX + width/8, originY + 50 + lines.length*15, width*3/4, 20);
            // Preselects the entry whose name equals the current group. If nothing matches, the
            // list keeps its own default index; with duplicate names the last match wins.
            if (MainCanvas.menuScreen.contactList.getCurrentGroup() != null) {
                String groupName = MainCanvas.menuScreen.contactList.getCurrentGroup().getGroupName();
                if (groupName != null) {
                    for (int i = 0; i < MainCanvas.tabBar.items.length; i++) {
                        if (groupName.equals(MainCanvas.tabBar.items[i])) {
                        	MainCanvas.tabBar.index = i;
                        }
                    }
                }
            }
            addItem(MainCanvas.tabBar);
        } else if (this.type == 4 || this.type == 5) {
            if (this.type == 4) {
                MainCanvas.topLayer = new TextInputField("", "", originX + width/8, originY + 15 + lines.length*15, width*3/4, 0);
            } else {
                MainCanvas.topLayer = new TextInputField("", "", originX + width/8, originY + 15 + lines.length*15, width*3/4, 1);
            }
            MainCanvas.topLayer.highlighted = false;
            addItem(MainCanvas.topLayer);
            MainCanvas.topLayer.setFocused(true);
            hasInput = true;
        } else if (this.type == 6) {
            // The code needs at least three entries. data[0] and data[1] prefill the two fields,
            // and data[2] equal to "1" pre-ticks the check box.
            String[] data = LoginStore.loadYahooLogin(MainCanvas.ownNick);
            MainCanvas.topLayer = new TextInputField("", data[0], originX + width/8, originY + 12 + lines.length*15, width*3/4, 0);
            MainCanvas.topLayer.highlighted = false;
            MainCanvas.bottomLayer = new TextInputField("Mật khẩu:", data[1], originX + width/8, originY + 50 + lines.length*15, width*3/4, 2);
            MainCanvas.bottomLayer.highlighted = false;
            MainCanvas.invisibleLoginCheck = new CheckBoxItem("Đăng nhập ẩn");
            MainCanvas.invisibleLoginCheck.x = originX + width/8;
            MainCanvas.invisibleLoginCheck.y = originY + 75 + lines.length*15;
            if (data[2].equals("1")) {
            	MainCanvas.invisibleLoginCheck.checked = true;
            }
            // Addition order sets focus traversal: the first field, then the second, then the
            // check box, then the buttons added below.
            addItem(MainCanvas.topLayer);
            addItem(MainCanvas.bottomLayer);
            addItem(MainCanvas.invisibleLoginCheck);
            MainCanvas.topLayer.setFocused(true);
            hasInput = true;
        } else if (this.type == 7) {
            MainCanvas.topLayer = new TextInputField("", MainCanvas.displayName, originX + width/8, originY + 12 + lines.length*15, width*3/4, 0);
            MainCanvas.topLayer.highlighted = false;
            MainCanvas.bottomLayer = new TextInputField("Số điện thoại:", MainCanvas.phoneNumber, originX + width/8, originY + 50 + lines.length*15, width*3/4, 1);
            MainCanvas.bottomLayer.highlighted = false;
            
            addItem(MainCanvas.topLayer);
            addItem(MainCanvas.bottomLayer);
            MainCanvas.topLayer.setFocused(true);
            hasInput = true;
        } else if(this.type == 8) {
            MainCanvas.topLayer = new TextInputField("", "", originX + width/8, originY + 12 + lines.length*15, width*3/4, 2);
            MainCanvas.topLayer.highlighted = false;
            MainCanvas.bottomLayer = new TextInputField("MK mới:", "", originX + width/8, originY + 45 + lines.length*15, width*3/4, 2);
            MainCanvas.bottomLayer.highlighted = false;
            MainCanvas.sideLayer = new TextInputField("Nhập lại MK mới:", "", originX + width/8, originY + 80 + lines.length*15, width*3/4, 2);
            MainCanvas.sideLayer.highlighted = false;
            
            addItem(MainCanvas.topLayer);
            addItem(MainCanvas.bottomLayer);
            addItem(MainCanvas.sideLayer);
            MainCanvas.topLayer.setFocused(true);
            hasInput = true;
        }
        if (library != null && actions != null) {
            // The button count comes from library.length and the loop runs over actions.length, so
            // the two arrays are expected to be the same length.
            buttonCount = library.length;
            buttons = new OlaButton[library.length];
            // Buttons are spread over a span widened by d on each side. For width 240, d = 24 and
            // buttonWidth = 80; with two buttons the step is 288 / 3 = 96, giving x = -24 + 96 -
            // 40 = 32 and x = -24 + 192 - 40 = 128, centred at 72 and 168.
            int d = screenWidth/10;
            
            for (int i = 0; i < actions.length; i++) {
            	buttons[i] = new OlaButton(library[i], actions[i], -d + (i + 1) * (screenWidth + 2*d)/(buttonCount + 1) - buttonWidth/2, originY + 20 + lines.length*15 + off, buttonWidth, 20);
            	addItem(buttons[i]);
            }
            
            // Without an input widget, the first button takes focus so keys reach something.
            // Dialogs with inputs keep the focus set on their first field.
            if (!hasInput) {
            	buttons[0].setFocused(true);
            }
        }
        
        // Picks the image passed to drawSmile in paintContent. Every type not listed, including 0,
        // 1 and 6 to 9, uses 4.
        if (this.type == 3) {
            iconId = 2;
        } else if(this.type == 4) {
            iconId = 9;
        } else if(this.type == 5) {
            iconId = 10;
        } else if(this.type == 2) {
        	iconId = 13;
        } else {
            iconId = 4;
        }
    }
    
    protected final void paintContent(Graphics g) {
        // Type 9 skips the background because it paints the current screen underneath instead.
        if(this.type != 9) {
            MainCanvas.drawBackground(g);
        }
        if(this.type == 0) {
            // Example with originX 8 and innerWidth 204: the track runs from 18 to 222. Moving
            // right, the step flips once barX + 44 >= 222, that is at barX >= 178. Moving left, it
            // flips once barX - 4 <= 18.
            this.barX += this.barStep;
            if (this.barX + this.barWidth + this.barStep >= this.originX + 10 + this.innerWidth || this.barX + this.barStep <= this.originX + 10) {
                this.barStep = -this.barStep;
            }
            MainCanvas.drawPanelDown(g, this.originX, this.originY, this.width, this.height, 6);
            MainCanvas.drawSmile(g, 9, this.originX + 5, this.originY + 10);
            TextUtil.setSmallFont();
            
            for (int i = 0; i < lines.length; i++) { 
            	TextUtil.drawText(g, this.lines[i], this.originX + 20 + 10, this.originY + 14 + i*15, 0);
            }
            
            g.setColor(MainCanvas.lightShades[30]);
            // The track is filled one pixel inside its white frame, and the bar is drawn inside
            // the same inset.
            g.fillRect(this.originX + 11, this.originY + 41, this.innerWidth - 2, this.itemHeight - 2);
            MainCanvas.drawFrame(g, 0xffffff, this.originX + 10, this.originY + 40, this.innerWidth, this.itemHeight);
            MainCanvas.drawPanelUp(g, this.barX + 1, this.originY + 41, this.barWidth - 2, this.itemHeight - 2);
        } else {
            if(this.type == 9) {
                // Draws MainCanvas.getCurrentScreen() beneath the panel so the dialog appears over
                // it.
                MainCanvas.getCurrentScreen().render(g);
            }
            MainCanvas.drawPanelDown(g, this.originX, this.originY, this.width, this.height, 6);
            MainCanvas.drawSmile(g, this.iconId, this.originX + 5, this.originY + 10);
            TextUtil.setSmallFont();
            
            for (int i = 0; i < lines.length; i++) { 
            	TextUtil.drawText(g, this.lines[i], this.originX + 20 + 10, this.originY + 14 + i*15, 0);
            }
        }
        if(this.type == 9) {
        	g.setColor(MainCanvas.lightShades[30]);
        	// The swatch box is 94 by 40 and centred in the panel. With width 224 it starts 65
        	// pixels right of originX.
        	g.fillRect(this.originX + (this.width - 40 - 30 - 24)/2 + 1, this.originY + 15 + lines.length*15, 40 + 30 + 24 - 2, 40 - 2);
            MainCanvas.drawFrame(g, MainCanvas.lightShades[20], this.originX + (this.width - 40 - 30 - 24)/2, this.originY + 14 + lines.length*15, 40 + 30 + 24, 40);
            // Clips to the box interior so swatches sliding past its edges are cut off.
            g.setClip(this.originX + (this.width - 40 - 30 - 24)/2 + 1, this.originY + 15 + lines.length*15, 40 + 30 + 24 - 2, 40 - 2);
            g.setColor(MainCanvas.palette[MainCanvas.themeIndex]);
            // While sliding, the selected swatch is a 20 pixel square like its neighbours. At rest
            // it is drawn as a larger 30 pixel panel.
            if(this.themeShift != 0) {
                g.fillRect(this.originX + (this.width - 20)/2 + this.themeShift + 1, this.originY + 15 + lines.length*15 + 10, 18, 18);
                MainCanvas.drawFrame(g, MainCanvas.lightShades[20], this.originX + (this.width - 20)/2 + this.themeShift, this.originY + 14 + lines.length*15 + 10, 20, 20);
            } else {
                MainCanvas.drawPanelDown(g, this.originX + (this.width - 30)/2 + this.themeShift, this.originY + 14 + lines.length*15 + 5, 30, 30, 3);
            }
            
            // Neighbours at -1, -2, +1 and +2 wrap around the palette. Adding palette.length first
            // keeps the index non-negative, so with 6 colours and index 0, -1 gives (0 + 5) % 6 =
            // 5.
            g.setColor(MainCanvas.palette[(MainCanvas.themeIndex + MainCanvas.palette.length - 1)%MainCanvas.palette.length]);
            g.fillRect(this.originX + (this.width - 30)/2 - 20 - 4 + this.themeShift, this.originY + 15 + lines.length*15 + 10, 18, 18);
            MainCanvas.drawFrame(g, MainCanvas.lightShades[20], this.originX + (this.width - 30)/2 - 20 - 5 + this.themeShift, this.originY + 14 + lines.length*15 + 10, 20, 20);
            g.setColor(MainCanvas.palette[(MainCanvas.themeIndex + MainCanvas.palette.length - 2)%MainCanvas.palette.length]);
            g.fillRect(this.originX + (this.width - 30)/2 - 40-9 + this.themeShift, this.originY + 15 + lines.length*15 + 10, 18, 18);
            MainCanvas.drawFrame(g, MainCanvas.lightShades[20], this.originX + (this.width - 30)/2 - 40-10 + this.themeShift, this.originY + 14 + lines.length*15 + 10, 20, 20);
            g.setColor(MainCanvas.palette[(MainCanvas.themeIndex + 1)%MainCanvas.palette.length]);
            g.fillRect(this.originX + (this.width - 30)/2 + 30 + 6 + this.themeShift, this.originY + 15 + lines.length*15 + 10, 18, 18);
            MainCanvas.drawFrame(g, MainCanvas.lightShades[20], this.originX + (this.width - 30)/2 + 30 + 5 + this.themeShift, this.originY + 14 + lines.length*15 + 10, 20, 20);
            g.setColor(MainCanvas.palette[(MainCanvas.themeIndex + 2)%MainCanvas.palette.length]);
            g.fillRect(this.originX + (this.width - 30)/2 + 30 + 20 + 11 + this.themeShift, this.originY + 15 + lines.length*15 + 10, 18, 18);
            MainCanvas.drawFrame(g, MainCanvas.lightShades[20], this.originX + (this.width - 30)/2 + 30 + 20 + 10 + this.themeShift, this.originY + 14 + lines.length*15 + 10, 20, 20);
            // The theme is applied only on the paint where the shift lands on zero, so it happens
            // once per key press.
            if(this.themeShift > 0) {
                this.themeShift -= 5;
                if(this.themeShift == 0) {
                    MainCanvas.setTheme(MainCanvas.palette[MainCanvas.themeIndex]);
                }
            } else if(this.themeShift < 0) {
                this.themeShift += 5;
                if(this.themeShift == 0) {
                	 MainCanvas.setTheme(MainCanvas.palette[MainCanvas.themeIndex]);
                }
            }
            // The full-screen clip is restored because render then paints items and the soft key
            // bar with the same Graphics.
            g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
        }
    }
    
    protected final void handleKey(int key) {
        // Types 0 and 1 use left/right focus movement, which also forwards non-arrow keys to the
        // focused item.
        if (this.type == 0 || this.type == 1) {
            moveFocusLeftRight(key);
        } else if (this.type == 3 || this.type == 2 || this.type == 4 || this.type == 5 || this.type == 6 || this.type == 7 || this.type == 8 || this.type == 9) {
            // Keys 12 and 13 move focus between items for all other listed types.
            if (key == 12 || key == 13) {
                moveFocusUpDown(key);
            } else if (key == 14 || key == 15) {
                // Type 9 makes no widget, so a static one that an earlier dialog left focused
                // does not take its keys.
                if (this.type != 9 && MainCanvas.tabBar != null && MainCanvas.tabBar.isFocused()) {
                	MainCanvas.tabBar.handleKey(key);
                } else if (this.type != 9 && ((MainCanvas.topLayer != null && MainCanvas.topLayer.isFocused()) || (MainCanvas.bottomLayer != null && MainCanvas.bottomLayer.isFocused()))) {
                    //PASS
                } else {
                    if(this.type == 9) {
                        if(key == 14) {
                            // Key 14 steps back with wrap-around and key 15 steps forward. The
                            // strip starts 30 pixels off on the side the move came from and slides
                            // back over six paints.
                            MainCanvas.themeIndex = (MainCanvas.themeIndex + MainCanvas.palette.length - 1)%MainCanvas.palette.length;
                            this.themeShift = -30;
                        } else {
                            MainCanvas.themeIndex = (MainCanvas.themeIndex + 1)%MainCanvas.palette.length;
                            this.themeShift = 30;
                        }
                        System.out.println("Theme index vua chonnnnnnnnnnnnnnnnnnnnnnnnnnnn : " + MainCanvas.themeIndex);
                    } else {
                        moveFocusLeftRight(key);
                    }
                }
            }
        }
        // Runs for every key after the branches above, so the item focused after any move also
        // receives the key.
        dispatchKey(key);
    }
    public final void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // Only a band about 38 pixels tall across the swatch row reacts. Taps left of centre minus
        // 20 act as key 14, and taps right of centre plus 20 act as key 15; the gap between does
        // nothing.
        if(this.type == 9 && y > this.originY + 15 + lines.length*15 && y < this.originY + 15 + lines.length*15 + 30 + 10 - 2) {
            if(x > this.originX + (this.width - 40 - 30 - 24)/2 + 1 && x < screenWidth/2 - 20) {
                this.keyPressed(14);
            } else if(x > screenWidth/2 + 20) {
                this.keyPressed(15);
            }
        }
    }
}
