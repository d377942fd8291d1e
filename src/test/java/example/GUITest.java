/*
 * Starts the GUI through main on the event thread, picks out the new frame, and reaches its
 * private fields by reflection. Input arrives as an Enter key in the field, a Browse click through
 * the real file chooser, or a synthetic drop. The tests check the decoded text and the layout
 * sizes. QR images are made with ZXing into a temporary folder, and each test disposes its frame
 * afterwards.
 */
package example;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class GUITest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GUI gui;

	@Before
	public void start() throws Exception {
		// Frames from earlier tests can still be listed, so only a GUI absent from this snapshot
		// is taken.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		SwingUtilities.invokeAndWait(() -> GUI.main(new String[0]));
		for (Frame f : Frame.getFrames()) {
			if (f instanceof GUI && !before.contains(f)) {
				gui = (GUI) f;
			}
		}
		settle();
	}

	/** Without a window manager X answers a resize late, and a late answer can undo the next resize. */
	private void settle() throws Exception {
		// Flushes requests to the display, waits, then drains events already queued on the event
		// thread.
		Toolkit.getDefaultToolkit().sync();
		Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {});
	}

	@After
	public void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> gui.dispose());
	}

	private <T> T part(String name) throws Exception {
		java.lang.reflect.Field f = GUI.class.getDeclaredField(name);
		f.setAccessible(true);
		// The cast is unchecked: T is inferred at each call, and a wrong type fails only where the
		// value is used.
		return (T) f.get(gui);
	}

	/** A 200x150 image of a QR code of text, written to a new file. */
	private File qr(String text, String name, String format) throws Exception {
		// ZXing fills the requested 200x150 size, centring the code in a white margin.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 150);
		BufferedImage img = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 150; y++) {
			for (int x = 0; x < 200; x++) {
				// Set bits become black (0) and clear bits white.
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			}
		}
		File file = tmp.newFile(name);
		ImageIO.write(img, format, file);
		return file;
	}

	private void enter(String text) throws Exception {
		JTextField field = part("UrlField");
		SwingUtilities.invokeAndWait(() -> {
			field.setText(text);
			// dispatchEvent runs the field's key handling on the event thread inside
			// invokeAndWait, so the checks that follow see its effect.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
	}

	private void assertShows(String text) throws Exception {
		assertEquals(text, this.<JTextArea>part("jTextArea1").getText());
		// After a decode, the image panel takes the 200x150 image size at (76,62) and the window
		// grows to 370x380.
		assertEquals(new Rectangle(76, 62, 200, 150), this.<JPanel>part("ImgPanel").getBounds());
		assertEquals(370, gui.getWidth());
		assertEquals(380, gui.getHeight());
		assertEquals(265, this.<JTextField>part("UrlField").getWidth());
	}

	private void assertCollapsed() throws Exception {
		assertEquals(325, gui.getWidth());
		assertEquals(85, gui.getHeight());
		assertEquals(new Rectangle(12, 12, 222, 26), this.<JTextField>part("UrlField").getBounds());
		assertEquals(new Rectangle(234, 11, 74, 28), this.<JButton>part("BrowseBtn").getBounds());
	}

	@Test
	public void startShowsAboutPanelAndCredit() throws Exception {
		assertTrue(gui.isShowing());
		assertEquals("QRCode From Image Decoder", gui.getTitle());
		assertEquals(325, gui.getWidth());
		assertEquals(390, gui.getHeight());
		assertFalse(gui.isResizable());
		// Before any decode, the panel is 182x164.
		assertEquals(new Rectangle(76, 62, 182, 164), this.<JPanel>part("ImgPanel").getBounds());
		assertTrue(this.<JTextArea>part("jTextArea1").getText().startsWith("Made by"));
	}

	@Test
	public void typedPathDecodes() throws Exception {
		enter(qr("hello path", "a.png", "png").getPath());
		assertShows("hello path");
		enter(qr("next path", "b.png", "png").getPath());
		assertShows("next path");
		// Four components must remain after two decodes, so a decode that added components again
		// would fail here.
		assertEquals(4, gui.getContentPane().getComponentCount());
	}

	@Test
	public void typedUrlDecodes() throws Exception {
		// Passes a file: URL string, such as file:/.../a.gif, in place of a plain path.
		enter(qr("hello url", "a.gif", "gif").toURI().toURL().toString());
		assertShows("hello url");
	}

	@Test
	public void failedReadCollapses() throws Exception {
		File text = tmp.newFile("no.png");
		Files.writeString(text.toPath(), "not an image");
		BufferedImage blank = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
		File noCode = tmp.newFile("blank.png");
		ImageIO.write(blank, "png", noCode);
		// Three reads that must fail: a file that does not exist, text bytes under a .png name,
		// and a readable all-black image that holds no code.
		for (String path : new String[] {tmp.getRoot() + "/missing.png", text.getPath(), noCode.getPath()}) {
			// Each case resets the start size first, so the collapse is seen afresh each time.
			SwingUtilities.invokeAndWait(() -> gui.setSize(325, 390));
			settle();
			enter(path);
			assertCollapsed();
		}
	}

	@Test
	public void browseOpensChooserAndDecodes() throws Exception {
		File file = qr("hello browse", "b.png", "png");
		JTextField field = part("UrlField");
		// The chooser is then expected to open in this file's folder, the temporary root.
		field.setText(file.getPath());
		JButton browse = part("BrowseBtn");
		// invokeLater is used because the modal dialog keeps doClick from returning until it
		// closes; invokeAndWait would block the test.
		SwingUtilities.invokeLater(() -> browse.doClick());
		JFileChooser chooser = null;
		// Polls up to 100 times at 100 ms, about ten seconds, for a showing dialog.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					assertEquals("Select QRcode Image", ((JDialog) w).getTitle());
					// The chooser's dialog holds the JFileChooser as the first child of its
					// content pane.
					chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
		}
		FileFilter filter = Arrays.stream(chooser.getChoosableFileFilters())
				.filter(f -> f.getDescription().equals("JPG/JPEG/PNG/GIF")).findFirst().get();
		assertTrue(filter.accept(new File("x.png")));
		assertTrue(filter.accept(tmp.getRoot()));
		assertFalse(filter.accept(new File("x.txt")));
		assertEquals(tmp.getRoot(), chooser.getCurrentDirectory());
		JFileChooser open = chooser;
		SwingUtilities.invokeAndWait(() -> {
			open.setSelectedFile(file);
			// Approving closes the dialog and lets the Browse handler go on to read the chosen
			// file.
			open.approveSelection();
		});
		// Drains events that the handler queued after the dialog closed.
		SwingUtilities.invokeAndWait(() -> {});
		assertShows("hello browse");
	}

	/** A drop of data on the field, as DropTarget hands it to its listener. */
	static class Drop extends DropTargetDropEvent {
		Transferable data;
		boolean rejected;

		Drop(DropTarget target, Transferable data) {
			// The drop is made at the origin, with copy as both the drop action and the source
			// actions.
			super(target.getDropTargetContext(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
			this.data = data;
		}

		public Transferable getTransferable() {
			return data;
		}

		/**
		 * Records the rejection in place of calling into the drop context, so no real drag is
		 * needed.
		 */
		public void rejectDrop() {
			rejected = true;
		}
	}

	@Test
	public void dropDecodesFilesAndRejectsText() throws Exception {
		File file = qr("hello drop", "c.png", "png");
		JTextField field = part("UrlField");
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] {DataFlavor.javaFileListFlavor};
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return flavor.equals(DataFlavor.javaFileListFlavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				// A file followed by a directory: the field must end up with the first file's
				// canonical path.
				return List.of(file, tmp.getRoot());
			}
		};
		Drop text = new Drop(field.getDropTarget(), new StringSelection("hello"));
		// Calls the field's drop target directly on the event thread, which hands the event to its
		// listener.
		SwingUtilities.invokeAndWait(() -> field.getDropTarget().drop(text));
		assertTrue(text.rejected);
		Drop drop = new Drop(field.getDropTarget(), files);
		SwingUtilities.invokeAndWait(() -> field.getDropTarget().drop(drop));
		assertFalse(drop.rejected);
		assertEquals(file.getCanonicalPath(), field.getText());
		assertShows("hello drop");
	}
}
