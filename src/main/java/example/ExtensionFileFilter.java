package example;

import java.io.File;
import java.util.Arrays;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and files whose extension is one of those given, as they are written.
 */
public class ExtensionFileFilter extends FileFilter {
	private String description;
	private String[] extensions;

	public ExtensionFileFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot >= 0 && Arrays.asList(extensions).contains(name.substring(dot + 1));
	}

	public String getDescription() {
		return description;
	}
}
