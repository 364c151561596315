/*
 * Draws the login screen: a white background with a logo, nick and password fields filled from
 * LoginStore, and two checkboxes restored from stored flags. Layout sizes depend on
 * MainCanvas.screenSize. All command items are built in the constructor and exposed through static
 * accessors so command objects can reach them; only optionsButton is bound here, as the left soft
 * key. The logo lives in MainCanvas.chatLogo, is loaded on construction and is dropped on
 * destroy when the heap is small.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoginScreen extends BaseScreen
{

    public TextInputField nickField;
    public TextInputField passwordField;
    private CheckBoxItem rememberPasswordCheck;
    private CheckBoxItem invisibleLoginCheck;
    private SelectionMenu menu;
    private MenuItem registerButton;
    private MenuItem optionsButton;
    private MenuItem exitButton;
    private MenuItem loginButton;
    private MenuItem themeButton;
    private MenuItem gameStoreButton;
    private MenuItem forgotPasswordButton;

    public final void destroy()
    {
        // Clears the shared logo only when total heap is below 800 KB, letting it be reclaimed on
        // low-memory devices; the constructor loads it again each time.
        if(Runtime.getRuntime().totalMemory() / 1024L < 800L)
            MainCanvas.chatLogo = null;
        super.destroy();
    }

    protected final void paintContent(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // Anchor 40 is Graphics.RIGHT | Graphics.BOTTOM (8 | 32), so the logo's bottom-right
        // corner sits at the right edge, 22 pixels above the bottom.
        g.drawImage(MainCanvas.chatLogo, screenWidth, screenHeight - 22, Graphics.RIGHT | Graphics.BOTTOM);
    }

    public LoginScreen()
    {
        // visible stays false while items are built and becomes true only at the end of the
        // constructor.
        visible = false;
        System.out.println((new StringBuffer(">>>>>login screen init 1: ")).append((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024L).append("Kb / ").append(Runtime.getRuntime().totalMemory() / 1024L).append("Kb ").toString());
        exitButton = new MenuItem("Tho\341t", new ExitOlaCommand(this));
        registerButton = new MenuItem("\u0110\u0103ng k\375", new OpenRegisterCommand(this));
        forgotPasswordButton = new MenuItem("Qu\352n m\u1EADt kh\u1EA9u", new ResetHelpCommand(this));
        optionsButton = new MenuItem("T\371 ch\u1ECDn", new LoginOptionsCommand(this));
        loginButton = new MenuItem("\u0110\u0103ng nh\u1EADp", new LoginCommand(this));
        themeButton = new MenuItem("\u0110\u1ED5i ch\u1EE7 \u0111\u1EC1", new ChangeThemeCommand(this));
        gameStoreButton = new MenuItem("Kho Game", new OpenGameStoreCommand(this));
        leftSoftKey = optionsButton;
        rightSoftKey = null;
        // Entries 0 to 3 are used below as nick, password, remember flag and invisible-login flag,
        // where "1" means checked; an array with fewer than four entries throws
        // ArrayIndexOutOfBoundsException.
        String loginInfo[] = LoginStore.loadLoginInfo();
        for(int i = 0; i < loginInfo.length; i++)
            System.out.println((new StringBuffer("Login info ")).append(i).append(" ").append(loginInfo[i]).toString());

        // These defaults hold for screenSize 2; other sizes change them below.
        int fieldWidth = 115;
        int topPadding = 5;
        int fieldSpacer = 40;
        try
        {
            MainCanvas.chatLogo = MainCanvas.loadIcon("chatlogo");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        System.out.println((new StringBuffer(">>>>>login screen init 2: ")).append((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024L).append("Kb / ").append(Runtime.getRuntime().totalMemory() / 1024L).append("Kb ").toString());
        // Example: screenSize 0 gives width 150, padding 20 + 30 = 50 and spacer 50; size 1 gives
        // 128, 5 + 30 = 35 and 40; any other value except 2 keeps 115 and adds only the 30.
        if(MainCanvas.screenSize != 2)
            try
            {
                if(MainCanvas.screenSize == 1)
                {
                    fieldWidth = 128;
                    fieldSpacer = 40;
                } else
                if(MainCanvas.screenSize == 0)
                {
                    fieldWidth = 150;
                    topPadding = 20;
                    fieldSpacer = 50;
                }
                topPadding += 30;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        System.out.println((new StringBuffer(">>>>>login screen init 3: ")).append((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024L).append("Kb / ").append(Runtime.getRuntime().totalMemory() / 1024L).append("Kb ").toString());
        // Centres the fields; for example, a 240-pixel-wide screen with width 150 gives x = 45.
        int xPos = (screenWidth - fieldWidth) / 2;
        nickField = new TextInputField("Nick Ola:", loginInfo[0], xPos, topPadding + 20, fieldWidth, 0);
        addItem(nickField);
        // The nick field starts with focus.
        nickField.setFocused(true);
        // The password field sits fieldSpacer below the nick field. The two checkboxes sit 30 and
        // 50 pixels below the password field.
        passwordField = new TextInputField("M\u1EADt kh\u1EA9u:", loginInfo[1], xPos, topPadding + fieldSpacer + 20, fieldWidth, 2);
        addItem(passwordField);
        rememberPasswordCheck = new CheckBoxItem("Nh\u1EDB m\u1EADt kh\u1EA9u");
        invisibleLoginCheck = new CheckBoxItem("\u0110\u0103ng nh\u1EADp \u1EA9n");
        rememberPasswordCheck.x = xPos;
        rememberPasswordCheck.y = topPadding + fieldSpacer + 50;
        invisibleLoginCheck.x = xPos;
        invisibleLoginCheck.y = topPadding + fieldSpacer + 70;
        System.out.println((new StringBuffer(">>>>>login screen init 4: ")).append((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024L).append("Kb / ").append(Runtime.getRuntime().totalMemory() / 1024L).append("Kb ").toString());
        if(loginInfo[2].equals("1"))
            rememberPasswordCheck.checked = true;
        if(loginInfo[3].equals("1"))
            invisibleLoginCheck.checked = true;
        addItem(rememberPasswordCheck);
        addItem(invisibleLoginCheck);
        System.out.println((new StringBuffer(">>>>>login screen init 5: ")).append((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024L).append("Kb / ").append(Runtime.getRuntime().totalMemory() / 1024L).append("Kb ").toString());
        visible = true;
    }

    /**
     * These static accessors give command objects access to private items; setMenu stores a popup
     * menu so getMenu can return it later.
     */
    static void setMenu(LoginScreen screen, SelectionMenu menu)
    {
        screen.menu = menu;
    }

    static SelectionMenu getMenu(LoginScreen screen)
    {
        return screen.menu;
    }

    static MenuItem getLoginButton(LoginScreen screen)
    {
        return screen.loginButton;
    }

    static MenuItem getRegisterButton(LoginScreen screen)
    {
        return screen.registerButton;
    }

    static MenuItem getForgotPasswordButton(LoginScreen screen)
    {
        return screen.forgotPasswordButton;
    }

    static MenuItem getGameStoreButton(LoginScreen screen)
    {
        return screen.gameStoreButton;
    }

    static MenuItem getThemeButton(LoginScreen screen)
    {
        return screen.themeButton;
    }

    static MenuItem getExitButton(LoginScreen screen)
    {
        return screen.exitButton;
    }

    static CheckBoxItem getInvisibleLoginCheck(LoginScreen screen)
    {
        return screen.invisibleLoginCheck;
    }

    static CheckBoxItem getRememberPasswordCheck(LoginScreen screen)
    {
        return screen.rememberPasswordCheck;
    }
}
