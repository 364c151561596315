/*
 * Hosts the whole user interface on one full-screen canvas. A background thread requests a repaint
 * and calls the active dialog's or screen's update every 50 ms. paint composites that dialog or
 * screen, a queued notification banner that slides in from the right, and an overlay string into
 * an off-screen image before copying it to the display. Key and pointer events are normalised
 * here: keys become indices into shared pressed/held arrays that screens read, and pointer events
 * go to the newest dialog or else the visible current screen. Dialogs form a stack, and static
 * helpers derive 40-step light and dark shade tables from a theme colour and draw framed gradient
 * panels with them.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.zendator.newola.main.Action;
import com.zendator.newola.main.ServerEventHandler;

/**
 * Root canvas that hosts all screens, dialogs, and rendering for the application.
 * Uses an off-screen back-buffer to composite content before presenting to the display.
 * Implements {@link Canvas} and {@link Runnable} for the 20 FPS render loop.
 */
public final class MainCanvas extends Canvas implements Runnable
{

	/** Predefined base colors for the visual themes. */
	public static final int[] palette = {
			 10478087,  11858978,  9932171, 10066329, 16711680, 16463073,
			 3684604,   16363295,  12560199,12466428,  249291,   5021669,
			 12738990,  10044443,  10068134,8879294,   9678521,  8637539,
			 6930089
	};

	/** Index into the color palette for the current theme. */
	public static int themeIndex = 0;

	/** Label names for screen size categories. */
	public static final String[] screenSizeNames = {"large", "medium", "small"};

	/** Label names for phone vendor/platform detection. */
	public static final String[] vendorNames = {"Nokia", "Sony", "Motorola", "Unknow"};

	/** Inline notices from the server; each new chat shows one. */
	public static ObjectList inlineNotices;

	/** Index of the inline notice the next new chat shows. */
	public static int noticeIndex = 0;

	/** Temporary overlay text displayed at the top of the screen. */
	private static String overlayText = "";

	/** Detected screen size category (0=large, 1=medium, 2=small). */
	public static int screenSize = 0;

	/** Detected vendor index based on platform string. */
	public static int vendorIndex = 0;

	/** Currently active theme base color. */
	public static int currentColor;

	/** Light-shade color gradient table (40 steps from theme color to white). */
	public static int[] lightShades;

	/** Dark-shade color gradient table (40 steps from theme color to black). */
	public static int[] darkShades;

	/** Singleton instance reference. */
	public static MainCanvas instance;

	/** Currently visible screen — every screen extends {@link BaseScreen}. */
	public static BaseScreen currentScreen;

	/** Off-screen rendering buffer for double-buffered drawing. */
	private static Image backBuffer;

	/** Graphics context wrapping the back buffer for all drawing operations. */
	private static Graphics backGraphics;

	/** Back buffer ready flag, reset when resources are loaded. */
	private static boolean backBufferReady;

	/** Canvas (screen) width in pixels. */
	public static int canvasWidth;

	/** Canvas (screen) height in pixels. */
	public static int canvasHeight;

	/** Currently displayed popup notification, or null. */
	public static CommandTextBox notice;

	/** Active modal dialog, or null if none is showing. */
	private static FormScreen dialog;

	/** Whether a modal dialog is currently showing. */
	private boolean dialogShowing = false;

	/** Frame counter for periodic operations (0-39 cycle, ~2 second period at 20 FPS). */
	private int frameTick = 0;

	/** Current width of the scrolling marquee title box. */
	private int titleWidth = 150;

	/** Frame count before the marquee starts auto-scrolling out. */
	private static int marqueeLimit = 40;

	/** Stack of pushed dialogs for dialog navigation. */
	private static java.util.Stack dialogStack;

	/** Tick counter for the busy-dialog timeout (0 = inactive). */
	public static int timeoutTicks = 0;

	/** Whether the fire key reports code -20, which selects the alternate key mapping. */
	public static boolean hasMotorolaKeys = false;

	private static boolean hasPendingNotice = false;

	/** Pressed state flags for all keys (indices 0-20). */
	public static boolean[] keyDownFlags = new boolean[21];

	/** Hold-time counters for each key. */
	public static int[] keyHeldCounts = new int[21];

	/** Event handler for processing incoming server messages. */
	public static ServerEventHandler eventHandler;

	/** Reference to the login screen instance. */
	public static LoginScreen loginScreen = null;

	/** Reference to the image/registration screen instance. */
	public static RegisterScreen registerScreen = null;

	/** Reference to the current menu/chat screen instance. */
	public static ChatScreen menuScreen = null;

	/** The logged-in user's nick, lowercased. */
	public static String ownNick = "";

	/** List of marquee text strings queued for scrolling display. */
	private static ObjectList marqueeTexts;

	/** List of marquee icon types corresponding to each marquee text. */
	private static ObjectList marqueeTypes;

	/** Current horizontal scroll offset for the marquee animation. */
	private static int marqueeOffset = 0;

	/** Frame counter for marquee hold-time timing. */
	private static int marqueeFrame = 0;

	/** Open folder icon for contact groups. */
	public static Image groupOpenIcon;

	/** Online status icon. */
	public static Image onlineIcon;

	/** Offline status icon. */
	public static Image offlineIcon;

	/** Closed folder icon for contact groups. */
	public static Image closeGroupIcon;

	/** New message indicator icon. */
	public static Image newMsgIcon;

	/** Mobile-only online status icon. */
	public static Image onlineByMobileIcon;

	/** Mark icon for contact items. */
	public static Image markIcon;

	/** Error/exclamation icon. */
	private static Image errorIcon;

	/** Smile/emoticon icons spritesheet. */
	public static Image smileIcons;

	/** Offline message queue icon. */
	public static Image offlineMessageIcon;

	/** Unknown contact icon. */
	public static Image unknownIcon;

	/** Yahoo-style online status icon. */
	public static Image yahooOnlineIcon;

	/** Yahoo-style offline status icon. */
	public static Image yahooOfflineIcon;

	/** Yahoo-style new message icon. */
	public static Image yahooNewMsgIcon;

	/** Yahoo-style offline message queue icon. */
	public static Image yahooOfflineMessageIcon;

	/** Pot icons spritesheet. */
	public static Image potIcons;

	/** Alternate pot icons spritesheet. */
	public static Image potIcons1;

	/** New image indicator icon. */
	public static Image newImageIcon;

