package solrafen.frameworks.ui.splash;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ByteLookupTable;
import java.awt.image.LookupOp;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * To easy loading image of various sources
 */
public class ImageUtils {

	/**
	 * The default time the splash will show in milliseconds
	 */
	final static long DEFAULT_SPLASH_MAX_TIME_SHOW = 5000;

	/**
	 * Reads a BufferedImage from a valid input stream.
	 */
	public static BufferedImage readImage(InputStream is) throws IOException {
		return ImageIO.read(is);
	}

	/**
	 * reads an image from classloader resource path
	 * 
	 * <b>if the resource path begins with '/', the path will be normalized. If
	 * not, the path is relative to the provided class package</b>
	 * 
	 * @param pClass
	 *            the class used for resource lookup
	 * @param pResource
	 *            the resource path
	 * @return the image read
	 */
	public static BufferedImage readImage(Class<?> pClass, String pResource) {
		if (pClass == null) {
			throw new IllegalArgumentException("Null class not allowed.");
		}
		if (pResource == null) {
			throw new IllegalArgumentException("Null resource not allowed.");
		}
		InputStream is = null;
		// A leading '/' is stripped because ClassLoader paths are always absolute and take no
		// leading slash. Any other path, including the empty string, is resolved relative to the
		// package of pClass.
		if (pResource.length() > 0 && pResource.charAt(0) == '/') {
			String newPath = pResource.substring(1);
			InputStream resourceStream = pClass.getClassLoader()
					.getResourceAsStream(newPath);
			if (resourceStream != null)
				is = new BufferedInputStream(resourceStream);
		} else
			is = pClass.getResourceAsStream(pResource);
		if (is == null)
			throw new IllegalArgumentException("Image not found: " + pResource);
		try {
			BufferedImage result = readImage(is);
			// ImageIO.read returns null when no installed reader recognises the data, so that case
			// fails the same way as an I/O error.
			if (result == null) {
				throw new IllegalArgumentException("Couldn't read: " + pResource);
			}
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Couldn't read: " + pResource, e);
		} finally {
			// The resource stream is closed whether the image was read or not.
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * loads and reads an image from a valid input stream.
	 * 
	 * @param is
	 *            the stream to read
	 * @return the image or <code>null</code> if reading failed
	 */
	public static Image loadAndReadImage(InputStream is) {
		try {
			// The whole stream is copied into memory before decoding. Any Throwable, even an
			// OutOfMemoryError, yields null instead of propagating, and the stream is left open.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			/* FIXME: there must be an easier method */
			while ((n = is.read(buf)) != -1) {
				baos.write(buf, 0, n);
			}
			baos.close();
			return readImage(new ByteArrayInputStream(baos.toByteArray()));
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	public static AffineTransformOp identity() {
		// A translation by (0, 0) leaves every pixel in place, so drawing through this op copies
		// the image unchanged.
		return new AffineTransformOp(AffineTransform.getTranslateInstance(0, 0),
									 AffineTransformOp.TYPE_BILINEAR);
	}

	public static LookupOp thresholdOp(int low, int high) {
		// Values above high become 255, values below low become 0, and the rest pass through. For
		// example, low 50 and high 200 map 30 to 0, 120 to 120 and 210 to 255. Offset 0 and one
		// table apply to every band.
		byte[] threshold = new byte[256];
		for (int j = 0; j < 256; j++) {
			if (j > high)
				threshold[j] = (byte) 255;
			else if (j < low)
				threshold[j] = (byte) 0;
			else
				threshold[j] = (byte) j;
		}
		return new LookupOp(new ByteLookupTable(0, threshold), null);
	}

}
