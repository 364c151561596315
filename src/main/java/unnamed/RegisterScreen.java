/*
 * Builds a scrollable registration form of text fields, an image and a button, and checks the
 * entered values before they are sent. The constructor adds the items, then layoutFields stacks
 * them from a single scrollOffset. Drags, key presses and failed checks change that offset and run
 * the layout again. validateInput reports the first problem in a marquee, moves focus to the field
 * at fault and scrolls it into view. The static accessors let the action classes read and set the
 * submitted flag, the active menu and the commands.
 */
package unnamed;

import com.zendator.newola.main.Action;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RegisterScreen extends BaseScreen {
   public TextInputField nickField;
   public TextInputField displayNameField;
   public TextInputField passwordField;
   private TextInputField confirmPasswordField;
   public TextInputField phoneField;
   public TextInputField idNumberField;
   public TextInputField captchaField;
   private int fieldWidth;
   private int scrollOffset = 0;
   /**
    * Lowest allowed scrollOffset. Because it is static, each new screen overwrites it for all
    * instances.
    */
   private static int scrollLimit = -176;
   private int scrollIndicatorY = 0;
   private boolean submitted = false;
   private OlaButton registerButton;
   private Action registerAction;
   private MenuItem backCommand;
   private MenuItem registerCommand;
   private MenuItem optionsCommand;
   private SelectionMenu activeMenu;
   private PictureItem captchaImage;

   public RegisterScreen(Image captcha) {
      // Scroll range is based on a 220 px tall screen and adjusted to the actual height
      scrollLimit = -176 - 220 + MainCanvas.getScreenHeight();
      // Fields take five sixths of the width and are centred: a width of 176 gives fields 146 px
      // wide starting at x 15.
      this.fieldWidth = this.screenWidth * 5 / 6;
      this.nickField = new TextInputField("Nick Ola:", "", (this.screenWidth - this.fieldWidth) / 2, 0, this.fieldWidth, 0);
      this.nickField.setMaxChars(20);
      this.addItem(this.nickField);
      this.displayNameField = new TextInputField("Tên hiển thị:", "", (this.screenWidth - this.fieldWidth) / 2, 0, this.fieldWidth, 0);
      this.displayNameField.setMaxChars(32);
      this.addItem(this.displayNameField);
      this.passwordField = new TextInputField("Mật khẩu:", "", (this.screenWidth - this.fieldWidth) / 2, 0, this.fieldWidth, 2);
      this.passwordField.setMaxChars(32);
      this.addItem(this.passwordField);
      this.confirmPasswordField = new TextInputField("Nhập lại mật khẩu:", "", (this.screenWidth - this.fieldWidth) / 2, 0, this.fieldWidth, 2);
      this.confirmPasswordField.setMaxChars(32);
      this.addItem(this.confirmPasswordField);
      this.phoneField = new TextInputField("Số điện thoại:", "", (this.screenWidth - this.fieldWidth) / 2, 0, this.fieldWidth, 1);
      this.phoneField.setMaxChars(14);
      this.addItem(this.phoneField);
      this.idNumberField = new TextInputField("Số CMND/MS SV-HS:", "", (this.screenWidth - this.fieldWidth) / 2, 0, this.fieldWidth, 0);
      this.idNumberField.setMaxChars(14);
      this.idNumberField.switchToDigits();
      // The image is centred by its own width. It is added before idNumberField, so it sits
      // between phoneField and idNumberField in the items array, while layoutFields places it
      // below idNumberField.
      this.captchaImage = new PictureItem(captcha, (this.screenWidth - captcha.getWidth()) / 2, 0);
      this.addItem(this.captchaImage);
      this.addItem(this.idNumberField);
      this.captchaField = new TextInputField("Nhập mã KT ở trên:", "", (this.screenWidth - this.fieldWidth) / 2, 0, this.fieldWidth, 1);
      this.captchaField.setMaxChars(10);
      this.addItem(this.captchaField);
      this.registerAction = new RegisterAction(this);
      this.registerButton = new OlaButton("Đăng ký", this.registerAction, (this.screenWidth - 100) / 2, 0, 100, 20);
      this.addItem(this.registerButton);
      // The layout runs only after every item exists, because layoutFields reads each of them.
      this.layoutFields();
      this.backCommand = new MenuItem("Trở lại", new LeaveRegisterCommand(this));
      this.registerCommand = new MenuItem("Đăng ký", this.registerAction);
      this.optionsCommand = new MenuItem("Tùy chọn", new RegisterOptionsAction(this));
      this.leftSoftKey = this.optionsCommand;
      this.rightSoftKey = null;
      // Focus starts on the first field, so ensureFocusVisible has an item to track from the first
      // key press.
      this.nickField.setFocused(true);
   }

   private void layoutFields() {
      // Each item sits a fixed gap below the one before, and all of them shift with scrollOffset:
      // offset 0 puts nickField at y 22 and displayNameField at y 66.
      this.nickField.y = this.scrollOffset + 14 + 8;
      this.displayNameField.y = this.nickField.y + 14 + 30;
      this.passwordField.y = this.displayNameField.y + 14 + 30;
      this.confirmPasswordField.y = this.passwordField.y + 14 + 30;
      this.phoneField.y = this.confirmPasswordField.y + 14 + 30;
      this.idNumberField.y = this.phoneField.y + 14 + 30;
      this.captchaImage.y = this.idNumberField.y + 14 + 16;
      this.captchaField.y = this.captchaImage.y + 14 + 30;
      this.registerButton.y = this.captchaField.y + 14 + 15;
      // Maps offsets 0..scrollLimit onto 0..screenHeight-30. With a height of 220, scrollLimit is
      // -176, so offset -88 puts the indicator at 95.
      this.scrollIndicatorY = this.scrollOffset * (this.screenHeight - 22 - 8) / scrollLimit;
   }

   protected final void paintContent(Graphics g) {
      g.setColor(MainCanvas.lightShades[10]);
      g.setColor(16777215);
      g.fillRect(0, 0, this.screenWidth, this.screenHeight);
      if (MainCanvas.chatLogo != null) {
         g.drawImage(MainCanvas.chatLogo, this.screenWidth, this.screenHeight - 22, Graphics.RIGHT | Graphics.BOTTOM);
      }

      // The indicator square is drawn at the right edge, at the y that layoutFields last computed.
      MainCanvas.drawPanelUp(g, this.screenWidth - 4, this.scrollIndicatorY + 2, 6, 6);
   }

   protected final void handleKey(int keyCode) {
      this.moveFocusUpDown(keyCode);
      // The scroll position is corrected after focus moves, so the newly focused item is checked.
      this.ensureFocusVisible();
   }

   /**
    * Scrolls the focused item up until it ends above screenHeight-22, or down until its top is at
    * least 14 px from the top, each time with a 10 px margin. For example, with a height of 220,
    * an item at y 190 that is 20 tall ends at 210, which is at or past 198, so the offset drops by
    * 22. The result is not clamped to scrollLimit.
    */
   private void ensureFocusVisible() {
      for(int i = 0; i < this.getItems().length; ++i) {
         if (this.items[i].isFocused()) {
            if (this.items[i].y + this.items[i].height >= this.screenHeight - 22) {
               this.scrollOffset = this.scrollOffset - (this.items[i].y + this.items[i].height - this.screenHeight + 22) - 10;
               this.layoutFields();
            }

            if (this.items[i].y - 14 < 0) {
               this.scrollOffset = this.scrollOffset + (14 - this.items[i].y) + 10;
               this.layoutFields();
            }
         }
      }

   }

   public final void pointerPressed(int x, int y) {
      super.pointerPressed(x, y);
   }

   public final void keyPressed(int keyCode) {
      super.keyPressed(keyCode);
      // The base class handles the key first, so the focus it has moved is the one brought into
      // view.
      this.ensureFocusVisible();
   }

   protected final void onDrag(int xd, int yd) {
      this.scrollOffset += yd;
      this.layoutFields();
      // Clamping happens after layoutFields, so positions from this drag can lie past the limit
      // until the next layout.
      if (this.scrollOffset > 0) {
         this.scrollOffset = 0;
      }

      if (this.scrollOffset < scrollLimit) {
         this.scrollOffset = scrollLimit;
      }

   }

   /**
    * Returns true only if every check passes, and stops at the first failure. The checks run in
    * this order: any text field that is empty after trimming, a forbidden character or a space in
    * the nick, a nick that starts or ends with '_' or '.', a nick that starts with a digit, a
    * password shorter than 6 characters, and a confirmation that does not match.
    */
   static boolean validateInput(RegisterScreen screen) {
      RegisterScreen _this = screen;

      for(int i = 0; i < _this.items.length; ++i) {
         // Covers every TextInputField in the items array, including captchaField, in the
         // order they were added.
         if (_this.items[i] instanceof TextInputField && TextUtil.trim(((TextInputField)_this.items[i]).getText()).length() == 0) {
            MainCanvas.addMarquee("Chưa điền đủ thông tin!", 5);
            _this.deselectAll();
            _this.items[i].setFocused(true);
            _this.ensureFocusVisible();
            return false;
         }
      }

      // Each character of the forbidden set is searched for in the untrimmed nick.
      for(int i = 0; i < ",?!\"-()@/:*+<=>;$%&".length(); ++i) {
         if (_this.nickField.getText().indexOf(",?!\"-()@/:*+<=>;$%&".charAt(i)) >= 0) {
            MainCanvas.addMarquee("Nick không được chứa kí tự đặc biệt", 5);
            _this.deselectAll();
            _this.nickField.setFocused(true);
            _this.ensureFocusVisible();
            return false;
         }
      }

      if (_this.nickField.getText().indexOf(" ") >= 0) {
         MainCanvas.addMarquee("Nick không được chứa khoảng trắng", 5);
         _this.deselectAll();
         _this.nickField.setFocused(true);
         _this.ensureFocusVisible();
         return false;
      } else if (!_this.nickField.getText().startsWith("_") && !_this.nickField.getText().startsWith(".")) {
         if (!_this.nickField.getText().endsWith("_") && !_this.nickField.getText().endsWith(".")) {
            for(int i = 0; i < "0123456789".length(); ++i) {
               if (_this.nickField.getText().startsWith(String.valueOf("0123456789".charAt(i)))) {
                  MainCanvas.addMarquee("Kí tự đầu không hợp lệ", 5);
                  _this.deselectAll();
                  _this.nickField.setFocused(true);
                  _this.ensureFocusVisible();
                  return false;
               }
            }

            // Length is counted on the untrimmed text, so spaces count toward the six characters.
            if (_this.passwordField.getText().length() < 6) {
               MainCanvas.addMarquee("Mật khẩu phải dài hơn 5 kí tự", 5);
               _this.deselectAll();
               _this.passwordField.setFocused(true);
               _this.ensureFocusVisible();
               return false;
            } else if (!_this.passwordField.getText().equals(_this.confirmPasswordField.getText())) {
               MainCanvas.addMarquee("2 mật khẩu phải giống nhau", 5);
               _this.deselectAll();
               // On a mismatch, focus goes to passwordField, not to the confirmation field.
               _this.passwordField.setFocused(true);
               _this.ensureFocusVisible();
               return false;
            } else {
               return true;
            }
         } else {
            MainCanvas.addMarquee("Kí tự cuối không hợp lệ", 5);
            _this.deselectAll();
            _this.nickField.setFocused(true);
            _this.ensureFocusVisible();
            return false;
         }
      } else {
         MainCanvas.addMarquee("Kí tự đầu không hợp lệ", 5);
         _this.deselectAll();
         _this.nickField.setFocused(true);
         _this.ensureFocusVisible();
         return false;
      }
   }

   /**
    * Sets the submitted flag to true, which isSubmitted reports afterwards.
    */
   static void setSubmitted(RegisterScreen screen, boolean b) {
      screen.submitted = true;
   }

   static boolean isSubmitted(RegisterScreen screen) {
      return screen.submitted;
   }

   /**
    * Holds the menu that the companion actions open, so later calls can find it again.
    */
   static void setActiveMenu(RegisterScreen screen, SelectionMenu menu) {
      screen.activeMenu = menu;
   }

   static SelectionMenu getActiveMenu(RegisterScreen screen) {
      return screen.activeMenu;
   }

   static MenuItem getRegisterCommand(RegisterScreen screen) {
      return screen.registerCommand;
   }

   static MenuItem getBackCommand(RegisterScreen screen) {
      return screen.backCommand;
   }
}