	/** Old image indicator icon. */
	public static Image oldImageIcon;

	/** Game mode icon. */
	public static Image gameIcon;

	/** Whether the current device supports pointer (touch/stylus) events. */
	public static boolean hasPointerEvents = true;

	/** Whether the current device can take snapshots (camera access). */
	public static boolean canSnapshot = true;

	/** Horizontal list component. */
	public static HorizontalList tabBar;

	/** Text input field. */
	public static TextInputField topLayer;

	/** Text input field. */
	public static TextInputField bottomLayer;

	/** Checkbox item. */
	public static CheckBoxItem invisibleLoginCheck;

	/** Text input field. */
	public static TextInputField sideLayer;

	/** The user's display name, shown in the profile dialog. */
	public static String displayName     = "";

	/** The user's phone number, shown in the profile dialog. */
	public static String phoneNumber = "";

	/** Loading flag. */
	public static boolean loadingFlag  = false;

	/** Raw byte buffer. */
	public static byte[] rawBuffer = null;

	/** Cached image instance. */
	public static Image cachedImage  = null;

	/** Cache validity flag. */
	public static boolean cachedFlag       = false;

	/** Secondary cached image. */
	public static Image chatLogo = null;

	/** Names of the games in the game store list. */
	public static String[] gameNames = null;

	/** Game ids, parallel to gameNames. */
	public static String[] gameIds = null;

	/** The game store screen, built anew for each hot-games reply. */
	public static GameStoreScreen gameStoreScreen = null;

	/** Default action triggered when the user taps the OK dialog button. */
	public static Action okAction = new DismissAction();

	/** Secondary default dialog action. */
	public static Action cancelAction = new ExitAction();

	/** Reference to the camera/image capture screen. */
	public static CameraScreen cameraScreen;

