/*
 * Swing window that decodes a QR code from an image and shows the decoded text in a read-only
 * area. The image location comes from the text field (on Enter), the Browse dialog, or a file
 * dropped on the field. Each route calls showImgGo, which writes the location into UrlField and
 * calls Decode; Decode reads UrlField back and sets okDecode. Only when okDecode is true is the
 * preview panel replaced and the window resized to fit the image; on failure the window shrinks to
 * just the field and button. The layout is null, so every resize sets component bounds by hand.
 */
package example;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import jp.sourceforge.qrcode.QRCodeDecoder;
import jp.sourceforge.qrcode.util.ContentConverter;

public class GUI extends javax.swing.JFrame {
	private JTextField UrlField;
	private JScrollPane jScrollPane1;
	private JButton BrowseBtn;
	private JPanel ImgPanel;
	private JTextArea jTextArea1;

	/**
	 * Result of the most recent Decode call; the showImgGo variants read it right after calling
	 * Decode.
	 */
	private boolean okDecode;

	public GUI() {
		super();
		try
	    {
	    	// Set before any component is created so that the components pick up this look and
	    	// feel; if it cannot be loaded, the default stays.
	    	UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
	    } catch (Exception e) {
	       e.printStackTrace();
	    }

		initGUI();
		// 325x390 leaves room for the startup image at y 62 and the text area starting at y 232.
		setSize(new Dimension (325, 390)); 
		this.setResizable(false);
	}

	private void initGUI() {
		try {
			// With a null layout, the BorderLayout constraint below has no effect, and each
			// component is placed only through setBounds.
			getContentPane().setLayout(null);
			{
				UrlField = new JTextField();
				getContentPane().add(UrlField, BorderLayout.CENTER);
				UrlField.setBounds(12, 12, 222, 26);
				UrlField.addKeyListener(new KeyListener(){
	            public void keyPressed( KeyEvent e ) {
	                // Enter loads whatever text is in the field, whether it is a path or a URL.
	                if(e.getKeyChar()=='\n') {
	                	showImgGo(UrlField.getText());
	                }
	            }
	            public void keyTyped( KeyEvent e ){}
	            public void keyReleased( KeyEvent e ){ }
        });
			}
			{
				jScrollPane1 = new JScrollPane();
				getContentPane().add(jScrollPane1);
				jScrollPane1.setBounds(18, 232, 278, 102);
				{
					jTextArea1 = new JTextArea();
					jScrollPane1.setViewportView(jTextArea1);
					jTextArea1.setBounds(74, 244, 220, 96);
					jTextArea1.setEditable(false);
					jTextArea1.setText("Made by Jane Roe. \ne-mail: jane.roe@mail.example");
				}
			}
			{
				BrowseBtn = new JButton();
				getContentPane().add(BrowseBtn);
				BrowseBtn.setText("Browse");
				BrowseBtn.setBounds(234, 11, 74, 28);
				BrowseBtn.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						Browse(evt);
					}
				});
			}
			{
				 // getResource resolves about.png relative to this class's package.
				 URL url = this.getClass().getResource("about.png");
				 ImgPanel = new ShowImage(url);
				getContentPane().add(ImgPanel);
				ImgPanel.setBounds(76, 62, 182, 164);
			}

			// At startup the field is empty, so Decode does nothing and okDecode stays false.
			Decode(null);

			new FileDrop( System.out, UrlField, new FileDrop.Listener()
     	{    
     	    public void filesDropped( java.io.File[] files )
     	    {
     	 		try {
     				// Only the first dropped file is used.
     				UrlField.setText(files[0].getCanonicalPath());
     				showImgGo(files[0].getCanonicalPath());
     			} catch (IOException e) {
     			e.printStackTrace();
     			}
     	    }       
     	});

			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			setTitle("QRCode From Image Decoder");
			pack();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}


	private void Browse(ActionEvent evt) {
		try {
            JFileChooser jfc = new JFileChooser();
            jfc.setDialogTitle("Select QRcode Image");
            jfc.setMultiSelectionEnabled(false);

            FileFilter extFilter = new ExtensionFileFilter("JPG/JPEG/PNG/GIF", new String[]{"JPG", "JPEG","PNG","png", "jpeg","jpg","gif","GIF"});
            jfc.addChoosableFileFilter(extFilter ); 

            try
            {
	            // If the field holds an existing path, the dialog opens there; JFileChooser uses a
	            // file's parent directory. Any error is swallowed and the default directory is
	            // kept.
	            if (!UrlField.getText().equals(""))
	            {
	            	File lastSelectedDir = new File(UrlField.getText());

	            	if (lastSelectedDir.exists())
	            		jfc.setCurrentDirectory(new File(UrlField.getText()));
	            }
        	}
        	catch (Exception e)
        	{
        	}

			// Cancelling the dialog leaves the field, preview and size unchanged.
			if (jfc.showOpenDialog(this) ==  JFileChooser.APPROVE_OPTION )
			{
				showImgGo(jfc.getSelectedFile().getAbsolutePath());

			}
        } catch (Exception e) {
        }
	}

	private void showImgGo(JFileChooser jfc)
	{
		UrlField.setText(jfc.getSelectedFile ().getAbsolutePath());

		Decode(null);

		if (okDecode)
		{
			ImgPanel.disable();
			ImgPanel.setVisible(false);
			getContentPane().remove(ImgPanel);
			ImgPanel =new ShowImage(jfc.getSelectedFile ().getAbsolutePath());
			ImgPanel.enable();
			ImgPanel.setVisible(true);
			getContentPane().add(ImgPanel);
			// These defaults are replaced at once by the image's own dimensions.
			int padLeft = 76, padTop = 62, width=182, height = 164;
			height = new ShowImage(jfc.getSelectedFile ().getAbsolutePath()).getHeightImg();
			width = new ShowImage(jfc.getSelectedFile ().getAbsolutePath()).getWidthImg();
			ImgPanel.setBounds(padLeft, padTop, width, height);
			// The window is the image size plus 170 by 230; a 200x200 image gives a 370x430
			// window.
			setSize(new Dimension (width+170, height+230)); 

			// The field width and button position follow the window width: at 370 wide, the field
			// is 265 wide and the button sits at x 275.
			UrlField.setBounds(12, 12, getSize().width-105,26);
			BrowseBtn.setBounds(getSize().width-105+10, 11, 74, 28);

			// The text area is 96 high and ends 50 above the bottom edge: a 430-high window puts
			// it at y 284.
			jScrollPane1.setBounds(20, getSize().height-96-50, getSize().width-45, 96);
		}
	}

