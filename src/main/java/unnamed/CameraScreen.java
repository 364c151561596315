/*
 * Opens the device camera as a live viewfinder inside an LCDUI form and, on the capture command,
 * turns a snapshot into the image the canvas paints. The constructor creates, realizes and starts
 * the player. commandAction only raises the captured flag and hands the display back to the
 * canvas. The next onUpdate then grabs the bytes, shrinks them to the screen width and stores the
 * result in MainCanvas.cachedImage for paintContent to draw. The player and video control are
 * static, so close must run before another instance opens the camera.
 */
package unnamed;

import com.zendator.newola.main.OlaMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class CameraScreen extends BaseScreen implements CommandListener
{
	static Player player;
	static VideoControl videoControl;
	private Item videoItem;
	private Form form;
	/**
	 * Set by the capture command and cleared at the end of onUpdate, so each capture is processed
	 * on exactly one update.
	 */
	private boolean captured;

	public CameraScreen()
	{
		this.videoItem = null;
		this.form = null;
		this.captured = false;
		MainCanvas.showError("Vui lòng chờ...");
		this.form = new Form("Chụp hình");
		this.form.addCommand(new Command("Chụp", Command.SCREEN, 1));
		this.form.addCommand(new Command("Trở lại", Command.BACK, 1));
		this.form.setCommandListener(this);
		MenuItem backItem = new MenuItem("Trở lại", new CloseCameraCommand(this));
		super.rightSoftKey = backItem;

		try
		{
			// Vendor index 0 tries the image capture locator first and falls back to video; every
			// other vendor tries video first and falls back to image.
			if (MainCanvas.vendorIndex == 0)
			{
				try
				{
					player = Manager.createPlayer("capture://image");
				}
				catch (Exception ex)
				{
					player = Manager.createPlayer("capture://video");
				}
			}
			else
			{
				try
				{
					player = Manager.createPlayer("capture://video");
				}
				catch (Exception ex)
				{
					player = Manager.createPlayer("capture://image");
				}
			}

			// A failure while creating or realizing the player shows an alert over a screen
			// that has only its back key, as there is no viewfinder to show.
			player.realize();
		}
		catch (Exception ex)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showAlert("Có lỗi xảy ra trong quá trình chụp ảnh");
			return;
		}

		videoControl = (VideoControl) player.getControl("javax.microedition.media.control.VideoControl");
		this.videoItem = (Item) videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);

		try
		{
			videoControl.setDisplayLocation(0, 0);
			// The viewfinder leaves the bottom 22 rows free. If that size is rejected, full-screen
			// mode is tried, and if that fails too the default placement stays.
			videoControl.setDisplaySize(this.screenWidth, this.screenHeight - 22);
		}
		catch (MediaException ex)
		{
			try
			{
				videoControl.setDisplayFullScreen(true);
			}
			catch (MediaException ex1)
			{
			}
		}

		videoControl.setVisible(true);

		try
		{
			player.start();
		}
		catch (MediaException ex)
		{
			ex.printStackTrace();
		}

		this.form.append(this.videoItem);
		MainCanvas.clearDialogs();
		OlaMIDlet.display.setCurrent(this.form);
		MainCanvas.clearDialogs();
	}

	protected final void paintContent(Graphics g)
	{
		if (MainCanvas.cachedImage != null)
		{
			// Clipping to the top area keeps the fill and frames out of the bottom 22 rows; the
			// clip is reset to the full screen before returning.
			g.setClip(0, 0, super.screenWidth, super.screenHeight - 22);
			g.setColor(MainCanvas.lightShades[30]);
			g.fillRect(0, 0, super.screenWidth, super.screenHeight - 22);
			MainCanvas.drawFrame(g, MainCanvas.lightShades[0], 1, 1, super.screenWidth - 3, super.screenHeight - 2);
			MainCanvas.drawFrame(g, MainCanvas.lightShades[30], 0, 0, super.screenWidth - 1, super.screenHeight);
			g.drawImage(MainCanvas.cachedImage, (super.screenWidth - MainCanvas.cachedImage.getWidth()) / 2, (super.screenHeight - MainCanvas.cachedImage.getHeight()) / 2, 0);
			g.setClip(0, 0, super.screenWidth, super.screenHeight);
		}
		else
		{
			g.setClip(0, 0, super.screenWidth, super.screenHeight - 22);
			g.setColor(MainCanvas.lightShades[30]);
			g.fillRect(0, 0, super.screenWidth, super.screenHeight - 22);
			MainCanvas.drawFrame(g, MainCanvas.lightShades[0], 1, 1, super.screenWidth - 3, super.screenHeight - 2);
			MainCanvas.drawFrame(g, MainCanvas.lightShades[30], 0, 0, super.screenWidth - 1, super.screenHeight);
			g.setClip(0, 0, super.screenWidth, super.screenHeight);
		}
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command.getLabel().equals("Chụp"))
		{
			// No snapshot is taken here; the flag is picked up by the next onUpdate, after the
			// canvas is back on the display.
			OlaMIDlet.display.setCurrent(MainCanvas.instance);
			this.captured = true;
			MainCanvas.currentScreen = MainCanvas.cameraScreen;
		}
		else
		{
			if (command.getLabel().equals("Trở lại"))
			{
				this.close();
			}

		}
	}

	public final void close()
	{
		OlaMIDlet.display.setCurrent(MainCanvas.instance);
		this.form = null;
		this.videoItem = null;

		try
		{
			// Closing the player releases the camera, and both static handles are cleared; a
			// failure here is only logged and the menu screen is still shown.
			player.close();
			player = null;
			videoControl = null;
			System.gc();
		}
		catch (Exception ex)
		{
			System.out.println("Kill player exception");
		}

		MainCanvas.menuScreen.dirty = false;
		MainCanvas.setScreen(MainCanvas.menuScreen);
		MainCanvas.cameraScreen = null;
		MainCanvas.clearDialogs();
	}

	protected final void onUpdate()
	{
		if (this.captured)
		{
			OlaMIDlet.display.setCurrent(MainCanvas.instance);
			videoControl.setVisible(false);
			MainCanvas.showError("Vui lòng chờ...");
			byte[] snapshot = null;

			try
			{
				// Non-zero vendors first request a 120x160 JPEG and on failure retry with the
				// default format; vendor 0 asks for the default format directly and has no retry.
				if (MainCanvas.vendorIndex != 0)
				{
					snapshot = videoControl.getSnapshot("encoding=jpeg&width=120&height=160");
				}
				else
				{
					snapshot = videoControl.getSnapshot(null);
				}
			}
			catch (Exception ex)
			{
				try
				{
					if (MainCanvas.vendorIndex != 0)
					{
						snapshot = videoControl.getSnapshot(null);
					}
					else
					{
						this.close();
						MainCanvas.showAlert("Không thể chụp ảnh");
						this.captured = false;
						return;
					}
				}
				catch (Exception ex1)
				{
					this.close();
					MainCanvas.showAlert("Không thể chụp ảnh");
					this.captured = false;
					return;
				}
			}

			if (snapshot != null)
			{
				MainCanvas.rawBuffer = snapshot;
				Image source = Image.createImage(snapshot, 0, snapshot.length);
				Image result;
				// Images at least screenWidth - 6 wide are scaled to exactly that width, keeping
				// the aspect ratio: a 240x320 shot on a 176-pixel screen becomes 170x226.
				if (source.getWidth() >= this.screenWidth - 6)
				{
					// Nearest-neighbour downscale to fit the screen width
					int srcWidth = source.getWidth();
					int srcHeight = source.getHeight();
					int dstWidth = this.screenWidth - 6;
					int dstHeight = dstWidth * srcHeight / srcWidth;
					Image scaled = Image.createImage(dstWidth, dstHeight);
					Graphics graphics = scaled.getGraphics();

					for (int row = 0; row < dstHeight; ++row)
					{
						for (int col = 0; col < dstWidth; ++col)
						{
							graphics.setClip(col, row, 1, 1);
							// Each destination pixel gets a 1x1 clip, and the source is drawn
							// shifted so source pixel (col*srcWidth/dstWidth,
							// row*srcHeight/dstHeight) lands on it. For col 85 above, source
							// column 120 is drawn at offset -35.
							graphics.drawImage(source, col - col * srcWidth / dstWidth, row - row * srcHeight / dstHeight, Graphics.TOP | Graphics.LEFT);
						}
					}

					result = Image.createImage(scaled);
				}
				else
				{
					result = source;
					System.out.println("Khong can scale anh nua!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				}

				MainCanvas.cachedImage = result;
				MainCanvas.clearDialogs();
				MenuItem sendItem = new MenuItem("Gửi", new SendImageCommand(this));
				// A successful capture puts a send command on the left soft key.
				this.leftSoftKey = sendItem;
				MainCanvas.menuScreen.dirty = false;
			}
			else
			{
				this.close();
				MainCanvas.showAlert("Không thể chụp ảnh");
			}

			this.captured = false;
		}
	}
}