	/**
	 * Creates the main canvas: selects full-screen mode, loads resources,
	 * starts the render thread, detects hardware capabilities, and registers
	 * the event handler with the network layer.
	 */
	protected MainCanvas()
	{
		System.out.println("|" + TextUtil.pad("                                 ") + "|");

		// Enable full-screen mode so the canvas covers the entire display
		setFullScreenMode(true);

		// Used memory is total minus free, in kilobytes, printed before and after loadResources.
		System.out.println("before init: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 + "Kb / " + (Runtime.getRuntime().totalMemory()) / 1024 + "Kb ");
		// Runs before the render thread starts because paint calls marqueeTexts.size() and reads
		// the shade tables, both of which loadResources creates; a paint before this would find
		// null lists.
		loadResources();
		System.out.println("after init: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 + "Kb / " + (Runtime.getRuntime().totalMemory()) / 1024 + "Kb ");

		// Start the main rendering thread
		new Thread(this).start();

		// Devices whose fire key reports -20 use the alternate key mapping
		hasMotorolaKeys = ( getKeyCode( FIRE ) == -20 );

		// Check if the device supports pointer (touch/stylus) events
		hasPointerEvents = hasPointerEvents();

		// Check if the device supports taking snapshots / accessing the camera
		String capability = System.getProperty( "video.snapshot.encodings" );
		System.out.println( "Ho tro chup hinh " + capability );

		// A missing or empty encodings property means the device lists no snapshot format, so
		// canSnapshot is cleared; otherwise it keeps its default of true.
		if ( capability == null || capability.length() == 0 )
			canSnapshot = false;

		// Register the server event handler for network callbacks
		eventHandler = new ServerEventHandler();
		// The handler is also kept in eventHandler so showLoginScreen can register the same
		// instance again later.
		ServerConnection.setListener( eventHandler );

		// Reset all key state flags
		resetKeys();
	}

	/**
	 * Loads all resources: icon images, graphics buffer, screen/vendor
	 * detection, and color theme initialization.
	 */
	public final void loadResources()
	{
		backBufferReady = false;
		// All icon loads share one try block, so the first failure skips every later load and
		// leaves those fields at their previous values (null on the first run); the catch only
		// prints the cached size.
		try
		{
			// The back buffer is sized from the cached canvasWidth and canvasHeight fields as they
			// stand at this moment, not from getWidth; all later drawing goes through
			// backGraphics.
			backBuffer = Image.createImage( canvasWidth, canvasHeight );
			backGraphics = backBuffer.getGraphics();
			groupOpenIcon = loadIcon( "opengroupicon" );
			closeGroupIcon = loadIcon( "closegroupicon" );
			onlineIcon = loadIcon( "onlineicon" );
			offlineIcon = loadIcon( "offlineicon" );
			newMsgIcon = loadIcon( "newmsg" );
			onlineByMobileIcon = loadIcon( "onlinebymobile" );
			errorIcon = loadIcon( "erroricon" );
			markIcon = loadIcon( "mark" );
			smileIcons = loadIcon( "smile" );
			offlineMessageIcon = loadIcon( "offlinemessage" );
			unknownIcon = loadIcon( "unknowicon" );
			yahooOnlineIcon = loadIcon( "yahooonlineicon" );
			yahooOfflineIcon = loadIcon( "yahooofflineicon" );
			yahooNewMsgIcon = loadIcon( "yahoonewmsg" );
			yahooOfflineMessageIcon = loadIcon( "yahooofflinemessage" );
			potIcons = loadIcon( "poticons" );
			newImageIcon = loadIcon( "newimage" );
			oldImageIcon = loadIcon( "oldimage" );
			gameIcon = loadIcon( "gameicon" );
			potIcons1 = loadIcon( "poticons1" );


		}
		catch ( Exception ex )
		{

			System.out.println( canvasWidth + " " + canvasHeight );
		}


		// Width thresholds: 1 to 130 pixels is small (2), up to 200 is medium (1), anything wider
		// is large (0). A width of 0 fails the first test but passes the second, so it is classed
		// as medium.
		screenSize = 0;
		if ( getWidth() > 0 && getWidth() <= 130 )
		{
			screenSize = 2;
		}
		else if ( getWidth() <= 200 )
		{
			screenSize = 1;
		}
		final String platformString = System.getProperty( "microedition.platform" );
		// The fire-key test runs first, so a device reporting -20 for fire gets index 2 whatever
		// its platform string says; only otherwise is the platform string searched, and no string
		// or no match gives index 3.
		if ( getKeyCode( FIRE ) == -20 )
		{
			vendorIndex = 2;
		}
		else if ( platformString == null || platformString.length() == 0 )
		{
			vendorIndex = 3;
		}
		else
		{
			if ( platformString.indexOf( "Nokia" ) != -1 )
			{
				vendorIndex = 0;
			}
			else if ( platformString.indexOf( "Sony" ) != -1 )
			{
				vendorIndex = 1;
			}
			else
			{
				vendorIndex = 3;
			}
		}
		LogForm.logLine("Vendor: " + platformString + " detected as " + String.valueOf(vendorIndex));

		// These collections are recreated on every call, so calling loadResources again drops any
		// stacked dialogs and queued marquee entries.
		dialogStack = new java.util.Stack();
		marqueeTexts = new ObjectList();
		marqueeTypes = new ObjectList();
		darkShades = new int[40];
		lightShades = new int[40];
		// Must follow the array allocation above, since setTheme writes into lightShades and
		// darkShades without allocating them.
		setTheme( palette[themeIndex] );
	}

	/**
	 * Draws the default hatched background onto the graphics context.
	 *
	 * @param g the graphics context to draw on
	 */
	public static void drawBackground( Graphics g )
	{
		g.setColor( darkShades[30] );
		drawHatch( g, 0, 0, getScreenWidth(), getScreenHeight() );
	}

	/**
	 * Draws a pattern of diagonal lines, 2 pixels apart, within the specified bounds.
	 *
	 * @param g      the graphics context
	 * @param startX left edge
	 * @param startY top edge
	 * @param width  region width
	 * @param height region height
	 */
	public static void drawHatch( Graphics g, int startX, int startY, int width, int height )
	{
		// Both ends of each line advance 2 pixels per step, so every line rises to the right at 45
		// degrees and neighbouring lines are 2 pixels apart. Example with a 4x4 area at (0,0):
		// lines (0,0)-(0,0), (0,2)-(2,0), (0,4)-(4,0), (2,4)-(4,2) and (4,4)-(4,4), then fromX
		// reaches 6 and the loop returns.
		final int HATCH_STEP = 2;
		g.setColor( darkShades[30] );
		int fromX = startX;
		int fromY = startY;
		int toX = startX;
		int toY = startY;
		while ( true )
		{
			g.drawLine( fromX, fromY, toX, toY );
			// Start point walks down the left edge, then along the bottom edge
			if ( fromY < startY + height )
			{
				fromY += HATCH_STEP;
			}
			else
			{
				fromX += HATCH_STEP;
				// Ends the pattern once the start point has passed the right edge; the end point's
				// own bound check below can also end the loop.
				if ( fromX > startX + width )
					return;
			}
			// End point walks along the top edge, then down the right edge
			if ( toX < startX + width )
			{
				toX += HATCH_STEP;
				// continue skips the toY step, so the end point only moves down after it has
				// reached the right edge.
				continue;
			}
			toY += HATCH_STEP;
			if ( toY > startY + height )
				return;
		}
	}

	/**
	 * Pushes a modal dialog with action-based buttons (interface-based actions).
	 *
	 * @param text        the dialog message text
	 * @param buttonNames button labels
	 * @param actions     callback interfaces for each button
	 * @param type        dialog type
	 */
	public static void showDialog( String text, String[] buttonNames, Action[] actions, int type )
	{
		// getInstance creates the canvas on first use, so calling this before the canvas exists
		// also builds it and starts the render thread.
		getInstance().pushDialog( text, buttonNames, actions, type );
	}

	/**
	 * Shows a simple single-button message dialog.
	 *
	 * @param text      dialog message
	 * @param buttonName single button label
	 * @param action    callback for the button
	 * @param type      dialog type
	 */
	public static void showMessage( String text, String buttonName, Action action, int type )
	{
		// Wraps the single label and action in one-element arrays so both dialog forms share the
		// pushDialog path.
		final String[] btns = new String[1]; btns[0] = buttonName;
		final Action[] acts = new Action[1]; acts[0] = action;
		getInstance().pushDialog( text, btns, acts, type );
	}

	/**
	 * Convenience method to show an alert dialog with a single "OK" button.
	 *
	 * @param text dialog message
	 */
	public static void showAlert( String text )
	{
		// Type 1 keeps this alert distinct from the buttonless type-0 dialog that showError opens
		// and whose closing resets the timeout.
		showMessage( text, "OK", okAction, 1 );
	}

	/**
	 * Shows a new dialog. Cursor mode on the menu screen is left first, and
	 * a dialog that is already visible is saved on the dialog stack.
	 *
	 * @param text        dialog message
	 * @param buttonNames button labels
	 * @param actions     callback interfaces
	 * @param type        dialog type
	 */
	private void pushDialog( String text, String[] buttonNames, Action[] actions, int type )
	{
		// Only the menu screen's cursor mode is cleared, with its soft keys refreshed; other
		// screens are left as they are when a dialog opens.
		if ( menuScreen != null && menuScreen.cursorMode )
		{
			menuScreen.cursorMode = false;
			menuScreen.updateSoftKeys();
		}
		// The visible dialog is kept, not destroyed, so closeDialog can pop it back; only the
		// newest dialog receives updates, painting and pointer events.
		if ( dialog != null )
			dialogStack.push( dialog );
		dialog = new FormScreen( text, buttonNames, actions, type );
		// From here paint, run and the pointer handlers route to dialog instead of currentScreen.
		dialogShowing = true;
	}

	/**
	 * Closes the current active dialog. If there are dialogs in the stack,
	 * the previous one is restored as the active dialog.
	 */
	public static void closeDialog()
	{
		MainCanvas instance = getInstance();
		if ( dialog != null )
		{
			// A type-0 dialog is the buttonless one opened by showError, so closing it stops the
			// busy timeout even when an older dialog is restored beneath it.
			if ( dialog.type == 0 )
				timeoutTicks = 0;
			dialog.destroy();
		}
		dialog = null;
		// The restored dialog was not destroyed when it was pushed, so it resumes with its
		// previous state.
		if ( dialogStack.size() > 0 )
		{
			instance.dialogShowing = true;
			dialog = (FormScreen)dialogStack.pop();
			return;
		}
		instance.dialogShowing = false;
		timeoutTicks = 0;
	}

	/**
	 * Clears all dialogs from both the active dialog and the dialog stack,
	 * destroying each dialog's resources.
	 */
	public static void clearDialogs()
	{
		MainCanvas canvas = getInstance();
		// Unlike closeDialog, nothing is restored: the active dialog and every stacked one are
		// destroyed and the stack emptied, so control returns to currentScreen.
		timeoutTicks = 0;
		canvas.dialogShowing = false;
		if ( dialog != null )
		{
			dialog.destroy();
		}
		dialog = null;
		// dialogStack stays null until loadResources has run.
		if ( dialogStack != null )
		{
			for ( int i = 0; i < dialogStack.size(); ++i )
			{
				(( FormScreen)dialogStack.elementAt( i ) ).destroy();
			}
			dialogStack.removeAllElements();
		}
	}

	/**
	 * Shows a popup notification.
	 *
	 * @param title    notice title text
	 * @param message  notice message text
	 * @param type     notice type
	 * @param duration notice duration
	 */
	public static void showNotice( String title, String message, int type, int duration )
	{
		// Replaces any notice already held in the field.
		notice = new CommandTextBox( title, message, type, duration );
	}

	/**
	 * Clears the cached image data and recreates the camera screen.
	 */
	public static void resetCaches()
	{
		// Only the first cached image and the raw buffer are cleared; chatLogo and cachedFlag
		// keep their values.
		cachedImage  = null;
		rawBuffer  = null;

		// Recreate the camera screen instance
		cameraScreen = new CameraScreen();
	}

	/**
	 * Called by the platform after each repaint request from run. The dialog (if one is showing)
	 * or else the current screen is drawn into the back buffer, then the notification banner over
	 * it, and only then is the whole buffer copied to g in one drawImage, so a half-drawn frame is
	 * never shown. The overlay text is drawn straight onto g afterwards and is never part of the
	 * buffer.
	 */
	protected final void paint( Graphics g )
	{
		if ( dialogShowing )
		{
			dialog.render( backGraphics );
		}
		else if ( currentScreen != null )
		{
			currentScreen.render( backGraphics );
		}
		if ( marqueeTexts.size() > 0 )
		{
			// titleWidth is measured only while marqueeOffset is 0, before the first entry moves;
			// since the offset returns to 0 when an entry is removed, each entry gets its own
			// width: text width plus 30 for the icon area plus 5 of padding.
			if ( marqueeOffset == 0 && marqueeTexts.get( 0 ) != null )
			{
				titleWidth = TextUtil.stringWidth( (String)marqueeTexts.get( 0 ) ) + 30 + 5;
			}
			final Graphics g2 = backGraphics;
			// With more entries waiting, the hold time halves from 40 to 20 frames (about 2 s to 1
			// s at the 50 ms loop rate) and the exit speed below rises from 4 to 40 pixels per
			// frame, so a backlog drains faster.
			if ( marqueeTexts.size() > 1 )
			{
				marqueeLimit = 20;
			}
			else
			{
				marqueeLimit = 40;
			}
			// The banner's left edge is screen width minus marqueeOffset, so a growing offset
			// moves it left. It slides in 12 px per frame until fully visible (offset reaches
			// titleWidth, or screen width minus 5 for a box too wide for the screen), settles back
			// 1 px per frame to that limit while counting hold frames, and after marqueeFrame
			// passes marqueeLimit keeps moving left until off screen.
			if ( marqueeOffset < titleWidth || marqueeFrame > marqueeLimit )
			{
				if ( marqueeOffset < getScreenWidth() - 5 || marqueeFrame > marqueeLimit )
				{
					if ( marqueeFrame > marqueeLimit )
					{
						if ( marqueeTexts.size() > 1 )
						{
							marqueeOffset += 40;
						}
						else
						{
							marqueeOffset += 4;
						}
					}
					else
					{
						// Example: screen 176 wide and text 60 wide give titleWidth 95; the offset
						// runs 0, 12, ... 96 in eight frames, the hold branch trims it to 95 and
						// counts about 40 frames, then with nothing else queued it grows 4 px per
						// frame until removal at 176 + 95 + 10 = 281.
						marqueeOffset += 12;
					}
				}
				else
				{
					// Reached only when the box is wider than the screen allows; the offset is
					// held so the box's left edge stays 5 pixels from the screen's left side while
					// the hold frames are counted.
					if ( marqueeOffset > getScreenWidth() - 5 )
					{
						--marqueeOffset;
					}
					++marqueeFrame;
				}
			}
			else
			{
				if ( marqueeOffset > titleWidth )
				{
					--marqueeOffset;
				}
				++marqueeFrame;
			}
			final int x = getScreenWidth() - marqueeOffset;
			final int text_x = x + 30;
			final int img_x = x + 2;
			// The fill goes down before the two frames so they stay visible on top of it; the
			// outer frame extends one pixel beyond the inner one on every side.
			g2.setColor( 16643836 );
			g2.fillRect( x + 1, 1, titleWidth - 3, 18 );
			g2.setColor( currentColor );
			drawFrame( g2, 16469241, x + 1, 1, titleWidth - 2, 19 );
			drawFrame( g2, lightShades[30], x, 0, titleWidth, 21 );
			// The icon comes from the type stored alongside the text: 0, 1, 2, 4, 5, 6 and 7 each
			// map to one icon, while 3 and any other value draw none and leave the 30-pixel icon
			// area empty.
			if ( ((Integer)marqueeTypes.get( 0 )).intValue() == 0 )
			{
				g2.drawImage( onlineIcon, img_x, 1, 0 );
			}
			else if ( ((Integer)marqueeTypes.get( 0 )).intValue() == 2 )
			{
				g2.drawImage( offlineIcon, img_x, 1, 0 );
			}
			else if ( ((Integer)marqueeTypes.get( 0 )).intValue() == 1 )
			{
				g2.drawImage( onlineByMobileIcon, img_x, 1, 0 );
			}
			else if ( ((Integer)marqueeTypes.get( 0 )).intValue() == 4 )
			{
				g2.drawImage( newMsgIcon, img_x, 1, 0 );
			}
			else if ( ((Integer)marqueeTypes.get( 0 )).intValue() == 3 );
			else if ( ((Integer)marqueeTypes.get( 0 )).intValue() == 5 )
			{
				g2.drawImage( errorIcon, img_x, 1, 0 );
			}
			else if ( ((Integer)marqueeTypes.get( 0 )).intValue() == 6 )
			{
				g2.drawImage( yahooOnlineIcon, img_x, 1, 0 );
			}
			else if ( ((Integer)marqueeTypes.get( 0 )).intValue() == 7 )
			{
				g2.drawImage( yahooOfflineIcon, img_x, 1, 0 );
			}
			TextUtil.setPlainFont();
			TextUtil.drawText( g2, (String)marqueeTexts.get( 0 ), text_x, 3, 0 );
			// Removal waits until the left edge is at or beyond minus titleWidth minus 10, so the
			// box is fully off the left side; both lists are trimmed together to keep texts and
			// types paired by index, and the offset and frame counter restart for the next entry.
			if ( marqueeOffset >= getScreenWidth() + titleWidth + 10 )
			{
				marqueeTexts.removeAt( 0 );
				marqueeTypes.removeAt( 0 );
				marqueeFrame = marqueeOffset = 0;
			}
		}
		// Resetting the clip on both contexts before the copy makes the drawImage cover the whole
		// screen whatever clip was set while drawing the frame.
		backGraphics.setClip( 0, 0, getScreenWidth(), getScreenHeight() );
		g.setClip( 0, 0, getScreenWidth(), getScreenHeight() );
		g.drawImage( backBuffer, 0, 0, 0 );
		// frameTick cycles 0 to 39 and returns to 0 every 40 painted frames, which triggers the
		// garbage collection and memory report at the end of paint.
		frameTick = ( frameTick + 1 ) % 40;
		// timeoutTicks is 0 while no busy dialog is pending; showError sets it to 1 and each
		// painted frame adds one, so at 1200 frames (about 60 s at the 50 ms loop rate) all
		// dialogs are cleared and an alert replaces them. clearDialogs zeroes the counter first,
		// so the alert is shown only once.
		if ( timeoutTicks > 0 )
		{
			++timeoutTicks;
		}
		if ( timeoutTicks == 1200 )
		{
			MainCanvas.clearDialogs();
			showAlert( "Hết thời gian thực thi do kết nối GPRS có vấn đề, thử lại sau!" );
		}
		// Drawn on the screen graphics after the buffer copy, so it sits over every screen and
		// dialog; anchor 0x11 is HCENTER|TOP, centring the text horizontally at y 2.
		if ( overlayText != null && overlayText.length() > 0 )
		{
			g.setColor( 16711680 );
			g.drawString( MainCanvas.overlayText, getScreenWidth() / 2, 2, Graphics.HCENTER | Graphics.TOP );
		}
		if ( frameTick == 0 )
		{
			System.gc();
			System.out.println( "Memory status: " + ( Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() ) / 1024
					+ "Kb / " + ( Runtime.getRuntime().totalMemory() )
					/ 1024 + "Kb " );
		}
	}

	public final void run()
	{
		// 50 ms per iteration gives the 20 FPS target. repaint only requests a paint, which the
		// platform performs separately, so update can run before that frame is painted.
		final long tf = 50L;
		while ( true )
		{
			try
			{
				long start;
				long elapsed;
				start = System.currentTimeMillis();
				repaint();
				// As in paint, an open dialog takes precedence and the current screen is not
				// updated until every dialog is closed.
				if ( dialogShowing )
				{
					dialog.update();
				}
				else if ( currentScreen != null )
				{
					currentScreen.update();
				}
				elapsed = System.currentTimeMillis();
				// Only the time left in the 50 ms slot is slept; a slower iteration starts the
				// next one immediately with no catch-up.
				if( elapsed - start <= tf ){
					Thread.sleep(tf - (elapsed - start));
				}
			}
			catch ( Exception ex )
			{
				// An exception from one iteration is logged and reported and the loop keeps
				// running, so a failing update does not stop rendering.
				LogForm.logError(ex);
				System.out.println( "Catch ecxeption in main Run: " );
				ex.printStackTrace();
				ServerConnection.reportException( ex );
			}
		}
	}

	/**
	 * Returns the singleton instance of the main canvas, creating it if necessary.
	 *
	 * @return the MainCanvas singleton instance
	 */
	public static MainCanvas getInstance()
	{
		// The constructor runs in full, including starting the render thread, before instance is
		// assigned.
		if ( instance == null )
		{
			instance = new MainCanvas();
		}
		return instance;
	}

	/**
	 * Resets all key state flags and hold counters to their default (released) state.
	 */
	public static void resetKeys()
	{
		// 21 slots matching keyPressed: digits at 0-9, star at 10, pound at 11, codes -1 to -8 at
		// 12-19 and code -11 at 20.
		for ( int keyCount = 21, i = 0; i < keyCount; ++i )
		{
			keyDownFlags[i] = false;
			keyHeldCounts[i] = 0;
		}
	}

	protected final void keyPressed( int keyCode )
	{
		// With the alternate mapping, device codes are first translated into the standard ones;
		// the switch runs once, so -6 becomes -2 and is not remapped again to -3. Example: fire
		// arrives as -20, becomes -5, and sets index 16.
		if ( hasMotorolaKeys )
		{
			switch ( keyCode )
			{
			case -23:
				keyCode = -8;
				break;
			case -22:
				keyCode = -7;
				break;
			case -21:
				keyCode = -6;
				break;
			case -20:
				keyCode = -5;
				break;
			case -6:
				keyCode = -2;
				break;
			case -5:
				keyCode = -4;
				break;
			case -2:
				keyCode = -3;
				break;
			}
		}
		// Each recognised code sets its pressed flag and starts its hold counter at 1; any other
		// code is ignored. Digit characters map to indices by subtracting 48, the code of '0'.
		switch ( keyCode )
		{
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			keyDownFlags[keyCode - 48] = true;
			keyHeldCounts[keyCode - 48] = 1;
			break;
		case KEY_STAR:
			keyHeldCounts[10] = 1;
			keyDownFlags[10] = true;
			break;
		case KEY_POUND:
			keyHeldCounts[11] = 1;
			keyDownFlags[11] = true;
			break;
		case -1:
			keyHeldCounts[12] = 1;
			keyDownFlags[12] = true;
			break;
		case -2:
			keyHeldCounts[13] = 1;
			keyDownFlags[13] = true;
			break;
		case -3:
			keyHeldCounts[14] = 1;
			keyDownFlags[14] = true;
			break;
		case -4:
			keyHeldCounts[15] = 1;
			keyDownFlags[15] = true;
			break;
		case -5:
			keyHeldCounts[16] = 1;
			keyDownFlags[16] = true;
			break;
		case -6:
			keyHeldCounts[17] = 1;
			keyDownFlags[17] = true;
			break;
		case -7:
			keyHeldCounts[18] = 1;
			keyDownFlags[18] = true;
			break;
		case -8:
			keyHeldCounts[19] = 1;
			keyDownFlags[19] = true;
			break;
		case -11:
			keyHeldCounts[20] = 1;
			keyDownFlags[20] = true;
			break;
		}
	}

	protected final void keyReleased( int keyCode )
	{
		// Any release zeroes the hold counter of every key, not just the released one, and leaves
		// keyDownFlags unchanged.
		for ( int m = 0; m < keyHeldCounts.length; ++m )
		{
			keyHeldCounts[m] = 0;
		}
	}

	protected final void keyRepeated( final int key )
	{
	}

	protected final void pointerPressed( int x, int y )
	{
		System.out.println( "x: "+x+"| y: " + y );
		if ( dialogShowing && dialog != null )
		{
			// Coordinates are shifted by the back buffer's translation so the receiver gets
			// positions in the space it draws in; a showing dialog consumes the event and the
			// screen beneath gets nothing.
			dialog.pointerPressed( x - backGraphics.getTranslateX(), y - backGraphics.getTranslateY() );
			return;
		}
		if ( currentScreen != null )
		{
			// A screen whose visible flag is false receives no pointer events.
			if ( currentScreen.visible )
			{
				currentScreen.pointerPressed( x - backGraphics.getTranslateX(), y - backGraphics.getTranslateY() );
			}
		}
	}

	protected final void pointerReleased( int x, int y )
	{
		if ( dialogShowing && dialog != null )
		{
			dialog.pointerReleased( x - backGraphics.getTranslateX(), y - backGraphics.getTranslateY() );
			return;
		}
		if ( currentScreen != null )
		{
			if ( currentScreen.visible )
			{
				currentScreen.pointerReleased( x - backGraphics.getTranslateX(), y - backGraphics.getTranslateY() );
			}
		}
	}

	public static BaseScreen getCurrentScreen()
	{
		return currentScreen;
	}

	/**
	 * Same routing as pointerPressed, so presses, drags and releases reach the same target as long
	 * as the dialog state does not change between them.
	 */
	protected final void pointerDragged( int x, int y )
	{
		if ( dialogShowing && dialog != null )
		{
			dialog.pointerDragged( x - backGraphics.getTranslateX(), y - backGraphics.getTranslateY() );
			return;
		}
		if ( currentScreen != null )
		{
			if ( currentScreen.visible )
			{
				currentScreen.pointerDragged( x - backGraphics.getTranslateX(), y - backGraphics.getTranslateY() );
			}
		}

	}

	public static void setScreen( final BaseScreen screen )
	{
		setScreenWithCleanup( screen, true );
	}

	/**
	 * Sets the current screen. If requested, destroys the old screen before switching.
	 * Forces a garbage collection to free memory from the old screen.
	 *
	 * @param screen     the new screen to display
	 * @param removeOld  if true, the previous screen is destroyed
	 */
	public static void setScreenWithCleanup( final BaseScreen screen, boolean removeOld )
	{
		// With removeOld false the previous screen is not destroyed, so a caller holding it can
		// show it again later.
		if ( currentScreen != null && removeOld )
		{
			currentScreen.destroy();
		}
		// currentScreen is cleared before System.gc so this field no longer refers to the old
		// screen during the collection; resetKeys then discards key state carried over from the
		// previous screen.
		currentScreen = null;
		System.gc();
		currentScreen = screen;
		resetKeys();
	}

	/**
	 * Returns the current screen width, reading it from the canvas if not yet cached.
	 *
	 * @return screen width in pixels
	 */
	public static int getScreenWidth()
	{
		getInstance();
		// 0 means not yet read, so the width is fetched from the canvas on each call until it
		// comes back nonzero, and then cached.
		if ( canvasWidth == 0 )
		{
			canvasWidth = getInstance().getWidth();
		}
		return canvasWidth;
	}

	/**
	 * Returns the current screen height.
	 *
	 * @return screen height in pixels
	 */
	public static int getScreenHeight()
	{
		getInstance();
		// Unlike the width, the height is never read from the canvas here; the cached field is
		// returned as is.
		return canvasHeight;
	}

	/**
	 * Initializes the color theme from a base RGB color. Generates 40 shades
	 * for both light and dark gradients used throughout the UI.
	 *
	 * @param color the 24-bit RGB base color
	 */
	public static void setTheme( final int color )
	{
		currentColor = color;
		System.out.println(color & 0xFF);
		// Channels are extracted as 0-255 values; any bits above the low 24 are ignored.
		final int r = color >> 16 & 0xFF;
		final int g = color >> 8 & 0xFF;
		final int b = color & 0xFF;
		final int numShades = 40;
		// Step i moves each channel i/40 of the way toward 255 for lightShades or toward 0 for
		// darkShades; multiplying before dividing keeps small steps from truncating to zero.
		// Example: a channel of 200 gives 200 + 20*55/40 = 227 at light index 20 and 200 -
		// 30*200/40 = 50 at dark index 30. Index 0 of both tables is the base colour, and neither
		// table reaches pure white or black.
		for ( int i = 0; i < numShades; ++i )
		{
			// Light shade: blend toward white (0xFF)
			final int lr = ( r + i * ( 255 - r ) / 40 ) & 0xFF;
			final int lg = ( g + i * ( 255 - g ) / 40 ) & 0xFF;
			final int lb = ( b + i * ( 255 - b ) / 40 ) & 0xFF;
			lightShades[i] = ( lr << 16 | lg << 8 | lb ) & 0xFFFFFF;

			// Dark shade: blend toward black (0x00)
			final int ddr = ( r - i * r / 40 ) & 0xFF;
			final int ddg = ( g - i * g / 40 ) & 0xFF;
			final int ddb = ( b - i * b / 40 ) & 0xFF;
			darkShades[i] = ( ddr << 16 | ddg << 8 | ddb ) & 0xFFFFFF;
		}
	}

	/**
	 * Draws a 1-pixel rectangular frame with cut corners using the specified color.
	 *
	 * @param g the graphics context
	 * @param c the border color
	 * @param x left edge
	 * @param y top edge
	 * @param w frame width
	 * @param h frame height
	 */
	public static void drawFrame( final Graphics g, final int c, final int x, final int y, final int w, final int h )
	{
		// Edges stop 2 pixels short of each corner and one pixel sits diagonally inside each
		// corner, giving rounded corners; w and h should be at least 4 so the edge lengths are not
		// negative. Example: w = 10 gives top and bottom edges 6 pixels long starting at x + 2.
		g.setColor( c );
		g.fillRect( x + 2, y, w - 4, 1 );         // top
		g.fillRect( x + 2, y + h - 1, w - 4, 1 );  // bottom
		g.fillRect( x, y + 2, 1, h - 4 );          // left
		g.fillRect( x + w - 1, y + 2, 1, h - 4 );  // right
		g.fillRect( x + 1, y + 1, 1, 1 );          // top-left corner
		g.fillRect( x + 1, y + h - 2, 1, 1 );      // bottom-left corner
		g.fillRect( x + w - 2, y + 1, 1, 1 );      // top-right corner
		g.fillRect( x + w - 2, y + h - 2, 1, 1 );  // bottom-right corner
	}

	/**
	 * Draws a raised gradient panel with a border.
	 * The panel uses a dark-to-light gradient to create a 3D raised appearance.
	 *
	 * @param g the graphics context
	 * @param x left edge
	 * @param y top edge
	 * @param w panel width
	 * @param h panel height
	 */
	public static void drawPanelUp( final Graphics g, final int x, final int y, final int w, final int h )
	{
		// The lower half is painted from the middle row down with darkShades starting at 19 and
		// decreasing, clamped at 1, and the upper half from just above the middle up with
		// lightShades starting at 5 and increasing, clamped at 38. Example: h = 20 paints rows
		// 10-19 with darkShades 19 down to 10 and rows 9 up to 1 with lightShades 5 to 13; row 0
		// is left to the frame.
		int c = 20;
		int d = 4;
		for ( int i = 0; i < h / 2; ++i )
		{
			--c;
			if ( c <= 0 )
				c = 1;
			g.setColor( darkShades[c] );
			g.drawLine( x + 1, y + h / 2 + i, x + w - 2, y + h / 2 + i );
		}
		for ( int i = 1; i < h - h / 2; ++i )
		{
			++d;
			if ( d > 38 )
				d = 38;
			g.setColor( lightShades[d] );
			g.drawLine( x + 1, y + h / 2 - i, x + w - 2, y + h / 2 - i );
		}
		// The inner rectangle and outer frame are drawn after the gradient so they cover its first
		// and last columns.
		g.setColor( darkShades[8] );
		g.drawRect( x + 1, y + 1, w - 3, h - 3 );
		drawFrame( g, darkShades[36], x, y, w, h );
	}

	/**
	 * Draws a recessed gradient panel with a border.
	 * The panel uses a dark-to-light gradient for a 3D recessed appearance.
	 *
	 * @param g       the graphics context
	 * @param x       left edge
	 * @param y       top edge
	 * @param w       panel width
	 * @param h       panel height
	 * @param divisor controls the split ratio between the light and dark areas
	 */
	public static void drawPanelDown( final Graphics g, final int x, final int y, final int w, final int h, final int divisor )
	{
		// The split row is h / divisor from the top, so divisor must be nonzero or the division
		// throws. Below the split rows use darkShades 4 down to 1 and then stay at 1; above it
		// lightShades from 11 upward, clamped at 38. Example: h = 20 and divisor 4 give a split at
		// row 5, 14 dark rows from 5 to 18 and 4 light rows from 4 up to 1.
		int c = 5;
		int d = 10;
		for ( int i = 0; i < h - h / divisor - 1; ++i )
		{
			--c;
			if ( c <= 0 )
				c = 1;
			g.setColor( darkShades[c] );
			g.drawLine( x + 1, y + h / divisor + i, x + w - 2, y + h / divisor + i );
		}
		for ( int i = 1; i < h / divisor; ++i )
		{
			++d;
			if ( d > 38 )
				d = 38;
			g.setColor( lightShades[d] );
			g.drawLine( x + 1, y + h / divisor - i, x + w - 2, y + h / divisor - i );
		}
		g.setColor( darkShades[4] );
		g.drawRect( x + 1, y + 1, w - 3, h - 3 );
		drawFrame( g, lightShades[20], x, y, w, h );
	}

	/**
	 * Shows the login screen: destroys the menu screen, creates a fresh
	 * LoginScreen, sets it as the current screen and re-registers the event handler.
	 */
	public static void showLoginScreen()
	{
		System.out.println("show login 1: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 + "Kb / " + (Runtime.getRuntime().totalMemory()) / 1024 + "Kb ");
		// The chat screen is destroyed and its reference dropped before the login screen is built.
		if ( menuScreen != null )
		{
			menuScreen.destroy();
			menuScreen = null;
		}
		System.out.println("show login 2: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 + "Kb / " + (Runtime.getRuntime().totalMemory()) / 1024 + "Kb ");
		loginScreen = new LoginScreen();
		System.out.println("show login 3: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 + "Kb / " + (Runtime.getRuntime().totalMemory()) / 1024 + "Kb ");
		setScreenWithCleanup( loginScreen, true );
		// The shared handler is registered again, so network callbacks go to it after returning to
		// login.
		ServerConnection.setListener( eventHandler );
		System.out.println("show login 4: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 + "Kb / " + (Runtime.getRuntime().totalMemory()) / 1024 + "Kb ");
		System.out.println( "Show login screen success" );
	}

	/**
	 * Creates and shows the image/registration screen with the given image.
	 *
	 * @param img the image to display
	 */
	public static void showRegisterScreen( final Image img )
	{
		registerScreen = new RegisterScreen( img );
		setScreenWithCleanup( registerScreen, true );
	}

	/**
	 * Creates and shows the menu/chat screen with the given contact groups.
	 *
	 * @param groups array of {@link ContactGroup} objects
	 */
	public static void showMenu( final ContactGroup[] groups )
	{
		// The new chat screen is kept in menuScreen, which pushDialog and showLoginScreen use.
		menuScreen = new ChatScreen( groups );
		setScreenWithCleanup( menuScreen, true );
	}

	/**
	 * Loads an icon image from the graphics resource path.
	 *
	 * @param name icon filename without extension (e.g. "onlineicon")
	 * @return the loaded Image
	 * @throws IOException if the resource cannot be loaded
	 */
	public static Image loadIcon( final String name ) throws IOException
	{
		// Icons are PNG files under /graphics in the application's resources; a missing file makes
		// Image.createImage throw IOException.
		return Image.createImage( "/graphics/" + name + ".png" );
	}

	/**
	 * Queues a new marquee text for scrolling display.
	 * Limits the queue to 3 items. When an error entry (type 5) is added,
	 * queued error entries after the first item are removed.
	 *
	 * @param text the marquee text
	 * @param type the marquee item type
	 */
	public static void addMarquee( final String text, final int type )
	{
		// Only entries from index 1 on are pruned because entry 0 is the one paint is animating;
		// --i compensates for the shift after each removal so adjacent type-5 entries are all
		// removed.
		if ( marqueeTexts.size() > 0 && type == 5 )
		{
			for ( int i = 1; i < marqueeTexts.size(); ++i )
			{
				if ( ((Integer)marqueeTypes.get( i )).intValue() == 5 )
				{
					marqueeTexts.removeAt( i );
					marqueeTypes.removeAt( i );
					--i;
				}
			}
		}
		// The cap is checked after pruning, so a new error entry can take a slot freed above; with
		// three entries still queued, the new text is dropped silently.
		if ( marqueeTexts.size() < 3 )
		{
			marqueeTexts.add( text );
			marqueeTypes.add( new Integer( type ) );
		}
	}

	/**
	 * Draws a smile/emoticon from the spritesheet at the given position.
	 * The spritesheet has 4 columns of 20x20 cells; indices 0-27 draw a
	 * 20x20 region, indices 28-34 a 40x20 region, higher indices nothing.
	 *
	 * @param g     the graphics context
	 * @param index smile index
	 * @param x     left edge
	 * @param y     top edge
	 * @return the width of the drawn smile (0 if the index is invalid)
	 */
	public static int drawSmile( final Graphics g, final int index, final int x, final int y )
	{
		// Example: index 29 is column 1, row 7, so the region starts at (20, 140) and, being 40
		// wide, spans two cells.
		final int col = index % 4;
		final int row = index / 4;
		int width;
		if ( index < 28 )
		{
			width = 20;
		}
		else if ( index < 35 )
		{
			width = 40;
		}
		else
		{
			return 0;
		}
		g.drawRegion( smileIcons, col * 20, row * 20, width, 20, 0, x, y, 0 );
		return width;
	}

	/**
	 * Shows a dialog without buttons and starts the timeout counter.
	 *
	 * @param text dialog message
	 */
	public static void showError( final String text )
	{
		// Type 0 marks the buttonless busy dialog; setting timeoutTicks to 1 after pushing starts
		// the frame count that paint advances and that closing this dialog resets.
		showDialog( text, null, null, 0 );
		timeoutTicks = 1;
	}

	/**
	 * Splits a string into tokens using the specified literal separator.
	 * This is a custom implementation since J2ME MIDP does not provide
	 * String.split().
	 *
	 * @param str   the string to split
	 * @param regex the literal separator
	 * @return array of substrings, or null if no parts were found
	 */
	public static String[] splitString( String str, String regex )
	{
		final java.util.Vector parts = new java.util.Vector();
		int start = 0;

		// Scan for separator occurrences and split at each
		for ( int i = 0; i < str.length() - regex.length() + 1; ++i )
		{
			// Matching is a literal substring comparison at each position, not a regular
			// expression; after a match the scan resumes right after the separator. Consecutive
			// separators give empty parts: "a,,b" with "," yields "a", "", "b".
			if ( regex.equals( str.substring( i, i + regex.length() ) ) )
			{
				parts.addElement( str.substring( start, i ) );
				start = i + regex.length();
				if ( parts.size() == -5 )
				{
					parts.addElement( str.substring( start ) );
					break;
				}
				// Continue scanning right at the end of the separator
				i = start - 1;
			}
		}

		// Add any remaining text after the last separator
		if ( start < str.length() )
		{
			// A trailing separator adds no empty final part because start then equals the length:
			// "a," yields just "a". Input shorter than the separator skips the scan and comes back
			// whole.
			parts.addElement( str.substring( start ) );
		}

		// Return null if no parts were found
		if ( parts.size() < -4 || parts.size() <= 0 )
		{
			// Empty input produces no parts and so returns null, which callers must handle.
			return null;
		}

		// Convert the Vector to a String array
		final String[] result = new String[parts.size()];
		for ( int j = 0; j < parts.size(); ++j )
		{
			result[j] = (String)parts.elementAt( j );
		}
		return result;
	}

	/**
	 * Formats a timestamp as the day, "/" and month number, followed by
	 * the time of day (e.g. "05/3 15:30:00").
	 *
	 * @param time timestamp in milliseconds
	 * @return formatted date string
	 */
	public static String formatDate( final long time )
	{
		final Date date = new Date( time );
		// Date.toString gives day of week, month abbreviation, day of month, time, zone and year
		// separated by spaces, so tokens 1, 2 and 3 are month, day and time.
		final String[] tokens = splitString( date.toString(), " " );
		// Each month abbreviation becomes a slash and month number, so appending it to the day
		// token yields day/month; an unrecognised abbreviation is left as is.
		if ( tokens[1].equals( "Jan" ) )
		{
			tokens[1] = "/1";
		}
		else if ( tokens[1].equals( "Feb" ) )
		{
			tokens[1] = "/2";
		}
		else if ( tokens[1].equals( "Mar" ) )
		{
			tokens[1] = "/3";
		}
		else if ( tokens[1].equals( "Apr" ) )
		{
			tokens[1] = "/4";
		}
		else if ( tokens[1].equals( "May" ) )
		{
			tokens[1] = "/5";
		}
		else if ( tokens[1].equals( "Jun" ) )
		{
			tokens[1] = "/6";
		}
		else if ( tokens[1].equals( "Jul" ) )
		{
			tokens[1] = "/7";
		}
		else if ( tokens[1].equals( "Aug" ) )
		{
			tokens[1] = "/8";
		}
		else if ( tokens[1].equals( "Sep" ) )
		{
			tokens[1] = "/9";
		}
		else if ( tokens[1].equals( "Oct" ) )
		{
			tokens[1] = "/10";
		}
		else if ( tokens[1].equals( "Nov" ) )
		{
			tokens[1] = "/11";
		}
		else if ( tokens[1].equals( "Dec" ) )
		{
			tokens[1] = "/12";
		}
		// Result is day, month part, a space and the time; the weekday, zone and year tokens are
		// dropped.
		final String res = tokens[2] + tokens[1] + " " + tokens[3];
		return res;
	}

}