private void showImgGo(String path)
	{
		UrlField.setText(path);

		Decode(null);

		if (okDecode)
		{
			ImgPanel.disable();
			ImgPanel.setVisible(false);
			getContentPane().remove(ImgPanel);
			ShowImage sImg = null;
			// Try the path as a URL first, then as a local file
			try {
				// A plain path such as /tmp/a.png has no scheme, so new URL throws and the file
				// constructor is tried instead.
				sImg = new ShowImage(new URL(path));
			} catch (Exception e) {
				try
				{
					sImg = new ShowImage(path);
				}
				catch(Exception e2)
				{

				}
			}
			ImgPanel =sImg;
			ImgPanel.enable();
			ImgPanel.setVisible(true);
			getContentPane().add(ImgPanel);
			int padLeft = 76, padTop = 62, width=182, height = 164;
			// The bounds and window size are worked out from the loaded image, as in the chooser
			// overload.
			height = sImg.getHeightImg();
			width = sImg.getWidthImg();
			ImgPanel.setBounds(padLeft, padTop, width, height);
			setSize(new Dimension (width+170, height+230)); 

			UrlField.setBounds(12, 12, getSize().width-105,26);
			BrowseBtn.setBounds(getSize().width-105+10, 11, 74, 28);

			jScrollPane1.setBounds(20, getSize().height-96-50, getSize().width-45, 96);
		}
	}

	/**
	 * Same flow as showImgGo, but the text is treated only as a URL.
	 */
	private void showImgGoUrl(String strUrl)
	{
		UrlField.setText(strUrl);

		Decode(null);

		if (okDecode)
		{
			URL url = null;
			
			try {
				url = new URL(strUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			ImgPanel.disable();
			ImgPanel.setVisible(false);
			getContentPane().remove(ImgPanel);
			ImgPanel =new ShowImage(url);
			ImgPanel.enable();
			ImgPanel.setVisible(true);
			getContentPane().add(ImgPanel);
			int padLeft = 76, padTop = 62, width=182, height = 164;
			height = new ShowImage(url).getHeightImg();
			width = new ShowImage(url).getWidthImg();
			ImgPanel.setBounds(padLeft, padTop, width, height);
			setSize(new Dimension (width+170, height+230)); 

			UrlField.setBounds(12, 12, getSize().width-105,26);
			BrowseBtn.setBounds(getSize().width-105+10, 11, 74, 28);

			jScrollPane1.setBounds(20, getSize().height-96-50, getSize().width-45, 96);
		}
	}

	/**
	 * Does nothing when the field is empty. Otherwise it reads the image, first as a local file
	 * and then as a URL, decodes it, and puts the text in jTextArea1. okDecode ends false if any
	 * step throws.
	 */
	private void Decode(ActionEvent evt) {
		if (!UrlField.getText().equals(""))
		{
			BufferedImage sourceImage = null;
			String filename = UrlField.getText();
			// Read the text as a local file, falling back to a URL
			try 
			{
				sourceImage = ImageIO.read(new File(filename));
			} catch (IOException e) 
			{
				try 
				{
					// A MalformedURLException is an IOException, so text that is neither a
					// readable file nor a valid URL lands in the catch below.
					sourceImage = ImageIO.read(new URL(filename));	 
				} catch (IOException ex) 
				{
					okDecode = false;
					// 325x85 shows only the field and the Browse button.
					setSize(new Dimension (325, 85)); 
					UrlField.setBounds(12, 12, 222, 26);
					BrowseBtn.setBounds(234, 11, 74, 28);
				}
			} 
		 
			QRCodeDecoder decoder = new QRCodeDecoder();
			String decodedString = null;

			try
			{
				byte[] decodedBytes = decoder.decode( new J2SEImage( sourceImage));
				// The bytes are turned into a String with the platform default charset before
				// ContentConverter.convert is applied.
				decodedString = new String(decodedBytes);

				decodedString = ContentConverter.convert(decodedString);

				jTextArea1.setText(decodedString);

				// Set only after the text is shown; the callers rely on this to swap the preview.
				okDecode = true;
			}
			 catch(Exception e) 
			 {
			 	okDecode = false;
			 	setSize(new Dimension (325, 85)); 
			 	UrlField.setBounds(12, 12, 222, 26);
					BrowseBtn.setBounds(234, 11, 74, 28);
			 }
		}
	}

	public static void main(String[] args) {
		GUI test = new GUI();
		test.setVisible(true);
	}

}
