/*
 * Registers a DropTarget on the component whose drop handler checks for the Java file-list flavor,
 * accepts the drop as a copy, turns the list into a File array for the listener and completes the
 * drop.
 */
package example;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

/**
 * Makes a component a drop target: dropped files go to the listener, any other drop is rejected
 * and reported on out.
 */
public class FileDrop {
	public interface Listener {
		void filesDropped(File[] files);
	}

	public FileDrop(final PrintStream out, Component c, final Listener listener) {
		new DropTarget(c, new DropTargetAdapter() {
			public void drop(DropTargetDropEvent evt) {
				try {
					Transferable data = evt.getTransferable();
					if (data.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
						// The drop is accepted before getTransferData is called, because the data
						// is only read after acceptance.
						evt.acceptDrop(DnDConstants.ACTION_COPY);
						List<?> files = (List<?>) data.getTransferData(DataFlavor.javaFileListFlavor);
						// An element that is not a File makes toArray throw, and exceptions thrown
						// by the listener also go to the catch below.
						listener.filesDropped(files.toArray(new File[0]));
						evt.dropComplete(true);
					} else {
						out.println("FileDrop: not a list of files, drop rejected");
						evt.rejectDrop();
					}
				} catch (Exception e) {
					e.printStackTrace(out);
					evt.rejectDrop();
				}
			}
		});
	}
}
